/*
 * Robolectric tests for the syllabus and materials search tabs of the Anna University screen and
 * for the two-column result grid, all run against the test server. Each test opens the section
 * from the menu through AnnaScreens, selects a tab with openTab, types and taps with search, and
 * collects the started intent with awaitStarted. searchTab is the path both tabs share: it checks
 * the popular keyword labels against the server's keywords table, then tries a blank keyword, an
 * unmatched one and a matched one, checking toasts, started intents and the server's search count.
 * Every tap that searches advances the main looper by 1100 ms, because the search runs one second
 * after the tap.
 */
package com.bellanex.aucgpa.anna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.TestServer;
import com.bellanex.aucgpa.Views;
import com.bellanex.aucgpa.anna.activities.AUSyllabusActivity;
import com.bellanex.aucgpa.anna.activities.AnnaUMainActivity;
import com.bellanex.aucgpa.anna.fragments.CalculatorFragment;
import com.bellanex.aucgpa.anna.fragments.MaterialFragment;
import com.bellanex.aucgpa.anna.fragments.SyllabusFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Jobs 6 and 7: syllabus and materials search, and the result grid. */
@RunWith(RobolectricTestRunner.class)
public class AnnaSearchTest {

    /**
     * Runs the shared search checks on the syllabus tab, then taps the first popular keyword, and
     * finally builds the grid from the intent of the matched "CSE" search.
     */
    @Test
    public void syllabusSearch() {
        AnnaUMainActivity activity = AnnaScreens.openFromMenu();
        // Tab 1 holds the SyllabusFragment. "mechanical" is the keyword expected to match nothing
        // and "CSE" the one expected to match.
        View tab = openTab(activity, 1, SyllabusFragment.class);
        Intent results = searchTab(activity, tab, "syllabus.php", "mechanical", "CSE", "Syllabus Download");

        // A popular keyword searches its lower-case text.
        TextView first = tab.findViewById(R.id.recent1);
        // The labels are upper-cased copies of the stored words (see searchTab), so lower-casing a
        // label gives back the search text. For example, a label "CSE" should search "cse".
        first.performClick();
        assertEquals(first.getText().toString().toLowerCase(), awaitStarted(activity).getStringExtra("search"));

        // The grid is built from the intent of the typed "CSE" search, not from the keyword tap,
        // so its subtitle carries "CSE".
        AUSyllabusActivity grid = Robolectric.buildActivity(AUSyllabusActivity.class, results).setup().get();
        assertEquals("Search results : CSE", grid.getSupportActionBar().getSubtitle().toString());
        assertEquals(List.of("CSE - 2013", "CSE - 2017", "CSE - 2021"), names(grid));
    }

    @Test
    public void syllabusSearchOnAReleaseOfThreeParts() {
        AnnaUMainActivity activity = AnnaScreens.openFromMenu();
        View tab = openTab(activity, 1, SyllabusFragment.class);
        // Keeps the real release so that the finally block can put it back even when an assertion
        // inside fails.
        String release = Build.VERSION.RELEASE;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "RELEASE", "8.1.0");
        try {
            // Pretends to be SDK 27 with a three-part release string. The search must still start
            // the result screen with "cse".
            Views.onSdk(27, () -> {
                search(tab, "cse");
                assertEquals("cse", awaitStarted(activity).getStringExtra("search"));
            });
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "RELEASE", release);
        }
    }

    /** A search whose reply comes after the user has moved to the calculator tab opens nothing. */
    @Test
    public void aReplyAfterTheTabWasLeftOpensNothing() {
        // Both keywords are ones that match, so any activity started here could only come from a
        // reply that arrived too late.
        AnnaUMainActivity activity = AnnaScreens.openFromMenu();
        List<Class<? extends Fragment>> tabs = List.of(SyllabusFragment.class, MaterialFragment.class);
        String[] matching = {"cse", "python"};
        for (int i = 0; i < 2; i++) {
            // Index 0 opens the syllabus tab at position 1 with "cse", and index 1 opens the
            // materials tab at position 2 with "python".
            View view = openTab(activity, i + 1, tabs.get(i));
            ((EditText) view.findViewById(R.id.et_search)).setText(matching[i]);
            view.findViewById(R.id.fab).performClick();
            // The tab changes before the one-second search delay has passed.
            openTab(activity, 0, CalculatorFragment.class);
            // 1100 ms lets the delayed search fire after the user has already left the tab.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            // Waits until the latest dialog is no longer showing, and only then checks that
            // nothing was started.
            TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void materialsSearch() {
        // Tab 2 holds the MaterialFragment.
        AnnaUMainActivity activity = AnnaScreens.openFromMenu();
        View tab = openTab(activity, 2, MaterialFragment.class);
        Intent results = searchTab(activity, tab, "materials.php", "thermodynamics", "python", "Materials Download");
        AUSyllabusActivity grid = Robolectric.buildActivity(AUSyllabusActivity.class, results).setup().get();
        // Each card name has the title and a date on two lines.
        assertEquals(List.of("Python Programming Unit 1\n2023-01-20", "Python Programming for B.Sc\n2024-01-10"), names(grid));
    }

    @Test
    public void resultGridShowsTheServersRefusal() {
        // Every server reply now fails. The finally block sets the server reachable again, even if
        // an await times out.
        TestServer.failing();
        try {
            for (String title : new String[]{"Syllabus Download", "Materials Download"}) {
                // Clears the previous toast, so that the awaited text has to come from this
                // title's screen.
                ShadowToast.reset();
                Robolectric.buildActivity(AUSyllabusActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                        AUSyllabusActivity.class).putExtra("search", "cse").putExtra("title", title)).setup();
                TestServer.await(() -> "Internal Server Error".equals(ShadowToast.getTextOfLatestToast()));
            }
        } finally {
            TestServer.reachable(true);
        }
    }

    /**
     * The popular keywords, then an empty keyword, one that matches nothing and one that matches: only
     * the last opens the result screen and is counted by the server. Returns the intent it started.
     */
    private static Intent searchTab(AnnaUMainActivity activity, View tab, String script, String noMatch, String match,
                                    String title) {
        // Rebuilds the expected labels from the keywords table. It keeps rows for this script,
        // sorts them by count and then by last, and takes the first eight. reversed() applies to
        // the whole combined comparator, so both keys sort descending: counts 5, 5, 3 with last
        // 10, 20, 1 come out as (5,20), (5,10), (3,1). A count or last value that is not numeric
        // makes parseInt throw.
        List<String> popular = TestServer.get().table("keywords").stream()
                .filter(row -> row.get("script").equals(script))
                .sorted(Comparator.comparing((Map<String, String> row) -> Integer.parseInt(row.get("count")))
                        .thenComparing(row -> Integer.parseInt(row.get("last"))).reversed())
                .limit(8).map(row -> row.get("words").toUpperCase()).collect(Collectors.toList());
        // The labels are filled from a server reply, so the test waits for the first one before
        // comparing.
        TestServer.await(() -> !((TextView) tab.findViewById(R.id.recent1)).getText().toString().isEmpty());
        // Only as many labels as there are rows are compared, so with fewer than eight rows the
        // later labels go unchecked.
        for (int i = 0; i < popular.size(); i++) {
            assertEquals(popular.get(i), AnnaScreens.text(tab, AnnaScreens.id("recent" + (i + 1))));
        }

        search(tab, "  ");
        // A blank keyword is refused on the spot, so the toast is checked without waiting. Its
        // text ends with a space.
        assertEquals("Give Keyword to search ", ShadowToast.getTextOfLatestToast());
        search(tab, noMatch);
        // The unmatched reply comes from the server, so the test waits for its toast and then
        // checks that no screen was opened.
        TestServer.await(() -> "Sorry, Your Keyword is not match in our database".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Reads the count before searching. The server keeps counts under the lower-case keyword.
        int counted = TestServer.searchCount(script, match.toLowerCase());
        search(tab, match);
        Intent results = awaitStarted(activity);
        assertEquals(AUSyllabusActivity.class.getName(), results.getComponent().getClassName());
        // The extra keeps the keyword as typed, e.g. "CSE" and not "cse".
        assertEquals(match, results.getStringExtra("search"));
        assertEquals(title, results.getStringExtra("title"));
        // Counting can finish after the intent has been sent, so the test waits for the count to
        // go up by one.
        TestServer.await(() -> TestServer.searchCount(script, match.toLowerCase()) == counted + 1);
        return results;
    }

    static View openTab(AnnaUMainActivity activity, int position, Class<? extends Fragment> type) {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // The screen has three tabs: the calculator at position 0, the syllabus at 1 and materials
        // at 2.
        assertEquals(3, tabs.getTabCount());
        tabs.getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the view of the first fragment of the requested type. orElseThrow fails the test
        // if selecting the tab did not create that fragment.
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().orElseThrow().getView();
    }

    /** Types the keyword and taps the search button (the search starts a second later). */
    static void search(View tab, String keyword) {
        // Clears any toast left over from an earlier search, so that one cannot be mistaken for
        // this search's toast.
        ShadowToast.reset();
        ((EditText) tab.findViewById(R.id.et_search)).setText(keyword);
        tab.findViewById(R.id.fab).performClick();
        // 1100 ms covers the one-second delay with 100 ms to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    static Intent awaitStarted(android.app.Activity activity) {
        // getNextStartedActivity hands each intent out only once. The array keeps the one returned
        // by the successful poll, because a lambda cannot assign a local variable.
        Intent[] started = new Intent[1];
        TestServer.await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The names on the cards of the two-column result grid, once the results are in. */
    static List<String> names(AUSyllabusActivity grid) {
        RecyclerView recycler = grid.findViewById(R.id.recycler_view);
        // Waits until every adapter item has a child view, so the list is complete. Names follow
        // the order of the child views.
        TestServer.await(() -> recycler.getAdapter() != null && recycler.getChildCount() == recycler.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            names.add(AnnaScreens.text(recycler.getChildAt(i), R.id.name));
        }
        return names;
    }
}
