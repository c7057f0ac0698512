/*
 * Gives an activity typed, direct references to every view of the feedback form, so it needs no
 * lookups of its own. An instance comes from inflate, which builds the tree from
 * R.layout.activity_feedback and then calls bind, or from bind alone on a tree that already
 * exists. bind searches for each required id in a fixed order and wraps the included toolbar in an
 * AppBarLayoutBinding. It constructs the object only once all eleven lookups succeed, so every
 * public field is non-null for the life of the instance.
 */
package com.bellanex.aucgpa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellanex.aucgpa.R;

public final class ActivityFeedbackBinding implements ViewBinding {
    /**
     * The layout's top view, returned by getRoot; it is the same view that was passed to bind.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button Send;

    @NonNull
    public final LinearLayout cont;

    @NonNull
    public final EditText contact;

    @NonNull
    public final LinearLayout desc;

    @NonNull
    public final EditText describe;

    @NonNull
    public final AppCompatRadioButton issues;

    /**
     * A nested binding rather than a view, because the toolbar comes from an included layout whose
     * children are reached through it.
     */
    @NonNull
    public final AppBarLayoutBinding mainPageToolbar;

    @NonNull
    public final LinearLayout part;

    @NonNull
    public final Spinner parts;

    @NonNull
    public final AppCompatRadioButton suggestions;

    @NonNull
    public final LinearLayout type;

    /**
     * Private so the only path to an instance is bind, after each argument has been checked for
     * null.
     */
    private ActivityFeedbackBinding(@NonNull ScrollView rootView, @NonNull Button Send,
            @NonNull LinearLayout cont, @NonNull EditText contact, @NonNull LinearLayout desc,
            @NonNull EditText describe, @NonNull AppCompatRadioButton issues,
            @NonNull AppBarLayoutBinding mainPageToolbar, @NonNull LinearLayout part,
            @NonNull Spinner parts, @NonNull AppCompatRadioButton suggestions,
            @NonNull LinearLayout type) {
        this.rootView = rootView;
        this.Send = Send;
        this.cont = cont;
        this.contact = contact;
        this.desc = desc;
        this.describe = describe;
        this.issues = issues;
        this.mainPageToolbar = mainPageToolbar;
        this.part = part;
        this.parts = parts;
        this.suggestions = suggestions;
        this.type = type;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false so the inflater can still build layout
        // params from it while returning the layout's own root. Attaching through inflate would
        // return the parent instead, and bind would then search from the wrong view.
        View root = inflater.inflate(R.layout.activity_feedback, parent, false);
        // When attachToParent is true the parent must not be null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View rootView) {
        // Breaks out at the first required view that is missing, keeping its id.
        int id;
        missingId: {
            id = R.id.Send;
            Button Send = ViewBindings.findChildViewById(rootView, id);
            if (Send == null) {
                break missingId;
            }

            id = R.id.cont;
            LinearLayout cont = ViewBindings.findChildViewById(rootView, id);
            if (cont == null) {
                break missingId;
            }

            id = R.id.contact;
            EditText contact = ViewBindings.findChildViewById(rootView, id);
            if (contact == null) {
                break missingId;
            }

            id = R.id.desc;
            LinearLayout desc = ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }

            id = R.id.describe;
            EditText describe = ViewBindings.findChildViewById(rootView, id);
            if (describe == null) {
                break missingId;
            }

            id = R.id.issues;
            AppCompatRadioButton issues = ViewBindings.findChildViewById(rootView, id);
            if (issues == null) {
                break missingId;
            }

            id = R.id.main_page_toolbar;
            // Looked up as a plain View since only its binding is kept; the toolbar binding is
            // built from it on the next line.
            View mainPageToolbar = ViewBindings.findChildViewById(rootView, id);
            if (mainPageToolbar == null) {
                break missingId;
            }
            AppBarLayoutBinding binding_mainPageToolbar = AppBarLayoutBinding.bind(mainPageToolbar);

            id = R.id.part;
            LinearLayout part = ViewBindings.findChildViewById(rootView, id);
            if (part == null) {
                break missingId;
            }

            id = R.id.parts;
            Spinner parts = ViewBindings.findChildViewById(rootView, id);
            if (parts == null) {
                break missingId;
            }

            id = R.id.suggestions;
            AppCompatRadioButton suggestions = ViewBindings.findChildViewById(rootView, id);
            if (suggestions == null) {
                break missingId;
            }

            id = R.id.type;
            LinearLayout type = ViewBindings.findChildViewById(rootView, id);
            if (type == null) {
                break missingId;
            }

            // The cast requires the view given to bind to be a ScrollView; any other root throws
            // ClassCastException here even though every child was found.
            return new ActivityFeedbackBinding((ScrollView) rootView, Send, cont, contact, desc,
                    describe, issues, binding_mainPageToolbar, part, parts, suggestions, type);
        }
        // Reached only by a break, because the block ends in a return. The numeric id becomes its
        // full resource name for the message, so a layout lacking the describe view reports the
        // name of R.id.describe rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
