/*
 * Exercises the Syllabus (tab 1) and Materials (tab 2) search flow. openTab builds the JNTUH
 * screen and waits for the tab's recent-keyword buttons, search types a keyword and presses the
 * search button, and grid opens the started results activity and waits for its rows. Searches are
 * confirmed on the server through TestServer.searchCount for each script, and download taps are
 * confirmed in the Downloads database. Helpers read the controller and activity fields that
 * openTab sets, so it runs first in each test.
 */
package com.bellanex.aucgpa.jntuh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.TestServer;
import com.bellanex.aucgpa.Views;
import com.bellanex.aucgpa.cloud.activities.DownloadManagerActivity;
import com.bellanex.aucgpa.jntuh.activities.JntuhMainActivity;
import com.bellanex.aucgpa.jntuh.activities.JntuhSyllabusActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The Syllabus and Materials tabs of the JNTUH screen and the result grid they open. */
@RunWith(RobolectricTestRunner.class)
public class JntuhSearchTest {

    /**
     * Kept so a test can recreate the activity while a search is pending.
     */
    private ActivityController<JntuhMainActivity> controller;
    private JntuhMainActivity activity;

    @Before
    public void setUp() {
        // Starts the shared test server; the returned handle is not needed here.
        TestServer.get();
    }

    /** Opens the JNTUH screen on the given tab and waits for its recent keywords. */
    private void openTab(int position) {
        controller = Robolectric.buildActivity(JntuhMainActivity.class).setup();
        activity = controller.get();
        // The screen's initial loading dialog must close before the tab is switched.
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(position).select();
        // recent1 is null until the chosen tab's layout exists, so the null check comes before the
        // keywords are read.
        TestServer.await(() -> activity.findViewById(R.id.recent1) != null && !recentWords().isEmpty()
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    private List<String> recentWords() {
        List<String> words = new ArrayList<>();
        // Buttons recent1 to recent8 are read in order and empty ones are skipped, so the list
        // holds only filled keywords.
        for (int i = 1; i <= 8; i++) {
            TextView button = activity.findViewById(activity.getResources().getIdentifier("recent" + i, "id", activity.getPackageName()));
            if (button.getText().length() > 0) {
                words.add(button.getText().toString());
            }
        }
        return words;
    }

    /** Types a keyword and presses the search button; returns the screen it opens, if any. */
    private Intent search(String keyword) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(keyword);
        activity.findViewById(R.id.fab).performClick();
        // Idling a full second lets the search's delayed step send the request before the wait
        // begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Null when no screen was started, as for a refused or unmatched keyword.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the result grid of a search and waits for its rows. */
    private RecyclerView grid(Intent intent) {
        JntuhSyllabusActivity results = Robolectric.buildActivity(JntuhSyllabusActivity.class, intent).setup().get();
        RecyclerView grid = results.findViewById(R.id.recycler_view);
        // The extra 100 ms idle lets the recycler lay out its rows so getChildAt can find them.
        TestServer.await(() -> grid.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The subtitle must echo the keyword carried in the intent's search extra.
        assertEquals("Search results : " + intent.getStringExtra("search"), results.getSupportActionBar().getSubtitle());
        return grid;
    }

    private static String rowName(RecyclerView grid, int i) {
        // getChildAt indexes laid-out children, so the index refers to rows currently on screen.
        return ((TextView) grid.getChildAt(i).findViewById(R.id.name)).getText().toString();
    }

    /** Taps a row's download button; returns the message of the dialog it shows. */
    private static AlertDialog queue(RecyclerView grid, int i) {
        grid.getChildAt(i).findViewById(R.id.button_action).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static int queued(Context context, String filename) {
        try (SQLiteDatabase db = context.openOrCreateDatabase("Downloads", Context.MODE_PRIVATE, null);
             Cursor c = db.rawQuery("SELECT link FROM downloads WHERE filename=?", new String[]{filename})) {
            // The count lets a test check that tapping the same row twice stores one row, not two.
            return c.getCount();
        }
    }

    @Test
    public void syllabusSearchOpensTheGridCountsOnTheJntuhScriptAndQueuesDownloads() {
        openTab(1);
        assertEquals("CSE", recentWords().get(0));
        // The before-and-after counts show this search adds exactly one hit on the JNTUH syllabus
        // script and none on the TU one.
        int before = TestServer.searchCount("syllabus_jntuh.php", "btech");

        Intent opened = search("btech");
        assertEquals(JntuhSyllabusActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("btech", opened.getStringExtra("search"));
        assertEquals("Syllabus Download", opened.getStringExtra("title"));
        TestServer.await(() -> TestServer.searchCount("syllabus_jntuh.php", "btech") == before + 1);
        assertEquals(0, TestServer.searchCount("syllabus_tu.php", "btech"));

        RecyclerView grid = grid(opened);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("CSE - R16", rowName(grid, 0));
        // Row CSE - R16 is queued under the file name CSE_R16.pdf.
        AlertDialog added = queue(grid, 0);
        assertEquals("Added in Downloads. Check download page!", message(added));
        assertEquals(1, queued(grid.getContext(), "CSE_R16.pdf"));
        // The dialog's positive button opens the download page.
        added.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DownloadManagerActivity.class.getName(),
                shadowOf((Activity) grid.getContext()).getNextStartedActivity().getComponent().getClassName());
        // A second tap finds the file already queued and leaves the count at 1.
        assertEquals("Already Added in Downloads. Check download page!", message(queue(grid, 0)));
        assertEquals(1, queued(grid.getContext(), "CSE_R16.pdf"));
    }

    @Test
    public void syllabusSearchRefusesABlankKeywordAndReportsNoMatch() {
        openTab(1);
        // A whitespace-only keyword is refused with a toast; an unknown keyword gets a different
        // toast; neither opens a screen.
        assertEquals(null, search("   "));
        assertEquals("Give Keyword to search ", ShadowToast.getTextOfLatestToast());
        assertEquals(null, search("zzzz"));
        assertEquals("Sorry, Your Keyword is not match in our database", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void belowAndroid13WithStorageGrantedASyllabusSearchOpensTheGrid() {
        // With the legacy storage permission at SDK 32, a search must still open the grid.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Views.onSdk(32, () -> {
            openTab(1);
            assertEquals(JntuhSyllabusActivity.class.getName(), search("btech").getComponent().getClassName());
        });
    }

    /** Leaving the Syllabus or Materials tab in the second before its search is sent, or turning the screen while it is out, opens nothing. */
    @Test
    public void leavingMidSearchOpensNothing() {
        // Four runs: each tab, once left before the request goes out and once after.
        for (int tab = 1; tab <= 2; tab++) {
            for (boolean sent : new boolean[]{false, true}) {
                // Each run opens a fresh activity, so one run's pending search cannot leak into
                // the next.
                openTab(tab);
                ((EditText) activity.findViewById(R.id.et_search)).setText(tab == 1 ? "btech" : "r18");
                activity.findViewById(R.id.fab).performClick();
                // At 1000 ms this runs right after the search's own delayed step has sent the request.
                new Handler(Looper.getMainLooper()).postDelayed(sent ? controller::recreate
                        : () -> ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(0).select(), sent ? 1000 : 500);
                // The one-second idle runs both the search's delayed step and the queued
                // disturbance; the 500 ms tab switch lands before the send.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
                TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
                // No screen may start in any of the four cases.
                assertNull(shadowOf(activity).getNextStartedActivity());
            }
        }
    }

    @Test
    public void materialsSearchOpensTheMaterialsGrid() {
        openTab(2);
        assertTrue(recentWords().contains("MATHEMATICS"));
        // The same before-and-after count as in the syllabus test, here on the materials script.
        int before = TestServer.searchCount("materials_jntuh.php", "r18");

        Intent opened = search("r18");
        assertEquals(JntuhSyllabusActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Materials Download", opened.getStringExtra("title"));
        TestServer.await(() -> TestServer.searchCount("materials_jntuh.php", "r18") == before + 1);

        RecyclerView grid = grid(opened);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Material rows show the name and the date on two lines.
        assertEquals("Programming for Problem Solving\n2023-07-18", rowName(grid, 0));
        queue(grid, 0);
        // The queued file name joins name and date with an underscore.
        assertEquals(1, queued(grid.getContext(), "Programming for Problem Solving_2023-07-18.pdf"));
    }
}
