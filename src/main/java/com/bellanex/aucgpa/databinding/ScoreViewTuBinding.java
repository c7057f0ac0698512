/*
 * Binds the views of the score_view_tu layout to final, typed fields so callers reach each one
 * without their own id lookups. Both inflate overloads end in bind, which walks a fixed list of
 * child ids, fetches each view, and at the first absent one stops and throws a
 * NullPointerException naming that id. The constructor is private and reached only from bind, so
 * every instance carries a complete set of non-null views from a single tree. Most fields come in
 * families of ten, suffixed 0 to 9, for cgpa, regno, sem, sem0x and view, plus a few single views.
 */
package com.bellanex.aucgpa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellanex.aucgpa.R;

public final class ScoreViewTuBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the very same object later stored in
   * content, since bind hands the root to the constructor twice.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bar1 is the first view bind checks, so a layout lacking R.id.bar1 fails before any other
   * lookup runs.
   */
  @NonNull
  public final LinearLayout bar1;

  /**
   * cgpa0 starts a family of ten TextViews, cgpa0 through cgpa9, each bound from the R.id entry of
   * the same name; the class holds no array of them, so code that loops over them must address the
   * fields one by one.
   */
  @NonNull
  public final TextView cgpa0;

  @NonNull
  public final TextView cgpa1;

  @NonNull
  public final TextView cgpa2;

  @NonNull
  public final TextView cgpa3;

  @NonNull
  public final TextView cgpa4;

  @NonNull
  public final TextView cgpa5;

  @NonNull
  public final TextView cgpa6;

  @NonNull
  public final TextView cgpa7;

  @NonNull
  public final TextView cgpa8;

  @NonNull
  public final TextView cgpa9;

  /**
   * content is never searched for: bind casts the root itself to RelativeLayout and stores it
   * here, so content and getRoot() are the same object in every instance.
   */
  @NonNull
  public final RelativeLayout content;

  /**
   * Bound from R.id.each_result; a snake_case id becomes the camelCase field name, which is how to
   * find any field here in the layout.
   */
  @NonNull
  public final Button eachResult;

  @NonNull
  public final LinearLayout marks;

  @NonNull
  public final TextView overallCgpa;

  /**
   * regno0 through regno9 are ten more TextViews, checked right after overall_cgpa in index order,
   * so a missing regno4 is reported only when regno0 to regno3 were all present.
   */
  @NonNull
  public final TextView regno0;

  @NonNull
  public final TextView regno1;

  @NonNull
  public final TextView regno2;

  @NonNull
  public final TextView regno3;

  @NonNull
  public final TextView regno4;

  @NonNull
  public final TextView regno5;

  @NonNull
  public final TextView regno6;

  @NonNull
  public final TextView regno7;

  @NonNull
  public final TextView regno8;

  @NonNull
  public final TextView regno9;

  @NonNull
  public final LinearLayout result;

  /**
   * sem0 through sem9 are TextViews, while the two-digit sem00 through sem09 below are
   * LinearLayouts; picking the wrong spelling gives a view of the other type, so check the digits
   * when editing.
   */
  @NonNull
  public final TextView sem0;

  /**
   * sem00 through sem09 are ten LinearLayouts; bind looks them up after sem0 and before sem1, so
   * the lookup order follows the names, not the index pairing.
   */
  @NonNull
  public final LinearLayout sem00;

  @NonNull
  public final LinearLayout sem01;

  @NonNull
  public final LinearLayout sem02;

  @NonNull
  public final LinearLayout sem03;

  @NonNull
  public final LinearLayout sem04;

  @NonNull
  public final LinearLayout sem05;

  @NonNull
  public final LinearLayout sem06;

  @NonNull
  public final LinearLayout sem07;

  @NonNull
  public final LinearLayout sem08;

  @NonNull
  public final LinearLayout sem09;

  @NonNull
  public final TextView sem1;

  @NonNull
  public final TextView sem2;

  @NonNull
  public final TextView sem3;

  @NonNull
  public final TextView sem4;

  @NonNull
  public final TextView sem5;

  @NonNull
  public final TextView sem6;

  @NonNull
  public final TextView sem7;

  @NonNull
  public final TextView sem8;

  @NonNull
  public final TextView sem9;

  /**
   * view0 through view9 are ten ImageViews and the last views bind checks, reached only after
   * every other lookup succeeded.
   */
  @NonNull
  public final ImageView view0;

  @NonNull
  public final ImageView view1;

  @NonNull
  public final ImageView view2;

  @NonNull
  public final ImageView view3;

  @NonNull
  public final ImageView view4;

  @NonNull
  public final ImageView view5;

  @NonNull
  public final ImageView view6;

  @NonNull
  public final ImageView view7;

  @NonNull
  public final ImageView view8;

  @NonNull
  public final ImageView view9;

  private ScoreViewTuBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bar1,
      @NonNull TextView cgpa0, @NonNull TextView cgpa1, @NonNull TextView cgpa2,
      @NonNull TextView cgpa3, @NonNull TextView cgpa4, @NonNull TextView cgpa5,
      @NonNull TextView cgpa6, @NonNull TextView cgpa7, @NonNull TextView cgpa8,
      @NonNull TextView cgpa9, @NonNull RelativeLayout content, @NonNull Button eachResult,
      @NonNull LinearLayout marks, @NonNull TextView overallCgpa, @NonNull TextView regno0,
      @NonNull TextView regno1, @NonNull TextView regno2, @NonNull TextView regno3,
      @NonNull TextView regno4, @NonNull TextView regno5, @NonNull TextView regno6,
      @NonNull TextView regno7, @NonNull TextView regno8, @NonNull TextView regno9,
      @NonNull LinearLayout result, @NonNull TextView sem0, @NonNull LinearLayout sem00,
      @NonNull LinearLayout sem01, @NonNull LinearLayout sem02, @NonNull LinearLayout sem03,
      @NonNull LinearLayout sem04, @NonNull LinearLayout sem05, @NonNull LinearLayout sem06,
      @NonNull LinearLayout sem07, @NonNull LinearLayout sem08, @NonNull LinearLayout sem09,
      @NonNull TextView sem1, @NonNull TextView sem2, @NonNull TextView sem3, @NonNull TextView sem4,
      @NonNull TextView sem5, @NonNull TextView sem6, @NonNull TextView sem7, @NonNull TextView sem8,
      @NonNull TextView sem9, @NonNull ImageView view0, @NonNull ImageView view1,
      @NonNull ImageView view2, @NonNull ImageView view3, @NonNull ImageView view4,
      @NonNull ImageView view5, @NonNull ImageView view6, @NonNull ImageView view7,
      @NonNull ImageView view8, @NonNull ImageView view9) {
    // Plain stores with no validation; correctness rests on bind having already rejected any null.
    this.rootView = rootView;
    this.bar1 = bar1;
    this.cgpa0 = cgpa0;
    this.cgpa1 = cgpa1;
    this.cgpa2 = cgpa2;
    this.cgpa3 = cgpa3;
    this.cgpa4 = cgpa4;
    this.cgpa5 = cgpa5;
    this.cgpa6 = cgpa6;
    this.cgpa7 = cgpa7;
    this.cgpa8 = cgpa8;
    this.cgpa9 = cgpa9;
    this.content = content;
    this.eachResult = eachResult;
    this.marks = marks;
    this.overallCgpa = overallCgpa;
    this.regno0 = regno0;
    this.regno1 = regno1;
    this.regno2 = regno2;
    this.regno3 = regno3;
    this.regno4 = regno4;
    this.regno5 = regno5;
    this.regno6 = regno6;
    this.regno7 = regno7;
    this.regno8 = regno8;
    this.regno9 = regno9;
    this.result = result;
    this.sem0 = sem0;
    this.sem00 = sem00;
    this.sem01 = sem01;
    this.sem02 = sem02;
    this.sem03 = sem03;
    this.sem04 = sem04;
    this.sem05 = sem05;
    this.sem06 = sem06;
    this.sem07 = sem07;
    this.sem08 = sem08;
    this.sem09 = sem09;
    this.sem1 = sem1;
    this.sem2 = sem2;
    this.sem3 = sem3;
    this.sem4 = sem4;
    this.sem5 = sem5;
    this.sem6 = sem6;
    this.sem7 = sem7;
    this.sem8 = sem8;
    this.sem9 = sem9;
    this.view0 = view0;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
    this.view7 = view7;
    this.view8 = view8;
    this.view9 = view9;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout object held in content; the covariant return type spares
    // callers a cast.
    return rootView;
  }

  @NonNull
  public static ScoreViewTuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to build LayoutParams from, so the root's own
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ScoreViewTuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false builds LayoutParams for the root from
    // parent without adding it; adding it below keeps root as the inflated view itself rather than
    // the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.score_view_tu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any inflated view whose tree holds every required id; the view must itself be a
   * RelativeLayout, because it is cast on the success path.
   */
  @NonNull
  public static ScoreViewTuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A successful run returns from inside the labeled block, so the code after the block runs
    // only after a break.
    missingId: {
      // id is set before each lookup so that at any break it names the view just found missing;
      // assigning it first also keeps it definitely assigned after the block.
      id = R.id.bar1;
      // findChildViewById searches below rootView and returns null rather than throwing when
      // nothing matches; if two descendants share an id, the one the search reaches first is
      // bound.
      LinearLayout bar1 = ViewBindings.findChildViewById(rootView, id);
      if (bar1 == null) {
        break missingId;
      }

      id = R.id.cgpa0;
      TextView cgpa0 = ViewBindings.findChildViewById(rootView, id);
      if (cgpa0 == null) {
        break missingId;
      }

      id = R.id.cgpa1;
      TextView cgpa1 = ViewBindings.findChildViewById(rootView, id);
      if (cgpa1 == null) {
        break missingId;
      }

      id = R.id.cgpa2;
      TextView cgpa2 = ViewBindings.findChildViewById(rootView, id);
      if (cgpa2 == null) {
        break missingId;
      }

      // For example, if cgpa0 to cgpa2 are found but cgpa3 is not, the break here leaves id equal
      // to R.id.cgpa3 and no later view is fetched.
      id = R.id.cgpa3;
      TextView cgpa3 = ViewBindings.findChildViewById(rootView, id);
      if (cgpa3 == null) {
        break missingId;
      }

      id = R.id.cgpa4;
      TextView cgpa4 = ViewBindings.findChildViewById(rootView, id);
      if (cgpa4 == null) {
        break missingId;
      }

      id = R.id.cgpa5;
      TextView cgpa5 = ViewBindings.findChildViewById(rootView, id);
      if (cgpa5 == null) {
        break missingId;
      }

      id = R.id.cgpa6;
      TextView cgpa6 = ViewBindings.findChildViewById(rootView, id);
      if (cgpa6 == null) {
        break missingId;
      }

      id = R.id.cgpa7;
      TextView cgpa7 = ViewBindings.findChildViewById(rootView, id);
      if (cgpa7 == null) {
        break missingId;
      }

      id = R.id.cgpa8;
      TextView cgpa8 = ViewBindings.findChildViewById(rootView, id);
      if (cgpa8 == null) {
        break missingId;
      }

      id = R.id.cgpa9;
      TextView cgpa9 = ViewBindings.findChildViewById(rootView, id);
      if (cgpa9 == null) {
        break missingId;
      }

      // No lookup and no null check: a root of another type fails here with ClassCastException
      // rather than the missing-view message.
      RelativeLayout content = (RelativeLayout) rootView;

      // Because content never breaks, a missing each_result is the first failure possible after
      // the cgpa family.
      id = R.id.each_result;
      Button eachResult = ViewBindings.findChildViewById(rootView, id);
      if (eachResult == null) {
        break missingId;
      }

      id = R.id.marks;
      LinearLayout marks = ViewBindings.findChildViewById(rootView, id);
      if (marks == null) {
        break missingId;
      }

      id = R.id.overall_cgpa;
      TextView overallCgpa = ViewBindings.findChildViewById(rootView, id);
      if (overallCgpa == null) {
        break missingId;
      }

      id = R.id.regno0;
      TextView regno0 = ViewBindings.findChildViewById(rootView, id);
      if (regno0 == null) {
        break missingId;
      }

      id = R.id.regno1;
      TextView regno1 = ViewBindings.findChildViewById(rootView, id);
      if (regno1 == null) {
        break missingId;
      }

      id = R.id.regno2;
      TextView regno2 = ViewBindings.findChildViewById(rootView, id);
      if (regno2 == null) {
        break missingId;
      }

      id = R.id.regno3;
      TextView regno3 = ViewBindings.findChildViewById(rootView, id);
      if (regno3 == null) {
        break missingId;
      }

      id = R.id.regno4;
      TextView regno4 = ViewBindings.findChildViewById(rootView, id);
      if (regno4 == null) {
        break missingId;
      }

      id = R.id.regno5;
      TextView regno5 = ViewBindings.findChildViewById(rootView, id);
      if (regno5 == null) {
        break missingId;
      }

      id = R.id.regno6;
      TextView regno6 = ViewBindings.findChildViewById(rootView, id);
      if (regno6 == null) {
        break missingId;
      }

      id = R.id.regno7;
      TextView regno7 = ViewBindings.findChildViewById(rootView, id);
      if (regno7 == null) {
        break missingId;
      }

      id = R.id.regno8;
      TextView regno8 = ViewBindings.findChildViewById(rootView, id);
      if (regno8 == null) {
        break missingId;
      }

      id = R.id.regno9;
      TextView regno9 = ViewBindings.findChildViewById(rootView, id);
      if (regno9 == null) {
        break missingId;
      }

      id = R.id.result;
      LinearLayout result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      // Each block has the same three steps, set id, find, break on null; a new view needs such a
      // block plus a matching constructor parameter.
      id = R.id.sem0;
      TextView sem0 = ViewBindings.findChildViewById(rootView, id);
      if (sem0 == null) {
        break missingId;
      }

      id = R.id.sem00;
      LinearLayout sem00 = ViewBindings.findChildViewById(rootView, id);
      if (sem00 == null) {
        break missingId;
      }

      id = R.id.sem01;
      LinearLayout sem01 = ViewBindings.findChildViewById(rootView, id);
      if (sem01 == null) {
        break missingId;
      }

      id = R.id.sem02;
      LinearLayout sem02 = ViewBindings.findChildViewById(rootView, id);
      if (sem02 == null) {
        break missingId;
      }

      id = R.id.sem03;
      LinearLayout sem03 = ViewBindings.findChildViewById(rootView, id);
      if (sem03 == null) {
        break missingId;
      }

      id = R.id.sem04;
      LinearLayout sem04 = ViewBindings.findChildViewById(rootView, id);
      if (sem04 == null) {
        break missingId;
      }

      id = R.id.sem05;
      LinearLayout sem05 = ViewBindings.findChildViewById(rootView, id);
      if (sem05 == null) {
        break missingId;
      }

      id = R.id.sem06;
      LinearLayout sem06 = ViewBindings.findChildViewById(rootView, id);
      if (sem06 == null) {
        break missingId;
      }

      id = R.id.sem07;
      LinearLayout sem07 = ViewBindings.findChildViewById(rootView, id);
      if (sem07 == null) {
        break missingId;
      }

      id = R.id.sem08;
      LinearLayout sem08 = ViewBindings.findChildViewById(rootView, id);
      if (sem08 == null) {
        break missingId;
      }

      id = R.id.sem09;
      LinearLayout sem09 = ViewBindings.findChildViewById(rootView, id);
      if (sem09 == null) {
        break missingId;
      }

      id = R.id.sem1;
      TextView sem1 = ViewBindings.findChildViewById(rootView, id);
      if (sem1 == null) {
        break missingId;
      }

      id = R.id.sem2;
      TextView sem2 = ViewBindings.findChildViewById(rootView, id);
      if (sem2 == null) {
        break missingId;
      }

      id = R.id.sem3;
      TextView sem3 = ViewBindings.findChildViewById(rootView, id);
      if (sem3 == null) {
        break missingId;
      }

      id = R.id.sem4;
      TextView sem4 = ViewBindings.findChildViewById(rootView, id);
      if (sem4 == null) {
        break missingId;
      }

      id = R.id.sem5;
      TextView sem5 = ViewBindings.findChildViewById(rootView, id);
      if (sem5 == null) {
        break missingId;
      }

      id = R.id.sem6;
      TextView sem6 = ViewBindings.findChildViewById(rootView, id);
      if (sem6 == null) {
        break missingId;
      }

      id = R.id.sem7;
      TextView sem7 = ViewBindings.findChildViewById(rootView, id);
      if (sem7 == null) {
        break missingId;
      }

      id = R.id.sem8;
      TextView sem8 = ViewBindings.findChildViewById(rootView, id);
      if (sem8 == null) {
        break missingId;
      }

      id = R.id.sem9;
      TextView sem9 = ViewBindings.findChildViewById(rootView, id);
      if (sem9 == null) {
        break missingId;
      }

      id = R.id.view0;
      ImageView view0 = ViewBindings.findChildViewById(rootView, id);
      if (view0 == null) {
        break missingId;
      }

      id = R.id.view1;
      ImageView view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      ImageView view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      ImageView view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      ImageView view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view5;
      ImageView view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view6;
      ImageView view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.view7;
      ImageView view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      id = R.id.view8;
      ImageView view8 = ViewBindings.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      id = R.id.view9;
      ImageView view9 = ViewBindings.findChildViewById(rootView, id);
      if (view9 == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly; many neighbours share a type, so
      // swapping sem1 and sem2 would still compile while binding the wrong views.
      return new ScoreViewTuBinding((RelativeLayout) rootView, bar1, cgpa0, cgpa1, cgpa2, cgpa3,
          cgpa4, cgpa5, cgpa6, cgpa7, cgpa8, cgpa9, content, eachResult, marks, overallCgpa,
          regno0, regno1, regno2, regno3, regno4, regno5, regno6, regno7, regno8, regno9, result,
          sem0, sem00, sem01, sem02, sem03, sem04, sem05, sem06, sem07, sem08, sem09, sem1, sem2,
          sem3, sem4, sem5, sem6, sem7, sem8, sem9, view0, view1, view2, view3, view4, view5, view6,
          view7, view8, view9);
    }
    // getResourceName turns the int id into package:type/entry form, so an absent regno4 gives a
    // name ending in id/regno4.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: callers get either every view or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
