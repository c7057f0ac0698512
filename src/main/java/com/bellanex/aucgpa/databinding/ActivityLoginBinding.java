/*
 * Exposes the six id'd views of activity_login, four buttons and two text fields, as public final
 * fields. It also offers static factories that inflate the layout or bind to a view already
 * inflated. All overloads finish in ViewDataBinding's inflateInternal or bind with
 * R.layout.activity_login. Those without a component argument fill in DataBindingUtil's default
 * one, and the overloads that take one are marked deprecated.
 */
package com.bellanex.aucgpa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bellanex.aucgpa.R;

/**
 * Abstract base for activity_login. The mapper picks the concrete class by layout id.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
    @NonNull
    public final Button home;

    @NonNull
    public final EditText password;

    @NonNull
    public final Button reset;

    @NonNull
    public final Button signUp;

    @NonNull
    public final EditText umail;

    @NonNull
    public final Button verifyAccount;

    /**
     * Views arrive in id order, home, password, reset, signUp, umail, verifyAccount, matching
     * slots 1 to 6 of the concrete class.
     */
    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button home,
            EditText password,
            Button reset,
            Button signUp,
            EditText umail,
            Button verifyAccount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.home = home;
        this.password = password;
        this.reset = reset;
        this.signUp = signUp;
        this.umail = umail;
        this.verifyAccount = verifyAccount;
    }

    /**
     * With attachToRoot true the new tree is added to root; with false, root is used only for
     * layout parameters.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Without a parent, the root element's layout parameters are dropped.
        return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
    }

    /**
     * Looks the given view up as an activity_login root, since that layout id is what gets passed
     * on.
     */
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
    }
}
