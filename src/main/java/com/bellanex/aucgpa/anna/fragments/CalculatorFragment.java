/*
 * Lets a student choose a grade for each of up to ten subjects, works out a credit-weighted grade
 * point average, and then stores it in a local SQLite table or writes it to a PDF. The host hands
 * over the subject list through getSubjects, which loads the regulation's grade-to-point table
 * from shared preferences, fills the visible rows and their spinners, and reveals the action
 * buttons. Each spinner writes its choice into the grade array, and calculate reads that array
 * with the parallel credits, grades and get_points lists to set cgpa and the result text. The
 * save, submit and generate buttons all run calculate and also show an interstitial ad when one is
 * loaded; banner and interstitial ads are requested when the view is created.
 */
package com.bellanex.aucgpa.anna.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.anna.activities.AnnaUMainActivity;
import com.bellanex.aucgpa.anna.methods.Methods;
import com.bellanex.aucgpa.model.Subjects;
import com.bellanex.aucgpa.pdfgenerate.AnnaGeneratePDF;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.itextpdf.text.DocumentException;

import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The action buttons stay hidden until getSubjects has run, so calculate is only reachable once
 * sub_code, credits, grades and get_points have been filled.
 */
public class CalculatorFragment extends Fragment {
    public View view;
    /**
     * Row index i links subs, spinners, setof and grade, and also the i-th entry of sub_code,
     * subjects and credits; all four arrays are fixed at ten rows.
     */
    TextView[] subs = new TextView[10];
    Spinner[] spinners = new Spinner[10];
    LinearLayout[] setof = new LinearLayout[10];
    TextView result, subjectsCredits;
    Button save, submit, generate, show;
    /**
     * grades and get_points are parallel lists from the grade table, where entry j of get_points
     * is the point value for grade name j; sub_code, subjects and credits are parallel per-subject
     * lists rebuilt by getSubjects.
     */
    private ArrayList<String> get_years, get_points, grades, subjects, sub_code, credits;
    private FrameLayout adContainerView;
    private AdView adView;
    /**
     * cgpa holds the last value from calculate as a string, and that string is what the save and
     * PDF paths store.
     */
    String regulation, department, semester, cgpa;
    SQLiteDatabase db;
    /**
     * Slots past the current subject count keep whatever an earlier subject list left in them, or
     * null if never set.
     */
    String[] grade = new String[10];
    /**
     * result_cgpa is the running sum of points times credits during calculate; totalCredits is the
     * credit total of the current subject list.
     */
    Double result_cgpa, totalCredits;
    Context context;
    Button activity;
    {
        // Both start at zero so the first calculate or getSubjects does its arithmetic on values
        // instead of unboxing a null Double.
        result_cgpa = totalCredits = 0.0;
    }
    private ActivityResultLauncher<Intent> launcher;
    private Uri baseDocumentTreeUri;
    Activity activities = getActivity();
    /**
     * Request code handed to requestPermissions for the storage permission.
     */
    final int MY_PERMISSIONS_REQUEST_WRITE_MEDIA = 120;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public CalculatorFragment() {
        // Required empty public constructor
    }

    private InterstitialAd interstitialAdshow;

    AdRequest adRequest;
    /**
     * Must run before getSubjects, because getSubjects uses context and the row views that are
     * only looked up here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_calculator, container, false);
        // context is captured once here and reused by every dialog, database call and ad request
        // below.
        context = getContext();
        show = view.findViewById(R.id.show);
        save = view.findViewById(R.id.save);
        submit = view.findViewById(R.id.submit);
        generate = view.findViewById(R.id.generate);
        result = view.findViewById(R.id.Result);

        adView = view.findViewById(R.id.ad_view);
        adContainerView = view.findViewById(R.id.adView_container);

        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView = new AdView(context);
        adContainerView.addView(adView);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        // loadBanner sizes the banner to the screen width before loading it; see getAdSize.
        loadBanner();

        // On a fresh fragment the field is null, so an interstitial request is started right away
        // so one may be ready by the first button click.
        if(interstitialAdshow == null){
            loadAd();
        }

        subjectsCredits = view.findViewById(R.id.subjectsCredits);

        // All outputs stay hidden until a non-empty subject list arrives through getSubjects.
        save.setVisibility(View.GONE);
        submit.setVisibility(View.GONE);
        generate.setVisibility(View.GONE);
        result.setVisibility(View.GONE);
        subjectsCredits.setVisibility(View.GONE);

        subs[0] = view.findViewById(R.id.sub0);
        subs[1] = view.findViewById(R.id.sub1);
        subs[2] = view.findViewById(R.id.sub2);
        subs[3] = view.findViewById(R.id.sub3);
        subs[4] = view.findViewById(R.id.sub4);
        subs[5] = view.findViewById(R.id.sub5);
        subs[6] = view.findViewById(R.id.sub6);
        subs[7] = view.findViewById(R.id.sub7);
        subs[8] = view.findViewById(R.id.sub8);
        subs[9] = view.findViewById(R.id.sub9);

        setof[0] = view.findViewById(R.id.set0);
        setof[1] = view.findViewById(R.id.set1);
        setof[2] = view.findViewById(R.id.set2);
        setof[3] = view.findViewById(R.id.set3);
        setof[4] = view.findViewById(R.id.set4);
        setof[5] = view.findViewById(R.id.set5);
        setof[6] = view.findViewById(R.id.set6);
        setof[7] = view.findViewById(R.id.set7);
        setof[8] = view.findViewById(R.id.set8);
        setof[9] = view.findViewById(R.id.set9);

        spinners[0] = view.findViewById(R.id.spinner_grade0);
        spinners[1] = view.findViewById(R.id.spinner_grade1);
        spinners[2] = view.findViewById(R.id.spinner_grade2);
        spinners[3] = view.findViewById(R.id.spinner_grade3);
        spinners[4] = view.findViewById(R.id.spinner_grade4);
        spinners[5] = view.findViewById(R.id.spinner_grade5);
        spinners[6] = view.findViewById(R.id.spinner_grade6);
        spinners[7] = view.findViewById(R.id.spinner_grade7);
        spinners[8] = view.findViewById(R.id.spinner_grade8);
        spinners[9] = view.findViewById(R.id.spinner_grade9);

        // Asks for a register number and, when it is not blank, recalculates and writes the PDF;
        // an empty entry only shows a toast.
        generate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // From Android 13 on, or once storage permission is granted, no storage permission
                // is requested before writing the PDF.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        || context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Register Number");

                    final EditText input = new EditText(context);
                    input.setInputType(InputType.TYPE_CLASS_TEXT);
                    builder.setView(input);

                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            try {
                                // Whitespace-only input counts as empty because the text is
                                // trimmed first.
                                if (input.getText().toString().trim().equals("")) {
                                    Toast.makeText(context, "Need your Register Number", Toast.LENGTH_SHORT).show();
                                } else {
                                    calculate();
                                    showInterstitial();
                                    if (interstitialAdshow == null) {
                                        loadAd();
                                    }
                                    // The PDF receives the subject count, the trimmed register
                                    // number, the row views and the parallel lists, plus the cgpa
                                    // string calculate just set; file and document errors are only
                                    // printed.
                                    AnnaGeneratePDF.createPDF(context, subjects.size(), input.getText().toString().trim(), department, semester, subs, subjects, credits, grade, regulation, cgpa);
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (DocumentException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();

                } else {

                    //Below Android 13 version
                    if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // This branch runs only below Android 13 while the permission is missing;
                        // the request is asynchronous, so the same register-number dialog opens
                        // right away without waiting for the user's answer.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_MEDIA);

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Register Number");

                        final EditText input = new EditText(context);
                        input.setInputType(InputType.TYPE_CLASS_TEXT);
                        builder.setView(input);

                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                try {
                                    if (input.getText().toString().trim().equals("")) {
                                        Toast.makeText(context, "Need your Register Number", Toast.LENGTH_SHORT).show();
                                    } else {
                                        calculate();
                                        showInterstitial();
                                        if (interstitialAdshow == null) {
                                            loadAd();
                                        }
                                        AnnaGeneratePDF.createPDF(context, subjects.size(), input.getText().toString().trim(), department, semester, subs, subjects, credits, grade, regulation, cgpa);
                                    }
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (DocumentException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.show();
                        // The toast appears together with the dialog, telling the user why the
                        // system permission prompt is shown.
                        Toast.makeText(context, "Allow Storage Permission to generate file", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


        // Saves one row per register number, semester and department, holding the subject codes,
        // names, credits and grades as JSON arrays.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // One handle serves every click until the fragment is destroyed.
                if (db == null || !db.isOpen()) {
                    db = context.openOrCreateDatabase("Students", Context.MODE_PRIVATE, null);
                }

                // Every column is VARCHAR, so cgpa and the JSON lists are stored as text.
                db.execSQL("CREATE TABLE IF NOT EXISTS marks(regno VARCHAR,dept VARCHAR,regulation VARCHAR,sem VARCHAR,cgpa VARCHAR,sub_code VARCHAR,sub VARCHAR,credits VARCHAR,my_scores VARCHAR);");

                final EditText regnoInput = new EditText(context);

                regnoInput.setHint("Register Number");

                new AlertDialog.Builder(context)
                        .setTitle("Register Number")
                        .setMessage("Enter your Register number for identification")
                        .setView(regnoInput)
                        .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                // calculate resets result_cgpa to zero at its end, so the repeated
                                // calls here and inside showInterstitial all give the same cgpa.
                                calculate();
                                showInterstitial();
                                if (interstitialAdshow == null) {
                                    loadAd();
                                }
                                String regno = regnoInput.getText().toString().trim();
                                calculate();
                                String subCodesJson = convertGson(sub_code);
                                String subjectsJson = convertGson(subjects);
                                String creditsJson = convertGson(credits);
                                // All ten grade slots are stored, not just the current subjects,
                                // so the JSON array always has ten entries and may contain nulls.
                                String gradesJson = convertGson(new ArrayList<String>(Arrays.asList(grade)));

                                // First match on register number, semester and department: if that
                                // semester is already saved, its row is overwritten in place.
                                Cursor savedSemester = db.rawQuery("SELECT * FROM marks WHERE regno=? AND sem=? AND dept=?", new String[]{regno, semester, department});
                                if (savedSemester.moveToFirst()) {
                                    db.execSQL("UPDATE marks SET regulation=?,cgpa=?,sub_code=?,sub=?,credits=?,my_scores=? WHERE regno=? AND sem=? AND dept=?",
                                            new Object[]{regulation, cgpa, subCodesJson, subjectsJson, creditsJson, gradesJson, regno, semester, department});
                                    showMessage("Success", "Updated Successfully...");
                                } else {
                                    // No row for this semester yet, but the register number has
                                    // rows in this department, so a new semester row is added.
                                    Cursor savedInDept = db.rawQuery("SELECT * FROM marks WHERE regno=? AND dept=?", new String[]{regno, department});
                                    if (savedInDept.moveToFirst()) {
                                        db.execSQL("INSERT INTO marks VALUES(?,?,?,?,?,?,?,?,?);",
                                                new Object[]{regno, department, regulation, semester, cgpa, subCodesJson, subjectsJson, creditsJson, gradesJson});
                                        showMessage("Success", "Saved Successfully...");
                                    } else {
                                        // No row in this department; if the register number exists
                                        // under another department the save is refused, so each
                                        // register number stays tied to one department.
                                        Cursor savedRegno = db.rawQuery("SELECT * FROM marks WHERE regno=?", new String[]{regno});
                                        if (savedRegno.moveToFirst()) {
                                            showMessage("Error", regno + " is already saved another department...");
                                        } else {
                                            db.execSQL("INSERT INTO marks VALUES(?,?,?,?,?,?,?,?,?);",
                                                    new Object[]{regno, department, regulation, semester, cgpa, subCodesJson, subjectsJson, creditsJson, gradesJson});
                                            showMessage("Success", "Saved Successfully...");
                                        }
                                        savedRegno.close();
                                    }
                                    savedInDept.close();
                                }
                                savedSemester.close();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            //Here we do nothing
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).show();
            }
        });

        // Only recalculates and updates the result text; nothing is stored.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calculate();
                showInterstitial();
                if(interstitialAdshow == null){
                    loadAd();
                }
            }
        });

        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires the host activity to be AnnaUMainActivity, otherwise a
                // ClassCastException is thrown.
                AnnaUMainActivity mainActivity = (AnnaUMainActivity) getActivity();
                mainActivity.dialogShow();
            }
        });

        return view;
    }

    /**
     * launcher must be assigned before this is called; the folder the user picks comes back
     * through it.
     */
    public void launchBaseDirectoryPicker() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        launcher.launch(intent);
    }

    /**
     * Serialises the list to a JSON array string, for example codes A and B become ["A","B"].
     */
    private String convertGson(ArrayList<String> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        return json;
    }

    /**
     * Weighted average: for every subject i, each grade-table entry j whose name equals grade[i]
     * adds point j times credit i to result_cgpa, and grades worth "0" also take their credits out
     * of the divisor.
     */
    private void calculate() {

        result.setText("");
        // Starts from the total credits of all subjects, so only failed subjects are removed.
        // Example: credits 3 and 4 with points 9 and 0 give result_cgpa 27 and passCredits 7 minus
        // 4, which is 3, so cgpa is 9.0.
        Double passCredits = totalCredits;

        for (int i = 0; i < sub_code.size(); i++) {
            for (int j = 0; j < grades.size(); j++) {

                // grade[i] must be set for every current subject; a null slot throws here because
                // equals is called on it.
                if (grade[i].equals(grades.get(j))) {
                    result_cgpa = result_cgpa + ((Integer.parseInt(get_points.get(j))) * (Double.parseDouble(credits.get(i))));
                    // These intermediate lines are overwritten below, so only the final text stays
                    // visible.
                    result.setText(result.getText().toString() + "\n" + result_cgpa);

                    if (get_points.get(j).equals("0")) {
                        passCredits = passCredits - Double.parseDouble(credits.get(i));
                    }
                }
            }
        }

        // When every subject is failed or the credits sum to zero, this is 0.0 divided by 0.0,
        // which Java gives as NaN.
        cgpa = String.valueOf(result_cgpa / passCredits);
        result.setText(result.getText().toString() + "\n" + result_cgpa + "/" + passCredits);

        // NaN is shown as 0.0 through Methods.result_show, though cgpa itself keeps the string
        // "NaN" for saving and the PDF.
        if (cgpa.equals("NaN")){
            result.setText("\n" + Methods.result_show(0.0) + "\n");
        }
        else {
            result.setText("\n" + Methods.result_show(result_cgpa / passCredits) + "\n ");
        }

        // Reset so the next call starts its sum from zero; without it the saved cgpa would grow on
        // each call.
        result_cgpa = 0d;

    }

    public void showText(String label) {
        show.setText("" + label);
    }

    //To Generate n number of subjects
    public void getSubjects(List<Subjects> subjectsList, String department, String regulation, String semester) {

        // Kept for calculate, the database row and the PDF, which all read these fields later.
        this.regulation = regulation;
        this.department = department;
        this.semester = semester;

        // Must run before the adapter is built, because the adapter and calculate use the grades
        // list it replaces.
        loadGradeTable(regulation);

        credits = new ArrayList<String>();
        subjects = new ArrayList<String>();

        ArrayAdapter<String> gradeAdapter = new ArrayAdapter<String>(context, R.layout.custom_spinner, grades);
        gradeAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown);

        subjectsCredits.setText("");
        totalCredits = 0d;
        sub_code = new ArrayList<String>();

        // At most ten subjects fit, since the row arrays hold ten; an eleventh would throw an
        // index error.
        for (int i = 0; i < subjectsList.size(); i++) {

            spinners[i].setAdapter(gradeAdapter);
            subs[i].setText(subjectsList.get(i).getSub_code());
            sub_code.add(i, subjectsList.get(i).getSub_code());

            // The parsed value is thrown away; the call only makes a non-numeric credit throw
            // before this subject is added.
            Double.parseDouble(subjectsList.get(i).getCredits());
            totalCredits = totalCredits + (Double.valueOf(subjectsList.get(i).getCredits()));
            credits.add(subjectsList.get(i).getCredits());

            subjects.add(subjectsList.get(i).getSub_name());
            subjectsCredits.setText(subjectsCredits.getText().toString() + subjectsList.get(i).getSub_code() + " - " + subjectsList.get(i).getSub_name() + " (" + subjectsList.get(i).getCredits() + ")\n");

            // Each listener captures its own row index, so a selection writes only to that row's
            // slot in grade.
            final int finalI = i;
            spinners[i].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    grade[finalI] = parent.getItemAtPosition(position).toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            if (setof[i].getVisibility() != View.VISIBLE) {
                setof[i].setVisibility(View.VISIBLE);
            }

        }

        // Rows left over from a longer earlier list are hidden, though their grade slots keep
        // their old values.
        for (int i = subjectsList.size(); i < 10; i++) {
            if (setof[i].getVisibility() != View.GONE) {
                setof[i].setVisibility(View.GONE);
            }
        }

        // The visibility check toggles the buttons, result and subject list together and resets
        // the result text whenever the group changes state.
        if (subjectsList.size() == 0) {
            if (save.getVisibility() != View.GONE) {
                save.setVisibility(View.GONE);
                submit.setVisibility(View.GONE);
                generate.setVisibility(View.GONE);
                result.setVisibility(View.GONE);
                result.setText("Result");
                subjectsCredits.setVisibility(View.GONE);
            }
        } else {
            if (save.getVisibility() != View.VISIBLE) {
                save.setVisibility(View.VISIBLE);
                submit.setVisibility(View.VISIBLE);
                generate.setVisibility(View.VISIBLE);
                result.setVisibility(View.VISIBLE);
                result.setText("Result");
                subjectsCredits.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads the grade table from the shared-preferences file named after the regulation, where
     * "grades", "year" and "point" each hold a JSON string array.
     */
    private void loadGradeTable(String regulation) {

        grades = new ArrayList<String>();
        get_years = new ArrayList<String>();
        get_points = new ArrayList<String>();

        // Each regulation has its own preferences file, so switching regulation switches the whole
        // grade table.
        SharedPreferences settings = context.getSharedPreferences(regulation, Context.MODE_PRIVATE);
        Gson gson = new Gson();

        String grades_gson = settings.getString("grades", null);
        String grades_years_gson = settings.getString("year", null);
        String grades_points_gson = settings.getString("point", null);

        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        get_years.clear();
        get_points.clear();
        grades.clear();

        // Gson returns null when a key is missing, so a regulation with no stored table leaves
        // these lists null.
        grades = gson.fromJson(grades_gson, type);
        get_years = gson.fromJson(grades_years_gson, type);
        get_points = gson.fromJson(grades_points_gson, type);

    }

    private void showMessage(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.show();
    }

    /**
     * Requests an ad for the banner created in onCreateView, after giving it an adaptive size.
     */
    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * Adaptive anchored banner size for the current orientation, based on the screen width in dp.
     */
    private AdSize getAdSize() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixels divided by density gives dp; for example 1080 pixels at density 3.0 give a width
        // of 360.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /**
     * Resumes the banner with the fragment; the null check covers a resume before the view was
     * created.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the banner and the database before the fragment's own teardown.
        if (adView != null) {
            adView.destroy();
        }
        if (db != null) {
            db.close();
        }
        super.onDestroy();
    }

    /**
     * Loads one interstitial asynchronously; the callbacks clear the reference after it is shown
     * or fails, so callers reload when they find it null.
     */
    public void loadAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // interstitialAdshow stays null until an ad is loaded.
                interstitialAdshow = interstitialAd;
                Log.i("TAG", "onAdLoaded");
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        interstitialAdshow = null;
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // Called when fullscreen content failed to show.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        interstitialAdshow = null;
                        Log.d("TAG", "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i("TAG", loadAdError.getMessage());
                // Cleared so the next button click tries loading again.
                interstitialAdshow = null;

                String error =
                        String.format(
                                "domain: %s, code: %d, message: %s",
                                loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());

            }
        });

    }

    /**
     * Shows the loaded interstitial if there is one, then recalculates either way; show does not
     * block, so calculate runs while the ad is on screen.
     */
    private void showInterstitial() {

        if (interstitialAdshow != null) {
            interstitialAdshow.show(getActivity());
            calculate();
        }
        else {
            calculate();
        }
    }

}
