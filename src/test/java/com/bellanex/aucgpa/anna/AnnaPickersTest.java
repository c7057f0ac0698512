/*
 * Exercises the three chained dropdowns of the Anna screen: department, then regulation, then
 * semester. Each choice refetches the next list from the test server. The tests also cover the
 * offline panel shown when the server is unreachable, its Try again button, and the token row the
 * screen posts on opening. Server reachability is shared state, so serverBack restores it after
 * every test. entries reads a dropdown's choices from its adapter.
 */
package com.bellanex.aucgpa.anna;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.Spinner;

import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.TestServer;
import com.bellanex.aucgpa.anna.activities.AnnaUMainActivity;
import com.bellanex.aucgpa.anna.fragments.CalculatorFragment;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Jobs 1 and 10: the chained dropdowns, the offline panel, and the device token sent on opening. */
@RunWith(RobolectricTestRunner.class)
public class AnnaPickersTest {

    /**
     * Runs even when a test fails, so later tests start with the server reachable.
     */
    @After
    public void serverBack() {
        TestServer.reachable(true);
    }

    @Test
    public void dropdownsChainFromDepartmentToSemester() {
        AnnaUMainActivity activity = AnnaScreens.openFromMenu();
        AnnaScreens.waitForPickers(activity);
        // Departments sorted, the second preselected; its newest regulation; that regulation's semesters.
        assertEquals(List.of("CSE", "ECE", "IT"), entries(activity, R.id.dropdown1));
        assertEquals("ECE", AnnaScreens.text(activity, R.id.dropdown1));
        assertEquals(List.of("2021", "2017", "2013"), entries(activity, R.id.dropdown2));
        assertEquals("2021", AnnaScreens.text(activity, R.id.dropdown2));
        assertEquals(8, entries(activity, R.id.dropdown3).size());
        assertEquals("semester-1", AnnaScreens.text(activity, R.id.dropdown3));

        AnnaScreens.pick(activity, R.id.dropdown1, "IT");
        // IT offers only two regulations.
        TestServer.await(() -> entries(activity, R.id.dropdown2).equals(List.of("2021", "2017")));
        ((AutoCompleteTextView) activity.findViewById(R.id.dropdown3)).setText("semester-5", false);
        AnnaScreens.pick(activity, R.id.dropdown2, "2017");
        TestServer.await(() -> AnnaScreens.text(activity, R.id.dropdown3).equals("semester-1"));
        assertEquals("IT", AnnaScreens.text(activity, R.id.dropdown1));
        assertEquals("2017", AnnaScreens.text(activity, R.id.dropdown2));
    }

    @Test
    public void offlinePanelShowsWhenTheServerCannotBeReachedAndTryAgainRecovers() {
        // The server is made unreachable before the screen opens, so the first fetch fails.
        TestServer.reachable(false);
        AnnaUMainActivity activity = AnnaScreens.openFromMenu();
        View offline = activity.findViewById(R.id.ofline);
        TestServer.await(() -> offline.getVisibility() == View.VISIBLE);

        TestServer.reachable(true);
        // Try again refetches the pickers and the grade tables.
        activity.findViewById(R.id.try_again).performClick();
        TestServer.await(() -> offline.getVisibility() == View.GONE);
        assertEquals("ECE", AnnaScreens.text(activity, R.id.dropdown1));
        assertEquals("semester-1", AnnaScreens.text(activity, R.id.dropdown3));

        // Try again fetched the grade tables too, which the calculator's grade pickers list.
        TestServer.await(() -> activity.getSharedPreferences("2021", Context.MODE_PRIVATE).contains("point"));
        CalculatorFragment calculator = AnnaScreens.loadSubjects(activity);
        // The first grade spinner shows O first, from the 2021 grade table.
        assertEquals("O", ((Spinner) calculator.getView().findViewById(AnnaScreens.id("spinner_grade0"))).getSelectedItem());
    }

    @Test
    public void openingTheScreenSendsTheDeviceToken() {
        AnnaScreens.openFromMenu();
        // This is the token the opening screen should have posted.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        TestServer.await(() -> tokens(token).size() == 1);
        Map<String, String> row = tokens(token).get(0);
        // The server row records the app version, the SDK level and the device's manufacturer,
        // model and release.
        assertEquals("11.954", row.get("version"));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), row.get("a_version"));
        assertEquals(Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE,
                row.get("manufacturer") + "|" + row.get("model") + "|" + row.get("versionRelease"));
    }

    /**
     * Returns the rows the server logged from updatetoken.php for this token, so a duplicate post
     * would make the count 2.
     */
    private static List<Map<String, String>> tokens(String token) {
        return TestServer.get().table("tokens").stream()
                .filter(row -> row.get("script").equals("updatetoken.php") && row.get("token").equals(token))
                .collect(Collectors.toList());
    }

    private static List<String> entries(AnnaUMainActivity activity, int id) {
        ListAdapter adapter = ((AutoCompleteTextView) activity.findViewById(id)).getAdapter();
        List<String> list = new ArrayList<>();
        // An adapter that is not set yet yields an empty list instead of throwing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            list.add(adapter.getItem(i).toString());
        }
        return list;
    }
}
