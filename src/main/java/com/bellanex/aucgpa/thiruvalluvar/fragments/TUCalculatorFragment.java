/*
 * Collects marks for up to ten subjects and turns them into percentages and per-part CGPA figures.
 * The user can save them to a local SQLite table or hand them to TUGeneratePDF. The hosting
 * activity passes the subject list to getSubjects, which fills the fixed rows and shows the action
 * buttons, and the show button asks that activity to open its dialog. calculate reads the rows and
 * sets the shared fields stu_mark, grade, cgpa and percentage, so submit, save and generate each
 * call it before using them. Banner and interstitial ads load alongside, and the interstitial
 * reference is cleared after each showing so it gets reloaded.
 */
package com.bellanex.aucgpa.thiruvalluvar.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.model.Subjects;
import com.bellanex.aucgpa.pdfgenerate.TUGeneratePDF;
import com.bellanex.aucgpa.thiruvalluvar.activities.TUMain2Activity;
import com.bellanex.aucgpa.thiruvalluvar.support.InputFilterMinMax;
import com.bellanex.aucgpa.thiruvalluvar.support.OnFocusChangeListenerMin;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.Gson;
import com.itextpdf.text.DocumentException;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * getSubjects uses the views and lists set up in onCreateView, so it can only be called once the
 * view exists.
 */
public class TUCalculatorFragment extends Fragment {
    public View view;
    /**
     * Holds one percentage per shown subject, in row order. calculate rebuilds it from scratch,
     * and it stays null until the first calculate, which save and generate both run first.
     */
    ArrayList<Integer> stu_mark;
    /**
     * The ten subject rows are fixed: index i of subs, et_marks and setof is the same row, and
     * getSubjects fills rows 0 to n-1 for n subjects.
     */
    TextView subs[] = new TextView[10];
    EditText et_marks[] = new EditText[10];
    LinearLayout setof[] = new LinearLayout[10];
    /**
     * Holds the raw mark text per row, written by calculate only for non-empty fields; save
     * serialises all ten slots and the PDF receives the whole array.
     */
    String grade[] = new String[10];
    TextView result, subjectsCredits;
    /**
     * semester, department and regulation are copied in by getSubjects; cgpa and percentage hold
     * the Part III figures last computed by calculate, and they are what save stores and the PDF
     * receives.
     */
    String semester, department, regulation, cgpa, percentage;
    /**
     * total_marks and part are created once in onCreateView and only inserted into, while credits,
     * subjects and sub_code are replaced on every getSubjects call.
     */
    private ArrayList<String> subjects, credits, sub_code, grades, get_years, get_points, total_marks, part;
    Button show, submit, save, generate;
    Double totalCredits;
    Double resultValue = totalCredits = 0.0;
    private InterstitialAd interstitialAdshow;
    private AdView adView;
    private FrameLayout adContainerView;
    Context context;
    Activity activities = getActivity();
    /**
     * Request code passed with the storage permission request in the generate handler.
     */
    final int MY_PERMISSIONS_REQUEST_WRITE_MEDIA = 120;
    AdRequest adRequest;

    public TUCalculatorFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_t_u_calculator, container, false);
        // This context is kept for the listeners, dialogs, ads and database opened below.
        context = getContext();
        show = view.findViewById(R.id.show);
        //Buttons
        save = view.findViewById(R.id.save);
        submit = view.findViewById(R.id.submit);
        generate = view.findViewById(R.id.generate);

        result = view.findViewById(R.id.Result);

        //Admob
        adView = view.findViewById(R.id.ad_view);
        adContainerView = view.findViewById(R.id.adView_container);
        adRequest =  new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The layout's ad view gets one request, then is replaced by a new AdView added to the
        // container. The new one gets its unit id here, and loadBanner gives it an adaptive size
        // before loading it.
        adView = new AdView(context);
        adContainerView.addView(adView);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        loadBanner();

        // Starts the first interstitial load; until its callback stores an ad, interstitialAdshow
        // stays null and every handler skips showing it.
        if (interstitialAdshow == null) {
            loadAd();
        }

        subjectsCredits = view.findViewById(R.id.subjectsCredits);


        // The buttons, result and subject list stay hidden until getSubjects receives a non-empty
        // subject list.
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

        et_marks[0] = view.findViewById(R.id.et_marks0);
        et_marks[1] = view.findViewById(R.id.et_marks1);
        et_marks[2] = view.findViewById(R.id.et_marks2);
        et_marks[3] = view.findViewById(R.id.et_marks3);
        et_marks[4] = view.findViewById(R.id.et_marks4);
        et_marks[5] = view.findViewById(R.id.et_marks5);
        et_marks[6] = view.findViewById(R.id.et_marks6);
        et_marks[7] = view.findViewById(R.id.et_marks7);
        et_marks[8] = view.findViewById(R.id.et_marks8);
        et_marks[9] = view.findViewById(R.id.et_marks9);
        sub_code = new ArrayList<>();
        credits = new ArrayList<>();
        grades = new ArrayList<>();
        subjects = new ArrayList<>();
        total_marks = new ArrayList<>();
        part = new ArrayList<>();
        // The marks table keeps one row per register number, department, regulation and semester.
        // Subject codes, names, credits and raw marks are stored as JSON array strings from
        // convertGson.
        db = context.openOrCreateDatabase("TUStudents", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS marks(regno VARCHAR,dept VARCHAR,regulation VARCHAR,sem VARCHAR,cgpa VARCHAR,sub_code VARCHAR,sub VARCHAR,credits VARCHAR,my_scores VARCHAR,percent VARCHAR);");
        generate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Android 13 and later need no storage permission, nor does a device that granted it
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || context.checkSelfPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // The register number typed here is only passed to the PDF as a label; it is
                    // not looked up in the database.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Register Number");
                    final EditText input = new EditText(context);
                    input.setInputType(InputType.TYPE_CLASS_TEXT);
                    builder.setView(input);

                    // Set up the buttons
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                if (interstitialAdshow != null) {

                                    showInterstitial();
                                }
                                if (interstitialAdshow == null) {
                                    loadAd();
                                }
                                // calculate must run before createPDF so that cgpa, percentage,
                                // grade and stu_mark match the marks currently typed;
                                // showInterstitial above also runs it when an ad is ready.
                                calculate();
                                // subjects.size() is passed as the row count alongside the
                                // ten-slot subs and grade arrays.
                                TUGeneratePDF.createPDF(context, subjects.size(), input.getText().toString().trim(), department, semester, subs, subjects, credits, grade, regulation, cgpa, percentage, stu_mark);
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
                    // requestPermissions returns at once, so the same register-number dialog opens
                    // while the system prompt is still pending, and the toast tells the user what
                    // to allow.
                    int permissionCheck = context.checkSelfPermission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_WRITE_MEDIA);
                        //Showing Dialogue
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Register Number");

                        // Set up the input
                        final EditText input = new EditText(context);
                        // Specify the type of input expected
                        input.setInputType(InputType.TYPE_CLASS_TEXT);
                        builder.setView(input);
                        // Set up the buttons
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    if (interstitialAdshow != null) {
                                        showInterstitial();
                                    }
                                    if (interstitialAdshow == null) {
                                        loadAd();
                                    }
                                    calculate();
                                    TUGeneratePDF.createPDF(context, subjects.size(), input.getText().toString().trim(), department, semester, subs, subjects, credits, grade, regulation, cgpa, percentage, stu_mark);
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
                        Toast.makeText(context, "Allow Storage Permission to download file", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final EditText regnoInput = new EditText(context);

                regnoInput.setHint("Register Number");

                new android.app.AlertDialog.Builder(context)

                        .setTitle("Register Number")
                        .setMessage("Enter your Register number for identification")
                        .setView(regnoInput)
                        .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                if (interstitialAdshow == null) {
                                    loadAd();
                                }
                                // Recomputes so the stored cgpa, percentage and grade values match
                                // the fields at the moment Save is pressed.
                                calculate();
                                String regno = regnoInput.getText().toString().trim();

                                String subCodesJson = convertGson(sub_code);
                                String subjectsJson = convertGson(subjects);
                                String creditsJson = convertGson(credits);
                                // Arrays.asList covers all ten grade slots, so slots past the
                                // current subject count are stored too.
                                ArrayList<String> gradeList = new ArrayList<>(Arrays.asList(grade));
                                String gradesJson = convertGson(gradeList);
                                // Four cases are checked in order. A row for this regulation,
                                // register number, semester and department is updated. A new
                                // semester under the same regulation and department gets a new
                                // row. The number under any other department or regulation is
                                // refused. An unknown number gets a new row. For example, saving
                                // semester 3 after semester 2 for the same number and department
                                // takes the second case.
                                if (db.rawQuery("SELECT * FROM marks WHERE regulation =? AND regno=? AND sem=? AND dept=?", new String[]{String.valueOf(regulation), regno, String.valueOf(semester), String.valueOf(department)}).moveToFirst()) {
                                    // The WHERE clause matches on register number, semester and
                                    // department; regulation is set rather than matched, and the
                                    // query above already required it to match.
                                    db.execSQL("UPDATE marks SET regulation=?,cgpa=?,sub_code=?,sub=?,credits=?,my_scores=?,percent=? WHERE regno=? AND sem=? AND dept=?", new Object[]{String.valueOf(regulation), String.valueOf(cgpa), subCodesJson, subjectsJson, creditsJson, gradesJson, String.valueOf(percentage), regno, String.valueOf(semester), String.valueOf(department)});
                                    showMessage("Success", "Updated Successfully...");
                                    if (interstitialAdshow != null) {

                                        showInterstitial();
                                    }
                                } else {
                                    if (db.rawQuery("SELECT * FROM marks WHERE regulation =? AND regno=? AND dept=?", new String[]{String.valueOf(regulation), regno, String.valueOf(department)}).moveToFirst()) {
                                        db.execSQL("INSERT INTO marks VALUES(?,?,?,?,?,?,?,?,?,?);", new Object[]{regno, String.valueOf(department), String.valueOf(regulation), String.valueOf(semester), String.valueOf(cgpa), subCodesJson, subjectsJson, creditsJson, gradesJson, String.valueOf(percentage)});
                                        showMessage("Success", "Saved Successfully...");
                                        if (interstitialAdshow != null) {
                                            showInterstitial();
                                        }
                                    } else {
                                        // Any row found here must differ in department or
                                        // regulation, since both narrower queries found nothing;
                                        // the message names department only.
                                        if (db.rawQuery("SELECT * FROM marks WHERE regno=?", new String[]{regno}).moveToFirst()) {

                                            showMessage("Error", regno + " is already saved another department...");
                                        } else {
                                            db.execSQL("INSERT INTO marks VALUES(?,?,?,?,?,?,?,?,?,?);", new Object[]{regno, String.valueOf(department), String.valueOf(regulation), String.valueOf(semester), String.valueOf(cgpa), subCodesJson, subjectsJson, creditsJson, gradesJson, String.valueOf(percentage)});
                                            showMessage("Success", "Saved Successfully...");
                                            if (interstitialAdshow != null) {

                                                showInterstitial();
                                            }
                                        }
                                    }
                                }
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).show();
            }
        });


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // calculate runs here and again inside showInterstitial, so the result appears
                // whether or not an ad is ready.
                TUCalculatorFragment.this.calculate();
                TUCalculatorFragment.this.showInterstitial();
                // After a showing the reference stays set until the ad is dismissed, so this
                // reload only happens when no ad was loaded.
                if (interstitialAdshow == null) {
                    loadAd();
                }

            }
        });

        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TUMain2Activity) getActivity()).dialogShow();
            }
        });
        return view;
    }


    SQLiteDatabase db;

    //Converting Arraylist to JSON
    private String convertGson(ArrayList<String> s) {

        // Gson turns the list into a JSON array string, such as ["Maths","Physics"] for two names,
        // which is the form each list column of marks holds.
        final Gson gson = new Gson();
        return gson.toJson(s);
    }

    private void calculate() {
        // A new list on each call, so stu_mark ends with exactly one entry per shown subject, in
        // row order.
        stu_mark = new ArrayList<>();
        double gradePoints1 = 0, gradePoints2 = 0, gradePoints3 = 0;
        double percentSum1 = 0, percentSum2 = 0, percentSum3 = 0;
        int creds1 = 0, creds2 = 0, creds3 = 0, count1 = 0, count2 = 0, count3 = 0;
        // Reads only the first subjects.size() rows; part, total_marks and credits are read at the
        // same index as the row.
        for (int i = 0; i < subjects.size(); i++) {
            // An empty field counts as 0 in stu_mark but adds nothing to any part's count, credits
            // or sums, and leaves grade[i] as it was.
            if (et_marks[i].getText().toString().trim().equals("")) {
                stu_mark.add(0);
            } else {
                // Integer arithmetic turns the mark into a whole percentage of the subject's total
                // and truncates it: 33 out of 40 gives 3300 / 40 = 82, not 82.5.
                int val = (Integer.parseInt(et_marks[i].getText().toString().trim()) * 100) / Integer.parseInt(total_marks.get(i));
                stu_mark.add(val);
                grade[i] = et_marks[i].getText().toString().trim();
                String subjectPart = part.get(i);
                // The part code sorts each filled subject into Part I, II or III; any other value
                // is counted in none of them.
                switch (subjectPart) {
                    case "1":
                        count1++;
                        // A 0-100 value over 10 is the grade point on a 10-point scale, weighted
                        // by credits. For example, 90 with 4 credits adds 36 to gradePoints1.
                        gradePoints1 += val / 10.0 * Integer.parseInt(credits.get(i));
                        creds1 += Integer.parseInt(credits.get(i));
                        percentSum1 += val;
                        break;
                    case "2":
                        percentSum2 += val;
                        count2++;
                        gradePoints2 += val / 10.0 * Integer.parseInt(credits.get(i));
                        creds2 += Integer.parseInt(credits.get(i));
                        break;
                    case "3":
                        count3++;
                        percentSum3 += val;
                        gradePoints3 += (val / 10.0) * Integer.parseInt(credits.get(i));
                        creds3 += Integer.parseInt(credits.get(i));
                        break;
                }
            }
        }
        // Each CGPA is weighted by credits: Part III subjects at 82 with 3 credits and 74 with 4
        // give (24.6 + 29.6) / 7 = 7.743. A part with no filled subject divides 0.0 by 0 and
        // formats as NaN.
        String cgpa1 = String.format("%.3f", gradePoints1 / creds1);
        String cgpa2 = String.format("%.3f", gradePoints2 / creds2);
        String cgpa3 = String.format("%.3f", gradePoints3 / creds3);
        // Each part's percentage is a plain average of its subject percentages, not weighted by
        // credits, and is shown without formatting.
        result.setText("Part I : " + (percentSum1 / count1) + "% CGPA : " + cgpa1 + "\nPart II : " + (percentSum2 / count2) + "% CGPA : " + cgpa2 + "\nPart III : " + (percentSum3 / count3) + "% CGPA : " + cgpa3);
        // Only Part III feeds cgpa and percentage, which save stores and the PDF prints; both are
        // taken before the NaN replacement below, which changes only the displayed text.
        cgpa = cgpa3;
        percentage = String.format("%.3f", (percentSum3 / count3));
        String text = result.getText().toString();
        // Turns every NaN from a part with no filled subject into 0 in the text, so "CGPA : NaN"
        // becomes "CGPA : 0".
        text = text.replace("NaN", "0");
        result.setText(text);
    }

    public void showText(String s) {
        // Concatenating with an empty string shows a null argument as the text null instead of
        // throwing.
        show.setText("" + s);
    }


    /**
     * Fills the first subjectList.size() rows and hides the rest, so the list must hold at most
     * ten subjects or the array index throws. Each shown mark field is reset to 0, which clears
     * earlier marks on every call.
     */
    public void getSubjects(List<Subjects> subjectList, String dept, String regu, String sem) {
        regulation = regu;
        department = dept;
        semester = sem;
        credits = new ArrayList<>();
        subjects = new ArrayList<>();
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(context, R.layout.custom_spinner, grades);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown);
        subjectsCredits.setText("");
        int i;
        totalCredits = 0.0;
        sub_code = new ArrayList<>();
        for (i = 0; i < subjectList.size(); i++) {
            //Removing previous data
            et_marks[i].setText("0");

            totalCredits += Integer.parseInt(subjectList.get(i).getCredits());
            //Setting Codes to subs[i]

            subs[i].setText(subjectList.get(i).getSub_code());
            //Adding to ArrayList
            sub_code.add(i, subjectList.get(i).getSub_code());

            Double sub_credits = Double.parseDouble(subjectList.get(i).getCredits());

            totalCredits += sub_credits;

            //added values to array lists
            credits.add(subjectList.get(i).getCredits());
            subjects.add(subjectList.get(i).getSub_name());
            subjectsCredits.setText(subjectsCredits.getText().toString() + subjectList.get(i).getSub_code() + " - " + subjectList.get(i).getSub_name() + " (" + subjectList.get(i).getCredits() + ")" + "\n");

            et_marks[i].setOnFocusChangeListener(new OnFocusChangeListenerMin("0"));
            // setFilters replaces the field's whole filter array, so the field ends with exactly
            // one InputFilterMinMax built from that subject's total.
            et_marks[i].setFilters(new InputFilter[]{new InputFilterMinMax(context, "0" + subjectList.get(i).getTotal())});
            et_marks[i].setFilters(new InputFilter[]{new InputFilterMinMax(context, "0" + subjectList.get(i).getTotal())});

            // add(i, ...) inserts rather than replaces. After a call with three subjects and then
            // one with two, total_marks reads [b0, b1, a0, a1, a2], so the current entries stay at
            // the front, which is all calculate reads.
            total_marks.add(i, subjectList.get(i).getTotal());

            part.add(i, subjectList.get(i).getPart());
            if (setof[i].getVisibility() != View.VISIBLE) {
                setof[i].setVisibility(View.VISIBLE);
            }
        }
        // Rows past the list are hidden; with ten subjects this loop does nothing.
        for (int j = subjectList.size(); j < 10; j++) {
            if (setof[j].getVisibility() != View.GONE) {
                setof[j].setVisibility(View.GONE);
            }
        }

        // The visibility of save stands for the whole group of controls, so the group is switched,
        // and the result text reset to Result, only when that visibility changes.
        if (subjectList.size() == 0) {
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
     * Shows a cancelable dialog with no buttons; the user leaves it with back or a tap outside.
     */
    private void showMessage(String title, String error) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(context);

        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(error);
        builder.show();
    }

    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // getAdSize reads the window through getActivity, so this only works while the fragment is
        // attached, as it is during onCreateView.
        AdSize adSize = getAdSize();

        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixels divided by density gives the width in dp, which the adaptive size expects: 1080
        // px at density 2.625 gives 411.
        int adWidth = (int) (widthPixels / density);


        // Return the adaptive banner size.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }


    /**
     * The banner is resumed and destroyed, and the database closed, along with the fragment's
     * lifecycle.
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
        if (adView != null) {
            adView.destroy();
        }
        // db is only opened in onCreateView, so it is null when the view was never created.
        if (db != null) {
            db.close();
        }
        super.onDestroy();
    }


    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous; the ad becomes usable only once onAdLoaded stores it.
        InterstitialAd.load(context, "ca-app-pub-0000000000000000/1111111111", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The interstitialAdshow reference will be null until
                        // an ad is loaded.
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
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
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
                        // Handle the error
                        Log.i("TAG", loadAdError.getMessage());
                        // Clearing the reference on failure makes the next submit, save or
                        // generate call loadAd again.
                        interstitialAdshow = null;
                        String error =
                                String.format(
                                        "domain: %s, code: %d, message: %s",
                                        loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());

                    }
                });
    }

    private void showInterstitial() {
        // calculate runs in both branches, so callers get fresh results whether or not an ad is
        // shown; the reference is cleared not here but in the dismissed or failed-to-show
        // callbacks.
        if (interstitialAdshow != null) {

            interstitialAdshow.show(getActivity());
            calculate();
        } else {
            calculate();

        }
    }


}
