/*
 * Drives the JNTUH screen: three tabs (calculator, syllabus, materials) above a backdrop panel
 * where the user picks a branch, a regulation and a semester from dropdowns. At startup a chain of
 * network calls fills these dropdowns: fetchDept fills branches and calls fetchRegulation, which
 * fills regulations and calls fetchSemester, which fills semesters. Picking a branch or a
 * regulation reruns the later steps. Submit sends the three choices to getSubjects, whose list
 * goes to the calculator fragment. Every failed call shows the offline panel, whose retry button
 * restarts the chain; one loading dialog is shared by all calls.
 */
package com.bellanex.aucgpa.jntuh.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.anna.Config;
import com.bellanex.aucgpa.anna.activities.ViewResultsActivity;
import com.bellanex.aucgpa.jntuh.fragments.JntuhCalculatorFragment;
import com.bellanex.aucgpa.jntuh.fragments.JntuhMaterialsFragment;
import com.bellanex.aucgpa.jntuh.fragments.JntuhSyllabusFragment;
import com.bellanex.aucgpa.model.DepartmentResponse;
import com.bellanex.aucgpa.model.Departments;
import com.bellanex.aucgpa.model.Grades;
import com.bellanex.aucgpa.model.SubjectResponse;
import com.bellanex.aucgpa.model.Subjects;
import com.bellanex.aucgpa.model.TokenUpdate;
import com.bellanex.aucgpa.retrofitutils.ApiClient;
import com.bellanex.aucgpa.retrofitutils.ApiInterface;
import com.bellanex.aucgpa.utils.BackdropViewAnimation;
import com.bellanex.aucgpa.utils.Dialog;
import com.bellanex.aucgpa.utils.Tools;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fields are shared between UI listeners and Retrofit callbacks; on Android, enqueue delivers
 * callbacks on the main thread, so all reads and writes happen there.
 */
public class JntuhMainActivity extends AppCompatActivity {

    JntuhCalculatorFragment calculatorFragment;
    JntuhSyllabusFragment syllabusFragment;
    JntuhMaterialsFragment materialFragment;
    /**
     * choose is the selection panel shown with the backdrop; ofline is the panel made visible
     * whenever a request fails or returns a non-2xx code.
     */
    LinearLayout choose, ofline;
    TabLayout tab_layout;
    Button submit, try_again;
    private BackdropViewAnimation backdropAnimation;
    /**
     * Replaced wholesale by each successful getSubjects response.
     */
    private List<Subjects> subjectsList;
    Subjects subjects = null;
    /**
     * Overwritten by fetchDept, fetchRegulation and fetchSemester in turn, so it holds only the
     * latest response of whichever ran last.
     */
    private List<Departments> departmentModelList;
    Dialog loadingdialog;
    Config config;
    private List<Grades> gradesResponseList;
    private ArrayList<String> grades;
    /**
     * Names the tab currently shown and is set in onTabSelected; dialogShow pushes its
     * "Hide"/"Show" text to the calculator fragment only while this equals "Calculator".
     */
    String fragment_type = "Calculator";
    /**
     * Filled only when the messaging-token task succeeds.
     */
    String token;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jntuh_main);

        // Runs first so that try_again, submit, ofline and the backdrop exist before the listeners
        // and fetches below use them.
        initComponent();
        tokenUpdate();

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("JNTUH University");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        departmentModelList = new ArrayList<>();
        gradesResponseList = new ArrayList<>();
        subjectsList = new ArrayList<>();
        config=new Config(this);

        // Reassigns the instance built in initComponent; the tab listener reads this field when
        // tab 0 is selected, so this instance is the one shown then.
        calculatorFragment=new JntuhCalculatorFragment();
        // Must exist before fetchDept, which opens the dialog at once.
        loadingdialog = new Dialog(this);

        // Starts the branch, then regulation, then semester chain; grades are loaded separately
        // through Config.
        fetchDept();
        config.fetchGradesJntuh();

        // Retry reruns both loads; the offline panel is hidden again only when a later
        // fetchSemester gets a response.
        try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchDept();
                config.fetchGradesJntuh();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads whatever text the three dropdowns hold at press time, picked or typed,
                // trimmed of spaces.
                String branch = ((AutoCompleteTextView) findViewById(R.id.dropdown1)).getText().toString().trim();
                String regulation = ((AutoCompleteTextView) findViewById(R.id.dropdown2)).getText().toString().trim();
                String semester = ((AutoCompleteTextView) findViewById(R.id.dropdown3)).getText().toString().trim();
                getSubjects(branch, regulation, semester);
            }
        });

        ((AutoCompleteTextView) findViewById(R.id.dropdown1)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // A new branch reloads regulations, and that call then reloads semesters, so both
                // later dropdowns follow the branch.
                fetchRegulation();
            }
        });

        ((AutoCompleteTextView) findViewById(R.id.dropdown2)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // A new regulation reloads only the semester list.
                fetchSemester();
            }
        });

    }

    /**
     * Requests subjects for the chosen triple and passes the list, with the same three strings, to
     * the calculator fragment. That fragment is taken as index 0 of the fragment manager's list
     * and cast, so the calculator must be the attached fragment when the response arrives.
     */
    private void getSubjects(String branch, String regulation, String semester) {
        loadingdialog.startLoadingdialog();
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        Call<SubjectResponse> callFetch = apiInterface.performFetchSubjectJntuh("4", branch, regulation, semester);
        callFetch.enqueue(new Callback<SubjectResponse>() {
            @Override
            public void onResponse(@NotNull Call<SubjectResponse> call, @NotNull Response<SubjectResponse> response) {
                if (response.isSuccessful()) {
                    subjectsList = response.body().getSubjectsList();
                    JntuhCalculatorFragment jntuhCalculatorFragment = (JntuhCalculatorFragment) getSupportFragmentManager().getFragments().get(0);
                    jntuhCalculatorFragment.getSubjects(subjectsList, branch, regulation, semester);
                } else {
                    // A non-2xx response leaves subjectsList unchanged and only shows the offline
                    // panel.
                    if (ofline.getVisibility() == View.GONE) {
                        ofline.setVisibility(View.VISIBLE);
                    }
                }
                // Dismissed after both the success path and the error path.
                loadingdialog.dismissdialog();
            }

            @Override
            public void onFailure(@NotNull Call<SubjectResponse> call, @NotNull Throwable t) {
                loadingdialog.dismissdialog();
                if (ofline.getVisibility() == View.GONE) {
                    ofline.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Looks up the record for the chosen branch and regulation and reads the semester field of its
     * first entry as an integer. That integer goes to Tools.getSemester, and the returned list
     * fills the third dropdown with its first entry preselected. For example, " 6 " trims to 6,
     * and Tools.getSemester(6) supplies the entries.
     */
    private void fetchSemester() {
        loadingdialog.startLoadingdialog();
        String branch = ((AutoCompleteTextView) findViewById(R.id.dropdown1)).getText().toString().trim();
        String regulation = ((AutoCompleteTextView) findViewById(R.id.dropdown2)).getText().toString().trim();
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        Call<DepartmentResponse> callFetch = apiInterface.performFetchRegulationJntuh("3", branch, regulation);
        callFetch.enqueue(new Callback<DepartmentResponse>() {
            @Override
            public void onResponse(@NotNull Call<DepartmentResponse> call, @NotNull Response<DepartmentResponse> response) {
                // Hidden on any HTTP response; the else branch below shows it again for a non-2xx
                // code, so in the end only a 2xx response clears it.
                if (ofline.getVisibility() == View.VISIBLE) {
                    ofline.setVisibility(View.GONE);
                }
                loadingdialog.dismissdialog();
                if (response.isSuccessful()) {
                    departmentModelList = response.body().getDepartmentModelList();
                    // With an empty list a toast is shown and the third dropdown keeps its earlier
                    // text and adapter.
                    if (departmentModelList.size() != 0) {
                        int position = Integer.parseInt(departmentModelList.get(0).getSemester().trim());
                        ArrayList<String> semester = new ArrayList<>(Tools.getSemester(position));
                        ((AutoCompleteTextView) findViewById(R.id.dropdown3)).setText(semester.get(0));
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(JntuhMainActivity.this, android.R.layout.simple_list_item_1, semester);
                        ((AutoCompleteTextView) findViewById(R.id.dropdown3)).setAdapter(adapter);
                    } else {
                        Toast.makeText(JntuhMainActivity.this, "Department Not Found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (ofline.getVisibility() == View.GONE) {
                        ofline.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<DepartmentResponse> call, @NotNull Throwable t) {
                loadingdialog.dismissdialog();
                if (ofline.getVisibility() == View.GONE) {
                    ofline.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Loads the records for the chosen branch and collects their distinct regulation values
     * through a HashSet, which also removes any ordering from the server. It then fills the second
     * dropdown and chains into fetchSemester.
     */
    private void fetchRegulation() {
        loadingdialog.startLoadingdialog();
        String branch = ((AutoCompleteTextView) findViewById(R.id.dropdown1)).getText().toString().trim();
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        Call<DepartmentResponse> callFetch = apiInterface.performFetchRegulationJntuh("2", branch);
        callFetch.enqueue(new Callback<DepartmentResponse>() {
            @Override
            public void onResponse(@NotNull Call<DepartmentResponse> call, @NotNull Response<DepartmentResponse> response) {
                loadingdialog.dismissdialog();
                if (response.isSuccessful()) {
                    departmentModelList = response.body().getDepartmentModelList();
                    HashSet<String> hashSet = new HashSet<>();
                    for (int i = 0; i < departmentModelList.size(); i++) {
                        hashSet.add(departmentModelList.get(i).getRegulation());
                    }
                    // The reverse sort uses String order, not numeric order. For example,
                    // {"B","C","A"} becomes C, B, A and "C" is preselected; "R9" would come before
                    // "R10" because '9' > '1'.
                    ArrayList<String> regulation = new ArrayList<>(hashSet);
                    Collections.sort(regulation, Collections.reverseOrder());
                    ((AutoCompleteTextView) findViewById(R.id.dropdown2)).setText(regulation.get(0));
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(JntuhMainActivity.this, android.R.layout.simple_list_item_1, regulation);
                    ((AutoCompleteTextView) findViewById(R.id.dropdown2)).setAdapter(adapter);
                    // Runs only after the regulation text is set, because fetchSemester reads it
                    // back from the dropdown.
                    fetchSemester();
                } else {
                    if (ofline.getVisibility() == View.GONE) {
                        ofline.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<DepartmentResponse> call, @NotNull Throwable t) {
                loadingdialog.dismissdialog();
                if (ofline.getVisibility() == View.GONE) {
                    ofline.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Loads all records and collects the distinct department names. It sorts them in ascending
     * String order, fills the first dropdown and preselects the first name, then chains into
     * fetchRegulation.
     */
    private void fetchDept() {
        loadingdialog.startLoadingdialog();
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        Call<DepartmentResponse> callFetch = apiInterface.performFetchDeptJuntuh("1");
        callFetch.enqueue(new Callback<DepartmentResponse>() {
            @Override
            public void onResponse(@NotNull Call<DepartmentResponse> call, @NotNull Response<DepartmentResponse> response) {
                if (response.isSuccessful()) {
                    departmentModelList = response.body().getDepartmentModelList();
                    HashSet<String> hashSet = new HashSet<>();
                    for (int i = 0; i < departmentModelList.size(); i++) {
                        hashSet.add(departmentModelList.get(i).getDepartment_name());
                    }
                    ArrayList<String> department = new ArrayList<>(hashSet);
                    Collections.sort(department);
                    ((AutoCompleteTextView) findViewById(R.id.dropdown1)).setText(department.get(0));
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(JntuhMainActivity.this, android.R.layout.simple_list_item_1, department);
                    ((AutoCompleteTextView) findViewById(R.id.dropdown1)).setAdapter(adapter);
                    // Dismissed before fetchRegulation, which opens the dialog again with its own
                    // startLoadingdialog.
                    loadingdialog.dismissdialog();
                    fetchRegulation();
                } else {
                    loadingdialog.dismissdialog();
                    if (ofline.getVisibility() == View.GONE) {
                        ofline.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<DepartmentResponse> call, @NotNull Throwable t) {
                loadingdialog.dismissdialog();
                if (ofline.getVisibility() == View.GONE) {
                    ofline.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * A type containing "show" dismisses the dialog, and one containing "hide" starts it. "show"
     * is tested first, so text containing both words dismisses, and text containing neither does
     * nothing.
     */
    public void loadingShow(String type) {
        if (type.trim().contains("show")) {
            loadingdialog.dismissdialog();
        } else if (type.trim().contains("hide")) {
            loadingdialog.startLoadingdialog();
        }
    }

    /**
     * Toggles the backdrop and returns the word now to offer. It opens only when tab 0 is selected
     * and the backdrop is closed, returning "Hide". Any other case, meaning another tab or an
     * already open backdrop, closes it and returns "Show". The same word goes to the calculator
     * fragment while fragment_type is "Calculator".
     */
    public String dialogShow() {
        Handler handler = new Handler();
        if ((tab_layout.getSelectedTabPosition() == 0) && (!backdropAnimation.isBackdropShown())) {
            choose.setVisibility(View.VISIBLE);
            // open() runs 100 ms after choose is made visible, on the handler of the calling
            // thread.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    backdropAnimation.open();
                    handler.postDelayed(null, 100);
                }
            }, 100);
            if (fragment_type.equals("Calculator")) {
                // Uses the same index-0 lookup and cast as getSubjects.
                JntuhCalculatorFragment calculatorFragment = (JntuhCalculatorFragment) getSupportFragmentManager().getFragments().get(0);
                calculatorFragment.showText("Hide");
            }
            return "Hide";
        } else {
            choose.setVisibility(View.GONE);
            backdropAnimation.close();
            if (fragment_type.equals("Calculator")) {
                JntuhCalculatorFragment calculatorFragment = (JntuhCalculatorFragment) getSupportFragmentManager().getFragments().get(0);
                calculatorFragment.showText("Show");
            }
            return "Show";
        }
    }

    /**
     * Binds the views, builds the three tab fragments and the backdrop animation, and sets the tab
     * switching.
     */
    private void initComponent() {
        Tools.setSystemBarColor(this, R.color.deep_purple_700);
        tab_layout = findViewById(R.id.tab_layout);
        choose = findViewById(R.id.choose);
        ofline = findViewById(R.id.ofline);
        submit = findViewById(R.id.submit);
        try_again = findViewById(R.id.try_again);

        calculatorFragment = new JntuhCalculatorFragment();
        syllabusFragment = new JntuhSyllabusFragment();
        materialFragment = new JntuhMaterialsFragment();
        backdropAnimation = new BackdropViewAnimation(this, findViewById(R.id.backdrop_view), findViewById(R.id.content));

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The first frame holds a new calculator instance, not calculatorFragment; selecting tab 0
        // later swaps in the field's instance.
        Fragment fragment = new JntuhCalculatorFragment();
        transaction.replace(R.id.simpleFrameLayout, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();

        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Runs before the swap, while fragment_type still names the previous tab. The
                // selected position is already the new one, so moving to tab 0 opens the backdrop
                // and moving away closes it.
                dialogShow();
                Fragment fragment;
                switch (tab.getPosition()) {
                    case 0:
                        fragment = calculatorFragment;
                        fragment_type = "Calculator";
                        break;
                    case 1:
                        fragment = syllabusFragment;
                        fragment_type = "Syllabus";
                        break;
                    case 2:
                        fragment = materialFragment;
                        fragment_type = "Material";
                        break;
                    default:
                        fragment = null;
                        break;
                }
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.simpleFrameLayout, fragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Runs dialogShow once after one second; with tab 0 selected and the backdrop closed, it
        // opens the picker at launch.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogShow();
            }
        }, 1000);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_more_exit, menu);
        Tools.changeMenuIconColor(menu, Color.WHITE);
        return true;
    }

    /**
     * action_close and the home arrow both finish the activity, and saved_results opens
     * ViewResultsActivity. Every case still falls through to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_close:
                finish();
                break;

            case android.R.id.home:
                finish();
                break;

            case R.id.saved_results:
                Intent intent = new Intent(this, ViewResultsActivity.class);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * With the backdrop open, back closes it through dialogShow's closing branch; a second back
     * leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (backdropAnimation.isBackdropShown()) {
            dialogShow();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Fetches the Firebase messaging token and, on success, sends it to the server with the device
     * manufacturer, model, SDK level and release string. A failed token task is ignored; a failed
     * request shows its message in a toast.
     */
    private void tokenUpdate() {
        FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
        Task<String> task = firebaseMessaging.getToken();
        task.addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (task.isSuccessful()) {
                    token = task.getResult();
                    String manufacturer = Build.MANUFACTURER;
                    String model = Build.MODEL;
                    String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
                    String release = Build.VERSION.RELEASE;
                    ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
                    Call<TokenUpdate> callTokenUpdate = apiInterface.performTokenUpdateJntuh(token, "11.954", sdkVersion, manufacturer, model, release);
                    callTokenUpdate.enqueue(new Callback<TokenUpdate>() {
                        @Override
                        public void onResponse(@NotNull Call<TokenUpdate> call, @NotNull Response<TokenUpdate> response) {
                            if (response.isSuccessful()) {
                                String status = response.body().getStatus();
                                status.equals("ok");
                            }
                        }

                        @Override
                        public void onFailure(@NotNull Call<TokenUpdate> call, @NotNull Throwable t) {
                            Toast.makeText(JntuhMainActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }
}
