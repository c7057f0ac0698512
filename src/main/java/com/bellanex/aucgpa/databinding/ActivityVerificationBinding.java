/*
 * Gives the six id'd views of activity_verification as public final fields: a hint label, a resend
 * button and four text fields, tv1 to tv4. Static factories inflate the layout or bind an existing
 * view. Each overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_verification, and the ones without a component supply DataBindingUtil's
 * default.
 */
package com.bellanex.aucgpa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bellanex.aucgpa.R;

/**
 * Abstract base for activity_verification. The mapper picks the concrete class by layout id.
 */
public abstract class ActivityVerificationBinding extends ViewDataBinding {
    @NonNull
    public final TextView hint;

    @NonNull
    public final Button resend;

    @NonNull
    public final EditText tv1;

    @NonNull
    public final EditText tv2;

    @NonNull
    public final EditText tv3;

    @NonNull
    public final EditText tv4;

    /**
     * The order is hint, resend, tv1, tv2, tv3, tv4, which is slots 1 to 6 in the concrete class;
     * swapping two of the four EditText arguments would still compile.
     */
    protected ActivityVerificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView hint,
            Button resend,
            EditText tv1,
            EditText tv2,
            EditText tv3,
            EditText tv4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hint = hint;
        this.resend = resend;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.tv4 = tv4;
    }

    /**
     * With attachToRoot false, root still supplies layout parameters; with true, the new tree is
     * also added to it.
     */
    @NonNull
    public static ActivityVerificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityVerificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityVerificationBinding>inflateInternal(inflater, R.layout.activity_verification, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityVerificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This path has no parent, so the root element's layout parameters go unused.
     */
    @NonNull
    @Deprecated
    public static ActivityVerificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityVerificationBinding>inflateInternal(inflater, R.layout.activity_verification, null, false, component);
    }

    public static ActivityVerificationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view is resolved as an activity_verification root, since that layout id is passed along.
     */
    @Deprecated
    public static ActivityVerificationBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityVerificationBinding)bind(component, view, R.layout.activity_verification);
    }
}
