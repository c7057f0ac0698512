/*
 * Checks under Robolectric that the app's launcher intent resolves to MenuActivity and that every
 * button in its menu_entries layout starts the activity mapped to its label.
 */
package com.bellanex.aucgpa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bellanex.aucgpa.anna.activities.AnnaUMainActivity;
import com.bellanex.aucgpa.cloud.activities.CloudMainActivity;
import com.bellanex.aucgpa.jntuh.activities.JntuFeedbackActivity;
import com.bellanex.aucgpa.jntuh.activities.JntuhMainActivity;
import com.bellanex.aucgpa.sslc.SSLCMainActivity;
import com.bellanex.aucgpa.thiruvalluvar.activities.TUFeedbackActivity;
import com.bellanex.aucgpa.thiruvalluvar.activities.TUMain2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Test
    public void launcherStartsTheMenuAndEachEntryOpensItsActivity() {
        Context context = RuntimeEnvironment.getApplication();
        // Resolved from the manifest's launcher entry, so this pins MenuActivity as the entry
        // point.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MenuActivity.class.getName(), launch.getComponent().getClassName());

        // setup() takes the activity through create, start and resume so its views exist before
        // the lookup.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, launch).setup().get();
        // Keys must equal the button labels exactly; a label missing here makes expected.get
        // return null and the assertion throw.
        Map<String, Class<?>> expected = new LinkedHashMap<>();
        expected.put("Anna University", AnnaUMainActivity.class);
        expected.put("JNTUH", JntuhMainActivity.class);
        expected.put("Thiruvalluvar", TUMain2Activity.class);
        expected.put("SSLC", SSLCMainActivity.class);
        expected.put("JNTUH feedback", JntuFeedbackActivity.class);
        expected.put("TU feedback", TUFeedbackActivity.class);
        expected.put("Cloud", CloudMainActivity.class);

        LinearLayout entries = menu.findViewById(R.id.menu_entries);
        // Equal counts plus a mapping found for each button mean no listed label lacks its button,
        // as long as labels are distinct.
        assertEquals(expected.size(), entries.getChildCount());
        for (int i = 0; i < entries.getChildCount(); i++) {
            Button entry = (Button) entries.getChildAt(i);
            entry.performClick();
            // Started intents are handed out one at a time, so each click's intent is read before
            // the next click; a click that starts nothing yields null and fails.
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(expected.get(entry.getText().toString()).getName(), started.getComponent().getClassName());
        }
    }
}
