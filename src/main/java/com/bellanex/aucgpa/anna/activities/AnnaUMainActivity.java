/*
 * Runs the Anna University screen: three tabs (calculator, syllabus, materials) under a backdrop
 * panel with department, regulation and semester dropdowns. The dropdowns fill as a chain of
 * requests. fetchDept fills dropdown1 and calls fetchRegulation, which fills dropdown2 and calls
 * fetchSemester, which fills dropdown3. Picking an item in dropdown1 or dropdown2 restarts the
 * chain from that level. Submit sends the three dropdown texts to getSubjects, which hands the
 * result to the calculator fragment found through the fragment manager. Every request shares
 * loadingdialog, departmentModelList and the "ofline" panel, which any failed request shows.
 * onCreate must run initComponent before wiring listeners and must create loadingdialog before
 * fetchDept. At startup the activity also registers the messaging token with device details.
 */
package com.bellanex.aucgpa.anna.activities;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.anna.Config;
import com.bellanex.aucgpa.anna.fragments.CalculatorFragment;
import com.bellanex.aucgpa.anna.fragments.MaterialFragment;
import com.bellanex.aucgpa.anna.fragments.SyllabusFragment;
import com.bellanex.aucgpa.model.DepartmentResponse;
import com.bellanex.aucgpa.model.Departments;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnnaUMainActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    /**
     * choose is the panel that dialogShow shows and hides together with the backdrop; ofline is
     * the error panel with the try-again button.
     */
    TabLayout tab_layout;
    LinearLayout choose, ofline;
    /**
     * Set only when the token request succeeds, just before it is sent to the server.
     */
    String token;

    Button submit, try_again;
    CalculatorFragment calculatorFragment;
    SyllabusFragment syllabusFragment;
    MaterialFragment materialFragment;

    private BackdropViewAnimation backdropAnimation;

    Dialog loadingdialog;

    /**
     * Names the tab whose fragment is on screen; dialogShow only notifies the calculator while
     * this is "Calculator". It starts as "Calculator" to match the fragment that initComponent
     * commits.
     */
    String fragment_type = "Calculator";
    /**
     * Shared by all three dropdown requests; each successful response overwrites it with its own
     * records.
     */
    private List<Departments> departmentModelList;
    private List<Subjects> subjectsList;

    /**
     * Used at startup and on retry to fetch the grade tables through fetchGrades.
     */
    Config config;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anna_umain);
        // Must run first, since it finds try_again, submit, tab_layout and the backdrop views used
        // below and in dialogShow.
        initComponent();
        // Independent of everything else in onCreate; its result only reaches the server.
        tokenUpdate();

        //Toolbar
        mToolbar = findViewById(R.id.toolbar);
        // Must precede getSupportActionBar, which returns the bar of the toolbar set here.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Anna University");
        // The up arrow is handled in onOptionsItemSelected, where it finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Initialisation of departments
        departmentModelList = new ArrayList<>();

        //Initialisation of subjects list
        subjectsList = new ArrayList<>();

        //Initialisation of config file
        config = new Config(this);

        //Initialisation of the calculator fragment
        calculatorFragment = new CalculatorFragment();

        //Initialisation of the Loding Dialog
        loadingdialog = new Dialog(this);

        //Fetching departments from the server
        fetchDept();

        //Fetching the grade tables
        config.fetchGrades();

        //Calling the function fetchDept to fetch the departments again.
        try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Restarts at the top of the chain, since departments feed regulations and
               // regulations feed semesters. The grade tables are fetched again too.
               fetchDept();
               config.fetchGrades();
            }
        });

        //Fetching subjects
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Fetching current selected values
                String department =  ((AutoCompleteTextView) findViewById(R.id.dropdown1)).getText().toString().trim();
                String regulation_id = ((AutoCompleteTextView) findViewById(R.id.dropdown2)).getText().toString().trim();
                String semester_key = ((AutoCompleteTextView) findViewById(R.id.dropdown3)).getText().toString().trim();
                //Calling getSubjects function to fetch subjects from the server
                getSubjects(department, regulation_id, semester_key);
            }
        });

        //Selecting a department fetches its regulations
        ((AutoCompleteTextView) findViewById(R.id.dropdown1)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //Performing fetchRegulation() to fetch Regulation
                fetchRegulation();
            }
        });
        //Selecting a regulation fetches its semesters
        ((AutoCompleteTextView) findViewById(R.id.dropdown2)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //Performing fetchSemester() to fetch Semester
                fetchSemester();
            }
        });
    }
    // Function : getSubjects() to fetch subjects from the server
    private void getSubjects(String department, String regulation_id, String semester_key) {
        // Opened here and closed in both callbacks.
        loadingdialog.startLoadingdialog();
        //initialisation of the API
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        // Passes the literal "4" followed by the three selected values.
        apiInterface.performFetchSubject("4", department, regulation_id, semester_key).enqueue(new Callback<SubjectResponse>() {
            @Override
            public void onResponse(Call<SubjectResponse> call, Response<SubjectResponse> response) {
                //Checking whether the response is success or not
                if (response.isSuccessful()) {
                    subjectsList = response.body().getSubjectsList();
                    // Takes the first fragment the manager lists as the calculator and passes it
                    // the subjects together with the selection used to fetch them.
                    CalculatorFragment calculatorFragment = (CalculatorFragment) getSupportFragmentManager().getFragments().get(0);
                    calculatorFragment.getSubjects(subjectsList, department, regulation_id, semester_key);
                } else {
                    // Showing the panel only when it is hidden makes repeated failures a no-op.
                    if(ofline.getVisibility()==View.GONE) {
                        ofline.setVisibility(View.VISIBLE);
                    }
                }
                // Closed after the result has been handed over, on both branches.
                loadingdialog.dismissdialog();
            }
            @Override
            public void onFailure(Call<SubjectResponse> call, Throwable t) {
                loadingdialog.dismissdialog();
                if(ofline.getVisibility()==View.GONE) {
                    ofline.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    //Fetching Semester
    private void fetchSemester() {
        // Reads the current department and regulation texts, so fetchRegulation must set dropdown2
        // before calling this.
        loadingdialog.startLoadingdialog();
        String department = ((AutoCompleteTextView) findViewById(R.id.dropdown1)).getText().toString().trim();
        String regulation = ((AutoCompleteTextView) findViewById(R.id.dropdown2)).getText().toString().trim();
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        // Same endpoint method as fetchRegulation, called with "3" and an extra regulation
        // argument.
        apiInterface.performFetchRegulation("3", department, regulation).enqueue(new Callback<DepartmentResponse>() {
            @Override
            public void onResponse(Call<DepartmentResponse> call, Response<DepartmentResponse> response) {
                // Any response hides the error panel, even an unsuccessful one. This is the only
                // place the panel is hidden, and the else branch below shows it again for an
                // unsuccessful response.
                if(ofline.getVisibility()==View.VISIBLE) {
                    ofline.setVisibility(View.GONE);
                }
                loadingdialog.dismissdialog();
                if (response.isSuccessful()) {
                    departmentModelList = response.body().getDepartmentModelList();
                    // An empty list leaves dropdown3 as it was and only shows a toast.
                    if (departmentModelList.size() != 0) {
                        String current_semester = departmentModelList.get(0).getSemester().trim();
                        // Only the first record's semester is used, trimmed and parsed as an int,
                        // for example " 8" becomes 8. Tools.getSemester turns that number into the
                        // list of choices.
                        int current_semester_num = Integer.parseInt(current_semester);
                        //Getting the semesters
                        List<String> semester = new ArrayList<>(Tools.getSemester(current_semester_num));
                        //Setting the text
                        ((AutoCompleteTextView) findViewById(R.id.dropdown3)).setText(semester.get(0));
                        //Setting values to the spinners
                        ArrayAdapter adapterSemester = new ArrayAdapter<>(AnnaUMainActivity.this, android.R.layout.simple_list_item_1, semester);
                        ((AutoCompleteTextView) findViewById(R.id.dropdown3)).setAdapter(adapterSemester);
                    } else {
                        Toast.makeText(AnnaUMainActivity.this, "Department Not Found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if(ofline.getVisibility()==View.GONE) {
                        ofline.setVisibility(View.VISIBLE);
                    }
                }
            }
            @Override
            public void onFailure(Call<DepartmentResponse> call, Throwable t) {
                loadingdialog.dismissdialog();
                if(ofline.getVisibility()==View.GONE) {
                    ofline.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    //Fetching regulation ID
    private void fetchRegulation() {
        // Shares departmentModelList with fetchDept, so after this the list holds regulation
        // records, not the department list.
        loadingdialog.startLoadingdialog();
        String department = ((AutoCompleteTextView) findViewById(R.id.dropdown1)).getText().toString().trim();
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        apiInterface.performFetchRegulation("2", department).enqueue(new Callback<DepartmentResponse>() {
            @Override
            public void onResponse(Call<DepartmentResponse> call, Response<DepartmentResponse> response) {
                loadingdialog.dismissdialog();
                if (response.isSuccessful()) {
                    departmentModelList = response.body().getDepartmentModelList();
                    // A set keeps one copy of each regulation. Records with "2017", "2021" and
                    // "2017" give {"2017", "2021"}, and the reverse sort gives ["2021", "2017"],
                    // so "2021" is preselected.
                    HashSet<String> regulationSet = new HashSet<>();
                    for (int i = 0; i < departmentModelList.size(); i++) {
                        regulationSet.add(departmentModelList.get(i).getRegulation());
                    }
                    //Getting the distinct regulations
                    List<String> regulation = new ArrayList<>(regulationSet);
                    //Sorting the elements
                    Collections.sort(regulation, Collections.reverseOrder());
                    //Setting the text
                    ((AutoCompleteTextView) findViewById(R.id.dropdown2)).setText(regulation.get(0));
                    //Setting values to the spinners
                    ArrayAdapter adapterRegulation = new ArrayAdapter<>(AnnaUMainActivity.this, android.R.layout.simple_list_item_1, regulation);
                    ((AutoCompleteTextView) findViewById(R.id.dropdown2)).setAdapter(adapterRegulation);
                    // Chained here so dropdown2 already holds the preselected regulation when
                    // fetchSemester reads it.
                    fetchSemester();
                } else {
                    if(ofline.getVisibility()==View.GONE) {
                        ofline.setVisibility(View.VISIBLE);
                    }
                }
            }
            @Override
            public void onFailure(Call<DepartmentResponse> call, Throwable t) {
                loadingdialog.dismissdialog();
                if(ofline.getVisibility()==View.GONE) {
                    ofline.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    //Fetching Departments
    private void fetchDept() {
        loadingdialog.startLoadingdialog();
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        // Passes the literal "1" as its only argument.
        apiInterface.performFetchDept("1").enqueue(new Callback<DepartmentResponse>() {
            @Override
            public void onResponse(Call<DepartmentResponse> call, Response<DepartmentResponse> response) {
                if (response.isSuccessful()) {
                    departmentModelList = response.body().getDepartmentModelList();
                // Duplicate department names across records collapse to one entry.
                HashSet<String> departmentSet = new HashSet<>();
                for (int i = 0; i < departmentModelList.size(); i++) {
                    departmentSet.add(departmentModelList.get(i).getDepartment_name());
                }
                //Getting the distinct departments
                List<String> department = new ArrayList<>(departmentSet);

                //Sorting the elements
                Collections.sort(department);

                //Setting the text
                ((AutoCompleteTextView) findViewById(R.id.dropdown1)).setText(department.get(1));

                //Setting values to the spinners
                ArrayAdapter adapterDepartment = new ArrayAdapter<>(AnnaUMainActivity.this, android.R.layout.simple_list_item_1, department);
                ((AutoCompleteTextView) findViewById(R.id.dropdown1)).setAdapter(adapterDepartment);

                //Dismissing the dialog
                loadingdialog.dismissdialog();
                //Fetching regulation
                fetchRegulation();

                } else {
                    // Unlike fetchRegulation, this does not touch ofline on success; only
                    // fetchSemester hides it.
                    loadingdialog.dismissdialog();
                    if(ofline.getVisibility()==View.GONE) {
                        ofline.setVisibility(View.VISIBLE);
                    }
                }
            }
            @Override
            public void onFailure(Call<DepartmentResponse> call, Throwable t) {
                loadingdialog.dismissdialog();
                if(ofline.getVisibility()==View.GONE) {
                    ofline.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    //Controlling the dialog
    public String dialogShow() {
        // Opens the backdrop only while the first tab is selected and it is hidden, and closes it
        // in every other case. It returns "Hide" after opening and "Show" after closing, and
        // passes the same word to the calculator's showText. Called from a tab switch, the
        // selected position is already the new tab while fragment_type still names the old one.
        // Leaving the calculator therefore closes the backdrop and tells that calculator before it
        // is replaced.
        Handler handler = new Handler();
        if (tab_layout.getSelectedTabPosition() == 0 && !backdropAnimation.isBackdropShown()) {
            choose.setVisibility(View.VISIBLE);
            // choose becomes visible at once; the backdrop itself opens 100 ms later.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    backdropAnimation.open();
                    handler.postDelayed(null, 100);
                }
            }, 100);
            if (fragment_type.equals("Calculator")) {
                // Looked up through the fragment manager because the calculator on screen may not
                // be the one in the field.
                CalculatorFragment calculatorFragment = (CalculatorFragment) getSupportFragmentManager().getFragments().get(0);
                calculatorFragment.showText("Hide");
            }
            return "Hide";
        } else {
            choose.setVisibility(View.GONE);
            backdropAnimation.close();
            if (fragment_type.equals("Calculator")) {
                CalculatorFragment calculatorFragment = (CalculatorFragment) getSupportFragmentManager().getFragments().get(0);
                calculatorFragment.showText("Show");
            }
            return "Show";
        }
    }

    //Initialisation of the components
    private void initComponent() {
        Tools.setSystemBarColor(this, R.color.deep_purple_700);
        tab_layout = findViewById(R.id.tab_layout);
        choose = findViewById(R.id.choose);
        ofline = findViewById(R.id.ofline);
        submit = findViewById(R.id.submit);
        try_again = findViewById(R.id.try_again);
        //Initialising the fragments
        calculatorFragment = new CalculatorFragment();
        syllabusFragment = new SyllabusFragment();
        materialFragment = new MaterialFragment();
        //Fragment Animation
        View backdrop = findViewById(R.id.backdrop_view);
        View content = findViewById(R.id.content);
        backdropAnimation = new BackdropViewAnimation(this, backdrop, content);

        // Commits a new calculator, not the field, so the initial screen shows an instance the
        // activity does not keep.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.simpleFrameLayout, new CalculatorFragment());
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();

        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Runs before the fragment swap; see dialogShow for how it uses the new tab and
                // the old fragment_type.
                dialogShow();
                Fragment selectedFragment = null;
                // Tab positions 0, 1 and 2 map to calculator, syllabus and materials, and each
                // sets fragment_type to match.
                switch (tab.getPosition()) {
                    case 0:
                        selectedFragment = calculatorFragment;
                        fragment_type = "Calculator";
                        break;
                    case 1:
                        selectedFragment = syllabusFragment;
                        fragment_type = "Syllabus";
                        break;
                    case 2:
                        selectedFragment = materialFragment;
                        fragment_type = "Material";
                        break;
                }
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.simpleFrameLayout, selectedFragment);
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

        //Changing wrong dialog state to correct mode
        Handler handler = new Handler(getMainLooper());
        // One second after startup, with tab 0 selected and the backdrop hidden, this opens the
        // backdrop and sets the calculator's text to "Hide".
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogShow();
            }
        }, 1000);
    }

    //XML Menu creation
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_more_exit, menu);
        Tools.changeMenuIconColor(menu, Color.WHITE);
        return true;
    }

    //Xml menu Items action
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Both the up arrow and the close item finish the activity; saved_results opens
        // ViewResultsActivity.
        if (id == android.R.id.home || id == R.id.action_close) {
            finish();
        } else if (id == R.id.saved_results) {
            startActivity(new Intent(AnnaUMainActivity.this, ViewResultsActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // When the backdrop is open, dialogShow's first condition fails, so back closes the panel
        // instead of leaving the screen.
        if (backdropAnimation.isBackdropShown()) {
            dialogShow();
        } else {
            super.onBackPressed();
        }
    }

    //Firebase
    private void tokenUpdate() {
        //Fetching of Token
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // A failed token request is ignored without any message.
                if(task.isSuccessful()) {
                    token = task.getResult();

                    //Fetching device details
                    String brand = Build.MANUFACTURER;
                    String device = Build.MODEL;
                    // SDK_INT is sent as text, for example 33 becomes "33", next to the release
                    // name from VERSION.RELEASE.
                    String androidVersion = String.valueOf(Build.VERSION.SDK_INT);
                    String androidRelease = Build.VERSION.RELEASE;
                    //App version
                    String version_code = "11.954";
                    ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
                    apiInterface.performTokenUpdate(token,version_code,androidVersion,brand,device,androidRelease).enqueue(new Callback<TokenUpdate>() {
                        @Override
                        public void onResponse(Call<TokenUpdate> call, Response<TokenUpdate> response) {
                            // A successful response leads to no further action whatever its
                            // status; only a transport failure reaches the user, as a toast.
                            if (response.isSuccessful()) {
                                String status = response.body().getStatus();
                                if (status.equals("ok")) {
                                } else {
                                }
                            }
                        }
                        @Override
                        public void onFailure(Call<TokenUpdate> call, Throwable t) {
                            Toast.makeText(AnnaUMainActivity.this,"" + t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }
}
