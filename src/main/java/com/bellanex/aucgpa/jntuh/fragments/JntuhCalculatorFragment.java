/*
 * Computes a grade point average for up to ten subjects of a chosen regulation, department and
 * semester, and lets the user show it, save it to a local SQLite table or export it as a PDF.
 * getSubjects fills the ten row slots from a subject list and loads that regulation's grade
 * letters and points from SharedPreferences, and each row's spinner writes its selection into
 * grade. calculate matches each chosen letter against the grade list, sums points times credits,
 * and divides by the total credits minus those of zero-point grades, keeping the text in cgpa. The
 * submit, save and generate buttons stay hidden until getSubjects receives a non-empty list, so
 * calculate is only reachable after it has run. Banner and interstitial ads load alongside, and a
 * new interstitial is requested whenever none is held.
 */
package com.bellanex.aucgpa.jntuh.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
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
import com.bellanex.aucgpa.anna.methods.Methods;
import com.bellanex.aucgpa.jntuh.activities.JntuhMainActivity;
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

public class JntuhCalculatorFragment extends Fragment {
    /**
     * Ten parallel slots, one per subject row: index i in subs, spinners, setof and grade all
     * describe the same subject, which caps a semester at ten subjects because getSubjects indexes
     * these arrays by list position.
     */
    TextView[] subs = new TextView[10];
    Spinner[] spinners = new Spinner[10];
    LinearLayout[] setof = new LinearLayout[10];
    /**
     * Each entry holds the letter picked in that row's spinner; it stays null until the spinner
     * reports a selection, and it keeps its old value when a later subject list is shorter.
     */
    String[] grade = new String[10];
    TextView result, subjectsCredits;
    Button save, submit, generate, show, activity;
    /**
     * sub_code, subjects and credits are rebuilt by getSubjects in subject order, so their index i
     * matches slot i of the arrays above.
     */
    private ArrayList<String> sub_code;
    private ArrayList<String> subjects;
    private ArrayList<String> credits;
    /**
     * grades and get_points are parallel lists: the letter at index j earns the point value at
     * index j, and calculate relies on that pairing. get_years is loaded the same way but is not
     * read in calculate.
     */
    private ArrayList<String> grades;
    private ArrayList<String> get_years;
    private ArrayList<String> get_points;
    /**
     * resultValue accumulates points times credits inside calculate and is put back to 0.0 at its
     * end; totalCredits is the sum of all subject credits, set by getSubjects.
     */
    Double resultValue = 0.0, totalCredits = 0.0;
    AdRequest adRequest;
    Context context;
    SQLiteDatabase db;
    String regulation, department, semester;
    /**
     * Text form of the last quotient computed by calculate, which save and PDF generation read
     * straight after calling calculate.
     */
    String cgpa;
    public View view;
    Activity activities = getActivity();
    private FrameLayout adContainerView;
    private AdView adView;
    /**
     * Holds a loaded interstitial until it is dismissed, fails to show or fails to load; null
     * means another loadAd call is due.
     */
    private InterstitialAd interstitialAdshow;
    private ActivityResultLauncher<Intent> launcher;
    private Uri baseDocumentTreeUri;
    /**
     * Request code sent with the storage permission request.
     */
    final int MY_PERMISSIONS_REQUEST_WRITE_MEDIA = 120;

    public JntuhCalculatorFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Inflates the layout, wires ads and the ten subject rows, hides the result controls until
     * subjects arrive, and attaches the button listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_jntuh_calculator, container, false);

        context = getContext();
        show = view.findViewById(R.id.show);
        save = view.findViewById(R.id.save);
        submit = view.findViewById(R.id.submit);
        generate = view.findViewById(R.id.generate);
        result = view.findViewById(R.id.Result);
        adView = view.findViewById(R.id.ad_view);
        adContainerView = view.findViewById(R.id.adView_container);


        // The layout's ad view gets a request, and then the field is pointed at a newly built
        // AdView placed in the container, so loadBanner, onResume and onDestroy all act on that
        // new view.
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView = new AdView(context);
        adContainerView.addView(adView);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        loadBanner();
        // An interstitial is requested up front so one may be ready by the first button press.
        if (interstitialAdshow == null) {
            loadAd();
        }

        subjectsCredits = view.findViewById(R.id.subjectsCredits);

        // Buttons, result and credit list start hidden; getSubjects shows them once it receives a
        // non-empty subject list.
        save.setVisibility(View.GONE);
        submit.setVisibility(View.GONE);
        generate.setVisibility(View.GONE);
        result.setVisibility(View.GONE);

        subjectsCredits.setVisibility(View.GONE);

        // Ids are fetched one by one into the slot arrays; slot i of subs, setof and spinners must
        // belong to the same row layout.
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

        // Both branches show the same register-number dialog; the second one also starts a runtime
        // permission request and a toast, and shows the dialog without waiting for the permission
        // result.
        generate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Android 13 and above no longer need the storage permission, and older versions
                // that already hold it need not ask
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Register Number");

                    final EditText input = new EditText(context);
                    input.setInputType(InputType.TYPE_CLASS_TEXT);
                    builder.setView(input);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // A blank or all-space register number stops here with a toast;
                                // otherwise the grade is recomputed so cgpa is current before it
                                // goes into the PDF.
                                if (input.getText().toString().trim().equals("")) {
                                    Toast.makeText(context, "Need your Register Number", Toast.LENGTH_SHORT).show();
                                } else {
                                    calculate();
                                    showInterstitial();
                                    if (interstitialAdshow == null) {
                                        loadAd();
                                    }
                                    // createPDF gets subjects.size() as the row count along with
                                    // the parallel subject, credit and grade arrays; its file and
                                    // document errors are only printed.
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
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

                    builder.show();
                } else {
                    // Reached only below Android 13 when the storage permission is not granted.
                    if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_WRITE_MEDIA);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Register Number");

                        final EditText input = new EditText(context);
                        input.setInputType(InputType.TYPE_CLASS_TEXT);
                        builder.setView(input);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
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
                                        // Same flow as the dialog above: recompute, show or reload
                                        // the interstitial, then write the PDF with the trimmed
                                        // register number.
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
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                        builder.show();
                        Toast.makeText(context, "Allow Storage Permission to generate file", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Opens or creates the private Students database and makes sure the marks table exists
        // before asking for the register number.
        save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // One handle serves every click until the fragment is destroyed.
                if (db == null || !db.isOpen()) {
                    db = context.openOrCreateDatabase("Students", Context.MODE_PRIVATE, null);
                }
                // Every column is VARCHAR; the list columns hold JSON text produced by
                // convertGson.
                db.execSQL("CREATE TABLE IF NOT EXISTS marks" +
                        "(regno VARCHAR,dept VARCHAR,regulation VARCHAR,sem VARCHAR,cgpa VARCHAR,sub_code VARCHAR,sub VARCHAR,credits VARCHAR,my_scores VARCHAR);");


                final EditText regnoInput = new EditText(context);
                regnoInput.setHint("Register Number");

                new AlertDialog.Builder(context)
                        .setTitle("Register Number")
                        .setMessage("Enter your Register number for identification")
                        .setView(regnoInput)
                        .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // calculate runs here, again inside showInterstitial and once more
                                // below; each run resets resultValue at its end, so repeated runs
                                // give the same cgpa.
                                calculate();
                                showInterstitial();
                                if (interstitialAdshow == null) {
                                    loadAd();
                                }
                                String regno = regnoInput.getText().toString().trim();
                                String subjectsDept = department;
                                String subjectsSem = semester;
                                calculate();
                                String subjectsCGPA = cgpa;
                                String subCode = convertGson(sub_code);
                                String subNames = convertGson(subjects);
                                String subCredits = convertGson(credits);
                                // The whole ten-slot grade array is serialized, including slots
                                // beyond the current subject count.
                                ArrayList<String> list = new ArrayList<String>(Arrays.asList(grade));
                                String scores = convertGson(list);

                                // Rows are matched on register number, semester and department: an
                                // exact match is overwritten; otherwise a row is inserted if the
                                // register number already has rows in the same department, refused
                                // if its rows are only in another department, and inserted if it
                                // is new. For example, saving semester 2 for a number that already
                                // has semester 1 in the same department adds a second row.
                                @SuppressLint("Recycle") Cursor exactRows = db.rawQuery("SELECT * FROM marks WHERE regno=? AND sem=? AND dept=?", new String[]{regno, String.valueOf(subjectsSem), String.valueOf(subjectsDept)});
                                if (exactRows.moveToFirst()) {
                                    db.execSQL("UPDATE marks SET regulation=?,cgpa=?,sub_code=?,sub=?,credits=?,my_scores=? WHERE regno=? AND sem=? AND dept=?", new Object[]{String.valueOf(regulation), String.valueOf(subjectsCGPA), subCode, subNames, subCredits, scores, regno, String.valueOf(subjectsSem), String.valueOf(subjectsDept)});
                                    showMessage("Success", "Updated Successfully...");
                                } else {
                                    @SuppressLint("Recycle") Cursor departmentRows = db.rawQuery("SELECT * FROM marks WHERE regno=? AND dept=?", new String[]{regno, String.valueOf(subjectsDept)});
                                    if (departmentRows.moveToFirst()) {
                                        db.execSQL("INSERT INTO marks VALUES(?,?,?,?,?,?,?,?,?);", new Object[]{regno, String.valueOf(subjectsDept), String.valueOf(regulation), String.valueOf(subjectsSem), String.valueOf(subjectsCGPA), subCode, subNames, subCredits, scores});
                                        showMessage("Success", "Saved Successfully...");
                                    } else {
                                        @SuppressLint("Recycle") Cursor regnoRows = db.rawQuery("SELECT * FROM marks WHERE regno=?", new String[]{regno});
                                        if (regnoRows.moveToFirst()) {
                                            showMessage("Error", regno + " is already saved another department...");
                                        } else {
                                            db.execSQL("INSERT INTO marks VALUES(?,?,?,?,?,?,?,?,?);", new Object[]{regno, String.valueOf(subjectsDept), String.valueOf(regulation), String.valueOf(subjectsSem), String.valueOf(subjectsCGPA), subCode, subNames, subCredits, scores});
                                            showMessage("Success", "Saved Successfully...");
                                        }
                                        regnoRows.close();

                                    }
                                    departmentRows.close();

                                }
                                // Each cursor is closed after the branches that read it have
                                // finished.
                                exactRows.close();

                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        })
                        .show();
            }
        });

        // Shows the result on screen only; nothing is stored.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                calculate();
                showInterstitial();
                if (interstitialAdshow == null) {
                    loadAd();
                }

            }
        });

        // Delegates to the hosting activity's dialogShow, so this fragment must be attached to a
        // JntuhMainActivity or the cast throws.
        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((JntuhMainActivity) getActivity()).dialogShow();
            }
        });

        return view;
    }

    /**
     * Sends an ACTION_OPEN_DOCUMENT_TREE intent through launcher, which lets the user choose a
     * directory tree.
     */
    public void launchBaseDirectoryPicker() {
        Intent baseDirectoryIntent = new Intent(
                Intent.ACTION_OPEN_DOCUMENT_TREE);
        launcher.launch(baseDirectoryIntent);
    }

    /**
     * Turns a string list into JSON array text, for example a credits list of 3 and 4 becomes
     * ["3","4"].
     */
    private String convertGson(ArrayList<String> arrayList) {
        Gson gson = new Gson();
        return gson.toJson(arrayList);
    }

    /**
     * For each subject i, finds the grade letter equal to grade[i] and adds that letter's points
     * times the subject's credits; a letter worth 0 points also removes the subject's credits from
     * the divisor. Example: credits 3 and 4 with points 10 and 0 give 30 / (7 - 4) = 10.0.
     */
    private void calculate() {
        result.setText("");
        Double credits_total = totalCredits;
        // grade[i] is dereferenced for each subject, so every row's spinner must have reported a
        // selection first; points must parse as integers and credits as doubles.
        for (int i = 0; i < sub_code.size(); i++) {
            for (int j = 0; j < grades.size(); j++) {
                if (grade[i].equals(grades.get(j))) {
                    resultValue += (Integer.parseInt(get_points.get(j)) * Double.parseDouble(credits.get(i)));
                    // The running totals appended here and below are replaced by the final
                    // setText, so only the formatted result stays visible.
                    result.setText(result.getText().toString() + "\n" + resultValue);
                    if (get_points.get(j).equals("0")) {
                        credits_total = credits_total - Double.parseDouble(credits.get(i));
                    }
                }
            }
        }
        // When zero-point grades remove every credit, or there are no subjects, the division is
        // 0.0 / 0.0, whose text is NaN; that case is shown as result_show(0.0) while cgpa keeps
        // the text NaN.
        cgpa = String.valueOf(resultValue / credits_total);
        result.setText(result.getText().toString() + "\n" + resultValue + "/" + credits_total);
        if (cgpa.equals("NaN")) {
            result.setText("\n" + Methods.result_show(0.0) + "\n");
        } else {
            result.setText("\n" + Methods.result_show(resultValue / credits_total) + "\n ");
        }
        // The sum lives in a field, so it is zeroed here for the next call to start fresh.
        resultValue = 0.0;
    }

    public void showText(String s) {
        show.setText("" + s);

    }

    /**
     * Stores the chosen regulation, department and semester, then loads that regulation's grade
     * table first, because the spinner adapter is built on grades.
     */
    public void getSubjects(List<Subjects> list, String dept, String reg, String sem) {
        regulation = reg;
        department = dept;
        semester = sem;
        getArrayList(regulation);
        int i;

        credits = new ArrayList<String>();
        subjects = new ArrayList<String>();
        // One adapter over the grade letters is shared by every row.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.custom_spinner, grades);
        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown);
        subjectsCredits.setText("");
        totalCredits = 0.0;
        sub_code = new ArrayList<String>();
        // list must hold at most ten subjects, the size of the slot arrays; anything longer throws
        // on the first out-of-range slot.
        for (i = 0; i < list.size(); i++) {
            spinners[i].setAdapter(adapter);
            subs[i].setText(list.get(i).getSub_code());
            sub_code.add(i, list.get(i).getSub_code());
            // The bare parse throws on a non-numeric credit before the total is updated, leaving
            // totalCredits partly summed.
            Double.parseDouble(list.get(i).getCredits());
            totalCredits = totalCredits + Double.valueOf(list.get(i).getCredits());
            credits.add(list.get(i).getCredits());
            subjects.add(list.get(i).getSub_name());
            // Appends one line per subject in the form code, dash, name and credits in brackets,
            // such as CS101 - Algorithms (3).
            subjectsCredits.setText(subjectsCredits.getText().toString() + list.get(i).getSub_code() + " - " + list.get(i).getSub_name() + " (" + list.get(i).getCredits() + ")\n");

            //spinner
            final int finalI = i;
            spinners[i].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String text = parent.getItemAtPosition(position).toString();
                    grade[finalI] = text;

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Rows that hold a subject are shown; the loop below hides every slot from list.size()
            // up to nine.
            if (setof[i].getVisibility() != View.VISIBLE) {
                setof[i].setVisibility(View.VISIBLE);
            }

        }
        for (i = list.size(); i < 10; i++) {
            if (setof[i].getVisibility() != View.GONE) {
                setof[i].setVisibility(View.GONE);
            }
        }

        // The controls are toggled as a group keyed on save's visibility, and the result text goes
        // back to Result whenever they switch.
        if (list.size() == 0) {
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
     * Reads three JSON string lists under the keys grades, year and point from the
     * SharedPreferences file named after the regulation. An absent key gives a null string, for
     * which Gson returns null, leaving that list null.
     */
    private void getArrayList(String regulation) {
        grades = new ArrayList<String>();
        get_years = new ArrayList<String>();
        get_points = new ArrayList<String>();
        SharedPreferences settings = context.getSharedPreferences(regulation, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String gradesJson = settings.getString("grades", null);
        String yearsJson = settings.getString("year", null);
        String pointsJson = settings.getString("point", null);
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
     * Shows a cancelable dialog with a title and message and no buttons.
     */
    private void showMessage(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.show();
    }

    /**
     * Sizes the banner to the current screen width before starting its load.
     */
    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest =
                new AdRequest.Builder().build();

        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);

    }


    // Determine the screen width to use for the ad width.
    private AdSize getAdSize() {


        // Converts the display width from pixels to density-independent pixels; for example 1080
        // px at density 2.75 gives 392 after truncation, the width the adaptive banner is sized
        // for.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);


        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }


    /**
     * Resumes the banner when the fragment returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Called when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        // The ad view is destroyed before the fragment itself, so it stops loading while its
        // context is still valid; the database is closed with it.
        if (adView != null) {
            adView.destroy();
        }
        if (db != null) {
            db.close();
        }
        super.onDestroy();
    }

    /**
     * Requests an interstitial asynchronously; on success it is kept in interstitialAdshow with a
     * callback that clears the field once it is dismissed or fails to show, so the next null check
     * triggers a fresh load.
     */
    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, "ca-app-pub-0000000000000000/1111111111", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd theInterstitialAd) {
                interstitialAdshow = theInterstitialAd;
                Log.i("TAG", "onAdLoaded");
                interstitialAdshow.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        interstitialAdshow = null;
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        interstitialAdshow = null;
                        Log.d("TAG", "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // A failed load leaves the field null so a later button press asks again.
                Log.i("TAG", loadAdError.getMessage());
                interstitialAdshow = null;

                String error = String.format(
                        "domain: %s, code: %d, message: %s",
                        loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
            }
        });
    }


    /**
     * Shows the held interstitial over the activity if one is loaded, and recalculates in either
     * case.
     */
    private void showInterstitial() {
        if (interstitialAdshow != null) {
            interstitialAdshow.show(getActivity());
            calculate();
        } else {
            calculate();
        }
    }


}
