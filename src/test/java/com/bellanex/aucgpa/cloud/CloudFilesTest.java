/*
 * Exercises the cloud file manager, its download manager and its audio player under Robolectric
 * against the local test server. Each test instance logs a user in through Cloud when its field is
 * initialised, then seeds that user's folders or files. It then opens FileManagementActivity from
 * the hub and waits for the root listing. An expected listing string is each row's text followed
 * by "|", and an empty folder gives "". Names travel URL-encoded, so table lookups use encoded
 * names while the screen shows them decoded. Uploads are fed through the shadow content resolver
 * and an activity result, and audio is driven by ShadowMediaPlayer media info and looper time.
 */
package com.bellanex.aucgpa.cloud;

import static com.bellanex.aucgpa.Views.find;
import static com.bellanex.aucgpa.cloud.Cloud.rows;
import static com.bellanex.aucgpa.cloud.Cloud.server;
import static com.bellanex.aucgpa.Views.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.TestServer;
import com.bellanex.aucgpa.cloud.activities.AudioPlayerActivity;
import com.bellanex.aucgpa.cloud.activities.CloudMainActivity;
import com.bellanex.aucgpa.cloud.activities.DownloadManagerActivity;
import com.bellanex.aucgpa.cloud.activities.FileManagementActivity;
import com.bellanex.aucgpa.cloud.adapters.DirectoryAdapter;
import com.bellanex.aucgpa.model.Directories;
import com.bellanex.aucgpa.retrofitutils.RetrofitUploadBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CloudFilesTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own logged-in user and file
     * tree.
     */
    private final Cloud user = Cloud.loggedIn();
    /**
     * Set by openFiles, which must run before awaitListing, row or any menu click.
     */
    private FileManagementActivity files;
    private RecyclerView list;
    /**
     * The breadcrumb: "root", followed by each opened folder after " >> ".
     */
    private TextView track;

    /** Opens My files from the hub and waits for the root's listing. */
    private void openFiles(String listing) {
        CloudMainActivity hub = Robolectric.buildActivity(CloudMainActivity.class).setup().get();
        hub.findViewById(R.id.my_files).performClick();
        files = Robolectric.buildActivity(FileManagementActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        list = files.findViewById(R.id.recycler_view);
        track = files.findViewById(R.id.track);
        awaitListing(listing);
    }

    private void awaitListing(String listing) {
        // Compares the whole listing exactly, so the expected string must name every row in order.
        TestServer.await(() -> texts(list).equals(listing));
    }

    private View row(int index) {
        return rows(list).get(index);
    }

    private Map<String, String> entry(String column, String value) {
        // Finds this user's directories row whose column holds exactly the given stored value, or
        // null. Names must therefore be given URL-encoded.
        return server().table("directories").stream()
                .filter(r -> r.get("username").equals(user.name) && r.get(column).equals(value)).findFirst().orElse(null);
    }

    private static EditText field(android.app.Dialog dialog) {
        // The first EditText in the dialog's view tree, which is the name box of the new-folder
        // and rename dialogs.
        return find(dialog.getWindow().getDecorView(), EditText.class);
    }

    @Test
    public void browseOpensAFolderGoesBackAndReloads() {
        // folder returns the new entry's id. "0" is the parent id of entries shown at the root.
        String notes = user.folder("Notes", "0");
        user.folder("Week 1", notes);
        openFiles("Notes|");
        assertEquals("root", track.getText().toString());

        // Opening a folder changes the breadcrumb at once, before its listing arrives.
        row(0).performClick();
        assertEquals("root >> Notes", track.getText().toString());
        awaitListing("Week 1|");

        // Back inside a folder returns to the parent and reloads it instead of leaving the screen.
        files.onBackPressed();
        assertEquals("root", track.getText().toString());
        awaitListing("Notes|");

        user.folder("Later", "0");
        // Reload fetches the open folder again and picks up the folder added on the server in the
        // meantime.
        shadowOf(files).clickMenuItem(R.id.reload);
        awaitListing("Notes|Later|");

        // At the root, back finishes the activity.
        files.onBackPressed();
        assertTrue(files.isFinishing());
    }

    @Test
    public void newFolderIsMadeInTheOpenFolder() {
        String notes = user.folder("Notes", "0");
        openFiles("Notes|");
        row(0).performClick();
        awaitListing("");

        // The name is sent URL-encoded once, and shown decoded in the list, breadcrumb and rename box.
        shadowOf(files).clickMenuItem(R.id.new_folder);
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The name holds +, & and %, each of which URL encoding changes, plus spaces.
        field(ask).setText("C++ & 50% Lab");
        ask.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        awaitListing("C++ & 50% Lab|");
        // Encoded exactly once: each + becomes %2B, & becomes %26, % becomes %25 and each space
        // becomes +. parent_id shows the folder went into Notes rather than the root.
        assertEquals(notes, entry("name", "C%2B%2B+%26+50%25+Lab").get("parent_id"));

        row(0).performClick();
        assertEquals("root >> Notes >> C++ & 50% Lab", track.getText().toString());
        awaitListing("");
        files.onBackPressed();
        awaitListing("C++ & 50% Lab|");
        // The row's menu button opens a dialog; its rename entry opens an AlertDialog prefilled
        // with the decoded name.
        row(0).findViewById(R.id.file_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rename).performClick();
        assertEquals("C++ & 50% Lab", field(ShadowAlertDialog.getLatestAlertDialog()).getText().toString());
    }

    @Test
    public void pickedFileIsUploadedIntoTheOpenFolder() {
        String notes = user.folder("Notes", "0");
        openFiles("Notes|");
        row(0).performClick();
        awaitListing("");

        // Fifteen bytes, so the listing shows 15 / 1024 = 0.0146 KB, printed with two decimals as
        // 0.01 KB.
        byte[] pdf = "%PDF-1.4 report".getBytes(StandardCharsets.UTF_8);
        upload("C++ report.pdf", pdf);

        awaitListing("C++ report   Size: 0.01 KB|");
        // The name is stored without its .pdf ending, and the type column holds pdf.
        Map<String, String> file = entry("name", "C%2B%2B+report");
        assertEquals(notes, file.get("parent_id"));
        assertEquals("pdf", file.get("type"));
        // file_size holds the raw byte count, not the KB figure shown.
        assertEquals(String.valueOf(pdf.length), file.get("file_size"));
    }

    /** Picks a file from a document picker's content Uri with no path column: its content is read from the provider. */
    private void upload(String name, byte[] content) {
        // The Uri differs for each name. The provider offers only a display-name column, so the
        // app must read the bytes through the resolver.
        Uri picked = Uri.parse("content://com.example.documents/document/" + name.hashCode());
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(List.of(OpenableColumns.DISPLAY_NAME));
        cursor.setResults(new Object[][]{{name}});
        // Registers the cursor and the stream for this Uri, so a query and openInputStream on the
        // resolver return them.
        shadowOf(resolver).setCursor(picked, cursor);
        shadowOf(resolver).registerInputStream(picked, new ByteArrayInputStream(content));

        // The upload menu lists kinds of file, and item 5 is picked. The picker it starts must use
        // request code 2.
        shadowOf(files).clickMenuItem(R.id.upload_file);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 5, 5); // Other files
        ShadowActivity.IntentForResult chooser = shadowOf(files).getNextStartedActivityForResult();
        assertEquals(2, chooser.requestCode);
        // Delivering RESULT_OK with the Uri as data starts the upload into the open folder.
        shadowOf(files).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    @Test
    public void fileNamedWithPercentAndPlusSignsIsUploaded() {
        openFiles("");
        // 512 bytes is exactly 0.50 KB. The % and + in the name must survive the round trip and
        // show unchanged.
        upload("50% off+1.pdf", new byte[512]);
        awaitListing("50% off+1   Size: 0.50 KB|");
    }

    @Test
    public void httpErrorsOfTheFolderCallsAreShown() {
        user.folder("Notes", "0");
        openFiles("Notes|");
        RetrofitUploadBuilder.getClient(); // uploads keep the stand-in's address
        // From here every server call fails with an HTTP error; each action must show the status
        // text as a toast.
        TestServer.failing();
        try {
            shadowOf(files).clickMenuItem(R.id.reload);
            TestServer.await(() -> "Internal Server Error".equals(ShadowToast.getTextOfLatestToast()));

            // Resetting the toasts makes each await match only the toast from the next action.
            ShadowToast.reset();
            shadowOf(files).clickMenuItem(R.id.new_folder);
            android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            field(ask).setText("Later");
            ask.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
            TestServer.await(() -> "Internal Server Error".equals(ShadowToast.getTextOfLatestToast()));

            ShadowToast.reset();
            row(0).findViewById(R.id.file_menu).performClick();
            Dialog menu = ShadowDialog.getLatestDialog();
            menu.findViewById(R.id.rename).performClick();
            // The rename box is confirmed with its current name unchanged.
            ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
            TestServer.await(() -> "Internal Server Error".equals(ShadowToast.getTextOfLatestToast()));

            ShadowToast.reset();
            // The item menu left open from the rename step is reused to delete.
            menu.findViewById(R.id.delete).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            TestServer.await(() -> "Internal Server Error".equals(ShadowToast.getTextOfLatestToast()));

            ShadowToast.reset();
            upload("notes.pdf", new byte[512]);
            TestServer.await(() -> "Internal Server Error".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restores a reachable, normal server for later tests even when a check fails.
            TestServer.reachable(true);
        }
    }

    @Test
    public void rowsBoundAgainShowTheirOwnIconAndName() {
        user.folder("Notes", "0");
        // Three entries are seeded, but the expected root text names only two, because the second
        // row shows no text.
        user.file("hidden.1560", new byte[16], "0");
        user.file("paper.pdf", new byte[512], "0");
        openFiles("Notes|paper   Size: 0.50 KB|");
        DirectoryAdapter adapter = (DirectoryAdapter) list.getAdapter();
        // Takes the third row's holder so it can be rebound to other positions by hand.
        DirectoryAdapter.ViewHolder holder = (DirectoryAdapter.ViewHolder) list.getChildViewHolder(row(2));
        ImageView icon = holder.itemView.findViewById(R.id.img_type);

        // Binding the file row's holder to the folder's position must switch its icon to the
        // folder icon.
        adapter.onBindViewHolder(holder, 0);
        assertEquals(R.drawable.ic_folder, shadowOf(icon.getDrawable()).getCreatedFromResId());
        adapter.onBindViewHolder(holder, 1);
        // At position 1 every text in the holder must be empty, so the folder's name bound just
        // before is cleared.
        assertEquals("", texts(holder.itemView));
        adapter.onBindViewHolder(holder, 2);
        // Bound back to the file, the holder shows the name and size again, and the menu button is
        // visible.
        assertEquals("paper   Size: 0.50 KB|", texts(holder.itemView));
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.file_menu).getVisibility());
    }

    @Test
    public void renameAndDeleteFromTheItemMenu() {
        String old = user.folder("Old", "0");
        openFiles("Old|");

        row(0).findViewById(R.id.file_menu).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.rename).performClick();
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The rename box starts with the current name.
        assertEquals("Old", field(ask).getText().toString());
        field(ask).setText("Maths & more");
        ask.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        awaitListing("Maths & more|");
        assertEquals("Renamed", ShadowToast.getTextOfLatestToast());
        // The item menu closes after the rename.
        assertFalse(menu.isShowing());
        // Stored encoded: spaces as + and & as %26.
        assertEquals("Maths+%26+more", entry("id", old).get("name"));

        row(0).findViewById(R.id.file_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the delete dialog removes the row from the list and the entry from the table.
        awaitListing("");
        assertEquals("Removed", ShadowToast.getTextOfLatestToast());
        assertNull(entry("id", old));
    }

    @Test
    public void queuedFileIsDownloadedByTheDownloadManager() throws Exception {
        byte[] content = "lecture notes".getBytes(StandardCharsets.UTF_8);
        // Thirteen bytes, shown as 13 / 1024 = 0.0127 KB, or 0.01 KB.
        Directories notes = user.file("lecture notes.pdf", content, "0");
        openFiles("lecture notes   Size: 0.01 KB|");

        row(0).findViewById(R.id.file_menu).performClick();
        View download = ShadowDialog.getLatestDialog().findViewById(R.id.download);
        // The first tap queues the download and shows a dialog. A second tap for the same file
        // finds it queued and shows a different message.
        download.performClick();
        AlertDialog added = (AlertDialog) ShadowDialog.getLatestDialog();
        download.performClick();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Already Added in Downloads. Check download page!",
                ((TextView) again.findViewById(android.R.id.message)).getText().toString());

        // The queued filename is the base name, an underscore and the user name, then the
        // extension.
        String filename = "lecture notes_" + user.name + ".pdf";
        // The queue is an app database named Downloads, and it must hold exactly one row for this
        // filename, linking to the file's URL.
        SQLiteDatabase db = files.openOrCreateDatabase("Downloads", Activity.MODE_PRIVATE, null);
        try (Cursor rows = db.rawQuery("SELECT link FROM downloads WHERE filename=?", new String[]{filename})) {
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            assertEquals(notes.getUrl(), rows.getString(0));
        }

        // The first dialog's positive button opens the download manager; idling the looper lets
        // that start happen.
        added.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent manager = shadowOf(files).getNextStartedActivity();
        assertEquals(DownloadManagerActivity.class.getName(), manager.getComponent().getClassName());
        // Setting up the manager runs the queued download, which must end with the file's exact
        // bytes in the public Downloads folder.
        Robolectric.buildActivity(DownloadManagerActivity.class, manager).setup();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), filename);
        TestServer.await(saved::exists);
        assertArrayEquals(content, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void audioPlaysPausesSeeksAndCountsDown() {
        Directories song = user.file("song.mp3", new byte[2048], "0");
        // Tells ShadowMediaPlayer that this URL's track lasts 125400 ms and prepares with no
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getUrl()), new ShadowMediaPlayer.MediaInfo(125400, 0));
        openFiles("song   Size: 2.00 KB|");

        row(0).performClick();
        Intent play = shadowOf(files).getNextStartedActivity();
        // Tapping an audio file opens the player with the file's URL in the uri extra.
        assertEquals(song.getUrl(), play.getStringExtra("uri"));
        AudioPlayerActivity player = Robolectric.buildActivity(AudioPlayerActivity.class, play).setup().get();
        TextView time = player.findViewById(R.id.time);
        Button button = player.findViewById(R.id.summa);
        // 125400 ms is 125.4 s; the whole 125 s shows as 02:05.
        assertEquals("02:05", time.getText().toString());
        assertEquals("Total Seconds: 125.4", ((TextView) player.findViewById(R.id.seconds)).getText().toString());

        // Play switches the label to Pause. Three seconds of looper time count down from 125 s to
        // 122 s, shown as 02:02.
        button.performClick();
        assertEquals("Pause", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("02:02", time.getText().toString());

        // Pausing stops the countdown, so the time stays at 02:02.
        button.performClick();
        assertEquals("Play", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("02:02", time.getText().toString());

        // Seeking to 40 % leaves 125.4 s - 40 x 1.254 s = 75.24 s, and plays on from there.
        SeekBar seekBar = player.findViewById(R.id.seekBar);
        // The listener is called with fromUser true, as a drag would call it. The remaining 75 s
        // shows as 01:15, and playback resumes, so the label reads Pause.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 40, true);
        assertEquals("01:15", time.getText().toString());
        assertEquals("Pause", button.getText().toString());
    }

    private static ActivityController<AudioPlayerActivity> player(String url) {
        // Opens the player straight from a URL and a name, without going through the file list.
        Intent play = new Intent(RuntimeEnvironment.getApplication(), AudioPlayerActivity.class).putExtra("uri", url).putExtra("name", "song");
        return Robolectric.buildActivity(AudioPlayerActivity.class, play).setup();
    }

    @Test
    public void audioPlayerOpensBeforeItsSourceIsReady() {
        String url = "http://127.0.0.1/slow.mp3";
        // The second MediaInfo value delays preparation by 5000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(125400, 5000));
        long opening = SystemClock.uptimeMillis();
        AudioPlayerActivity player = player(url).get();
        // Setup must return in under 5 s of clock time, so creating the player does not wait for
        // preparation.
        assertTrue(SystemClock.uptimeMillis() - opening < 5000);
        assertFalse(player.findViewById(R.id.summa).isEnabled());

        // Once the 5 s pass, preparation completes, which enables the button and shows the
        // duration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(player.findViewById(R.id.summa).isEnabled());
        assertEquals("02:05", ((TextView) player.findViewById(R.id.time)).getText().toString());
    }

    @Test
    public void audioThatCannotBeLoadedCannotBePlayed() {
        String url = "http://127.0.0.1/missing.mp3";
        // setDataSource throws IOException for this URL, so the player never prepares.
        ShadowMediaPlayer.addException(DataSource.toDataSource(url), new IOException("not found"));
        AudioPlayerActivity player = player(url).get();
        assertFalse(player.findViewById(R.id.summa).isEnabled());
        assertEquals("Cannot play this audio", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingThePlayerStopsItsCountdownAndRefreshAndReleasesIt() {
        String url = "http://127.0.0.1/song.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(125400, 0));
        ActivityController<AudioPlayerActivity> controller = player(url);
        // Reads the activity's private mediaPlayer field so its state can be checked directly.
        MediaPlayer mediaPlayer = ReflectionHelpers.getField(controller.get(), "mediaPlayer");
        // EMULATE makes calls made in a wrong state act as they would on a device instead of
        // failing the test.
        shadowOf(mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        Button button = controller.get().findViewById(R.id.summa);
        button.performClick(); // play
        button.performClick(); // pause
        button.performClick(); // play

        // Back must stop the player. Two seconds of looper time let any pending work run before
        // the check.
        controller.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(mediaPlayer).getState());
        // Destroying the activity must release the player, taking it to END.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mediaPlayer).getState());
        // No task is left scheduled on the main looper, so the countdown and refresh callbacks
        // have been removed.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
