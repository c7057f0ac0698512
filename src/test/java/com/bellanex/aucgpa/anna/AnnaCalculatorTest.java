/*
 * Drives the Anna University calculator under Robolectric against the test server. Each test opens
 * the section from the menu, loads the subjects for a department, regulation and semester, picks
 * grades, and taps Submit, Save or Generate. The grade tables are checked in SharedPreferences
 * named after each regulation. Saved results are read straight from the marks table of the
 * "Students" database, and the PDF by extracting the text of the file written to the Download
 * folder. subjects and save hold the shared steps, and rows is reused by AnnaSavedResultsTest.
 * TestServer.await polls wherever the screen loads in the background.
 */
package com.bellanex.aucgpa.anna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.TestServer;
import com.bellanex.aucgpa.Views;
import com.bellanex.aucgpa.anna.activities.AnnaUMainActivity;
import com.bellanex.aucgpa.anna.fragments.CalculatorFragment;
import com.bellanex.aucgpa.pdfgenerate.AnnaGeneratePDF;
import com.google.gson.Gson;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Jobs 2 to 5: the grade tables, the GPA of the chosen grades, saving it, and its PDF. */
@RunWith(RobolectricTestRunner.class)
public class AnnaCalculatorTest {

    @Test
    public void gradeTablesOfEachRegulationAreKeptAsTheCalculatorReadsThem() {
        AnnaScreens.openFromMenu();
        Context app = RuntimeEnvironment.getApplication();
        for (String regulation : new String[]{"2013", "2017", "2021"}) {
            SharedPreferences prefs = app.getSharedPreferences(regulation, Context.MODE_PRIVATE);
            // The tables arrive from the server after the screen opens, so this polls until this
            // regulation's points list has been stored.
            TestServer.await(() -> prefs.getString("point", null) != null);
            List<String> grades = new ArrayList<>();
            List<String> points = new ArrayList<>();
            List<String> years = new ArrayList<>();
            // Builds the expected lists in the server table's row order, keeping only Anna rows of
            // this regulation; years repeats the regulation once per grade, so all three lists
            // have the same length.
            for (Map<String, String> row : TestServer.get().table("grades")) {
                if (row.get("univ").equals("anna") && row.get("year").equals(regulation)) {
                    grades.add(row.get("grade"));
                    points.add(row.get("points"));
                    years.add(regulation);
                }
            }
            Gson gson = new Gson();
            // Each list is stored as Gson's JSON array string, so plain string equality also
            // checks order and count.
            assertEquals(gson.toJson(grades), prefs.getString("grades", null));
            assertEquals(gson.toJson(points), prefs.getString("point", null));
            assertEquals(gson.toJson(years), prefs.getString("year", null));
        }
        // A regulation outside the three fetched ones gets no stored grades.
        assertNull(app.getSharedPreferences("R18", Context.MODE_PRIVATE).getString("grades", null));
    }

    @Test
    public void submitShowsTheGpaOfTheChosenGrades() {
        CalculatorFragment calculator = subjects();
        View view = calculator.getView();
        // Semester 1 has nine subjects, so the ninth row (set8) shows and the tenth (set9) stays
        // hidden.
        assertEquals(View.VISIBLE, view.findViewById(R.id.set8).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.set9).getVisibility());
        assertEquals("HS3151", AnnaScreens.text(view, R.id.sub0));
        // subjectsCredits lists each subject as "code - name (credits)", one per line, in the same
        // order as the sub rows.
        assertTrue(AnnaScreens.text(view, R.id.subjectsCredits)
                .startsWith("HS3151 - Professional English - I (3)\nMA3151 - Matrices and Calculus (4)\n"));

        // Credits 3,4,3,3,3,1,2,2,1; NA (0 points) leaves its 2 credits out: 164 / 20.
        AnnaScreens.chooseGrades(calculator, "O", "A+", "A", "B+", "B", "B", "NA", "O", "A+");
        view.findViewById(R.id.submit).performClick();
        // A GPA below 10 takes the "Yeah!" wording; the leading newline and trailing space are
        // part of the shown text.
        assertEquals("\nYeah! You got 8.2 credits in this Semester\n ", AnnaScreens.text(view, R.id.Result));

        AnnaScreens.chooseGrades(calculator, "O", "O", "O", "O", "O", "O", "O", "O", "O");
        view.findViewById(R.id.submit).performClick();
        // Submit is tapped twice so the assertion covers what a repeated tap leaves; an all-O
        // sheet prints 10 on its own line with the "Full credits" wording.
        view.findViewById(R.id.submit).performClick();
        assertEquals("\n10 \n Woooowwww! You got Full credits in this Semester\n ", AnnaScreens.text(view, R.id.Result));
    }

    @Test
    public void saveKeepsOneRowPerRegisterNumberSemesterAndDepartment() {
        CalculatorFragment calculator = subjects();
        AnnaUMainActivity activity = (AnnaUMainActivity) calculator.getActivity();
        AnnaScreens.chooseGrades(calculator, "O", "A+", "A", "B+", "B", "B", "NA", "O", "A+");
        // The first save of a register number and semester inserts a row and answers "Saved
        // Successfully...".
        assertEquals("Saved Successfully...", AnnaScreens.message(save(calculator, "AU1001")));
        assertEquals(List.of("AU1001|ECE|2021|semester-1|8.2"), rows());
        // Columns follow the marks schema: index 5 holds the subject codes and index 8 the chosen
        // grades, both as JSON arrays.
        String[] row = row("AU1001", "semester-1");
        assertTrue(row[5], row[5].startsWith("[\"HS3151\",\"MA3151\","));
        assertTrue(row[8], row[8].startsWith("[\"O\",\"A+\",\"A\",\"B+\",\"B\",\"B\",\"NA\",\"O\",\"A+\""));

        AnnaScreens.chooseGrades(calculator, "O", "O", "O", "O", "O", "O", "O", "O", "O");
        // The same register number, semester and department replaces the row rather than adding
        // one, so there is still a single row, now 10.0.
        assertEquals("Updated Successfully...", AnnaScreens.message(save(calculator, "AU1001")));
        assertEquals(List.of("AU1001|ECE|2021|semester-1|10.0"), rows());

        // Semester 2 has ten subjects, hence ten grades; a new semester adds a second row, and all
        // A gives 8.0.
        AnnaScreens.pick(activity, R.id.dropdown3, "semester-2");
        AnnaScreens.loadSubjects(activity);
        AnnaScreens.chooseGrades(calculator, "A", "A", "A", "A", "A", "A", "A", "A", "A", "A");
        assertEquals("Saved Successfully...", AnnaScreens.message(save(calculator, "AU1001")));
        assertEquals(List.of("AU1001|ECE|2021|semester-1|10.0", "AU1001|ECE|2021|semester-2|8.0"), rows());

        // Changing the department refetches the regulations and then the semesters, resetting the
        // semester picker to semester-1.
        AnnaScreens.pick(activity, R.id.dropdown1, "CSE");
        // The regulations, then the semesters, are fetched under the loading dialog.
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing()
                && AnnaScreens.text(activity, R.id.dropdown3).equals("semester-1"));
        AnnaScreens.loadSubjects(activity);
        AnnaScreens.chooseGrades(calculator, "B", "B", "B", "B", "B", "B", "B", "B", "B");
        // AU1001 already has ECE rows, so saving it under CSE is refused and nothing is written; a
        // new register number under CSE saves normally.
        AlertDialog refused = save(calculator, "AU1001");
        assertEquals("Error", AnnaScreens.title(refused));
        assertEquals("AU1001 is already saved another department...", AnnaScreens.message(refused));
        assertEquals("Saved Successfully...", AnnaScreens.message(save(calculator, "AU2002")));
        // The query orders rows by regno then sem, so this order is fixed regardless of when each
        // row was saved.
        assertEquals(List.of("AU1001|ECE|2021|semester-1|10.0", "AU1001|ECE|2021|semester-2|8.0",
                "AU2002|CSE|2021|semester-1|6.0"), rows());
    }

    @Test
    public void generateWritesTheGradeSheetToTheDownloadFolder() throws Exception {
        File downloads = new File(Environment.getExternalStorageDirectory(), "Download");
        // The PDF is written into the public Download folder, so the folder must exist before
        // Generate runs.
        assertTrue(downloads.isDirectory() || downloads.mkdirs()); // as on a device
        CalculatorFragment calculator = subjects();
        // With credits 3,4,3,3,3,1,2,2,1 these grades give points 10,9,8,7,6,10,9,0,6. They sum to
        // 65, and weighted by credits they give 163 over the 20 credits left once NA's 2 are
        // dropped.
        AnnaScreens.chooseGrades(calculator, "O", "A+", "A", "B+", "B", "O", "A+", "NA", "B");
        calculator.getView().findViewById(R.id.generate).performClick();
        // Generate first asks for the register number, which names the file.
        AlertDialog ask = AnnaScreens.latestDialog();
        assertEquals("Register Number", AnnaScreens.title(ask));
        AnnaScreens.answer(ask, "AU1001", DialogInterface.BUTTON_POSITIVE);

        // The file is named registerNumber_semester.pdf.
        assertEquals("AU1001_semester-1.pdf successfully generated at DOWNLOADS folder", ShadowToast.getTextOfLatestToast());
        PdfReader reader = new PdfReader(new File(downloads, "AU1001_semester-1.pdf").getPath());
        String text = new PdfTextExtractor(reader).getTextFromPage(1);
        reader.close();
        // The sheet's header gives the register number, then the department.
        assertTrue(text, text.contains("AU1001\n ECE\n"));
        // Each row ends in its credits, grade and Grade Point, NA's 0 included, so no cell shifts.
        String cells = text.replaceAll("\\s", "");
        // Each search starts where the previous match was found, so the rows must also appear in
        // this order.
        int at = 0;
        // Each string is the tail of a subject name or code, followed by credits, grade and grade
        // point; for example "4A+9" is 4 credits, A+, 9 points.
        for (String row : List.of("I3O10", "4A+9", "3A8", "3B+7", "3B6", "1O10", "2A+9", "Laboratory2NA0", "1B6")) {
            at = cells.indexOf(row, at);
            assertTrue(row + " in " + text, at >= 0);
        }
        // The total of the grade points, and the GPA 163 / 20 (wrapped in its cell).
        assertTrue(text, cells.contains("TotalGradePoints65CGPA" + (163.0 / 20)));
    }

    @Test
    public void generateBelowAndroid13WithStorageAllowedAsksForTheRegisterNumber() {
        CalculatorFragment calculator = subjects();
        // Granting storage permission at API 32 makes Generate go straight to the register number
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Views.onSdk(32, () -> {
            calculator.getView().findViewById(R.id.generate).performClick();
            assertEquals("Register Number", AnnaScreens.title(AnnaScreens.latestDialog()));
        });
    }

    @Test
    public void aGradeTheSheetDoesNotListStillGetsItsGradePointCell() throws Exception {
        File downloads = new File(Environment.getExternalStorageDirectory(), "Download");
        assertTrue(downloads.isDirectory() || downloads.mkdirs());
        Context app = RuntimeEnvironment.getApplication();
        // Subject codes are passed as TextViews, the type createPDF takes for its codes argument.
        TextView[] codes = {new TextView(app), new TextView(app)};
        codes[0].setText("CS3251");
        codes[1].setText("PH3256");
        // A fail grade (U) that neither grade switch lists, under a newer scheme and under 2013.
        for (String[] scheme : new String[][]{{"2021", "O"}, {"2013", "S"}}) {
            // Called directly so the sheet can carry a U grade; the second subject gets O under
            // 2021 or S under 2013.
            AnnaGeneratePDF.createPDF(app, 2, "AU" + scheme[0], "ECE", "semester-2", codes,
                    new ArrayList<>(List.of("Programming in C", "Physics")), new ArrayList<>(List.of("3", "4")),
                    new String[]{"U", scheme[1]}, scheme[0], "10.0");
            PdfReader reader = new PdfReader(new File(downloads, "AU" + scheme[0] + "_semester-2.pdf").getPath());
            String cells = new PdfTextExtractor(reader).getTextFromPage(1).replaceAll("\\s", "");
            reader.close();
            // The U row still ends in a 0 grade-point cell before the next row starts, and the
            // total is 10, which is U's 0 plus the second subject's 10.
            assertTrue(cells, cells.contains("ProgramminginC3U022PH3256Physics4" + scheme[1] + "10TotalGradePoints10"));
        }
    }

    /** Opens the section and loads the first choice's subjects: ECE, 2021, semester-1. */
    private static CalculatorFragment subjects() {
        // The menu opens with ECE, 2021 and semester-1 preselected once the pickers have loaded.
        AnnaUMainActivity activity = AnnaScreens.openFromMenu();
        AnnaScreens.waitForPickers(activity);
        return AnnaScreens.loadSubjects(activity);
    }

    /** Taps Save, gives the register number and returns the dialog that answers. */
    private static AlertDialog save(CalculatorFragment calculator, String regno) {
        calculator.getView().findViewById(R.id.save).performClick();
        AlertDialog ask = AnnaScreens.latestDialog();
        assertEquals("Register Number", AnnaScreens.title(ask));
        AlertDialog answer = AnnaScreens.answer(ask, regno, DialogInterface.BUTTON_POSITIVE);
        // The answer must be a new, showing dialog, not the register number prompt left open.
        assertTrue(answer != ask && answer.isShowing());
        return answer;
    }

    /**
     * Yields one "regno|dept|regulation|sem|cgpa" string per marks row, sorted by regno and sem so
     * lists compare stably.
     */
    static List<String> rows() {
        List<String> rows = new ArrayList<>();
        try (SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("Students", Context.MODE_PRIVATE, null);
             Cursor c = db.rawQuery("SELECT regno, dept, regulation, sem, cgpa FROM marks ORDER BY regno, sem", null)) {
            while (c.moveToNext()) {
                rows.add(c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3) + "|" + c.getString(4));
            }
        }
        return rows;
    }

    /**
     * Returns all nine columns of the single matching row; the assertion fails if no such row
     * exists.
     */
    static String[] row(String regno, String sem) {
        try (SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("Students", Context.MODE_PRIVATE, null);
             Cursor c = db.rawQuery("SELECT * FROM marks WHERE regno=? AND sem=?", new String[]{regno, sem})) {
            assertTrue(c.moveToFirst());
            String[] row = new String[9];
            for (int i = 0; i < 9; i++) {
                row[i] = c.getString(i);
            }
            return row;
        }
    }
}
