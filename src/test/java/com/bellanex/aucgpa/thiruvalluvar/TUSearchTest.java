/*
 * Robolectric tests for the syllabus and materials search tabs of the main screen and for the
 * TUSyllabusActivity grid they open. A search is started either by typing a keyword or by tapping
 * one of the recent-keyword views. The test then checks the started intent's search and title
 * extras and the server's count for that script and keyword, and builds the grid from that intent.
 * tab() selects a tab and returns the fragment view in simpleFrameLayout. awaitStarted polls,
 * because the intent is started only after the server answers. The last test shows that an answer
 * arriving after the screen is destroyed starts nothing.
 */
package com.bellanex.aucgpa.thiruvalluvar;

import static com.bellanex.aucgpa.thiruvalluvar.TU.message;
import static com.bellanex.aucgpa.thiruvalluvar.TU.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.TestServer;
import com.bellanex.aucgpa.thiruvalluvar.activities.TUMain2Activity;
import com.bellanex.aucgpa.thiruvalluvar.activities.TUSyllabusActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TUSearchTest {

    /**
     * The eight recent-keyword views of a tab, checked in this order by recent().
     */
    private static final int[] RECENT = {R.id.recent1, R.id.recent2, R.id.recent3, R.id.recent4, R.id.recent5,
            R.id.recent6, R.id.recent7, R.id.recent8};

    @Test
    public void syllabusSearchOpensTheResultGridWhoseRowQueuesADownload() {
        TUMain2Activity activity = TU.open();
        View tab = tab(activity, 1);
        // Tab 1 is the syllabus tab; its first recent keyword, COMPUTER, appears once the server
        // has answered.
        TestServer.await(() -> text(tab, R.id.recent1).equals("COMPUTER"));
        // The server counts searches per script and keyword, and exactly one more is expected
        // after this search.
        int counted = TestServer.searchCount("syllabus_tu.php", "computer");

        ((EditText) tab.findViewById(R.id.et_search)).setText("computer");
        tab.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent started = awaitStarted(activity);
        assertEquals(TUSyllabusActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("computer", started.getStringExtra("search"));
        assertEquals("Syllabus Download", started.getStringExtra("title"));
        TestServer.await(() -> TestServer.searchCount("syllabus_tu.php", "computer") == counted + 1);

        TUSyllabusActivity grid = Robolectric.buildActivity(TUSyllabusActivity.class, started).setup().get();
        RecyclerView list = grid.findViewById(R.id.recycler_view);
        TestServer.await(() -> list.getAdapter() != null);
        // Three syllabus rows match computer.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Syllabus Download", grid.getSupportActionBar().getTitle());
        assertEquals("Search results : computer", grid.getSupportActionBar().getSubtitle());

        // Idling lets the RecyclerView lay out its rows before getChildAt(0) is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View first = list.getChildAt(0);
        assertEquals("B.Sc Computer Science - 2017", text(first, R.id.name));
        // The download button records a file named from the row's text, so "B.Sc Computer Science
        // - 2017" becomes B.Sc Computer Science_2017.pdf, with a link on the local server.
        first.findViewById(R.id.button_action).performClick();
        assertEquals("Added in Downloads. Check download page!", message(ShadowDialog.getLatestDialog()));
        try (Cursor row = grid.openOrCreateDatabase("Downloads", Context.MODE_PRIVATE, null)
                .rawQuery("SELECT filename, link FROM downloads", null)) {
            assertTrue(row.moveToFirst());
            assertEquals("B.Sc Computer Science_2017.pdf", row.getString(0));
            assertTrue(row.getString(1), row.getString(1).startsWith(TestServer.get().getBaseUrl()));
        }
    }

    @Test
    public void syllabusSearchToastsABlankOrUnknownKeywordAndOpensNothing() {
        TUMain2Activity activity = TU.open();
        View tab = tab(activity, 1);
        EditText search = tab.findViewById(R.id.et_search);

        // A blank keyword sent through the keyboard's search action only raises a toast.
        search.setText("   ");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("Give Keyword to search ", ShadowToast.getTextOfLatestToast());

        search.setText("astronomy");
        tab.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // An unmatched keyword is reported only after the server replies, so the test waits for
        // the toast and then checks that no screen was started.
        TestServer.await(() -> "Sorry, Your Keyword is not match in our database".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void materialsTabSearchesARecentKeywordAndOpensTheMaterialsGrid() {
        TUMain2Activity activity = TU.open();
        // Tab 2 is the materials tab.
        View tab = tab(activity, 2);
        TestServer.await(() -> recent(tab, "PYTHON") != null);
        int counted = TestServer.searchCount("materials.php", "python");

        // Tapping the recent keyword PYTHON sends python to the server and passes python on in the
        // intent.
        recent(tab, "PYTHON").performClick();
        Intent started = awaitStarted(activity);
        assertEquals(TUSyllabusActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("python", started.getStringExtra("search"));
        assertEquals("Materials Download", started.getStringExtra("title"));
        TestServer.await(() -> TestServer.searchCount("materials.php", "python") == counted + 1);

        TUSyllabusActivity grid = Robolectric.buildActivity(TUSyllabusActivity.class, started).setup().get();
        RecyclerView list = grid.findViewById(R.id.recycler_view);
        TestServer.await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Materials Download", grid.getSupportActionBar().getTitle());
    }

    @Test
    public void aLookupAnsweredAfterTheScreenIsClosedOpensNothing() {
        // Starts the server, since these screens are built directly rather than through TU.open().
        TestServer.get();
        String[] words = {"COMPUTER", "PYTHON"};
        // Position 1 (syllabus) and 2 (materials) each get a fresh screen that is destroyed right
        // after the tap. The wait for the loading dialog to close then lets the late answer
        // arrive, and it must start nothing.
        for (int position = 1; position <= 2; position++) {
            ActivityController<TUMain2Activity> screen = Robolectric.buildActivity(TUMain2Activity.class).setup();
            TestServer.await(() -> text(screen.get(), R.id.dropdown3).equals("semester-1"));
            View tab = tab(screen.get(), position);
            String word = words[position - 1];
            TestServer.await(() -> recent(tab, word) != null);
            recent(tab, word).performClick();
            screen.pause().stop().destroy();
            TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(screen.get()).getNextStartedActivity());
        }
    }

    /** Selects a tab and returns the view of the fragment it shows. */
    private static View tab(TUMain2Activity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.simpleFrameLayout).getView();
    }

    /**
     * Returns null until the server's keywords have filled a view, which callers poll on.
     */
    private static View recent(View tab, String word) {
        for (int id : RECENT) {
            if (text(tab, id).equals(word)) {
                return tab.findViewById(id);
            }
        }
        return null;
    }

    private static Intent awaitStarted(TUMain2Activity activity) {
        // A one-slot array lets the lambda keep the intent it took, since getNextStartedActivity
        // removes it from Robolectric's queue.
        Intent[] started = new Intent[1];
        TestServer.await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }
}
