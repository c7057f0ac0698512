/*
 * Gives typed access to a RelativeLayout-rooted layout: three views are found by lookup, and the
 * root itself is exposed as lytParent. bind checks description, image and title in that order and
 * throws on the first one missing. Both inflate overloads end in bind.
 */
package com.bellanex.aucgpa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellanex.aucgpa.R;

public final class ItemStepperWizardColorBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView description;

    @NonNull
    public final ImageView image;

    /**
     * This is the root view itself, so lytParent and getRoot return the same object.
     */
    @NonNull
    public final RelativeLayout lytParent;

    @NonNull
    public final TextView title;

    private ItemStepperWizardColorBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView description, @NonNull ImageView image,
            @NonNull RelativeLayout lytParent, @NonNull TextView title) {
        this.rootView = rootView;
        this.description = description;
        this.image = image;
        this.lytParent = lytParent;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStepperWizardColorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStepperWizardColorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, supplies only layout params here; attaching happens separately
        // below.
        View root = inflater.inflate(R.layout.item_stepper_wizard_color, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, and the view is added before bind can
            // fail.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStepperWizardColorBinding bind(@NonNull View rootView) {
        // Each lookup breaks out of the block when its view is missing; id then names the missing view.
        int id;
        // With only three lookups, the error names description, image or title, whichever is
        // missing first in that order.
        missingId: {
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // findChildViewById searches only beneath rootView, so the root's own view is taken by
            // casting rather than looked up. This step cannot fail except by ClassCastException.
            RelativeLayout lytParent = (RelativeLayout) rootView;

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The same root object fills both the rootView and lytParent slots.
            return new ItemStepperWizardColorBinding((RelativeLayout) rootView, description, image,
                    lytParent, title);
        }
        // id still holds the last ID tried, which is the one whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
