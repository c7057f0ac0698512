/*
 * Robolectric tests for the saved-results screen. Rows are written straight into the marks table
 * of the TUStudents database. The screen is then opened either through the saved_results menu item
 * or directly, and its RecyclerView cards and dialogs are read back. db() creates the table if it
 * is absent, so save() can insert before any app code has run. cards() idles the main looper
 * before the list is read. The second test expects the no-records dialog first, so it relies on
 * the database starting empty.
 */
package com.bellanex.aucgpa.thiruvalluvar;

import static com.bellanex.aucgpa.thiruvalluvar.TU.message;
import static com.bellanex.aucgpa.thiruvalluvar.TU.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.thiruvalluvar.activities.OverAllActivity;
import com.bellanex.aucgpa.thiruvalluvar.activities.TUMain2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OverAllActivityTest {

    @Test
    public void savedResultsShowACardPerRegisterNumberWithItsOwnCgpaAndPercentage() {
        // Two semesters under TU010 and one under TU011, so the screen should group them into two
        // cards.
        save("TU010", "semester-1", "7.5", "70.000");
        save("TU010", "semester-2", "8.5", "80.000");
        save("TU011", "semester-1", "9.1", "91.000");
        TUMain2Activity main = TU.open();
        shadowOf(main).clickMenuItem(R.id.saved_results);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(OverAllActivity.class.getName(), started.getComponent().getClassName());
        RecyclerView cards = cards(Robolectric.buildActivity(OverAllActivity.class, started).setup().get());

        // Three rows collapse to one card per register number.
        assertEquals(2, cards.getAdapter().getItemCount());
        View first = card(cards, "TU010");
        // The sem1 slot of TU010's card shows semester-2 with its CGPA 8.5, not semester-1.
        assertEquals("semester-2", text(first, R.id.sem1));
        assertEquals("8.5", text(first, R.id.cgpa1));
        // The second semester slot stays hidden on this card even though TU010 has two rows.
        assertEquals(View.GONE, first.findViewById(R.id.sem02).getVisibility());
        // The overall figures are the means of the rows, shown on two lines: (7.5 + 8.5) / 2 = 8
        // and (70 + 80) / 2 = 75%. TU011's single row gives 9.1 and 91%.
        assertEquals("8\n75%", text(first, R.id.overall_cgpa));
        assertEquals("9.1\n91%", text(card(cards, "TU011"), R.id.overall_cgpa));
    }

    @Test
    public void aSemesterOpensItsMarksDeleteRemovesTheStudentAndNoRowsGiveAnError() {
        // With no rows the screen shows an error dialog and hides its title.
        OverAllActivity empty = Robolectric.buildActivity(OverAllActivity.class).setup().get();
        assertEquals("No records found.\nSave your results first.", message(ShadowDialog.getLatestDialog()));
        assertEquals(View.GONE, empty.findViewById(R.id.title).getVisibility());

        save("TU012", "semester-1", "7.5", "70.000");
        RecyclerView cards = cards(Robolectric.buildActivity(OverAllActivity.class).setup().get());
        View card = card(cards, "TU012");
        // view0 opens a dialog listing the stored marks. Each subject code, name and credit is
        // paired with the score at the same index of the JSON arrays, so 21UTA1 gets 80.
        card.findViewById(R.id.view0).performClick();
        String marks = message(ShadowDialog.getLatestDialog());
        assertTrue(marks, marks.startsWith("Reg.no   : TU012\nDept     : BCA\nRegulation : 2021\n\nsemester-1\n"));
        assertTrue(marks, marks.contains("Sub.Code  : 21UTA1\nSubject   : Tamil - I\nCreditPoint: 3\nYour Score : 80\n\n"));

        // each_result first asks for confirmation. Pressing the positive button and idling the
        // looper lets the delete run, which hides the card and leaves no rows in marks.
        card.findViewById(R.id.each_result).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(0, db().rawQuery("SELECT * FROM marks", null).getCount());
    }

    /**
     * Opens the database file the app uses and declares the ten columns in the order save() binds
     * them. IF NOT EXISTS leaves a table the app already made untouched.
     */
    private static SQLiteDatabase db() {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("TUStudents", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS marks(regno VARCHAR,dept VARCHAR,regulation VARCHAR,sem VARCHAR,"
                + "cgpa VARCHAR,sub_code VARCHAR,sub VARCHAR,credits VARCHAR,my_scores VARCHAR,percent VARCHAR);");
        return db;
    }

    /** A row as the calculator saves it. */
    private static void save(String regno, String sem, String cgpa, String percent) {
        // Codes, names, credits and scores are stored as JSON arrays. The scores array has ten
        // slots, with the unused ones null.
        db().execSQL("INSERT INTO marks VALUES(?,?,?,?,?,?,?,?,?,?)", new Object[]{regno, "BCA", "2021", sem, cgpa,
                "[\"21UTA1\",\"21UEN1\"]", "[\"Tamil - I\",\"English - I\"]", "[\"3\",\"3\"]",
                "[\"80\",\"70\",null,null,null,null,null,null,null,null]", percent});
    }

    private static RecyclerView cards(OverAllActivity activity) {
        // Advances the main looper by 100 ms so posted and delayed work runs and the RecyclerView
        // has laid out its children before callers read them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity.findViewById(R.id.your_orders);
    }

    /**
     * Searches only the attached child views. A register number with no card fails the test
     * through assertNotNull on null.
     */
    private static View card(RecyclerView cards, String regno) {
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (text(cards.getChildAt(i), R.id.regno0).equals(regno)) {
                return cards.getChildAt(i);
            }
        }
        assertNotNull("no card for " + regno, null);
        return null;
    }
}
