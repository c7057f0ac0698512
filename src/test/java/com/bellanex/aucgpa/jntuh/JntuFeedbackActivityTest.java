/*
 * Tests the JNTU feedback form under Robolectric against the local test server, building a fresh
 * JntuFeedbackActivity before each test. Views.sendFeedback fills in and submits the form, and the
 * result is read from the activity's visible texts. Views.afterAlert dismisses the alert and
 * returns the activity started next. Checks compare the server's feedback table before and after;
 * its values are stored URL-encoded.
 */
package com.bellanex.aucgpa.jntuh;

import static com.bellanex.aucgpa.Views.afterAlert;
import static com.bellanex.aucgpa.Views.sendFeedback;
import static com.bellanex.aucgpa.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.bellanex.aucgpa.MenuActivity;
import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.TestServer;
import com.bellanex.aucgpa.anna.activities.AnnaUMainActivity;
import com.bellanex.aucgpa.jntuh.activities.JntuFeedbackActivity;
import com.bellanex.aucgpa.stubserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JntuFeedbackActivityTest {

    private LocalServer server;
    private JntuFeedbackActivity activity;

    @Before
    public void setUp() {
        server = TestServer.get();
        activity = Robolectric.buildActivity(JntuFeedbackActivity.class).setup().get();
    }

    @Test
    public void asksForTheDescriptionThenTheContact() {
        int before = server.table("feedback").size();
        // A blank description is refused before any request is made, and so is an empty contact;
        // the table size must stay the same.
        sendFeedback(activity, " ", "someone@example.com");
        assertTrue(texts(activity).contains("Fill in the Description"));
        afterAlert(activity);
        sendFeedback(activity, "Crashes on start", "");
        assertTrue(texts(activity).contains("Fill in the mobile or Email."));
        assertTrue(texts(activity).contains("Recommend all fields"));
        afterAlert(activity);
        assertEquals(before, server.table("feedback").size());
    }

    @Test
    public void sendsASuggestionToFeedbackPhp() {
        activity.findViewById(R.id.suggestions).performClick();
        // Choosing Suggestions changes the description hint and the type that is sent.
        assertEquals("Describe the Suggestions you've encountered", ((EditText) activity.findViewById(R.id.describe)).getHint().toString());
        ((Spinner) activity.findViewById(R.id.parts)).setSelection(1);
        // Lets the spinner's selection callback run before the form is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        int before = server.table("feedback").size();

        sendFeedback(activity, "Dark mode & bigger text", "me@example.com");
        TestServer.await(() -> texts(activity).contains("Success"));
        // The new row sits at the index equal to the table's old size.
        Map<String, String> sent = server.table("feedback").get(before);
        assertEquals("Suggestions", sent.get("type"));
        // Values arrive URL-encoded: spaces as +, & as %26 and @ as %40.
        assertEquals("Dark+mode+%26+bigger+text", sent.get("description"));
        assertEquals("me%40example.com", sent.get("email"));
        assertEquals("Update", sent.get("error"));
        assertEquals("Jntu CGPA", sent.get("from"));

        Intent next = afterAlert(activity);
        assertEquals(AnnaUMainActivity.class.getName(), next.getComponent().getClassName());
        // Success starts AnnaUMainActivity as the root of a new, cleared task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    @Test
    public void aRefusalShowsTheServersReasonThenTheMenu() {
        // The downtime makes the server refuse the feedback; the finally block clears it.
        server.setDowntime("10 PM");
        try {
            sendFeedback(activity, "Crashes on start", "me@example.com");
            TestServer.await(() -> texts(activity).contains("Failed"));
        } finally {
            server.setDowntime(null);
        }
        // The refusal text shown is the server's own reason.
        assertTrue(texts(activity).contains("Server under maintenance until 10 PM. Try again later"));
        Intent next = afterAlert(activity);
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        // Only MenuActivity is started after the refusal.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
