/*
 * Declares seventeen view fields for the activity_jntuh_main layout on top of the data binding
 * base class: toolbar and tab widgets, three dropdowns, a submit button, content containers and a
 * tryAgain button. Every inflate and bind overload ends in ViewDataBinding's inflateInternal or
 * static bind with R.layout.activity_jntuh_main. The overloads without a component use
 * DataBindingUtil's default component. The class is abstract, so the views reach the protected
 * constructor from a concrete subclass.
 */
package com.bellanex.aucgpa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bellanex.aucgpa.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

public abstract class ActivityJntuhMainBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final LinearLayout backdropView;

    @NonNull
    public final LinearLayout choose;

    @NonNull
    public final CardView content;

    @NonNull
    public final MaterialAutoCompleteTextView dropdown1;

    @NonNull
    public final MaterialAutoCompleteTextView dropdown2;

    @NonNull
    public final MaterialAutoCompleteTextView dropdown3;

    @NonNull
    public final LinearLayout ofline;

    @NonNull
    public final FrameLayout simpleFrameLayout;

    @NonNull
    public final AppCompatButton submit;

    @NonNull
    public final TabItem tabBook;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TabItem tabReview;

    @NonNull
    public final TabItem tabTimes;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final Button tryAgain;

    /**
     * Typed as a plain View, so only base View methods are available on it without a cast.
     */
    @NonNull
    public final View viewLine;

    /**
     * _localFieldCount sizes the base class's tracking of observable fields; the remaining
     * arguments are stored in the matching final fields in the same order.
     */
    protected ActivityJntuhMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppBarLayout appBarLayout, LinearLayout backdropView, LinearLayout choose,
            CardView content, MaterialAutoCompleteTextView dropdown1,
            MaterialAutoCompleteTextView dropdown2, MaterialAutoCompleteTextView dropdown3,
            LinearLayout ofline, FrameLayout simpleFrameLayout, AppCompatButton submit,
            TabItem tabBook, TabLayout tabLayout, TabItem tabReview, TabItem tabTimes,
            Toolbar toolbar, Button tryAgain, View viewLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.backdropView = backdropView;
        this.choose = choose;
        this.content = content;
        this.dropdown1 = dropdown1;
        this.dropdown2 = dropdown2;
        this.dropdown3 = dropdown3;
        this.ofline = ofline;
        this.simpleFrameLayout = simpleFrameLayout;
        this.submit = submit;
        this.tabBook = tabBook;
        this.tabLayout = tabLayout;
        this.tabReview = tabReview;
        this.tabTimes = tabTimes;
        this.toolbar = toolbar;
        this.tryAgain = tryAgain;
        this.viewLine = viewLine;
    }

    @NonNull
    public static ActivityJntuhMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and forwards to the four-argument overload, which is the
        // one that inflates.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityJntuhMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout, attaching it to root only when attachToRoot is
        // true, and returns the binding for it.
        return ViewDataBinding.<ActivityJntuhMainBinding>inflateInternal(inflater, R.layout.activity_jntuh_main, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityJntuhMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, through the two-argument overload that takes
        // a component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityJntuhMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityJntuhMainBinding>inflateInternal(inflater, R.layout.activity_jntuh_main, null, false, component);
    }

    /**
     * Binds a view that is already inflated from this layout rather than creating a new tree.
     */
    public static ActivityJntuhMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityJntuhMainBinding bind(@NonNull View view, @Nullable Object component) {
        // The base class returns a general ViewDataBinding, so the result is cast back to this
        // type.
        return (ActivityJntuhMainBinding)bind(component, view, R.layout.activity_jntuh_main);
    }
}
