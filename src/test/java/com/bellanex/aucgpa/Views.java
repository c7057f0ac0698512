package com.bellanex.aucgpa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Reading what a screen or dialog shows; sending the feedback form that JNTUH's and TU's feedback screens share. */
public final class Views {

    private Views() {
    }

    /** Runs step as on a device of the given API level, then restores the level the test runs on. */
    public static void onSdk(int sdk, Runnable step) {
        int real = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        try {
            step.run();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", real);
        }
    }

    /** The texts of the visible TextViews under view, joined by "|". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /** The texts on an activity's window, the Alerter's banner included. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static void sendFeedback(Activity feedback, String description, String contact) {
        ((EditText) feedback.findViewById(R.id.describe)).setText(description);
        ((EditText) feedback.findViewById(R.id.contact)).setText(contact);
        feedback.findViewById(R.id.Send).performClick();
    }

    /** Waits out the Alerter's five seconds; returns the screen it opened on hiding. */
    public static Intent afterAlert(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
