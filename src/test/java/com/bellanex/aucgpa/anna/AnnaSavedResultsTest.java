/*
 * Tests the saved-results screen. Rows are seeded into the marks table with saveLocally, in the
 * layout the calculator's Save uses, and ViewResultsActivity is opened from the Anna screen's
 * menu. The screen shows one card per register number, with its semesters and an overall CGPA; a
 * card's View and delete buttons open dialogs. Without a login, backup and restore open
 * LoginActivity. With a login set through AppConfig, backup posts one server row per subject, a
 * card can be deleted on the cloud, and restore rebuilds the local table. Both tests share the
 * "Students" database and the server's tables through the same application.
 */
package com.bellanex.aucgpa.anna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.TestServer;
import com.bellanex.aucgpa.anna.activities.AnnaUMainActivity;
import com.bellanex.aucgpa.anna.activities.ViewResultsActivity;
import com.bellanex.aucgpa.apputils.AppConfig;
import com.bellanex.aucgpa.cloud.activities.LoginActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Job 9: saved results, on the device and, once logged in, on the cloud. */
@RunWith(RobolectricTestRunner.class)
public class AnnaSavedResultsTest {

    @Test
    public void cardsPerRegisterNumberViewAndDeleteOnThisDeviceAndLoginGate() {
        AnnaUMainActivity anna = AnnaScreens.openFromMenu();
        // RA and the null slots past the third grade are stored as given.
        saveLocally("AU1", "semester-1", "8.0", "O", "A+", "RA");
        saveLocally("AU1", "semester-2", "9.0", "O", "O", "O");
        saveLocally("AU2", "semester-1", "7.5", "A", "A", "A");
        ViewResultsActivity results = openSavedResults(anna);

        View au1 = card(results, "AU1");
        // The overall figure 8.5 is the mean of 8.0 and 9.0; each semester's GPA shows as "8" and
        // "9".
        assertEquals("8.5", text(au1, "overall_cgpa"));
        assertEquals("semester-1|8|semester-2|9", text(au1, "sem0") + "|" + text(au1, "cgpa0") + "|"
                + text(au1, "sem1") + "|" + text(au1, "cgpa1"));
        // With two semesters, the sem02 slot stays hidden.
        assertEquals(View.GONE, au1.findViewById(AnnaScreens.id("sem02")).getVisibility());
        assertEquals("7.5", text(card(results, "AU2"), "overall_cgpa"));

        // Only the three stored subjects are listed, even though the grade list holds ten slots.
        au1.findViewById(AnnaScreens.id("view0")).performClick();
        AlertDialog scores = AnnaScreens.latestDialog();
        assertEquals("Result", AnnaScreens.title(scores));
        assertEquals("Reg.no   : AU1\nDept     : ECE\nRegulation : 2021\n\nsemester-1\n------------------\n"
                + "Sub.Code  : HS3151\nSubject   : Professional English - I\nCreditPoint: 3\nYour Score : O\n\n"
                + "Sub.Code  : MA3151\nSubject   : Matrices and Calculus\nCreditPoint: 4\nYour Score : A+\n\n"
                + "Sub.Code  : PH3151\nSubject   : Engineering Physics\nCreditPoint: 3\nYour Score : RA\n\n",
                AnnaScreens.message(scores));

        View au2 = card(results, "AU2");
        au2.findViewById(R.id.each_result).performClick();
        AnnaScreens.latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // "On Local"
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting on the device hides the card and removes all of AU2's rows.
        assertEquals(View.GONE, au2.getVisibility());
        assertEquals(List.of("AU1|ECE|2021|semester-1|8.0", "AU1|ECE|2021|semester-2|9.0"), AnnaCalculatorTest.rows());

        // Not logged in: backup and restore open the login screen, which is told to come back here.
        for (int item : new int[]{R.id.action_sync, R.id.action_retrieve}) {
            shadowOf(results).clickMenuItem(item);
            Intent login = shadowOf(results).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertEquals("ViewResultsActivity", login.getStringExtra("activity"));
        }
    }

    @Test
    public void backUpDeleteOnTheCloudAndRestore() {
        String umail = "saved.results@example.com";
        AnnaUMainActivity anna = AnnaScreens.openFromMenu(); // it also fetches the grade tables
        // Restore works each GPA out again, which needs the 2021 grade points to be stored first.
        TestServer.await(() -> RuntimeEnvironment.getApplication().getSharedPreferences("2021", Context.MODE_PRIVATE)
                .getString("point", null) != null);
        // One, two and one semesters: in any order of the cards, one with fewer semesters than its position.
        saveLocally("CR1", "semester-1", "9.428571428571429", "O", "A+", "RA");
        saveLocally("CR2", "semester-1", "10.0", "O", "O", "O");
        saveLocally("CR2", "semester-2", "9.0", "A+", "A+", "A+");
        saveLocally("CR3", "semester-1", "8.0", "A", "A", "A");
        // Snapshot used to compare against the rows restore writes.
        List<String> saved = AnnaCalculatorTest.rows();
        AppConfig login = new AppConfig(RuntimeEnvironment.getApplication());
        // Marks the user as logged in with this email, so backup and restore go to the server
        // instead of the login screen.
        login.updateUserLoginStatus(true);
        login.saveUmailofUser(umail);
        ViewResultsActivity results = openSavedResults(anna);

        shadowOf(results).clickMenuItem(R.id.action_sync);
        // Four semesters of three subjects each give 12 cloud rows.
        TestServer.await(() -> cloud(umail).size() == 12);
        assertEquals(List.of("CR1|semester-1|HS3151|O", "CR1|semester-1|MA3151|A+", "CR1|semester-1|PH3151|RA",
                "CR2|semester-1|HS3151|O", "CR2|semester-1|MA3151|O", "CR2|semester-1|PH3151|O",
                "CR2|semester-2|HS3151|A+", "CR2|semester-2|MA3151|A+", "CR2|semester-2|PH3151|A+",
                "CR3|semester-1|HS3151|A", "CR3|semester-1|MA3151|A", "CR3|semester-1|PH3151|A"),
                cloud(umail).stream().map(r -> r.get("reg_no") + "|" + r.get("semester") + "|" + r.get("sub_code") + "|" + r.get("score"))
                        .sorted().collect(Collectors.toList()));
        assertTrue(cloud(umail).stream().anyMatch(r -> r.get("sub_name").equals("Matrices and Calculus")
                && r.get("credits").equals("4") && r.get("dept").equals("ECE") && r.get("regulation").equals("2021")));
        // The backup log dialog grows as each subject is saved, so waiting for the last one means
        // the backup has finished.
        AlertDialog log = AnnaScreens.latestDialog();
        TestServer.await(() -> AnnaScreens.message(log).contains("reg no:CR3 semester-1 Saved PH3151"));

        // Delete on the cloud from a one-semester card that is not the first.
        RecyclerView cards = results.findViewById(R.id.your_orders);
        String gone = null;
        // Starts at the second card and stops at the first one whose sem01 slot is hidden, a
        // one-semester card (CR1 or CR3 here).
        for (int i = 1; gone == null; i++) {
            if (cards.getChildAt(i).findViewById(AnnaScreens.id("sem01")).getVisibility() == View.GONE) {
                gone = text(cards.getChildAt(i), "regno0");
                cards.getChildAt(i).findViewById(R.id.each_result).performClick();
                AnnaScreens.latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // "On Cloud"
            }
        }
        String deleted = gone;
        TestServer.await(() -> ("Removed the results of " + deleted).equals(ShadowToast.getTextOfLatestToast()));
        // Removing one semester of three subjects leaves 12 - 3 = 9 rows.
        assertEquals(9, cloud(umail).size());
        assertTrue(cloud(umail).stream().noneMatch(r -> r.get("reg_no").equals(deleted)));

        // Restore on an empty device: what is left on the cloud, its GPA worked out again.
        try (SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("Students", Context.MODE_PRIVATE, null)) {
            // Empties the local table so every restored row comes from the cloud.
            db.execSQL("DELETE FROM marks");
        }
        shadowOf(results).clickMenuItem(R.id.action_retrieve);
        TestServer.await(() -> AnnaCalculatorTest.rows().size() == 3);
        // Restored rows, with their recomputed GPA strings, match the seeded ones except the
        // deleted register number.
        assertEquals(saved.stream().filter(r -> !r.startsWith(deleted + "|")).collect(Collectors.toList()), AnnaCalculatorTest.rows());
        TestServer.await(() -> cards.getChildCount() == 2);
        // CR2's overall 9.5 is the mean of 10.0 and 9.0.
        assertEquals("9.5", text(card(results, "CR2"), "overall_cgpa"));
        assertNull(card(results, deleted));
    }

    /** Writes a semester's row (three ECE 2021 subjects) as the calculator's Save does: ten grade slots. */
    private static void saveLocally(String regno, String sem, String cgpa, String... grades) {
        // Grades are padded to ten slots with nulls by Arrays.copyOf; the table is created here if
        // the app has not created it yet.
        Gson gson = new Gson();
        try (SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("Students", Context.MODE_PRIVATE, null)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS marks(regno VARCHAR,dept VARCHAR,regulation VARCHAR,sem VARCHAR,cgpa VARCHAR,sub_code VARCHAR,sub VARCHAR,credits VARCHAR,my_scores VARCHAR);");
            db.execSQL("INSERT INTO marks VALUES(?,?,?,?,?,?,?,?,?);", new Object[]{regno, "ECE", "2021", sem, cgpa,
                    gson.toJson(List.of("HS3151", "MA3151", "PH3151")),
                    gson.toJson(List.of("Professional English - I", "Matrices and Calculus", "Engineering Physics")),
                    gson.toJson(List.of("3", "4", "3")), gson.toJson(Arrays.asList(Arrays.copyOf(grades, 10)))});
        }
    }

    /** Taps "Saved results" in the Anna screen's menu and opens the screen it asks for. */
    private static ViewResultsActivity openSavedResults(AnnaUMainActivity anna) {
        // The menu only starts an intent, so the screen is built from that intent and the looper
        // is idled for its first load.
        shadowOf(anna).clickMenuItem(R.id.saved_results);
        Intent intent = shadowOf(anna).getNextStartedActivity();
        assertEquals(ViewResultsActivity.class.getName(), intent.getComponent().getClassName());
        ViewResultsActivity results = Robolectric.buildActivity(ViewResultsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return results;
    }

    /** The card of a register number, or null. */
    private static View card(ViewResultsActivity results, String regno) {
        // Only cards currently laid out as children of the RecyclerView are searched.
        RecyclerView cards = results.findViewById(R.id.your_orders);
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (text(cards.getChildAt(i), "regno0").equals(regno)) {
                return cards.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(View card, String id) {
        return AnnaScreens.text(card, AnnaScreens.id(id));
    }

    /**
     * Returns the server's backed-up rows for this email.
     */
    private static List<Map<String, String>> cloud(String umail) {
        return TestServer.get().table("results").stream().filter(r -> r.get("umail").equals(umail)).collect(Collectors.toList());
    }
}
