package com.bellanex.aucgpa.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the app_bar_layout layout, whose root is the Toolbar itself and which holds no other views.
 * The feedback layouts include it as main_page_toolbar.
 */
public final class AppBarLayoutBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    private AppBarLayoutBinding(@NonNull Toolbar rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static AppBarLayoutBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new AppBarLayoutBinding((Toolbar) rootView);
    }
}
