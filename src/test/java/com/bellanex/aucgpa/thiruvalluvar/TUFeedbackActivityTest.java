/*
 * Robolectric tests for the TU feedback form, run against the shared local server from
 * TestServer.get(). An empty description is refused on the screen, a filled one is posted and
 * lands in the server's feedback table, and a server downtime turns the send into a failure that
 * shows the server's reason. setUp builds a fresh activity before each test. The intent returned
 * by afterAlert tells which screen the app moves to after the result dialog.
 */
package com.bellanex.aucgpa.thiruvalluvar;

import static com.bellanex.aucgpa.Views.afterAlert;
import static com.bellanex.aucgpa.Views.sendFeedback;
import static com.bellanex.aucgpa.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.bellanex.aucgpa.MenuActivity;
import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.TestServer;
import com.bellanex.aucgpa.anna.activities.AnnaUMainActivity;
import com.bellanex.aucgpa.stubserver.LocalServer;
import com.bellanex.aucgpa.thiruvalluvar.activities.TUFeedbackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

    @Test
    public void sendsASuggestionToFeedbackPhpThenOpensTheMenu() {
        // An empty description with a contact is refused before anything reaches the server.
        sendFeedback(activity, "", "me@example.com");
        assertTrue(texts(activity).contains("Fill in the Description"));
        afterAlert(activity);

        activity.findViewById(R.id.suggestions).performClick();
        assertEquals("Describe the Suggestions you've encountered", ((EditText) activity.findViewById(R.id.describe)).getHint().toString());
        // The shared server keeps rows from other tests, so the new row is found at the index
        // counted before sending.
        int before = server.table("feedback").size();
        sendFeedback(activity, "Add part III marks", "9876543210");
        TestServer.await(() -> texts(activity).contains("Success"));
        Map<String, String> sent = server.table("feedback").get(before);
        assertEquals("Suggestions", sent.get("type"));
        // The stored text still has + for spaces, so the value arrives encoded once more than the
        // server's form decoding undoes.
        assertEquals("Add+part+III+marks", sent.get("description"));
        assertEquals("TU CGPA", sent.get("from"));

        Intent next = afterAlert(activity);
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aRefusalShowsTheServersReason() {
        // Downtime is cleared in finally so a failed wait cannot leave the shared server refusing
        // later tests.
        server.setDowntime("10 PM");
        try {
            sendFeedback(activity, "Crashes on start", "me@example.com");
            TestServer.await(() -> texts(activity).contains("Failed"));
        } finally {
            server.setDowntime(null);
        }
        assertTrue(texts(activity).contains("Server under maintenance until 10 PM. Try again later"));
        // After a failure the dialog leads to AnnaUMainActivity rather than to the menu.
        assertEquals(AnnaUMainActivity.class.getName(), afterAlert(activity).getComponent().getClassName());
    }
}
