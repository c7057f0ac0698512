package com.bellanex.aucgpa.utils;

import android.app.Activity;
import android.view.View;

/**
 * Moves the content down by the backdrop's height to show the backdrop panel behind it, and back up to hide it.
 */
public class BackdropViewAnimation {

    private static final long DURATION = 250;

    private final View backdrop;
    private final View content;
    private boolean backdropShown = false;

    public BackdropViewAnimation(Activity activity, View backdrop, View content) {
        this.backdrop = backdrop;
        this.content = content;
    }

    public boolean isBackdropShown() {
        return backdropShown;
    }

    public void open() {
        backdropShown = true;
        content.animate().translationY(backdrop.getHeight()).setDuration(DURATION);
    }

    public void close() {
        backdropShown = false;
        content.animate().translationY(0).setDuration(DURATION);
    }
}
