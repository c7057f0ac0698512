/*
 * Drives the JNTUH screen under Robolectric against the shared local test server. Helpers open the
 * screen and wait for the branch, regulation and semester dropdowns to fill, submit the choice to
 * load subject rows, pick grades on the numbered spinners and answer the register-number dialogs.
 * Waiting polls view or preference state through TestServer.await and then idles the main looper,
 * because the screen's network work and dialogs finish asynchronously. Every helper reads the
 * activity field, so start() or a direct build must come first. The tests cover the GPA rule,
 * per-regulation grade tables, saving to the Students database, PDF output and the token upload.
 */
package com.bellanex.aucgpa.jntuh;

import static com.bellanex.aucgpa.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.text.SpannedString;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.TestServer;
import com.bellanex.aucgpa.Views;
import com.bellanex.aucgpa.anna.activities.ViewResultsActivity;
import com.bellanex.aucgpa.jntuh.activities.JntuhMainActivity;
import com.bellanex.aucgpa.jntuh.support.InputFilterMinMax;
import com.bellanex.aucgpa.stubserver.LocalServer;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JntuhMainActivityTest {

    /**
     * Shared server handle from setUp; the token test reads its tokens table to see what the
     * screen posted.
     */
    private LocalServer server;
    /**
     * Set by start() or built directly by a test; every helper below reads views through this
     * field, so it must be set before any helper runs.
     */
    private JntuhMainActivity activity;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    /** Opens the screen and waits until the chain has filled all three dropdowns. */
    private void start() {
        activity = Robolectric.buildActivity(JntuhMainActivity.class).setup().get();
        // Both conditions matter: the third dropdown holding semester-1 shows the chain finished,
        // and a latest dialog that exists but is not showing means the loading dialog opened and
        // closed, rather than not having appeared yet.
        TestServer.await(() -> text(R.id.dropdown3).equals("semester-1") && ShadowDialog.getLatestDialog() != null
                && !ShadowDialog.getLatestDialog().isShowing());
        // The backdrop with the chooser opens a second after the screen does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
    }

    private String text(int id) {
        // Works for any TextView subclass, including the AutoCompleteTextView dropdowns, so it
        // returns the field's current text rather than a selected adapter item.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks an item of a dropdown: its text replaces the field's, and its item-click listener runs. */
    private void pick(int id, String item) {
        AutoCompleteTextView dropdown = activity.findViewById(id);
        // Passing false turns filtering off, so setting the text does not pop up the suggestion
        // list; the click listener is then called directly with a null parent and position 0
        // instead of through a real list tap.
        dropdown.setText(item, false);
        dropdown.getOnItemClickListener().onItemClick(null, dropdown, 0, 0);
        // Idling lets the work the listener posted start before the caller begins waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Loads the subjects of the chosen dropdown values into the calculator. */
    private void submit() {
        activity.findViewById(R.id.submit).performClick();
        // Done once the first subject row set0 is visible and the loading dialog has closed.
        TestServer.await(() -> activity.findViewById(R.id.set0).getVisibility() == View.VISIBLE
                && !ShadowDialog.getLatestDialog().isShowing());
        // Laying the rows out selects each spinner's first grade.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private void grade(int row, String grade) {
        Spinner spinner = activity.findViewById(getId("spinner_grade" + row));
        // Scans every item instead of stopping at the first match, so a repeated label ends on its
        // last position, and a grade not in the list leaves the spinner unchanged.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(grade)) {
                spinner.setSelection(i);
            }
        }
        // The 50 ms idle lets the spinner's selection listener run before the next grade or button
        // press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private int getId(String name) {
        // Subject rows are numbered (spinner_grade0, spinner_grade1, and so on), so their ids are
        // resolved by name at runtime instead of through R.id constants.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** Types text into the dialog's field and presses its positive button; returns the dialog shown next. */
    private AlertDialog answer(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Takes the first EditText in the dialog's view tree, which fits the single-input
        // register-number dialogs.
        find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Read after idling so a dialog raised by the click is already the latest one.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void dropdownsChainBranchRegulationAndSemester() {
        start();
        assertEquals("CSE", text(R.id.dropdown1));
        assertEquals("R18", text(R.id.dropdown2));
        // CSE R18 offers eight semesters.
        assertEquals(8, ((AutoCompleteTextView) activity.findViewById(R.id.dropdown3)).getAdapter().getCount());
        // The offline panel stays hidden when the server answered.
        assertEquals(View.GONE, activity.findViewById(R.id.ofline).getVisibility());

        pick(R.id.dropdown1, "ECE");
        // Choosing a new branch reloads the chain; waiting for the dialog to close means the
        // regulation list has been refilled before it is read.
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("ECE", text(R.id.dropdown1));
        assertEquals("R18", text(R.id.dropdown2));
        // ECE keeps R18 selected but lists only two regulations.
        assertEquals(2, ((AutoCompleteTextView) activity.findViewById(R.id.dropdown2)).getAdapter().getCount());

        // These hold because start() idled long enough for the backdrop to open, and with it open
        // the toggle reads Hide.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.choose).getVisibility());
        assertEquals("Hide", text(R.id.show));
    }

    @Test
    public void unreachableServerShowsTheOfflinePanelAndTryAgainReloads() {
        // Made unreachable before the activity is built so its first load fails; the finally block
        // restores the server even if the wait times out, so later tests are not left offline.
        TestServer.reachable(false);
        try {
            activity = Robolectric.buildActivity(JntuhMainActivity.class).setup().get();
            TestServer.await(() -> activity.findViewById(R.id.ofline).getVisibility() == View.VISIBLE);
        } finally {
            TestServer.reachable(true);
        }
        // With the server back, Try again must hide the panel and rerun the whole chain down to
        // the semester list.
        activity.findViewById(R.id.try_again).performClick();
        TestServer.await(() -> activity.findViewById(R.id.ofline).getVisibility() == View.GONE
                && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("semester-1", text(R.id.dropdown3));

        // Try again fetched the grade tables too, which the calculator's grade pickers list.
        TestServer.await(() -> activity.getSharedPreferences("R18", Context.MODE_PRIVATE).contains("point"));
        submit();
        assertEquals("MA101BS", text(R.id.sub0));
        // O is the first entry of the R18 grade list, which the layout pass selects by default.
        assertEquals("O", ((Spinner) activity.findViewById(getId("spinner_grade0"))).getSelectedItem());
    }

    @Test
    public void gradeTablesAreStoredPerRegulation() {
        start();
        // Waiting on R16 shows that tables for regulations other than the selected one are fetched
        // as well, each into its own preferences file.
        TestServer.await(() -> activity.getSharedPreferences("R16", Context.MODE_PRIVATE).contains("point"));
        // The two stored JSON arrays line up by index: O maps to 10, A+ to 9, and so on down to NA
        // at 0.
        assertEquals("[\"O\",\"A+\",\"A\",\"B+\",\"B\",\"NA\"]",
                activity.getSharedPreferences("R18", Context.MODE_PRIVATE).getString("grades", null));
        assertEquals("[\"10\",\"9\",\"8\",\"7\",\"6\",\"0\"]",
                activity.getSharedPreferences("R18", Context.MODE_PRIVATE).getString("point", null));
    }

    @Test
    public void subjectsLoadAndTheGpaLeavesZeroPointCreditsOut() {
        start();
        TestServer.await(() -> activity.getSharedPreferences("R18", Context.MODE_PRIVATE).contains("point"));
        submit();
        // CSE R18 semester-1: eight subjects of 4, 4, 4, 2.5, 2, 1.5, 1 and 1 credits.
        assertEquals("MA101BS", text(R.id.sub0));
        // Eight subjects fill rows set0 to set7 and set8 stays hidden, so rows beyond the list's
        // length are not shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.set7).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.set8).getVisibility());
        // The summary lists each subject as code - name (credits), one per line.
        assertTrue(text(R.id.subjectsCredits).startsWith("MA101BS - Mathematics - I (4)\n"));

        for (int row = 0; row < 8; row++) {
            grade(row, "O");
        }
        // Rows 0 and 1 are overwritten after all eight were set to O, leaving six O rows worth 12
        // credits.
        grade(0, "A+");
        // Worked through: the points sum to 36 + 0 + 120 = 156 and the divisor is 16, giving 9.75;
        // keeping all 20 credits in the divisor would give 7.8, so the assertion pins the
        // exclusion.
        grade(1, "NA");
        ((View) activity.findViewById(R.id.simpleFrameLayout)).findViewById(R.id.submit).performClick();
        // (9 * 4 + 0 * 4 + 10 * 12) / (20 - 4): the failed subject's credits leave the divisor.
        assertEquals("\nYeah! You got 9.75 credits in this Semester\n ", text(R.id.Result));
    }

    @Test
    public void savingUpdatesTheSameSemesterAndRefusesAnotherDepartment() {
        start();
        TestServer.await(() -> activity.getSharedPreferences("R18", Context.MODE_PRIVATE).contains("point"));
        submit();
        for (int row = 0; row < 8; row++) {
            // Every row at A, worth 8 points, makes the weighted average exactly 8.0 whatever the
            // credits, which the stored cgpa checks.
            grade(row, "A");
        }
        // Found once and clicked again after the department switch, so the test relies on the same
        // save button surviving a new submit.
        View save = ((View) activity.findViewById(R.id.simpleFrameLayout)).findViewById(R.id.save);

        save.performClick();
        // The first save of a register number inserts; a second save with the same number and
        // semester reports an update.
        AlertDialog saved = answer("JNTU1001");
        assertEquals("Saved Successfully...", message(saved));
        save.performClick();
        assertEquals("Updated Successfully...", message(answer("JNTU1001")));

        try (SQLiteDatabase db = activity.openOrCreateDatabase("Students", Context.MODE_PRIVATE, null);
             Cursor c = db.rawQuery("SELECT dept, regulation, sem, cgpa, sub_code FROM marks WHERE regno=?",
                new String[]{"JNTU1001"})) {
            // A single row after two saves shows the update replaced the first row instead of
            // adding another.
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("CSE", c.getString(0));
            assertEquals("R18", c.getString(1));
            assertEquals("semester-1", c.getString(2));
            assertEquals("8.0", c.getString(3));
            // Subject codes are stored as a JSON array in row order.
            assertTrue(c.getString(4).startsWith("[\"MA101BS\",\"CH102BS\""));
        }

        // The same register number under ECE is refused because it is already stored for CSE.
        pick(R.id.dropdown1, "ECE");
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        submit();
        save.performClick();
        assertEquals("JNTU1001 is already saved another department...", message(answer("JNTU1001")));
    }

    @Test
    public void generatesThePdfIntoTheDownloadFolder() throws Exception {
        start();
        TestServer.await(() -> activity.getSharedPreferences("R18", Context.MODE_PRIVATE).contains("point"));
        submit();
        // The PDF is written to the Download folder of external storage, which is created up
        // front.
        File folder = new File(Environment.getExternalStorageDirectory(), "Download");
        folder.mkdirs();
        View generate = ((View) activity.findViewById(R.id.simpleFrameLayout)).findViewById(R.id.generate);

        generate.performClick();
        // A whitespace-only answer is refused with a toast and no file is made.
        answer(" ");
        assertEquals("Need your Register Number", ShadowToast.getTextOfLatestToast());

        for (int row = 0; row < 8; row++) {
            grade(row, "A");
        }
        // Seven A rows and one NA row: the grade point cells sum to 7 × 8 + 0 = 56, an unweighted
        // total rather than a credit-weighted one.
        grade(2, "NA");
        generate.performClick();
        answer("JNTU2002");
        // The file is named as register number, underscore, semester, then .pdf.
        assertEquals("JNTU2002_semester-1.pdf successfully generated at DOWNLOADS folder", ShadowToast.getTextOfLatestToast());
        PdfReader reader = new PdfReader(new File(folder, "JNTU2002_semester-1.pdf").getPath());
        // Whitespace is stripped so the cell texts run together and can be matched as one string
        // whatever the page layout.
        String text = new PdfTextExtractor(reader).getTextFromPage(1).replaceAll("\\s", "");
        reader.close();
        // The R18 rows keep their Grade Point cells, NA's 0 too, and the total is their sum.
        assertTrue(text, text.contains("BasicElectricalEngineering4NA041ME105ES"));
        assertTrue(text, text.contains("TotalGradePoints56"));
    }

    @Test
    public void belowAndroid13WithStorageGrantedGenerateAsksTheRegisterNumberAndMakesThePdf() {
        // Granting the legacy storage permission and running at SDK 32 takes the path used before
        // Android 13, where generate must still ask for the register number and write the file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Views.onSdk(32, () -> {
            start();
            TestServer.await(() -> activity.getSharedPreferences("R18", Context.MODE_PRIVATE).contains("point"));
            submit();
            new File(Environment.getExternalStorageDirectory(), "Download").mkdirs();
            ((View) activity.findViewById(R.id.simpleFrameLayout)).findViewById(R.id.generate).performClick();
            answer("JNTU3003");
            assertEquals("JNTU3003_semester-1.pdf successfully generated at DOWNLOADS folder", ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void aScoreFilterMadeWithoutAContextDropsAScoreAboveItsMax() {
        // Typing 1 after 10 would make 101, above the maximum of 100, so the filter returns an
        // empty replacement and the keystroke is dropped.
        assertEquals("", new InputFilterMinMax(100).filter("1", 0, 1, new SpannedString("10"), 2, 2).toString());
    }

    @Test
    public void theDeviceTokenGoesToUpdatetokenjntuh() {
        start();
        // Reads the device token from the messaging preferences file and requires it to be set
        // before the upload can be matched.
        String token = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE).getString("token", null);
        assertNotNull(token);
        // Polls the server's tokens table until a row for the JNTUH update script carries that
        // token.
        TestServer.await(() -> server.table("tokens").stream().anyMatch(
                row -> row.get("script").equals("updatetokenjntuh.php") && row.get("token").equals(token)));
        Map<String, String> row = server.table("tokens").stream()
                .filter(r -> r.get("script").equals("updatetokenjntuh.php") && r.get("token").equals(token))
                .findFirst().get();
        // The version fields are checked exactly as the server stored them.
        assertEquals("11.954", row.get("version"));
        assertEquals("35", row.get("a_version"));
    }

    @Test
    public void savedResultsOpensTheScreenThatReadsTheStudentsDatabase() {
        start();
        // Clicks the menu item through the shadow, then reads the intent the activity started.
        shadowOf(activity).clickMenuItem(R.id.saved_results);
        assertEquals(ViewResultsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
