/*
 * Holds direct references to the views of the fragment_t_u_calculator layout, so callers use typed
 * fields instead of repeated lookups. Either inflate overload builds the layout and hands its root
 * to bind. bind finds each required child by ID in a fixed order, then either returns a filled
 * instance or throws NullPointerException naming the first absent ID. The instance keeps no state
 * beyond the final view references, which the private constructor sets once, and getRoot returns
 * the RelativeLayout at the top of the layout.
 */
package com.bellanex.aucgpa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellanex.aucgpa.R;
import com.google.android.gms.ads.AdView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Implements ViewBinding, so getRoot is the view a host attaches; the public fields are final and
 * marked NonNull because bind refuses to build an instance when any of them is absent.
 */
public final class FragmentTUCalculatorBinding implements ViewBinding {
  /**
   * Private layout root, reachable only through getRoot; bind casts the view it is given to
   * RelativeLayout to fill it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Named with a capital letter as it stands; it holds the TextView with ID Result.
   */
  @NonNull
  public final TextView Result;

  @NonNull
  public final Button activity;

  @NonNull
  public final AdView adView;

  @NonNull
  public final FrameLayout adViewContainer;

  /**
   * etMarks0 to etMarks9 are a run of ten EditText fields whose suffix digit matches their IDs,
   * et_marks0 to et_marks9.
   */
  @NonNull
  public final EditText etMarks0;

  @NonNull
  public final EditText etMarks1;

  @NonNull
  public final EditText etMarks2;

  @NonNull
  public final EditText etMarks3;

  @NonNull
  public final EditText etMarks4;

  @NonNull
  public final EditText etMarks5;

  @NonNull
  public final EditText etMarks6;

  @NonNull
  public final EditText etMarks7;

  @NonNull
  public final EditText etMarks8;

  @NonNull
  public final EditText etMarks9;

  @NonNull
  public final Button generate;

  /**
   * Typed as MaterialProgressBar from the me.zhanghai library and bound from ID progress_bar.
   */
  @NonNull
  public final MaterialProgressBar progressBar;

  @NonNull
  public final Button save;

  /**
   * set0 to set9 hold ten LinearLayout containers, numbered 0 to 9 like the etMarks fields.
   */
  @NonNull
  public final LinearLayout set0;

  @NonNull
  public final LinearLayout set1;

  @NonNull
  public final LinearLayout set2;

  @NonNull
  public final LinearLayout set3;

  @NonNull
  public final LinearLayout set4;

  @NonNull
  public final LinearLayout set5;

  @NonNull
  public final LinearLayout set6;

  @NonNull
  public final LinearLayout set7;

  @NonNull
  public final LinearLayout set8;

  @NonNull
  public final LinearLayout set9;

  @NonNull
  public final Button show;

  /**
   * sub0 to sub9 hold ten TextViews bound from IDs sub0 to sub9.
   */
  @NonNull
  public final TextView sub0;

  @NonNull
  public final TextView sub1;

  @NonNull
  public final TextView sub2;

  @NonNull
  public final TextView sub3;

  @NonNull
  public final TextView sub4;

  @NonNull
  public final TextView sub5;

  @NonNull
  public final TextView sub6;

  @NonNull
  public final TextView sub7;

  @NonNull
  public final TextView sub8;

  @NonNull
  public final TextView sub9;

  @NonNull
  public final TextView subjectsCredits;

  @NonNull
  public final Button submit;

  /**
   * Private, so every instance comes from bind, which has already checked each argument against
   * null; the arguments arrive in the same order as the fields are declared.
   */
  private FragmentTUCalculatorBinding(@NonNull RelativeLayout rootView, @NonNull TextView Result,
      @NonNull Button activity, @NonNull AdView adView, @NonNull FrameLayout adViewContainer,
      @NonNull EditText etMarks0, @NonNull EditText etMarks1, @NonNull EditText etMarks2,
      @NonNull EditText etMarks3, @NonNull EditText etMarks4, @NonNull EditText etMarks5,
      @NonNull EditText etMarks6, @NonNull EditText etMarks7, @NonNull EditText etMarks8,
      @NonNull EditText etMarks9, @NonNull Button generate, @NonNull MaterialProgressBar progressBar,
      @NonNull Button save, @NonNull LinearLayout set0, @NonNull LinearLayout set1,
      @NonNull LinearLayout set2, @NonNull LinearLayout set3, @NonNull LinearLayout set4,
      @NonNull LinearLayout set5, @NonNull LinearLayout set6, @NonNull LinearLayout set7,
      @NonNull LinearLayout set8, @NonNull LinearLayout set9, @NonNull Button show,
      @NonNull TextView sub0, @NonNull TextView sub1, @NonNull TextView sub2, @NonNull TextView sub3,
      @NonNull TextView sub4, @NonNull TextView sub5, @NonNull TextView sub6, @NonNull TextView sub7,
      @NonNull TextView sub8, @NonNull TextView sub9, @NonNull TextView subjectsCredits,
      @NonNull Button submit) {
    this.rootView = rootView;
    this.Result = Result;
    this.activity = activity;
    this.adView = adView;
    this.adViewContainer = adViewContainer;
    this.etMarks0 = etMarks0;
    this.etMarks1 = etMarks1;
    this.etMarks2 = etMarks2;
    this.etMarks3 = etMarks3;
    this.etMarks4 = etMarks4;
    this.etMarks5 = etMarks5;
    this.etMarks6 = etMarks6;
    this.etMarks7 = etMarks7;
    this.etMarks8 = etMarks8;
    this.etMarks9 = etMarks9;
    this.generate = generate;
    this.progressBar = progressBar;
    this.save = save;
    this.set0 = set0;
    this.set1 = set1;
    this.set2 = set2;
    this.set3 = set3;
    this.set4 = set4;
    this.set5 = set5;
    this.set6 = set6;
    this.set7 = set7;
    this.set8 = set8;
    this.set9 = set9;
    this.show = show;
    this.sub0 = sub0;
    this.sub1 = sub1;
    this.sub2 = sub2;
    this.sub3 = sub3;
    this.sub4 = sub4;
    this.sub5 = sub5;
    this.sub6 = sub6;
    this.sub7 = sub7;
    this.sub8 = sub8;
    this.sub9 = sub9;
    this.subjectsCredits = subjectsCredits;
    this.submit = submit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind received, so callers attach or inspect the whole
    // layout through it.
    return rootView;
  }

  @NonNull
  public static FragmentTUCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout_ attributes have no
    // container to build layout params from; use the three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTUCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true: the inflater still uses parent to build
    // layout params, but it returns the layout root rather than the parent, and bind needs that
    // root; attaching is then done by addView below.
    View root = inflater.inflate(R.layout.fragment_t_u_calculator, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // If any required view is absent from the inflated tree, this throws NullPointerException
    // after the root may already have been added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one from inflate; the tree must contain every ID below, and
   * its root must be a RelativeLayout.
   */
  @NonNull
  public static FragmentTUCalculatorBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Lookups run in declaration order, so the reported ID is the first one absent in this
      // sequence. For example, if Result and activity are found but ad_view is not, the third
      // check breaks out with id equal to R.id.ad_view and no later lookup runs.
      id = R.id.Result;
      TextView Result = ViewBindings.findChildViewById(rootView, id);
      if (Result == null) {
        break missingId;
      }

      id = R.id.activity;
      Button activity = ViewBindings.findChildViewById(rootView, id);
      if (activity == null) {
        break missingId;
      }

      // The IDs are snake_case or mixed case while the fields are camelCase: ad_view feeds adView
      // and adView_container feeds adViewContainer, so renaming an ID in the layout means changing
      // the matching R.id reference here.
      id = R.id.ad_view;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.adView_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.et_marks0;
      EditText etMarks0 = ViewBindings.findChildViewById(rootView, id);
      if (etMarks0 == null) {
        break missingId;
      }

      id = R.id.et_marks1;
      EditText etMarks1 = ViewBindings.findChildViewById(rootView, id);
      if (etMarks1 == null) {
        break missingId;
      }

      id = R.id.et_marks2;
      EditText etMarks2 = ViewBindings.findChildViewById(rootView, id);
      if (etMarks2 == null) {
        break missingId;
      }

      id = R.id.et_marks3;
      EditText etMarks3 = ViewBindings.findChildViewById(rootView, id);
      if (etMarks3 == null) {
        break missingId;
      }

      id = R.id.et_marks4;
      EditText etMarks4 = ViewBindings.findChildViewById(rootView, id);
      if (etMarks4 == null) {
        break missingId;
      }

      id = R.id.et_marks5;
      EditText etMarks5 = ViewBindings.findChildViewById(rootView, id);
      if (etMarks5 == null) {
        break missingId;
      }

      id = R.id.et_marks6;
      EditText etMarks6 = ViewBindings.findChildViewById(rootView, id);
      if (etMarks6 == null) {
        break missingId;
      }

      id = R.id.et_marks7;
      EditText etMarks7 = ViewBindings.findChildViewById(rootView, id);
      if (etMarks7 == null) {
        break missingId;
      }

      id = R.id.et_marks8;
      EditText etMarks8 = ViewBindings.findChildViewById(rootView, id);
      if (etMarks8 == null) {
        break missingId;
      }

      id = R.id.et_marks9;
      EditText etMarks9 = ViewBindings.findChildViewById(rootView, id);
      if (etMarks9 == null) {
        break missingId;
      }

      id = R.id.generate;
      Button generate = ViewBindings.findChildViewById(rootView, id);
      if (generate == null) {
        break missingId;
      }

      // findChildViewById returns the found view under the type the caller expects, so a layout
      // holding a class other than MaterialProgressBar at progress_bar would fail with
      // ClassCastException at this assignment.
      id = R.id.progress_bar;
      MaterialProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.set0;
      LinearLayout set0 = ViewBindings.findChildViewById(rootView, id);
      if (set0 == null) {
        break missingId;
      }

      id = R.id.set1;
      LinearLayout set1 = ViewBindings.findChildViewById(rootView, id);
      if (set1 == null) {
        break missingId;
      }

      id = R.id.set2;
      LinearLayout set2 = ViewBindings.findChildViewById(rootView, id);
      if (set2 == null) {
        break missingId;
      }

      id = R.id.set3;
      LinearLayout set3 = ViewBindings.findChildViewById(rootView, id);
      if (set3 == null) {
        break missingId;
      }

      id = R.id.set4;
      LinearLayout set4 = ViewBindings.findChildViewById(rootView, id);
      if (set4 == null) {
        break missingId;
      }

      id = R.id.set5;
      LinearLayout set5 = ViewBindings.findChildViewById(rootView, id);
      if (set5 == null) {
        break missingId;
      }

      id = R.id.set6;
      LinearLayout set6 = ViewBindings.findChildViewById(rootView, id);
      if (set6 == null) {
        break missingId;
      }

      id = R.id.set7;
      LinearLayout set7 = ViewBindings.findChildViewById(rootView, id);
      if (set7 == null) {
        break missingId;
      }

      id = R.id.set8;
      LinearLayout set8 = ViewBindings.findChildViewById(rootView, id);
      if (set8 == null) {
        break missingId;
      }

      id = R.id.set9;
      LinearLayout set9 = ViewBindings.findChildViewById(rootView, id);
      if (set9 == null) {
        break missingId;
      }

      id = R.id.show;
      Button show = ViewBindings.findChildViewById(rootView, id);
      if (show == null) {
        break missingId;
      }

      id = R.id.sub0;
      TextView sub0 = ViewBindings.findChildViewById(rootView, id);
      if (sub0 == null) {
        break missingId;
      }

      id = R.id.sub1;
      TextView sub1 = ViewBindings.findChildViewById(rootView, id);
      if (sub1 == null) {
        break missingId;
      }

      id = R.id.sub2;
      TextView sub2 = ViewBindings.findChildViewById(rootView, id);
      if (sub2 == null) {
        break missingId;
      }

      id = R.id.sub3;
      TextView sub3 = ViewBindings.findChildViewById(rootView, id);
      if (sub3 == null) {
        break missingId;
      }

      id = R.id.sub4;
      TextView sub4 = ViewBindings.findChildViewById(rootView, id);
      if (sub4 == null) {
        break missingId;
      }

      id = R.id.sub5;
      TextView sub5 = ViewBindings.findChildViewById(rootView, id);
      if (sub5 == null) {
        break missingId;
      }

      id = R.id.sub6;
      TextView sub6 = ViewBindings.findChildViewById(rootView, id);
      if (sub6 == null) {
        break missingId;
      }

      id = R.id.sub7;
      TextView sub7 = ViewBindings.findChildViewById(rootView, id);
      if (sub7 == null) {
        break missingId;
      }

      id = R.id.sub8;
      TextView sub8 = ViewBindings.findChildViewById(rootView, id);
      if (sub8 == null) {
        break missingId;
      }

      id = R.id.sub9;
      TextView sub9 = ViewBindings.findChildViewById(rootView, id);
      if (sub9 == null) {
        break missingId;
      }

      id = R.id.subjectsCredits;
      TextView subjectsCredits = ViewBindings.findChildViewById(rootView, id);
      if (subjectsCredits == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after every lookup succeeds, so a root of another
      // class throws ClassCastException here rather than the NullPointerException below.
      return new FragmentTUCalculatorBinding((RelativeLayout) rootView, Result, activity, adView,
          adViewContainer, etMarks0, etMarks1, etMarks2, etMarks3, etMarks4, etMarks5, etMarks6,
          etMarks7, etMarks8, etMarks9, generate, progressBar, save, set0, set1, set2, set3, set4,
          set5, set6, set7, set8, set9, show, sub0, sub1, sub2, sub3, sub4, sub5, sub6, sub7, sub8,
          sub9, subjectsCredits, submit);
    }
    // Reached only when a check breaks out; a successful bind has already returned inside the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full name, so a missing set3 reads "Missing required view with ID:
    // com.bellanex.aucgpa:id/set3".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
