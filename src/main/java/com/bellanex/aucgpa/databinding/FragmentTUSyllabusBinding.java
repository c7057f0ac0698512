/*
 * Gives typed access to the eighteen child views of one layout whose top view is a LinearLayout,
 * so callers can reach them without repeated lookups. Both inflate overloads end in bind, and
 * callers can also pass an already inflated view straight to bind. bind resolves every field in a
 * fixed order and builds the object only when each lookup succeeds. Otherwise it throws, naming
 * the first missing ID. The field references never change after construction, so the object stays
 * tied to the view tree it was bound to.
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

public final class FragmentTUSyllabusBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it typed as a LinearLayout
     * rather than a plain View.
     */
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

    @NonNull
    public final LinearLayout ofline;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * recent1 through recent8 are eight separate required buttons, and bind fails if any one is
     * absent. Dropping one from the layout means removing its field, constructor parameter and
     * lookup together.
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
     * Private, so instances come only from bind, which has already checked every argument for null
     * before this call.
     */
    private FragmentTUSyllabusBinding(@NonNull LinearLayout rootView, @NonNull AdView adView,
            @NonNull FrameLayout adViewContainer, @NonNull ImageButton btMic,
            @NonNull EditText etSearch, @NonNull FloatingActionButton fab,
            @NonNull LinearLayout lytSearch, @NonNull LinearLayout ofline,
            @NonNull ProgressBar progressBar, @NonNull AppCompatButton recent1,
            @NonNull AppCompatButton recent2, @NonNull AppCompatButton recent3,
            @NonNull AppCompatButton recent4, @NonNull AppCompatButton recent5,
            @NonNull AppCompatButton recent6, @NonNull AppCompatButton recent7,
            @NonNull AppCompatButton recent8, @NonNull CardView searchBar,
            @NonNull Button tryAgain) {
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
        // This is the same object that was passed to bind, cast to LinearLayout there.
        return rootView;
    }

    @NonNull
    public static FragmentTUSyllabusBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTUSyllabusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build the root's layout params
        // from the parent, while leaving the decision to attach to the step below.
        View root = inflater.inflate(R.layout.fragment_t_u_syllabus, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null because addView is called on it
            // directly. The view is added before bind runs, so if bind then throws, the view stays
            // attached.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTUSyllabusBinding bind(@NonNull View rootView) {
        // Each lookup breaks out of the block when its view is missing; id then names the missing view.
        int id;
        // Lookups run in field order, so when several views are missing the error names the first
        // one. For example, with recent3 and try_again both absent, the message names recent3 and
        // try_again is never checked.
        missingId: {
            id = R.id.ad_view;
            // findChildViewById returns null instead of throwing when no view below rootView
            // carries the ID, which is what lets each check fall through to the break.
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

            // Reached only after all eighteen lookups succeed. The cast assumes the layout's top
            // view is a LinearLayout and throws ClassCastException if it is not.
            return new FragmentTUSyllabusBinding((LinearLayout) rootView, adView, adViewContainer,
                    btMic, etSearch, fab, lytSearch, ofline, progressBar, recent1, recent2, recent3,
                    recent4, recent5, recent6, recent7, recent8, searchBar, tryAgain);
        }
        // Reached only through a break, so id still holds the ID whose lookup returned null.
        // getResourceName turns it into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // bind throws instead of returning null, so neither bind nor inflate ever hands back a
        // partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
