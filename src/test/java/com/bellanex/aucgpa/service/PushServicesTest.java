/*
 * Feeds hand-built push messages to the messaging service and checks what it does with them: the
 * notification it posts, the broadcast it sends, and whether it stays quiet while the app is open.
 * Each receive call creates a fresh service and calls onMessageReceived directly. Results are read
 * back from the shadow notification manager and the application's broadcast list, which both
 * accumulate within a test. A last test calls the token service's onNewToken and looks for the
 * posted token on the test server.
 */
package com.bellanex.aucgpa.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bellanex.aucgpa.MenuActivity;
import com.bellanex.aucgpa.TestServer;
import com.bellanex.aucgpa.apputils.AppConfig;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushServicesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static RemoteMessage message(String title, String body, String email, String type) {
        // RemoteMessage reads the gcm.n.title and gcm.n.body keys as the notification title and
        // body; email and type become data entries.
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.title", title);
        bundle.putString("gcm.n.body", body);
        bundle.putString("email", email);
        bundle.putString("type", type);
        return new RemoteMessage(bundle);
    }

    private void receive(RemoteMessage message) {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private long imageBroadcasts() {
        // Counts every matching broadcast sent so far in the test, so assertions compare running
        // totals.
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> "FBR-IMAGE".equals(i.getAction())).count();
    }

    @Test
    public void pushedMessageShowsANotificationOnTheDefaultChannelThatOpensTheMenu() {
        receive(message("Results published", "Check your results now", "admin@example.com", "news"));

        Notification notification = notifications().get(0);
        assertEquals("Default", notification.getChannelId());
        assertEquals("Results published", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The body lands in the notification's summary-text extra.
        assertEquals("Check your results now", notification.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MenuActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void broadcastsOnlyForOthersNewMessagesAndAdminRepliesToThisUser() {
        // Stores this user's email so the service can tell the user's own messages from other
        // people's.
        new AppConfig(app).saveUmailofUser("me@example.com");

        // Sequence of totals: the user's own chat message gives 0, another user's message gives 1,
        // an admin reply addressed to someone else stays at 1, and an admin reply to this user
        // gives 2.
        receive(message("New Message", "hello", "me@example.com", "chat"));
        assertEquals(0, imageBroadcasts());
        receive(message("New Message", "hello", "other@example.com", "chat"));
        assertEquals(1, imageBroadcasts());
        receive(message("Reply", "Admin Replied your query check now...", "other@example.com", "chat"));
        assertEquals(1, imageBroadcasts());
        receive(message("Reply", "Admin Replied your query check now...", "me@example.com", "chat"));
        assertEquals(2, imageBroadcasts());
    }

    @Test
    public void whileTheAppRunsOnlyAppUpdatesAreShown() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, MenuActivity.class);
        // A running task whose base activity is the menu makes the app count as open.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        receive(message("New Message", "hello", "other@example.com", "chat"));
        assertEquals(0, notifications().size());
        // While the app runs, only the app_update type is posted.
        receive(message("Update", "A new version is out", "admin@example.com", "app_update"));
        assertEquals(1, notifications().size());
    }

    @Test
    public void newTokenIsPostedToTheRegisterScript() {
        TestServer.get();
        // The server is started first so the service's post has somewhere to go.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onNewToken("device-token-42");

        boolean stored = false;
        for (Map<String, String> row : TestServer.get().table("tokens")) {
            // Any row with the register script and this token sets the flag, and later rows cannot
            // clear it.
            stored |= "testing1/register.php".equals(row.get("script")) && "device-token-42".equals(row.get("token"));
        }
        assertTrue(stored);
    }
}
