/*
 * Binds the views of the fragment_syllabus layout to typed final fields. inflate inflates the
 * layout, optionally adds it to a parent and passes the root to bind, while bind also accepts a
 * root inflated by the caller. bind checks eighteen child views in a fixed order and either builds
 * the binding from all of them or throws on the first missing one, so every field of a returned
 * binding holds a view.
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

public final class FragmentSyllabusBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as LinearLayout so callers avoid a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null by construction, as are the other public fields, because bind throws before a binding
   * could be built without it.
   */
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

  @NonNull
  public final LinearLayout ofline;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * recent1 through recent8 are eight independent fields with their own IDs; any single one
   * missing makes bind throw.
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
   * Private, so every argument has been null-checked in bind before it is stored.
   */
  private FragmentSyllabusBinding(@NonNull LinearLayout rootView, @NonNull AdView adView,
      @NonNull FrameLayout adViewContainer, @NonNull ImageButton btMic,
      @NonNull EditText etSearch, @NonNull FloatingActionButton fab,
      @NonNull LinearLayout lytSearch, @NonNull LinearLayout ofline,
      @NonNull ProgressBar progressBar, @NonNull AppCompatButton recent1,
      @NonNull AppCompatButton recent2, @NonNull AppCompatButton recent3,
      @NonNull AppCompatButton recent4, @NonNull AppCompatButton recent5,
      @NonNull AppCompatButton recent6, @NonNull AppCompatButton recent7,
      @NonNull AppCompatButton recent8, @NonNull CardView searchBar, @NonNull Button tryAgain) {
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
    return rootView;
  }

  /**
   * Uses no parent and no attach, so the XML root's layout attributes are not applied; prefer the
   * three-argument form when a container must respect them.
   */
  @NonNull
  public static FragmentSyllabusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyllabusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false because an attaching inflate returns the parent rather than the layout
    // root; parent is still passed so layout params for the root are built.
    View root = inflater.inflate(R.layout.fragment_syllabus, parent, false);
    // A true attachToParent requires a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSyllabusBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this labelled block, bypassing the return and reaching the
    // throw with id set to the ID just tried. For example, if progress_bar is absent, the first
    // seven lookups succeed, id is R.id.progress_bar and the message names it.
    missingId: {
      id = R.id.ad_view;
      // findChildViewById looks below rootView, not at rootView itself, and returns null when no
      // view has the ID.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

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

      // Reached only once all eighteen lookups have returned views; the cast needs a LinearLayout
      // root, and any other root type throws ClassCastException.
      return new FragmentSyllabusBinding((LinearLayout) rootView, adView, adViewContainer, btMic,
          etSearch, fab, lytSearch, ofline, progressBar, recent1, recent2, recent3, recent4,
          recent5, recent6, recent7, recent8, searchBar, tryAgain);
    }
    // getResourceName converts the numeric ID into its package:type/entry name so the error is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null ensures neither bind nor inflate returns a binding with
    // missing views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
