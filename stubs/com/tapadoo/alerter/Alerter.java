// Stand-in for the Alerter library (not served here): a small banner over the top of the activity with a
// title and a text, that hides after its duration (or when swiped sideways, if enabled) and calls the listeners.
package com.tapadoo.alerter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class Alerter {

    private final Activity activity;
    private final LinearLayout banner;
    private final TextView title;
    private final TextView text;
    private final ProgressBar progress;
    private long duration = 3000;
    private boolean swipeToDismiss;
    private OnShowAlertListener onShowListener;
    private OnHideAlertListener onHideListener;

    private Alerter(Activity activity) {
        this.activity = activity;
        banner = new LinearLayout(activity);
        banner.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        banner.setPadding(padding, padding * 2, padding, padding);
        banner.setBackgroundColor(Color.DKGRAY);
        title = new TextView(activity);
        title.setTextColor(Color.WHITE);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        text = new TextView(activity);
        text.setTextColor(Color.WHITE);
        progress = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progress.setIndeterminate(true);
        progress.setVisibility(View.GONE);
        banner.addView(title);
        banner.addView(text);
        banner.addView(progress);
    }

    /**
     * Unlike the Alerter library, which clears any alert already shown in the activity when a new
     * one is created, this stub leaves earlier banners in place, so they can overlap at the top.
     */
    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setTitle(CharSequence title) {
        this.title.setText(title);
        return this;
    }

    public Alerter setText(CharSequence text) {
        this.text.setText(text);
        return this;
    }

    public Alerter setBackgroundColorInt(int color) {
        banner.setBackgroundColor(color);
        return this;
    }

    public Alerter setBackgroundColorRes(int colorRes) {
        return setBackgroundColorInt(activity.getResources().getColor(colorRes, activity.getTheme()));
    }

    public Alerter setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public Alerter enableSwipeToDismiss() {
        swipeToDismiss = true;
        return this;
    }

    public Alerter enableProgress(boolean enable) {
        progress.setVisibility(enable ? View.VISIBLE : View.GONE);
        return this;
    }

    public Alerter setProgressColorInt(int color) {
        progress.setIndeterminateTintList(ColorStateList.valueOf(color));
        return this;
    }

    public Alerter setOnClickListener(View.OnClickListener listener) {
        banner.setOnClickListener(listener);
        return this;
    }

    public Alerter setOnShowListener(OnShowAlertListener listener) {
        onShowListener = listener;
        return this;
    }

    public Alerter setOnHideListener(OnHideAlertListener listener) {
        onHideListener = listener;
        return this;
    }

    /**
     * The banner is added, and later removed, at once, without the library's slide-in and
     * slide-out animations.
     */
    public View show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        if (swipeToDismiss) {
            banner.setOnTouchListener(new View.OnTouchListener() {
                private float downX;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = event.getRawX();
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            && Math.abs(event.getRawX() - downX) > v.getWidth() / 3f) {
                        hide();
                        return true;
                    }
                    return false;
                }
            });
        }
        if (onShowListener != null) {
            onShowListener.onShow();
        }
        // Because hide() returns early once the banner has no parent, a swipe followed by this
        // timer calls onHide only once.
        banner.postDelayed(this::hide, duration);
        return banner;
    }

    private void hide() {
        if (banner.getParent() == null) {
            return;
        }
        ((ViewGroup) banner.getParent()).removeView(banner);
        if (onHideListener != null) {
            onHideListener.onHide();
        }
    }
}
