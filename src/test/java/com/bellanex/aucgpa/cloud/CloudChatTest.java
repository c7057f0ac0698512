/*
 * Drives the cloud chat screens end to end under Robolectric against a local test server. Each
 * test logs a user in through Cloud and opens ChatActivity or ChatWithAdminActivity, usually by
 * tapping the hub's button and launching the intent it starts. It then acts on the views and
 * checks both the rows the RecyclerView shows and the rows stored in the server's messages or
 * private_messages tables. Server work finishes off the test thread, so checks wait through
 * TestServer.await. Time-driven behaviour, such as the send button's cooldown and the list's
 * polling, is advanced by idling the main looper.
 */
package com.bellanex.aucgpa.cloud;

import static com.bellanex.aucgpa.Views.find;
import static com.bellanex.aucgpa.cloud.Cloud.rows;
import static com.bellanex.aucgpa.cloud.Cloud.server;
import static com.bellanex.aucgpa.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bellanex.aucgpa.MenuActivity;
import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.TestServer;
import com.bellanex.aucgpa.cloud.activities.ChatActivity;
import com.bellanex.aucgpa.cloud.activities.ChatWithAdminActivity;
import com.bellanex.aucgpa.cloud.activities.CloudMainActivity;
import com.bellanex.aucgpa.service.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CloudChatTest {

    /**
     * The open chat's message list. It is set by open, or directly in a test, and read by
     * awaitShown and rowShowing, so the chat must be opened before those run.
     */
    private RecyclerView list;

    /** Opens a chat from the hub, the user logged in. */
    private <T extends Activity> T open(int button, Class<T> type) {
        // setup() takes the hub through create, start and resume; the chat is then launched with
        // the exact intent the hub started, so it sees whatever the hub put in it.
        CloudMainActivity hub = Robolectric.buildActivity(CloudMainActivity.class).setup().get();
        hub.findViewById(button).performClick();
        T chat = Robolectric.buildActivity(type, shadowOf(hub).getNextStartedActivity()).setup().get();
        list = chat.findViewById(R.id.recycler_view);
        return chat;
    }

    private void awaitShown(String text, boolean shown) {
        // Waits until the list's combined text does, or with shown false does not, contain the
        // given row text; false is how a deleted row is checked.
        TestServer.await(() -> texts(list).contains(text) == shown);
    }

    private View rowShowing(String text) {
        // Returns the first row whose text contains the given text; get() throws when none
        // matches, which fails the test.
        return rows(list).stream().filter(row -> texts(row).contains(text)).findFirst().get();
    }

    private static Map<String, String> message(String table, String sender, String text) {
        // Finds a stored message by sender and text in the given table, or null. The text must be
        // given as the server stores it, URL-encoded with + for a space.
        return server().table(table).stream().filter(m -> m.get("sender").equals(sender) && m.get("message").equals(text))
                .findFirst().orElse(null);
    }

    private static void idle(int seconds) {
        // Advances the main looper's clock by whole seconds, running every task that falls due in
        // that time, such as delayed polls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Taps an own message and picks Edit (0) or Delete (1). */
    private void choose(String shownText, int option) {
        // Only the row's sender view is tapped to open the options list. performItemClick is given
        // the option as both position and id.
        rowShowing(shownText).findViewById(R.id.sender).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, option, option);
    }

    @Test
    public void publicChatSendsPollsAndEditsAndDeletesOwnMessages() {
        // The user's name and mail are used to match both the rendered rows, formatted as name,
        // colon, newline, text, and the server's sender column.
        Cloud user = Cloud.loggedIn();
        ChatActivity chat = open(R.id.public_chat, ChatActivity.class);
        ImageButton send = chat.findViewById(R.id.btn_send);
        EditText text = ((View) send.getParent()).findViewById(R.id.text_content); // rows hold a text_content too

        // Empty: a thumbs-up; the button hides for 5 s; the list shows it at the next poll.
        send.performClick();
        // Sending with an empty box still sends, and the button hides at once; it must be visible
        // again once the looper has advanced 5 seconds.
        assertEquals(View.INVISIBLE, send.getVisibility());
        // The stored text is URL-encoded, so the lookup uses the encoded form rather than the
        // character that is shown.
        TestServer.await(() -> message("messages", user.mail, "%F0%9F%91%8D") != null);
        idle(5);
        assertEquals(View.VISIBLE, send.getVisibility());
        awaitShown(user.name + ":\n\uD83D\uDC4D", true);

        // A message from another sender goes straight through the API with + for the space; the
        // list must show it decoded, with a real space, after a poll.
        Cloud.call(Cloud.api().performSendMessage("1", "Ravi", "ravi@example.com", "admin", "Hi+all", "0"));
        text.setText("hello there");
        // Typing switches the icon to send. Once the box is cleared after the send, it switches
        // back to thumbs-up.
        assertEquals(R.drawable.ic_send, shadowOf(send.getDrawable()).getCreatedFromResId());
        send.performClick();
        // Waits for both the encoded text on the server and the emptied input before checking the
        // icon.
        TestServer.await(() -> message("messages", user.mail, "hello+there") != null && text.getText().length() == 0);
        assertEquals(R.drawable.ic_thumb_up, shadowOf(send.getDrawable()).getCreatedFromResId());
        // Four seconds of looper time let a poll come due, so both the new row and the other
        // sender's message appear.
        idle(4);
        awaitShown(user.name + ":\nhello there", true);
        assertTrue(texts(list).contains("Ravi:\nHi all"));

        // Option 0 is Edit. The edit box is a framework AlertDialog, fetched separately from the
        // androidx options list.
        choose("hello there", 0);
        android.app.AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        find(edit.getWindow().getDecorView(), EditText.class).setText("hello everyone");
        edit.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        awaitShown(user.name + ":\nhello everyone", true);
        // The edit updates the stored row, kept URL-encoded like a new message.
        assertTrue(message("messages", user.mail, "hello+everyone") != null);

        // Option 1 is Delete. The toast is awaited first so the table is checked only after the
        // server has answered.
        choose("hello everyone", 1);
        TestServer.await(() -> "Message deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(message("messages", user.mail, "hello+everyone"));
    }

    @Test
    public void anEditedMessageIsShownOnItsOwnRowWhenTheRowsMovedMeanwhile() {
        // Twenty notes make the list taller than the screen, so scrolling rebinds row views to
        // other notes.
        Cloud user = Cloud.loggedIn();
        for (int i = 0; i < 20; i++) {
            Cloud.call(Cloud.api().performSendMessage("1", user.name, user.mail, "admin", "Note+" + i, "0"));
        }
        open(R.id.public_chat, ChatActivity.class);
        awaitShown(user.name + ":\nNote 19", true);
        // Keeps the view of the last attached row, which shows Note 19, so the test can see
        // whether the later edit reply writes into whatever note that view shows by then.
        View last = list.getChildAt(list.getChildCount() - 1);
        last.findViewById(R.id.sender).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        android.app.AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        find(edit.getWindow().getDecorView(), EditText.class).setText("50% done");
        edit.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();

        // The user scrolls up before the reply comes, till the edited row's holder shows another note.
        for (int i = 0; i < 200 && (last.getParent() == null || texts(last).contains("Note 19")); i++) {
            // Scrolls up 20 px at a time, at most 200 steps, until the held view is detached or
            // rebound to a note other than Note 19.
            list.scrollBy(0, -20);
        }
        String shown = texts(last);
        // The view must still be attached and must show an earlier note; the prefix matches Note 1
        // or Note 10 to Note 18, since the loop leaves Note 19 behind.
        assertTrue(last.getParent() != null && shown.startsWith(user.name + ":\nNote 1"));
        TestServer.await(() -> "Message edited".equals(ShadowToast.getTextOfLatestToast()));
        // After the edit reply arrives, the rebound view must still show the same note; the reply
        // must not be written into a view now bound to another message.
        assertEquals(shown, texts(last));
        // Back at the end, the edited row is bound again from the adapter's data, which must now
        // hold the new text.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        awaitShown(user.name + ":\n50% done", true);
    }

    @Test
    public void publicChatPollsAgainWhenItResumes() {
        Cloud.loggedIn();
        Cloud.call(Cloud.api().performSendMessage("1", "Ravi", "ravi@example.com", "admin", "Hi", "0"));
        // The chat is built directly instead of from the hub, so the controller can drive its
        // lifecycle later.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class).setup();
        list = chat.get().findViewById(R.id.recycler_view);
        awaitShown("Ravi:\nHi", true);

        // A full leave-and-return cycle. The message sent afterwards can appear only if polling
        // starts again on resume.
        chat.pause().stop().restart().start().resume();
        Cloud.call(Cloud.api().performSendMessage("1", "Ravi", "ravi@example.com", "admin", "Back+again", "0"));
        idle(4);
        awaitShown("Ravi:\nBack again", true);
    }

    @Test
    public void publicChatShowsTheDowntimeTheServerAnnounces() {
        Cloud.loggedIn();
        // The announced downtime replaces the chat with a notice; the finally block clears it so
        // later tests see a normal server.
        server().setDowntime("Sunday 22:00 to 23:00");
        try {
            ChatActivity chat = open(R.id.public_chat, ChatActivity.class);
            // The notice is recognised by its close button, because the loading dialog can be the
            // latest dialog before the notice appears.
            TestServer.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.bt_close) != null);
            Dialog notice = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) notice.findViewById(R.id.content)).getText().toString()
                    .endsWith(" \n Downtime : Sunday 22:00 to 23:00"));
            notice.findViewById(R.id.bt_close).performClick();
            // Closing the notice starts MenuActivity.
            assertEquals(MenuActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server().setDowntime(null);
        }
    }

    @Test
    public void publicChatOpensWhenTheServerListsNoDowntime() {
        Cloud.loggedIn();
        // Every call now gets this body: an empty downtime list and no messages. reachable(true)
        // in the finally block restores the normal server.
        TestServer.answering(200, "{\"downtime\":[],\"messages\":[]}");
        try {
            ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
            Dialog loading = ShadowDialog.getLatestDialog();
            TestServer.await(() -> !loading.isShowing());
            // With no downtime listed, the loading dialog closes and the chat stays open.
            assertFalse(chat.isFinishing());
        } finally {
            TestServer.reachable(true);
        }
    }

    @Test
    public void publicChatSendsToLoginWithoutADowntimeNotice() {
        // No user is logged in in this test.
        server().setDowntime("Sunday 22:00 to 23:00");
        try {
            ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
            // Without a login, the chat finishes during setup, before any server reply.
            assertTrue(chat.isFinishing());
            Dialog loading = ShadowDialog.getLatestDialog();
            TestServer.await(() -> !loading.isShowing());
            // No dialog follows the loading one, so a user who is not logged in never gets the
            // downtime notice.
            assertSame(loading, ShadowDialog.getLatestDialog());
        } finally {
            server().setDowntime(null);
        }
    }

    @Test
    public void chatWithAdminSendsReloadsOnTheRepliedPushAndEditsAndDeletes() {
        // Without a login, the chat at once starts another activity, passing its own class name in
        // the activity extra.
        ChatWithAdminActivity out = Robolectric.buildActivity(ChatWithAdminActivity.class).setup().get();
        assertEquals("ChatWithAdminActivity", shadowOf(out).getNextStartedActivity().getStringExtra("activity"));

        Cloud user = Cloud.loggedIn();
        ChatWithAdminActivity chat = open(R.id.chat_with_admin, ChatWithAdminActivity.class);
        EditText text = chat.findViewById(R.id.text_content);
        text.setText("Need help");
        chat.findViewById(R.id.btn_send).performClick();
        awaitShown(user.name + ":\nNeed help", true);
        assertEquals("", text.getText().toString());
        // Private messages are stored with admin as the receiver.
        assertEquals("admin", message("private_messages", user.mail, "Need+help").get("receiver"));

        // The server stores the admin's reply, but the list must show it only after the push
        // below.
        server().adminReply(user.mail, "Sure, what is it?");
        // The gcm.n keys form the notification part of the RemoteMessage; the email and type
        // entries are its data, naming the user and the chat kind.
        Bundle push = new Bundle();
        push.putString("gcm.n.title", "Admin");
        push.putString("gcm.n.body", "Admin Replied your query check now...");
        push.putString("email", user.mail);
        push.putString("type", "chat");
        // The push is delivered through the messaging service, which must make the open chat
        // reload.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(push));
        awaitShown("Admin:\nSure, what is it?", true);

        choose("Need help", 0);
        // Here the edit box is an androidx AlertDialog, unlike the framework dialog in the public
        // chat.
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        find(edit.getWindow().getDecorView(), EditText.class).setText("Need more help");
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitShown(user.name + ":\nNeed more help", true);

        choose("Need more help", 1);
        // No toast is checked here. The row must vanish and the server row must be gone, while the
        // admin's reply stays.
        awaitShown("Need more help", false);
        assertNull(message("private_messages", user.mail, "Need+more+help"));
        assertTrue(texts(list).contains("Admin:\nSure, what is it?"));
    }
}
