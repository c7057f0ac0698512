/*
 * Holds the three id'd views of activity_chat as public final fields and offers static entry
 * points that either inflate the layout or attach to a view already inflated. Every overload ends
 * in one of two ViewDataBinding calls keyed by R.layout.activity_chat, and the shorter ones just
 * supply DataBindingUtil's default component.
 */
package com.bellanex.aucgpa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bellanex.aucgpa.R;

/**
 * Abstract base for activity_chat. The mapper picks the concrete class by layout id.
 */
public abstract class ActivityChatBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton btnSend;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final EditText textContent;

    /**
     * Subclasses pass the views in the order btnSend, recyclerView, textContent, which matches
     * slots 1 to 3 in the concrete class's id table.
     */
    protected ActivityChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageButton btnSend,
            RecyclerView recyclerView,
            EditText textContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSend = btnSend;
        this.recyclerView = recyclerView;
        this.textContent = textContent;
    }

    /**
     * With attachToRoot true the inflated tree is added to root; with false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityChatBinding>inflateInternal(inflater, R.layout.activity_chat, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the layout parameters on the layout's root element are not
        // applied.
        return ViewDataBinding.<ActivityChatBinding>inflateInternal(inflater, R.layout.activity_chat, null, false, component);
    }

    /**
     * For a view inflated some other way; it is looked up as an activity_chat root, since that
     * layout id is what gets passed on.
     */
    public static ActivityChatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityChatBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityChatBinding)bind(component, view, R.layout.activity_chat);
    }
}
