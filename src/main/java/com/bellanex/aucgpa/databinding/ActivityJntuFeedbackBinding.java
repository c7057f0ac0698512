/*
 * Collects the views of the activity_jntu_feedback layout into final fields that an activity can
 * use directly. inflate creates the tree from that layout and hands its root to bind, which can
 * also be used on a tree built elsewhere. bind resolves each id in a set order and turns the
 * included toolbar into an AppBarLayoutBinding. It calls the constructor only after all eleven
 * lookups succeed, so none of the public fields can hold null.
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

public final class ActivityJntuFeedbackBinding implements ViewBinding {
    /**
     * The top ScrollView of the layout; getRoot hands it out and it is the view bind received.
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
     * Holds the binding of the included toolbar layout, whose own views are reached through it
     * rather than from this class.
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
     * Only bind calls this, and only with values it has already checked for null.
     */
    private ActivityJntuFeedbackBinding(@NonNull ScrollView rootView, @NonNull Button Send,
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
    public static ActivityJntuFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating without a parent: the root is not attached and gets no
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityJntuFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false here: with true, LayoutInflater returns the parent rather than
        // the new root, and bind would search the wrong tree. The parent is still passed so the
        // root gets layout params that suit it.
        View root = inflater.inflate(R.layout.activity_jntu_feedback, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent set throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityJntuFeedbackBinding bind(@NonNull View rootView) {
        // Breaks out at the first required view that is missing, keeping its id.
        int id;
        // The return at the end of this block is taken only on full success; the statements after
        // it run only after a break.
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
            // Kept as a plain View because the class stores only the toolbar's binding, built from
            // this view on the next line.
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

            // A root that is not a ScrollView throws ClassCastException at this cast, after the
            // lookups have all passed.
            return new ActivityJntuFeedbackBinding((ScrollView) rootView, Send, cont, contact, desc,
                    describe, issues, binding_mainPageToolbar, part, parts, suggestions, type);
        }
        // The message carries the resource name rather than the numeric id: when the first missing
        // view is parts, for instance, the eight ids before it were found and the text names
        // R.id.parts.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
