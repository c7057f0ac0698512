/*
 * Holds typed references to the views of the fragment_t_u_materials layout, whose root is a
 * LinearLayout. The inflate overloads build the layout and pass its root to bind, which resolves
 * each required child by ID and either returns a filled instance or throws. Fields are final and
 * set once in the private constructor, and getRoot returns the root.
 */
package com.bellanex.aucgpa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellanex.aucgpa.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Follows the same ViewBinding contract as the calculator binding: every public field is NonNull
 * because bind builds no instance while any of them is absent.
 */
public final class FragmentTUMaterialsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final ImageButton btMic;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final LinearLayout lytSearch;

  /**
   * The field ofline, named as it stands, holds the LinearLayout with ID ofline.
   */
  @NonNull
  public final LinearLayout ofline;

  /**
   * A plain android.widget.ProgressBar here, bound from the same progress_bar ID that the
   * calculator binding reads as a MaterialProgressBar in its own layout.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * recent1 to recent8 are eight AppCompatButtons numbered from 1, unlike the 0-based groups of
   * the calculator binding.
   */
  @NonNull
  public final AppCompatButton recent1;

  @NonNull
  public final AppCompatButton recent2;

  @NonNull
  public final AppCompatButton recent3;

  @NonNull
  public final AppCompatButton recent4;

  @NonNull
  public final AppCompatButton recent5;

  @NonNull
  public final AppCompatButton recent6;

  @NonNull
  public final AppCompatButton recent7;

  @NonNull
  public final AppCompatButton recent8;

  @NonNull
  public final CardView searchBar;

  @NonNull
  public final Button tryAgain;

  /**
   * Private, so only bind creates instances, after checking every argument.
   */
  private FragmentTUMaterialsBinding(@NonNull LinearLayout rootView, @NonNull AdView adView,
      @NonNull FrameLayout adViewContainer, @NonNull ImageButton btMic, @NonNull EditText etSearch,
      @NonNull FloatingActionButton fab, @NonNull LinearLayout lytSearch,
      @NonNull LinearLayout ofline, @NonNull ProgressBar progressBar,
      @NonNull AppCompatButton recent1, @NonNull AppCompatButton recent2,
      @NonNull AppCompatButton recent3, @NonNull AppCompatButton recent4,
      @NonNull AppCompatButton recent5, @NonNull AppCompatButton recent6,
      @NonNull AppCompatButton recent7, @NonNull AppCompatButton recent8,
      @NonNull CardView searchBar, @NonNull Button tryAgain) {
    this.rootView = rootView;
    this.adView = adView;
    this.adViewContainer = adViewContainer;
    this.btMic = btMic;
    this.etSearch = etSearch;
    this.fab = fab;
    this.lytSearch = lytSearch;
    this.ofline = ofline;
    this.progressBar = progressBar;
    this.recent1 = recent1;
    this.recent2 = recent2;
    this.recent3 = recent3;
    this.recent4 = recent4;
    this.recent5 = recent5;
    this.recent6 = recent6;
    this.recent7 = recent7;
    this.recent8 = recent8;
    this.searchBar = searchBar;
    this.tryAgain = tryAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind cast from its argument.
    return rootView;
  }

  @NonNull
  public static FragmentTUMaterialsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the root's layout params unresolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTUMaterialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that inflate returns the layout root and not parent, while parent still
    // supplies layout params; attachment, if asked for, follows through addView.
    View root = inflater.inflate(R.layout.fragment_t_u_materials, parent, false);
    // A true attachToParent requires a non-null parent, as addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root attached just above stays in parent.
    return bind(root);
  }

  /**
   * Looks up each ID in the order listed and throws NullPointerException for the first one absent.
   * The message carries the full resource name, as in "com.bellanex.aucgpa:id/try_again".
   */
  @NonNull
  public static FragmentTUMaterialsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // For instance, a tree lacking only fab passes the first four checks and breaks at the fifth
      // with id equal to R.id.fab, so the lookups from lytSearch onward are never attempted.
      id = R.id.ad_view;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // IDs such as ad_view, adView_container, bt_mic and et_search map to camelCase fields, so
      // renaming a layout ID means updating the matching R.id reference here.
      id = R.id.adView_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.bt_mic;
      ImageButton btMic = ViewBindings.findChildViewById(rootView, id);
      if (btMic == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.lyt_search;
      LinearLayout lytSearch = ViewBindings.findChildViewById(rootView, id);
      if (lytSearch == null) {
        break missingId;
      }

      id = R.id.ofline;
      LinearLayout ofline = ViewBindings.findChildViewById(rootView, id);
      if (ofline == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recent1;
      AppCompatButton recent1 = ViewBindings.findChildViewById(rootView, id);
      if (recent1 == null) {
        break missingId;
      }

      id = R.id.recent2;
      AppCompatButton recent2 = ViewBindings.findChildViewById(rootView, id);
      if (recent2 == null) {
        break missingId;
      }

      id = R.id.recent3;
      AppCompatButton recent3 = ViewBindings.findChildViewById(rootView, id);
      if (recent3 == null) {
        break missingId;
      }

      id = R.id.recent4;
      AppCompatButton recent4 = ViewBindings.findChildViewById(rootView, id);
      if (recent4 == null) {
        break missingId;
      }

      id = R.id.recent5;
      AppCompatButton recent5 = ViewBindings.findChildViewById(rootView, id);
      if (recent5 == null) {
        break missingId;
      }

      id = R.id.recent6;
      AppCompatButton recent6 = ViewBindings.findChildViewById(rootView, id);
      if (recent6 == null) {
        break missingId;
      }

      id = R.id.recent7;
      AppCompatButton recent7 = ViewBindings.findChildViewById(rootView, id);
      if (recent7 == null) {
        break missingId;
      }

      id = R.id.recent8;
      AppCompatButton recent8 = ViewBindings.findChildViewById(rootView, id);
      if (recent8 == null) {
        break missingId;
      }

      id = R.id.search_bar;
      CardView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.try_again;
      Button tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all lookups pass, so a root of another class
      // throws ClassCastException here instead of the NullPointerException below.
      return new FragmentTUMaterialsBinding((LinearLayout) rootView, adView, adViewContainer,
          btMic, etSearch, fab, lytSearch, ofline, progressBar, recent1, recent2, recent3, recent4,
          recent5, recent6, recent7, recent8, searchBar, tryAgain);
    }
    // Reached only by a break; a successful bind has already returned inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
