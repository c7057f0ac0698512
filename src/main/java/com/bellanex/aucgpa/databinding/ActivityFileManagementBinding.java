/*
 * Declares the two views of the file management screen that callers may use, a RecyclerView and a
 * TextView, on top of the data binding base class. Each inflate and bind overload ends in
 * ViewDataBinding's inflateInternal or static bind with R.layout.activity_file_management. The
 * overloads without a component argument fill in DataBindingUtil's default component. Mapping the
 * views and running bindings is left to a subclass such as ActivityFileManagementBindingImpl,
 * which hands these two views to the protected constructor.
 */
package com.bellanex.aucgpa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bellanex.aucgpa.R;

public abstract class ActivityFileManagementBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView track;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks; it is forwarded to
     * the base class unchanged.
     */
    protected ActivityFileManagementBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recyclerView, TextView track) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.track = track;
    }

    @NonNull
    public static ActivityFileManagementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFileManagementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityFileManagementBinding>inflateInternal(inflater, R.layout.activity_file_management, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityFileManagementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFileManagementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityFileManagementBinding>inflateInternal(inflater, R.layout.activity_file_management, null, false, component);
    }

    public static ActivityFileManagementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityFileManagementBinding bind(@NonNull View view, @Nullable Object component) {
        // The static base-class bind takes the layout id and returns a general ViewDataBinding,
        // which is cast back to this type.
        return (ActivityFileManagementBinding)bind(component, view, R.layout.activity_file_management);
    }
}
