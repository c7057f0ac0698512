package com.bellanex.aucgpa.thiruvalluvar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.bellanex.aucgpa.MenuActivity;
import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.TestServer;
import com.bellanex.aucgpa.Views;
import com.bellanex.aucgpa.anna.activities.AnnaUMainActivity;
import com.bellanex.aucgpa.stubserver.LocalServer;
import com.bellanex.aucgpa.thiruvalluvar.activities.TUFeedbackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TUFeedbackActivityTest {

    private LocalServer server;
    private TUFeedbackActivity activity;

    @Before
    public void setUp() {
        server = TestServer.get();
        activity = Robolectric.buildActivity(TUFeedbackActivity.class).setup().get();
    }

    /** The texts on screen, the Alerter's banner included. */
    private String texts() {
        return Views.texts(activity.getWindow().getDecorView());
    }

    private void send(String description, String contact) {
        ((EditText) activity.findViewById(R.id.describe)).setText(description);
        ((EditText) activity.findViewById(R.id.contact)).setText(contact);
        activity.findViewById(R.id.Send).performClick();
    }

    /** Waits out the Alerter's five seconds; returns the screen it opened on hiding. */
    private Intent afterAlert() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void sendsASuggestionToFeedbackPhpThenOpensTheMenu() {
        send("", "me@example.com");
        assertTrue(texts().contains("Fill in the Description"));
        afterAlert();

        activity.findViewById(R.id.suggestions).performClick();
        assertEquals("Describe the Suggestions you've encountered", ((EditText) activity.findViewById(R.id.describe)).getHint().toString());
        int before = server.table("feedback").size();
        send("Add part III marks", "9876543210");
        TestServer.await(() -> texts().contains("Success"));
        Map<String, String> sent = server.table("feedback").get(before);
        assertEquals("Suggestions", sent.get("type"));
        assertEquals("Add+part+III+marks", sent.get("description"));
        assertEquals("TU CGPA", sent.get("from"));

        Intent next = afterAlert();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aRefusalShowsTheServersReason() {
        server.setDowntime("10 PM");
        try {
            send("Crashes on start", "me@example.com");
            TestServer.await(() -> texts().contains("Failed"));
        } finally {
            server.setDowntime(null);
        }
        assertTrue(texts().contains("Server under maintenance until 10 PM. Try again later"));
        assertEquals(AnnaUMainActivity.class.getName(), afterAlert().getComponent().getClassName());
    }
}
