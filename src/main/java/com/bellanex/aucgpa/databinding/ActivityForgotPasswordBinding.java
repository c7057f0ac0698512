/*
 * Gives the password reset screen typed references to its views, from a button and two password
 * fields to a PinView and several text labels. inflate builds the tree from
 * R.layout.activity_forgot_password and passes it to bind; bind can also be called alone on an
 * existing tree. bind checks eleven ids in a fixed order and builds the object only when each is
 * found, so the public fields are never null. Both step containers, a LinearLayout and a
 * ConstraintLayout, are bound together, so references to either are valid whichever one is
 * showing.
 */
package com.bellanex.aucgpa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellanex.aucgpa.R;
import com.chaos.view.PinView;

public final class ActivityForgotPasswordBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the view passed into bind, cast to ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final LinearLayout firstStep;

    @NonNull
    public final EditText password1;

    @NonNull
    public final EditText password2;

    /**
     * A view type from an outside library; it is found and checked the same way as the platform
     * widgets.
     */
    @NonNull
    public final PinView pinView;

    @NonNull
    public final TextView resendOtp;

    @NonNull
    public final ConstraintLayout secondStep;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textViewNoti;

    @NonNull
    public final TextView topText;

    /**
     * Private, so instances are only made by bind once every view has been found.
     */
    private ActivityForgotPasswordBinding(@NonNull ScrollView rootView, @NonNull Button button,
            @NonNull LinearLayout firstStep, @NonNull EditText password1, @NonNull EditText password2,
            @NonNull PinView pinView, @NonNull TextView resendOtp,
            @NonNull ConstraintLayout secondStep, @NonNull TextView textView,
            @NonNull TextView textView2, @NonNull TextView textViewNoti,
            @NonNull TextView topText) {
        this.rootView = rootView;
        this.button = button;
        this.firstStep = firstStep;
        this.password1 = password1;
        this.password2 = password2;
        this.pinView = pinView;
        this.resendOtp = resendOtp;
        this.secondStep = secondStep;
        this.textView = textView;
        this.textView2 = textView2;
        this.textViewNoti = textViewNoti;
        this.topText = topText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given with attach false so layout params come from it while the call still
        // returns the layout's root, which bind needs; inflating with attach true would return the
        // parent itself.
        View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
        // Needs a non-null parent whenever attachToParent is true; otherwise addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
        // Breaks out at the first required view that is missing, keeping its id.
        int id;
        // The block always returns when every lookup succeeds, so the code after it runs only
        // after a break.
        missingId: {
            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.first_step;
            LinearLayout firstStep = ViewBindings.findChildViewById(rootView, id);
            if (firstStep == null) {
                break missingId;
            }

            id = R.id.password1;
            EditText password1 = ViewBindings.findChildViewById(rootView, id);
            if (password1 == null) {
                break missingId;
            }

            id = R.id.password2;
            EditText password2 = ViewBindings.findChildViewById(rootView, id);
            if (password2 == null) {
                break missingId;
            }

            id = R.id.pinView;
            PinView pinView = ViewBindings.findChildViewById(rootView, id);
            if (pinView == null) {
                break missingId;
            }

            id = R.id.resend_otp;
            TextView resendOtp = ViewBindings.findChildViewById(rootView, id);
            if (resendOtp == null) {
                break missingId;
            }

            id = R.id.secondStep;
            ConstraintLayout secondStep = ViewBindings.findChildViewById(rootView, id);
            if (secondStep == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.textView_noti;
            TextView textViewNoti = ViewBindings.findChildViewById(rootView, id);
            if (textViewNoti == null) {
                break missingId;
            }

            id = R.id.topText;
            TextView topText = ViewBindings.findChildViewById(rootView, id);
            if (topText == null) {
                break missingId;
            }

            // The ScrollView cast means bind rejects a root of any other type with
            // ClassCastException, even after all eleven lookups pass.
            return new ActivityForgotPasswordBinding((ScrollView) rootView, button, firstStep,
                    password1, password2, pinView, resendOtp, secondStep, textView, textView2,
                    textViewNoti, topText);
        }
        // Builds the message from the resource name of the last id tried; if resend_otp were
        // absent, for example, the message names R.id.resend_otp, and the five lookups before it
        // had already succeeded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
