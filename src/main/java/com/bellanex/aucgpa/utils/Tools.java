package com.bellanex.aucgpa.utils;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Small helpers shared by the screens.
 */
public class Tools {

    public static void setSystemBarColor(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /**
     * Tints the icon of each item; items without an icon are left alone.
     */
    public static void changeMenuIconColor(Menu menu, int color) {
        for (int i = 0; i < menu.size(); i++) {
            Drawable icon = menu.getItem(i).getIcon();
            if (icon != null) {
                icon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    /**
     * The semester labels "semester-1" to "semester-n", the form the server and the PDF generators use.
     */
    public static List<String> getSemester(int n) {
        List<String> semesters = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            semesters.add("semester-" + i);
        }
        return semesters;
    }
}
