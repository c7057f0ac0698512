/*
 * Shows results saved in a local SQLite table as one card per registration number, and syncs those
 * results with a remote service in both directions. For display, fetchSavedResults groups the
 * table rows by regno into ModelResultList items for AdapterResultList. For restore,
 * syncRetrievefromCloud downloads subject rows, and storeInLocal groups them by regno and
 * semester, computes an average through loadGradeTable and cgpa_cal, writes one row per semester,
 * then reloads the list. For upload, syncResults, getReadyUpload and getStartUpload recurse over
 * regnos and semesters, and upload_marks sends one request per subject and adds each reply to
 * last_logs, shown in the shared messageDialog. The per-regno scratch lists, log counters, worker
 * flag and dialog are fields that all these paths share.
 */
package com.bellanex.aucgpa.anna.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.anna.adapters.AdapterResultList;
import com.bellanex.aucgpa.apputils.AppConfig;
import com.bellanex.aucgpa.cloud.activities.LoginActivity;
import com.bellanex.aucgpa.model.ModelResultList;
import com.bellanex.aucgpa.model.RegisterResponse;
import com.bellanex.aucgpa.model.SubjectResponse;
import com.bellanex.aucgpa.model.Subjects;
import com.bellanex.aucgpa.retrofitutils.ApiClient;
import com.bellanex.aucgpa.retrofitutils.ApiInterface;
import com.bellanex.aucgpa.utils.Dialog;
import com.bellanex.aucgpa.utils.Tools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewResultsActivity extends AppCompatActivity {

    RecyclerView.Adapter recyclerViewadapter;
    RecyclerView recyclerView;
    /**
     * One entry per distinct registration number; fetchSavedResults rebuilds it and syncResults
     * empties it.
     */
    List<ModelResultList> resultList;
    AdapterResultList adapterResultList;
    SQLiteDatabase db;
    /**
     * One dialog is reused for every status, error and sync-log message, so each show replaces the
     * previous title and text.
     */
    AlertDialog messageDialog;


    /**
     * Scratch lists for one registration number, with one entry per table row, and each row is one
     * semester; the lists follow the column order of the marks table. fetchSavedResults and
     * syncResults assign fresh lists for each regno, and getStartUpload reads regno_1 and sem_1 of
     * the regno loaded last.
     */
    ArrayList<String> regno_1 = new ArrayList<>();
    ArrayList<String> dept_1 = new ArrayList<>();
    ArrayList<String> regulation_1 = new ArrayList<>();
    ArrayList<String> sem_1 = new ArrayList<>();
    ArrayList<String> cgpa_1 = new ArrayList<>();
    /**
     * Sync log lines shown by showMessageLastLogs; two starter lines sit at index 0 and 1, and
     * each upload reply is inserted at the next logs_position.
     */
    ArrayList<String> last_logs = new ArrayList<>();

    ArrayList<String> sub_code_1 = new ArrayList<>();
    ArrayList<String> sub_1 = new ArrayList<>();
    ArrayList<String> credits_1 = new ArrayList<>();
    ArrayList<String> my_score_1 = new ArrayList<>();

    Dialog loadingdialog;

    /**
     * Grade labels, years and points for the regulation last passed to loadGradeTable; cgpa_cal
     * reads grades and get_points as parallel lists by index.
     */
    private ArrayList<String> grades;
    private ArrayList<String> get_years;
    private ArrayList<String> get_points;

    LinearLayout title;
    TextView results;
    private AppConfig appConfig;

    /**
     * Subject codes of the row that getStartUpload parsed last.
     */
    String[] sub_codes;
    int count = 0;
    /**
     * Index in last_logs of the newest line; replies increment it before inserting, so it must
     * equal last_logs.size() - 1 for add(index, value) to stay in range.
     */
    int logs_position=0;
    /**
     * True while an upload chain started from the sync action is running, so a second tap does
     * nothing; syncResults sets it back to false.
     */
    boolean worker =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_results);

        messageDialog = new AlertDialog.Builder(this).create();
        recyclerView = findViewById(R.id.your_orders);
        loadingdialog = new Dialog(this);
        title = findViewById(R.id.title);
        results = findViewById(R.id.results);

        appConfig = new AppConfig(this);
        getSupportActionBar().setTitle("Saved Results");
        //create sql database

        db = openOrCreateDatabase("Students", Context.MODE_PRIVATE, null);
        // Nine text columns in the fixed order regno, dept, regulation, sem, cgpa, sub_code, sub,
        // credits, my_scores; the getString indexes 0 to 8 used elsewhere depend on this order,
        // and the last four columns hold JSON string arrays written by convertGson.
        db.execSQL("CREATE TABLE IF NOT EXISTS marks(regno VARCHAR,dept VARCHAR,regulation VARCHAR,sem VARCHAR,cgpa VARCHAR,sub_code VARCHAR,sub VARCHAR,credits VARCHAR,my_scores VARCHAR);");


        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        resultList = new ArrayList<>();
        recyclerView.setAdapter(recyclerViewadapter);


        last_logs = new ArrayList<>();

        // The list is filled from the table every time the activity is created, so rows saved
        // elsewhere appear as soon as the screen opens.
        fetchSavedResults();
    }


    /**
     * Rebuilds resultList from the marks table: it collects every regno, then for each distinct
     * regno queries that regno's rows by semester and packs the nine columns into one
     * ModelResultList, and finally installs a new AdapterResultList. storeInLocal calls it again
     * after a restore.
     */
    private void fetchSavedResults() {

        Cursor c = db.rawQuery("SELECT * FROM marks ORDER BY regno ASC", null);
        // When the table is empty, the headings are hidden and the recycler keeps whatever adapter
        // it already had.
        if (c.getCount() == 0) {
            showMessage("Error", "No records found.\nSave your results first.");
            results.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
            return;
        } else {

            //clear the list.......

            resultList.clear();

            List<String> regno = new ArrayList<>();
            // The HashSet drops the duplicate regnos that come from having one row per semester;
            // the list is then refilled in the set's iteration order, not in the order from the
            // ORDER BY clause.
            Set<String> regnoSet = new HashSet<>();
            while (c.moveToNext()) {  //regno,dept,regulation,sem,cgpa,      sub_code,sub,credits,my_scores
                regno.add(c.getString(0));
                Log.d("My Results : ", c.getString(0) + "\n");

            }

            regnoSet.addAll(regno);
            regno.clear();
            regno.addAll(regnoSet);
            for (int i = 0; i < regno.size(); i++) {

                ModelResultList m = new ModelResultList();
                // Rows for one regno are sorted by the sem text, so semester values compare as
                // strings.
                Cursor c_2 = db.rawQuery("SELECT * FROM marks WHERE regno=? ORDER BY sem ASC", new String[]{String.valueOf(regno.get(i))});
                count = c_2.getCount();
                // Fresh lists are assigned for each regno instead of clearing the old ones, so the
                // lists already passed to the previous ModelResultList are left untouched.
                regno_1 = new ArrayList<>();
                dept_1 = new ArrayList<>();
                regulation_1 = new ArrayList<>();
                sem_1 = new ArrayList<>();
                cgpa_1 = new ArrayList<>();
                sub_code_1 = new ArrayList<>();
                sub_1 = new ArrayList<>();
                credits_1 = new ArrayList<>();
                my_score_1 = new ArrayList<>();
                while (c_2.moveToNext()) {

                    //regno,dept,regulation,sem,cgpa, sub_code,sub,credits,my_scores

                    regno_1.add(c_2.getString(0));
                    dept_1.add(c_2.getString(1));
                    regulation_1.add(c_2.getString(2));
                    sem_1.add(c_2.getString(3));
                    cgpa_1.add(c_2.getString(4));
                    sub_code_1.add(c_2.getString(5));
                    sub_1.add(c_2.getString(6));
                    credits_1.add(c_2.getString(7));
                    my_score_1.add(c_2.getString(8));

                    // Logs every column except sem, which is at index 3.
                    Log.d("My Results : ",
                            c_2.getString(0) + "\n" +
                                    c_2.getString(1) + "\n" +
                                    c_2.getString(2) + "\n" +
                                    c_2.getString(4) + "\n" +
                                    c_2.getString(5) + "\n" +
                                    c_2.getString(6) + "\n" +
                                    c_2.getString(7) + "\n" +
                                    c_2.getString(8) + "\n\n");

                }


                m.setRegno(regno_1);
                m.setDept(dept_1);
                m.setRegulation(regulation_1);
                m.setSem(sem_1);
                m.setCgpa(cgpa_1);
                m.setSub_code(sub_code_1);
                m.setSubject(sub_1);
                m.setCredits(credits_1);
                m.setMy_score(my_score_1);

                resultList.add(m);

            }
            // A new adapter is built on each reload instead of notifying the old one.
            adapterResultList = new AdapterResultList(this, resultList);
            recyclerView.setAdapter(adapterResultList);

        }

    }

    /**
     * Empties the nine per-registration scratch lists in place instead of assigning new ones.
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
     * messageDialog is one shared AlertDialog. Every call replaces its title and message, so after
     * several saves in one restore only the last status stays visible.
     */
    private void showMessage(String title, String message) {
        messageDialog.setCancelable(true);
        messageDialog.setTitle(title);
        messageDialog.setMessage(message);
        messageDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_saved_results, menu);
        Tools.changeMenuIconColor(menu, Color.WHITE);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Retrieve and sync both need a logged-in user; otherwise LoginActivity opens with an
        // activity extra that names this screen. Sync starts at regno index 0 only when worker is
        // false, and close or the home arrow finishes the activity.
        int id = item.getItemId();
        switch (id) {
            case R.id.action_retrieve:
                if (appConfig.isUserLogin()) {
                    syncRetrievefromCloud();
                }else {
                    Intent intent_submit = new Intent(ViewResultsActivity.this, LoginActivity.class);
                    intent_submit.putExtra("activity","ViewResultsActivity");
                    startActivity(intent_submit);
                }
                break;
            case R.id.action_sync:
                if (appConfig.isUserLogin()) {
                   if (!worker) {
                       worker=true;
                       syncResults(0);
                   }
                }else {
                    Intent intent_submit = new Intent(ViewResultsActivity.this, LoginActivity.class);
                    intent_submit.putExtra("activity","ViewResultsActivity");
                    startActivity(intent_submit);
                }
                break;
            case R.id.action_close:
            case android.R.id.home:
                // close activity
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Restores results from the server for the logged-in user's email. It shows the loading
     * dialog, enqueues the request and, when the list is not empty, passes the subjects and their
     * distinct registration numbers to storeInLocal; the loading dialog is dismissed on every
     * outcome.
     */
    private void syncRetrievefromCloud() {
        appConfig.getUmailofUser();
        loadingdialog.startLoadingdialog();
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        Call<SubjectResponse> call = apiInterface.performRetrieveSyncResult("2", appConfig.getUmailofUser());
        call.enqueue(new Callback<SubjectResponse>() {
            @Override
            public void onResponse(Call<SubjectResponse> call, Response<SubjectResponse> response) {
                // Only HTTP 200 is treated as a result; any other code shows a generic toast.
                if (response.code() == 200) {
                    if (response.body().getSubjectsList().isEmpty()) {
                        Toast.makeText(ViewResultsActivity.this, "No Results found", Toast.LENGTH_SHORT).show();
                    } else {
                        List<String> reg_nos = new ArrayList<>();
                        List<Subjects> subjects = response.body().getSubjectsList();

                        for (Subjects s : subjects) //enhanced for loop
                        {
                            reg_nos.add(s.getReg_no());
                        }
                        // distinct keeps the first-seen order of registration numbers in the
                        // response, so [A, B, A, C] becomes [A, B, C].
                        ArrayList reg_nos1 = (ArrayList)
                                reg_nos.stream().distinct().collect(Collectors.toList());
                        storeInLocal(response.body().getSubjectsList(), reg_nos1);

                    }
                } else {
                    Toast.makeText(ViewResultsActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
                loadingdialog.dismissdialog();
            }

            @Override
            public void onFailure(Call<SubjectResponse> call, Throwable t) {
                // Concatenating with an empty string turns a null message into the text null
                // instead of passing null on.
                Toast.makeText(ViewResultsActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                loadingdialog.dismissdialog();
            }
        });

    }

    /**
     * Writes server subjects into the marks table as one row per regno and semester. For each
     * distinct regno it finds the distinct semesters, gathers each semester's subjects into four
     * parallel lists, computes the average with cgpa_cal, JSON-encodes the lists, and then updates
     * or inserts by the department rules below. Each outcome overwrites the shared dialog, and the
     * method ends by reloading the list.
     */
    private void storeInLocal(List<Subjects> subjectsList, ArrayList reg_nos1) {
        String reg_no = "";
        String dept = "";
        // dept and regulation carry over between semesters and regnos until a matching subject
        // overwrites them.
        String regulation = "2017";
        db = openOrCreateDatabase("Students", Context.MODE_PRIVATE, null);
        // Uses the same schema as onCreate; the nine-value INSERTs below depend on this column
        // order.
        db.execSQL("CREATE TABLE IF NOT EXISTS marks(regno VARCHAR,dept VARCHAR,regulation VARCHAR,sem VARCHAR,cgpa VARCHAR,sub_code VARCHAR,sub VARCHAR,credits VARCHAR,my_scores VARCHAR);");

        for (int i = 0; i < reg_nos1.size(); i++) {
            List<String> filteredString = new ArrayList<>();
            reg_no = reg_nos1.get(i).toString();
            for (Subjects s : subjectsList) //enhanced for loop
            {
                if (reg_nos1.get(i).equals(s.getReg_no())) {
                    filteredString.add(s.getSemester());
                }
            }
            // The distinct semester values for this regno, in first-seen order.
            ArrayList sems1 = (ArrayList) filteredString.stream()
                    .distinct().collect(Collectors.toList());

            // saving data one by one
            for (int s = 0; s < sems1.size(); s++) {


                Double total_no_of_credits = 0.0;
                String cgpa = "";
                ArrayList<String> subCodes = new ArrayList<>();
                ArrayList<String> subNames = new ArrayList<>();
                ArrayList<String> credits = new ArrayList<>();
                ArrayList<String> scores = new ArrayList<>();

                for (Subjects s1 : subjectsList) //enhanced for loop
                {
                    if (reg_no.equals(s1.getReg_no())) {

                        if (sems1.get(s).equals(s1.getSemester())) {
                            subNames.add(s1.getSub_name());
                            subCodes.add(s1.getSub_code());
                            credits.add(s1.getCredits());
                            scores.add(s1.getScore());

                            // dept and regulation end up as those of the last matching subject.
                            // loadGradeTable runs once per subject, so cgpa_cal uses the grade
                            // table of the last subject's regulation.
                            dept = s1.getDept();
                            regulation = s1.getRegulation();
                            loadGradeTable(regulation); //get grades for cgpa calc
                            // Each credit value must be a numeric string or parseDouble throws;
                            // for example, credits 3, 4 and 2 add up to 9.0.
                            total_no_of_credits = total_no_of_credits + Double.parseDouble(s1.getCredits().toString());
                        }
                    }
                }
                cgpa = cgpa_cal(total_no_of_credits, subCodes, scores, credits);
                //saving grades ,credits ,sub names
                String subCodesJson = convertGson(subCodes);
                String subNamesJson = convertGson(subNames);
                String creditsJson = convertGson(credits);
                String scoresJson = convertGson(scores);
                // sems1 is a raw list, so String.valueOf produces the semester text used as the
                // key.
                String sem = String.valueOf(sems1.get(s));


                ///check current regno+semester+department are already saved or not
                Cursor savedSemester = db.rawQuery("SELECT * FROM marks WHERE regno=? AND sem=? AND dept=?",
                        new String[]{reg_no, sem, String.valueOf(dept)});
                if (savedSemester.moveToFirst()) {
                    //already recorded just update
                    db.execSQL("UPDATE marks SET regulation=?,cgpa=?,sub_code=?,sub=?,credits=?,my_scores=? WHERE regno=? AND sem=? AND dept=?",
                            new Object[]{String.valueOf(regulation), cgpa, subCodesJson, subNamesJson, creditsJson, scoresJson, reg_no, sem, String.valueOf(dept)});

                    showMessage("Success", "Updated Successfully...");
                } else {

                    ///check current regno+department are already saved or not
                    Cursor savedInDept = db.rawQuery("SELECT * FROM marks WHERE regno=? AND dept=?",
                            new String[]{reg_no, String.valueOf(dept)});
                    if (savedInDept.moveToFirst()) {
                        db.execSQL("INSERT INTO marks VALUES(?,?,?,?,?,?,?,?,?)",
                                new Object[]{reg_no, String.valueOf(dept), String.valueOf(regulation), sem, cgpa, subCodesJson, subNamesJson, creditsJson, scoresJson});

                        showMessage("Success", "Saved Successfully...");
                    } else {
                        ///check current regno is already saved or not
                        Cursor savedRegno = db.rawQuery("SELECT * FROM marks WHERE regno=?", new String[]{reg_no});
                        if (savedRegno.moveToFirst()) {
                            showMessage("Error", reg_no + " is already saved another department...\nPlease delete it to resync from Backup");

                        } else {
                            // This is the first row for this regno.
                            db.execSQL("INSERT INTO marks VALUES(?,?,?,?,?,?,?,?,?)",
                                    new Object[]{reg_no, String.valueOf(dept), String.valueOf(regulation), sem, cgpa, subCodesJson, subNamesJson, creditsJson, scoresJson});

                            showMessage("Success", "Saved Successfully...");
                        }
                    }
                }


            }
            filteredString.clear();
        }

       // The list is reloaded so that restored rows appear.
       fetchSavedResults();
    }

    /**
     * Serialises the list as a JSON array of strings, such as ["CS1","MA2"]; getStartUpload reads
     * these columns back with JSONArray.
     */
    private String convertGson(ArrayList<String> stringArraylist) {
        Gson gson = new Gson();
        String json = gson.toJson(stringArraylist);
        return json;
    }

    /**
     * Loads a regulation's grade table from the SharedPreferences file named after that
     * regulation, where the keys grades, year and point each hold a JSON list of strings. Gson
     * returns null for null input, so a missing key leaves the matching field null; cgpa_cal
     * therefore needs grades and point stored for that regulation.
     */
    private void loadGradeTable(String regulation) {

        grades = new ArrayList<>();
        get_years = new ArrayList<>();
        get_points = new ArrayList<>();

        SharedPreferences prefs = getSharedPreferences(regulation, MODE_PRIVATE);

        Gson gson = new Gson();
        String gradesJson = prefs.getString("grades", null);
        String yearsJson = prefs.getString("year", null);
        String pointsJson = prefs.getString("point", null);
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();

        get_years.clear();
        get_points.clear();
        grades.clear();

        grades = gson.fromJson(gradesJson, type);
        get_years = gson.fromJson(yearsJson, type);
        get_points = gson.fromJson(pointsJson, type);
    }

    /**
     * Returns the credit-weighted mean of grade points as text. Each score is matched against
     * grades; a match adds points times credits to the sum, and a grade worth "0" points also
     * removes that subject's credits from the divisor. With grades [A, B, U] and points [9, 8, 0],
     * scores A (3 credits), B (4) and U (2) give 27 + 32 + 0 = 59 over 9 - 2 = 7, about 8.43.
     */
    private String cgpa_cal(Double total_no_of_credits, List<String> subCodes, List<String> scores, List<String> credits) {
        Double cgpa_c = 0.0;
        Double total_no_of_credits1 = total_no_of_credits;

        for (int i = 0; i < subCodes.size(); i++) {
            // This relies on loadGradeTable having loaded grades and get_points for the regulation
            // beforehand. A score that matches no grade adds nothing but keeps its credits in the
            // divisor.
            for (int m = 0; m < grades.size(); m++) {
                if (scores.get(i).equals(grades.get(m))) {

                    // Points must be integer strings and credits numeric strings, otherwise
                    // parsing throws. grades and get_points are parallel, so index m in one must
                    // name the same grade in the other.
                    cgpa_c = cgpa_c + (Integer.parseInt(get_points.get(m)) * Double.parseDouble(credits.get(i)));
                    if (get_points.get(m).equals("0")) {
                        total_no_of_credits1 = total_no_of_credits1 - Double.parseDouble(credits.get(i));
                    }
                }
            }
        }

        // 0 / 0 gives NaN, for example when every subject has a zero-point grade, and that case is
        // returned as "0.0".
        String final_cgpa = String.valueOf(cgpa_c / total_no_of_credits1);
        if (final_cgpa.equals("NaN")) {
            final_cgpa = String.valueOf(Double.valueOf(0));
        }
        return final_cgpa;

    }


    /**
     * regnoIndex indexes the deduplicated regno list, which is rebuilt on every call.
     * getStartUpload walks the semesters of that regno and then calls back here with
     * regnoIndex + 1. The chain ends once regnoIndex reaches the number of regnos.
     */
    private void syncResults(int regnoIndex) {
        // The log is reset to the two starter lines for every regno in the chain. Retrofit
        // delivers replies later on the main thread, so they all land after the final reset.
        logs_position=0;
        last_logs.clear();

        last_logs.add(logs_position,"Stay Strong network....");
        logs_position++;
        last_logs.add(logs_position,"Started uploading...");

        // All regnos are reread and deduplicated on every call, just as in fetchSavedResults, so
        // regnoIndex refers to that deduplicated order.
        Cursor c = db.rawQuery("SELECT * FROM marks ORDER BY regno ASC", null);
        if (c.getCount() == 0) {
            showMessage("Sync Failed", "No records found.\nSave your results first.");
            worker=false;
            return;
        } else {

            //clear the list.......

            resultList.clear();

            List<String> regno = new ArrayList<>();
            Set<String> regnoSet = new HashSet<>();
            while (c.moveToNext()) {  //regno,dept,regulation,sem,cgpa,      sub_code,sub,credits,my_scores
                regno.add(c.getString(0));
                Log.d("My Results : ", c.getString(0) + "\n");

            }

            regnoSet.addAll(regno);
            regno.clear();
            regno.addAll(regnoSet);

            // Past the last regno nothing is done, which ends the chain.
            if (regno.size() > regnoIndex) {

                Cursor c_2 = db.rawQuery("SELECT * FROM marks WHERE regno=? ORDER BY sem ASC", new String[]{String.valueOf(regno.get(regnoIndex))});
                count = c_2.getCount();
                regno_1 = new ArrayList<>();
                dept_1 = new ArrayList<>();
                regulation_1 = new ArrayList<>();
                sem_1 = new ArrayList<>();
                cgpa_1 = new ArrayList<>();
                sub_code_1 = new ArrayList<>();
                sub_1 = new ArrayList<>();
                credits_1 = new ArrayList<>();
                my_score_1 = new ArrayList<>();
                while (c_2.moveToNext()) {

                    //regno,dept,regulation,sem,cgpa, sub_code,sub,credits,my_scores

                    regno_1.add(c_2.getString(0));
                    dept_1.add(c_2.getString(1));
                    regulation_1.add(c_2.getString(2));
                    sem_1.add(c_2.getString(3));
                    cgpa_1.add(c_2.getString(4));
                    sub_code_1.add(c_2.getString(5));
                    sub_1.add(c_2.getString(6));
                    credits_1.add(c_2.getString(7));
                    my_score_1.add(c_2.getString(8));

                    Log.d("My Results : ",
                            c_2.getString(0) + "\n" +
                                    c_2.getString(1) + "\n" +
                                    c_2.getString(2) + "\n" +
                                    c_2.getString(4) + "\n" +
                                    c_2.getString(5) + "\n" +
                                    c_2.getString(6) + "\n" +
                                    c_2.getString(7) + "\n" +
                                    c_2.getString(8) + "\n\n");

                }
                // Starts at semester 0 of this regno; the whole rest of the chain, including later
                // regnos, runs inside this call.
                getReadyUpload(regnoIndex,0);

                // This line runs only after the nested chain has returned, so worker becomes false
                // once every request has been enqueued, not when the replies arrive.
                if (worker){
                    worker=false;
                }

            }
        }
    }

    private void getReadyUpload(int regnoIndex, int semIndex) {
        // Every entry in regno_1 holds the same registration number, so getStartUpload reads the
        // first one.
        if (regno_1.size()>0) {
            getStartUpload(regnoIndex,semIndex);

            // Runs after getStartUpload has returned, so the dialog first shows the starter lines;
            // later replies refresh it through upload_marks.
            showMessageLastLogs("Sync Started");
            messageDialog.setCancelable(true);
            messageDialog.setTitle("Sync Started");
            messageDialog.show();

        }
    }

    private void getStartUpload(int regnoIndex, int semIndex) {

        // semIndex indexes sem_1. Each call handles one semester and recurses with semIndex + 1,
        // then moves to the next regno when the semesters run out.
        if (sem_1.size()>semIndex) {

            // The query filters on regno and sem only, so rows for this semester under several
            // departments are all sent.
            Cursor c = db.rawQuery("SELECT * FROM marks WHERE regno=? AND sem=?",
                    new String[]{regno_1.get(0).toString(), sem_1.get(semIndex).toString()});
            // An empty match only shows an error; the method still moves on to the next semester.
            if (c.getCount() == 0) {
                showMessage("Error", "No records found.\nSave your results first.");
            }

            StringBuffer stb = new StringBuffer();
            while (c.moveToNext()) {

                try {
                    // Columns 5 to 8 are the JSON arrays written by convertGson and are read as
                    // parallel arrays, so sub_names, sub_credits and my_scores need at least as
                    // many entries as sub_codes.
                    JSONArray jsonArray = new JSONArray(c.getString(5));  //sub_code

                    sub_codes = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++)
                        sub_codes[i] = jsonArray.getString(i);

                    jsonArray = new JSONArray(c.getString(6));  //sub
                    String[] sub_names = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++)
                        sub_names[i] = jsonArray.getString(i);


                    jsonArray = new JSONArray(c.getString(7));  //credits
                    String[] sub_credits = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++)
                        sub_credits[i] = jsonArray.getString(i);


                    jsonArray = new JSONArray(c.getString(8));  //my_scores
                    String[] my_scores = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++)
                        my_scores[i] = jsonArray.getString(i);
                    //regno,dept,regulation,sem,cgpa, sub_code,sub,credits,my_scores
                    stb.append("Reg.no   : " + c.getString(0) + "\n");
                    stb.append("Dept     : " + c.getString(1) + "\n");
                    stb.append("Regulation : " + c.getString(2) + "\n\n");
                    stb.append(c.getString(3) + "\n------------------\n");

                    for (int x = 0; x < sub_codes.length; x++) {
                        stb.append("Sub.Code  : " + sub_codes[x] + "\n");
                        stb.append("Subject   : " + sub_names[x] + "\n");
                        stb.append("CreditPoint: " + sub_credits[x] + "\n");
                        stb.append("Your Score : " + my_scores[x] + "\n\n");

                        //code to send data into cloud
                        upload_marks(semIndex,x + 1, c.getString(0), c.getString(1), c.getString(2), c.getString(3), sub_codes[x], sub_names[x], sub_credits[x], my_scores[x]);

                    }
                    uploadSubjectVice(0, c.getString(0), c.getString(1), c.getString(2), c.getString(3), sub_codes, sub_names, sub_credits, my_scores);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Recursion takes the place of a loop here: once the semesters run out, the else
            // branch moves to the next regno.
            getStartUpload(regnoIndex,semIndex+1);
        }else{
            syncResults(regnoIndex+1);
        }



    }

    /**
     * Rebuilds the dialog text from every log line, each preceded by a newline, so [Started,
     * Saved] becomes a blank first line followed by Started and Saved.
     */
    private void showMessageLastLogs(String title) {
        if (messageDialog.isShowing()){
            messageDialog.dismiss();
        }

        messageDialog.setCancelable(true);
        messageDialog.setTitle(title);
        int size = last_logs.size();
        String message = "";
        for (int x = 0; x < size; x++) {
            message = message + "\n" + last_logs.get(x).toString();

        }
        messageDialog.setMessage(message);
        messageDialog.show();
    }


    /**
     * Sends one subject of one semester, with the user's email, to the server. On a 200 reply
     * whose status is ok, it appends reg no, the semester and the server's reason to last_logs,
     * then redraws the log dialog.
     */
    private void upload_marks(int semIndex, int subjectNumber, String reg_no, String dept, String regulation, String semester, String sub_code, String subname, String sub_credits, String my_score) {
        appConfig.getUmailofUser();
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        Call<RegisterResponse> call = apiInterface.performUpdateSyncResult("1", appConfig.getUmailofUser(), reg_no, dept,
                regulation, semester, sub_code, subname, sub_credits, my_score);
        call.enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                // A non-200 reply logs a generic line, while a 200 reply whose status is not ok
                // logs nothing but still redraws the dialog.
                if (response.code() == 200) {
                    if (response.body().getStatus().equals("ok")) {
                        if (response.body().getResult_code().equals("1")) {
                            // Each reply increments logs_position and inserts at that index;
                            // replies arrive one at a time after the chain has reset last_logs, so
                            // the index stays at the end of the list.
                            logs_position++;
                            last_logs.add(logs_position, "reg no:" + reg_no + " " + semester + " " + response.body().getReason());

                        } else {
                            logs_position++;
                            last_logs.add(logs_position, "reg no:" + reg_no + " " + semester + " " + response.body().getReason());
                        }
                    }
                } else {
                    logs_position++;
                    last_logs.add(logs_position, "Something went wrong");
                }
                showMessageLastLogs("Sync Started");
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                // A failed request only shows a toast; nothing is added to last_logs.
                Toast.makeText(ViewResultsActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });


    }

    private void uploadSubjectVice(int i, String reg_no, String dept, String regulation, String semester, String[] sub_code, String[] sub, String[] credits, String[] my_scores) {
    }

}
