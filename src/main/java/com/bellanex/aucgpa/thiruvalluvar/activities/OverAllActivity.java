/*
 * Lists the results saved on the device. It opens the private SQLite database TUStudents and
 * creates the marks table if it is missing. It collects the distinct register numbers and then
 * queries each student's rows ordered by semester. The rows go into one ModelResultList per
 * student, as parallel lists of column values, and all of them are handed to AdapterResultList on
 * the RecyclerView. When the table has no rows, a dialog is shown and the results and title views
 * are hidden. All loading happens in onCreate.
 */
package com.bellanex.aucgpa.thiruvalluvar.activities;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.thiruvalluvar.adapters.AdapterResultList;
import com.bellanex.aucgpa.thiruvalluvar.model.ModelResultList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class OverAllActivity extends AppCompatActivity {

    SQLiteDatabase db;
    /**
     * Per-student column buffers. Index i in every list refers to the same database row.
     */
    ArrayList<String> regno_1 = new ArrayList<>(),
            dept_1 = new ArrayList<>(),
            regulation_1 = new ArrayList<>(),
            sem_1 = new ArrayList<>(),
            cgpa_1 = new ArrayList<>(),
            percent_1 = new ArrayList<>(),
            sub_code_1 = new ArrayList<>(),
            sub_1 = new ArrayList<>(),
            credits_1 = new ArrayList<>(),
            my_score_1 = new ArrayList<>();

    RecyclerView.Adapter recyclerViewadapter;
    LinearLayout title;
    TextView results;
    RecyclerView recyclerView;
    /**
     * Left holding the row count of the last student queried.
     */
    int count = 0;

    AdapterResultList adapterResultList;
    List<ModelResultList> studentResults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_over_all);
        recyclerView = findViewById(R.id.your_orders);
        title = findViewById(R.id.title);
        results = findViewById(R.id.results);

        getSupportActionBar().setTitle("Saved Results");
        db = openOrCreateDatabase("TUStudents", Context.MODE_PRIVATE, null);
        // The column order here is what the positional reads depend on: 0 regno, 1 dept, 2
        // regulation, 3 sem, 4 cgpa, 5 sub_code, 6 sub, 7 credits, 8 my_scores, 9 percent.
        db.execSQL("CREATE TABLE IF NOT EXISTS marks(regno VARCHAR,dept VARCHAR,regulation VARCHAR,sem VARCHAR," +
                "cgpa VARCHAR,sub_code VARCHAR,sub VARCHAR,credits VARCHAR,my_scores VARCHAR,percent VARCHAR);");
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        studentResults = new ArrayList<>();
        recyclerView.setAdapter(recyclerViewadapter);


        // This first pass only needs the register numbers. The ORDER BY is lost when they pass
        // through the HashSet below.
        Cursor cursor = db.rawQuery("SELECT * FROM marks ORDER BY regno ASC", null);

        if (cursor.getCount() == 0) {
            showMessage("Error", "No records found.\nSave your results first.");
            results.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
        } else {
            studentResults.clear();
            ArrayList<String> regnos = new ArrayList<String>();
            HashSet<String> hashSet = new HashSet<String>();

            // Adds a register number for every row, duplicates included. A student with 8 saved
            // subjects appears 8 times.
            while (cursor.moveToNext()) {
                regnos.add(cursor.getString(0));
                Log.d("My Results : ", cursor.getString(0) + "\n");
            }

            // Keep each register number only once
            hashSet.addAll(regnos);
            regnos.clear();
            // HashSet iteration order is unspecified, so students are listed in no guaranteed
            // order. For example, rows A, A, B become {A, B} in either order.
            regnos.addAll(hashSet);

            for (int j = 0; j < regnos.size(); j++) {

                ModelResultList rs = new ModelResultList();

                // Uses a bound parameter for the register number. sem is VARCHAR, so it sorts as
                // text, and "10" comes before "2".
                Cursor cursor1 = db.rawQuery("SELECT * FROM marks WHERE regno=? ORDER BY sem ASC",
                        new String[]{String.valueOf(regnos.get(j))});
                count = cursor1.getCount();
                // New lists are allocated for each student rather than cleared, so the lists
                // already handed to the previous ModelResultList are left as they were.
                regno_1 = new ArrayList<>();
                dept_1 = new ArrayList<>();
                regulation_1 = new ArrayList<>();
                sem_1 = new ArrayList<>();
                cgpa_1 = new ArrayList<>();
                sub_code_1 = new ArrayList<>();
                sub_1 = new ArrayList<>();
                credits_1 = new ArrayList<>();
                my_score_1 = new ArrayList<>();
                percent_1 = new ArrayList<>();

                // Reads columns by position, matching the table definition, so a change to the
                // column order shifts every field.
                while (cursor1.moveToNext()) {
                    regno_1.add(cursor1.getString(0));
                    dept_1.add(cursor1.getString(1));
                    regulation_1.add(cursor1.getString(2));
                    sem_1.add(cursor1.getString(3));
                    cgpa_1.add(cursor1.getString(4));
                    sub_code_1.add(cursor1.getString(5));
                    sub_1.add(cursor1.getString(6));
                    credits_1.add(cursor1.getString(7));
                    my_score_1.add(cursor1.getString(8));
                    percent_1.add(cursor1.getString(9));

                    Log.d("My Results : ", cursor1.getString(0) + "\n" +
                            cursor1.getString(1) + "\n" +
                            cursor1.getString(2) + "\n" +
                            cursor1.getString(4) + "\n" +
                            cursor1.getString(5) + "\n" +
                            cursor1.getString(6) + "\n" +
                            cursor1.getString(7) + "\n" +
                            cursor1.getString(8) + "\n\n");
                }
                // Closed before the next student's query so that cursors do not pile up across the
                // loop.
                cursor1.close();
                rs.setRegno(regno_1);
                rs.setDept(dept_1);
                rs.setRegulation(regulation_1);
                rs.setSem(sem_1);
                rs.setCgpa(cgpa_1);
                rs.setSub_code(sub_code_1);
                rs.setSubject(sub_1);
                rs.setCredits(credits_1);
                rs.setMy_score(my_score_1);
                rs.setPercent(percent_1);
                studentResults.add(rs);
            }
            // Built once, after every student's model has been added.
            adapterResultList = new AdapterResultList(OverAllActivity.this, studentResults);
            recyclerView.setAdapter(adapterResultList);
        }
        // Runs on both branches, so the first-pass cursor is always closed.
        cursor.close();
    }

    /**
     * Empties the current per-student buffers in place, without allocating new lists.
     */
    private void clearData() {
        regno_1.clear();
        dept_1.clear();
        regulation_1.clear();
        sem_1.clear();
        cgpa_1.clear();
        sub_code_1.clear();
        sub_1.clear();
        credits_1.clear();
        my_score_1.clear();
    }

    /**
     * Shows a cancelable dialog and also writes the message into the results TextView. The
     * empty-table path hides that view right after.
     */
    private void showMessage(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.show();
        results.setText(message);
    }
}
