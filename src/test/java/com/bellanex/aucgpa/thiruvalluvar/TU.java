package com.bellanex.aucgpa.thiruvalluvar;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellanex.aucgpa.MenuActivity;
import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.TestServer;
import com.bellanex.aucgpa.thiruvalluvar.activities.TUMain2Activity;

import org.robolectric.Robolectric;

/** What the TU tests share: opening the section from the menu, and reading views and dialogs. */
final class TU {

    private TU() {
    }

    /** Opens "Thiruvalluvar" from the menu and waits until the three dropdowns are filled. */
    static TUMain2Activity open() {
        TestServer.get();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        LinearLayout entries = menu.findViewById(R.id.menu_entries);
        for (int i = 0; i < entries.getChildCount(); i++) {
            Button entry = (Button) entries.getChildAt(i);
            if (entry.getText().toString().equals("Thiruvalluvar")) {
                entry.performClick();
            }
        }
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertNotNull("no Thiruvalluvar entry", started);
        TUMain2Activity activity = Robolectric.buildActivity(TUMain2Activity.class, started).setup().get();
        TestServer.await(() -> text(activity, R.id.dropdown3).equals("semester-1"));
        return activity;
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The message of a shown alert dialog (androidx or framework). */
    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
