/*
 * Robolectric tests for the Thiruvalluvar main screen. They cover the three backdrop dropdowns
 * filled from the local server, the offline panel, the delayed chooser, the CGPA calculator
 * fragment and its mark limit, saving results into the TUStudents database, and PDF generation
 * into the Download folder. Every screen test starts from TU.open(). The helpers at the end drive
 * the calculator: they choose department, regulation and semester, submit, and wait for the first
 * subject code. save() and generate() both answer the register-number prompt through its EditText
 * and positive button, then idle the main looper so the reply dialog or toast is present.
 */
package com.bellanex.aucgpa.thiruvalluvar;

import static com.bellanex.aucgpa.Views.find;
import static com.bellanex.aucgpa.thiruvalluvar.TU.message;
import static com.bellanex.aucgpa.thiruvalluvar.TU.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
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

import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.TestServer;
import com.bellanex.aucgpa.Views;
import com.bellanex.aucgpa.thiruvalluvar.activities.TUMain2Activity;
import com.bellanex.aucgpa.thiruvalluvar.support.InputFilterMinMax;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TUMain2ActivityTest {

    @Test
    public void fillsDepartmentRegulationAndSemesterAndRefetchesOnAChoice() {
        TUMain2Activity activity = TU.open();
        AutoCompleteTextView dept = activity.findViewById(R.id.dropdown1);
        AutoCompleteTextView regulation = activity.findViewById(R.id.dropdown2);
        // departments B.Com, B.Sc Computer Science, BCA: the second is preselected; the newest regulation
        assertEquals("B.Sc Computer Science", dept.getText().toString());
        // These counts are what the local server returns for the preselected department.
        assertEquals(3, dept.getAdapter().getCount());
        assertEquals("2021", regulation.getText().toString());
        assertEquals(2, regulation.getAdapter().getCount());
        assertEquals(6, ((AutoCompleteTextView) activity.findViewById(R.id.dropdown3)).getAdapter().getCount());

        dept.setText("BCA");
        // setText alone does not refetch, so the item-click listener is called with position 2
        // (BCA). BCA then has a single regulation, 2021.
        dept.getOnItemClickListener().onItemClick(null, null, 2, 2);
        TestServer.await(() -> regulation.getAdapter().getCount() == 1 && text(activity, R.id.dropdown3).equals("semester-1"));
        assertEquals("2021", regulation.getText().toString());
    }

    @Test
    public void sendsTheDeviceTokenWhenTheScreenOpens() {
        TUMain2Activity activity = TU.open();
        // The token is read from the messaging preferences the app writes. The test waits until
        // updatetokentu.php has recorded it, then checks the version fields sent with it.
        String token = activity.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
                .getString("token", null);
        TestServer.await(() -> TestServer.get().table("tokens").stream()
                .anyMatch(row -> row.get("script").equals("updatetokentu.php") && row.get("token").equals(token)));
        Map<String, String> row = TestServer.get().table("tokens").stream()
                .filter(r -> r.get("token").equals(token)).findFirst().get();
        assertEquals("11.954", row.get("version"));
        assertEquals("35", row.get("a_version"));
    }

    @Test
    public void showsTheOfflinePanelUntilTryAgainReachesTheServerAndToastsAnUnknownDepartment() throws Exception {
        TUMain2Activity activity = TU.open();
        View offline = activity.findViewById(R.id.ofline);
        AutoCompleteTextView dept = activity.findViewById(R.id.dropdown1);
        // The server is unreachable only for this refetch and is restored in finally, so the
        // offline panel appears and Try again can then succeed.
        try {
            TestServer.reachable(false);
            dept.getOnItemClickListener().onItemClick(null, null, 0, 0);
            TestServer.await(() -> offline.getVisibility() == View.VISIBLE);
        } finally {
            TestServer.reachable(true);
        }
        activity.findViewById(R.id.try_again).performClick();
        TestServer.await(() -> offline.getVisibility() == View.GONE);
        // The department survives the retry unchanged.
        assertEquals("B.Sc Computer Science", dept.getText().toString());

        // A department name the server does not know, followed by a regulation choice, ends in the
        // Department Not Found toast.
        dept.setText("No Such Department");
        ((AutoCompleteTextView) activity.findViewById(R.id.dropdown2)).getOnItemClickListener().onItemClick(null, null, 0, 0);
        TestServer.await(() -> "Department Not Found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loadingShowOpensTheLoadingDialogAndHideClosesIt() {
        TUMain2Activity activity = TU.open();
        activity.loadingShow("show");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        activity.loadingShow("hide");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void chooserOpensAfterASecondOnTheCalculatorTabAndBackClosesItFirst() {
        TUMain2Activity activity = TU.open();
        View choose = activity.findViewById(R.id.choose);
        View show = calculator(activity).findViewById(R.id.show);
        assertEquals(View.GONE, choose.getVisibility());
        // The chooser is still hidden at start and is visible after 1200 ms of looper time, with
        // the calculator's button then reading Hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals(View.VISIBLE, choose.getVisibility());
        assertEquals("Hide", text(show, R.id.show));

        // The first back press closes the chooser instead of leaving; only the second finishes the
        // activity.
        activity.onBackPressed();
        assertEquals(View.GONE, choose.getVisibility());
        assertEquals("Show", text(show, R.id.show));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadsTheSubjectsAndCalculatesEachPart() {
        TUMain2Activity activity = TU.open();
        View calc = loadSubjects(activity, "B.Sc Computer Science", "2021", "semester-1", "21UTA1");
        // This semester has five subjects, so set4 is shown and set5 stays hidden.
        assertEquals(View.VISIBLE, calc.findViewById(R.id.set4).getVisibility());
        assertEquals(View.GONE, calc.findViewById(R.id.set5).getVisibility());
        assertTrue(text(calc, R.id.subjectsCredits).contains("21UCS1 - Python Programming (4)\n"));

        enterMarks(calc, "80", "70", "60", "45", "50");
        // Part III's CGPA weights each percentage by its credits: (80·4 + 75·3 + 66·4) / 11 =
        // 73.54…, shown as 7.355. Its percentage is the plain mean 221 / 3.
        calc.findViewById(R.id.submit).performClick();
        // part 1: 80/100; part 2: 70/100; part 3: 60/75 = 80, 45/60 = 75, 50/75 = 66 (truncated) with 4, 3, 4 credits
        assertEquals("Part I : 80.0% CGPA : 8.000\nPart II : 70.0% CGPA : 7.000\n"
                + "Part III : " + (221 / 3.0) + "% CGPA : 7.355", text(calc, R.id.Result));

        // a mark above the subject's total (75) is refused
        EditText python = calc.findViewById(R.id.et_marks2);
        // InputFilterMinMax rejects the whole entry, leaving the field empty, and toasts the
        // maximum.
        python.setText("76");
        assertEquals("", python.getText().toString());
        assertEquals("Maximum score is 75", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFilterGivenOnlyTheMaximumRefusesAHigherMark() {
        // Built with only a maximum of 75, the filter returns an empty string for 76, which under
        // Android's InputFilter contract replaces the typed text with nothing.
        assertEquals("", new InputFilterMinMax(75).filter("76", 0, 2, new SpannedString(""), 0, 0));
    }

    @Test
    public void savesTheResultUnderTheRegisterNumber() {
        TUMain2Activity activity = TU.open();
        View calc = loadSubjects(activity, "B.Sc Computer Science", "2021", "semester-1", "21UTA1");
        enterMarks(calc, "80", "70", "60", "45", "50");
        assertEquals("Saved Successfully...", save(calc, "TU001"));

        // Columns are compared by position in table order, and the null entry (subject names) is
        // skipped. cgpa and percent hold the Part III results of these marks, 7.355 and 221 / 3
        // rounded to 73.667.
        try (Cursor row = db().rawQuery("SELECT * FROM marks", null)) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            String[] expected = {"TU001", "B.Sc Computer Science", "2021", "semester-1", "7.355",
                    "[\"21UTA1\",\"21UEN1\",\"21UCS1\",\"21UCSP1\",\"21UMA1\"]", null, "[\"3\",\"3\",\"4\",\"3\",\"4\"]",
                    "[\"80\",\"70\",\"60\",\"45\",\"50\",null,null,null,null,null]", "73.667"};
            for (int i = 0; i < expected.length; i++) {
                if (expected[i] != null) {
                    assertEquals(expected[i], row.getString(i));
                }
            }
        }
    }

    @Test
    public void saveUpdatesTheSameSemesterAddsAnotherAndRefusesAnotherDepartment() {
        TUMain2Activity activity = TU.open();
        View calc = loadSubjects(activity, "B.Sc Computer Science", "2021", "semester-1", "21UTA1");
        enterMarks(calc, "80", "70", "60", "45", "50");
        assertEquals("Saved Successfully...", save(calc, "TU001"));
        enterMarks(calc, "90", "70", "60", "45", "50");
        // The same register number and semester is updated in place, now with 90 for Tamil.
        assertEquals("Updated Successfully...", save(calc, "TU001"));

        // A different semester under the same number adds a second row.
        calc = loadSubjects(activity, "B.Sc Computer Science", "2021", "semester-2", "21UTA2");
        enterMarks(calc, "80", "70", "60", "45", "50");
        assertEquals("Saved Successfully...", save(calc, "TU001"));

        // B.Com has four subjects, so four marks are entered. Its save under TU001 is refused, so
        // the table ends with two rows and semester-1 keeps the updated scores.
        calc = loadSubjects(activity, "B.Com", "2021", "semester-1", "21UTA1");
        enterMarks(calc, "80", "70", "60", "45");
        assertEquals("TU001 is already saved another department...", save(calc, "TU001"));

        try (Cursor rows = db().rawQuery("SELECT my_scores FROM marks WHERE sem=?", new String[]{"semester-1"})) {
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            assertTrue(rows.getString(0).startsWith("[\"90\""));
        }
        try (Cursor rows = db().rawQuery("SELECT * FROM marks", null)) {
            assertEquals(2, rows.getCount());
        }
    }

    @Test
    public void generatesThePdfIntoTheDownloadFolder() throws Exception {
        TUMain2Activity activity = TU.open();
        View calc = loadSubjects(activity, "B.Sc Computer Science", "2021", "semester-1", "21UTA1");
        enterMarks(calc, "80", "70", "60", "45", "50");
        File downloads = new File(Environment.getExternalStorageDirectory(), "Download");
        File pdf = new File(downloads, "TU002_semester-1.pdf");

        // With the Download folder deleted, generation ends in the already-available toast. Once
        // the folder exists it succeeds.
        downloads.delete();
        generate(calc, "TU002");
        assertEquals("The PDF file is already available", ShadowToast.getTextOfLatestToast());

        assertTrue(downloads.mkdirs());
        generate(calc, "TU002");
        assertEquals("TU002_semester-1.pdf successfully generated at DOWNLOADS folder", ShadowToast.getTextOfLatestToast());
        // The first page is read back with the com.lowagie text extractor to find the register
        // number, a subject name and both Part III results.
        PdfReader reader = new PdfReader(pdf.getPath());
        String page = new PdfTextExtractor(reader).getTextFromPage(1);
        reader.close();
        assertTrue(page, page.contains("TU002"));
        assertTrue(page, page.contains("Python Programming"));
        assertTrue(page, page.contains("73.667%"));
        assertTrue(page, page.contains("7.355"));
    }

    @Test
    public void generatesThePdfBelowAndroid13OnceStorageIsGranted() {
        TUMain2Activity activity = TU.open();
        View calc = loadSubjects(activity, "B.Sc Computer Science", "2021", "semester-1", "21UTA1");
        enterMarks(calc, "80", "70", "60", "45", "50");
        // WRITE_EXTERNAL_STORAGE is granted and the folder created before generation is run at API
        // level 32 through Views.onSdk.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new File(Environment.getExternalStorageDirectory(), "Download").mkdirs();
        Views.onSdk(32, () -> generate(calc, "TU003"));
        assertEquals("TU003_semester-1.pdf successfully generated at DOWNLOADS folder", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    static View calculator(TUMain2Activity activity) {
        // The calculator is the first fragment held by the support fragment manager.
        return activity.getSupportFragmentManager().getFragments().get(0).getView();
    }

    /** Chooses in the backdrop, submits, and waits for the calculator to show the first subject code. */
    static View loadSubjects(TUMain2Activity activity, String dept, String regulation, String semester, String firstCode) {
        ((AutoCompleteTextView) activity.findViewById(R.id.dropdown1)).setText(dept);
        ((AutoCompleteTextView) activity.findViewById(R.id.dropdown2)).setText(regulation);
        ((AutoCompleteTextView) activity.findViewById(R.id.dropdown3)).setText(semester);
        // Submit is looked up inside the chooser panel because the calculator has its own view
        // with the same id.
        activity.findViewById(R.id.choose).findViewById(R.id.submit).performClick();
        View calc = calculator(activity);
        // Polls until the server's subject list reaches the calculator, shown by the first code.
        TestServer.await(() -> text(calc, R.id.sub0).equals(firstCode));
        return calc;
    }

    /**
     * Fills the fields from et_marks0 onward. Fewer marks leave the later fields untouched, which
     * is how four-subject B.Com is entered; more than five would run past ids.
     */
    static void enterMarks(View calc, String... marks) {
        int[] ids = {R.id.et_marks0, R.id.et_marks1, R.id.et_marks2, R.id.et_marks3, R.id.et_marks4};
        for (int i = 0; i < marks.length; i++) {
            ((EditText) calc.findViewById(ids[i])).setText(marks[i]);
        }
    }

    /** Saves under regno and returns the message of the dialog that answers. */
    static String save(View calc, String regno) {
        calc.findViewById(R.id.save).performClick();
        // This prompt is a framework AlertDialog, while generate's is an androidx one, so the two
        // helpers fetch them differently.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        find(ask.getWindow().getDecorView(), EditText.class).setText(regno);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog that answers the save appear before its message is read.
        shadowOf(Looper.getMainLooper()).idle();
        return message(ShadowDialog.getLatestDialog());
    }

    static void generate(View calc, String regno) {
        calc.findViewById(R.id.generate).performClick();
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        find(ask.getWindow().getDecorView(), EditText.class).setText(regno);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Unlike the helper in OverAllActivityTest, this one does not create the table, so it relies
     * on the app having saved first.
     */
    static SQLiteDatabase db() {
        return RuntimeEnvironment.getApplication().openOrCreateDatabase("TUStudents", Context.MODE_PRIVATE, null);
    }
}
