/*
 * Gives typed access to a layout rooted in a ConstraintLayout that holds a message TextView and a
 * ProgressBar. Both inflate overloads end in bind. bind throws, naming the missing ID, unless both
 * views are found.
 */
package com.bellanex.aucgpa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellanex.aucgpa.R;

public final class LoadingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView message;

    @NonNull
    public final ProgressBar progressBar;

    private LoadingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView message,
            @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.message = message;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the object passed to bind, typed as ConstraintLayout.
        return rootView;
    }

    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params; attaching is handled in the next step.
        View root = inflater.inflate(R.layout.loading, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent fails here. The view is attached before
            // bind runs, so a bind failure leaves it in place.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingBinding bind(@NonNull View rootView) {
        // Each lookup breaks out of the block when its view is missing; id then names the missing view.
        int id;
        // message is checked before progressBar, so if both are missing the error names message.
        missingId: {
            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The cast requires the top view to be a ConstraintLayout and throws
            // ClassCastException otherwise.
            return new LoadingBinding((ConstraintLayout) rootView, message, progressBar);
        }
        // Reached only by a break, with id holding the ID that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
