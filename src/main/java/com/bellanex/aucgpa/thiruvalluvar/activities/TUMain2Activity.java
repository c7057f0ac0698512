/*
 * Drives a cascading selection screen: on start it loads department names into the first dropdown,
 * preselects one, then loads regulations for it into the second and the semester count for that
 * pair into the third. Submit sends the three dropdown texts to fetch subjects, which are handed
 * to the calculator fragment in the frame. A tab bar swaps calculator, syllabus and materials
 * fragments, while dialogShow toggles a backdrop holding the choose panel. The four dropdown and
 * subject calls share one loading dialog and reveal the offline panel on failure, whose retry
 * button restarts the chain from departments.
 */
package com.bellanex.aucgpa.thiruvalluvar.activities;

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
import com.bellanex.aucgpa.model.DepartmentResponse;
import com.bellanex.aucgpa.model.Departments;
import com.bellanex.aucgpa.model.Grades;
import com.bellanex.aucgpa.model.SubjectResponse;
import com.bellanex.aucgpa.model.Subjects;
import com.bellanex.aucgpa.model.TokenUpdate;
import com.bellanex.aucgpa.retrofitutils.ApiClient;
import com.bellanex.aucgpa.retrofitutils.ApiInterface;
import com.bellanex.aucgpa.thiruvalluvar.fragments.TUCalculatorFragment;
import com.bellanex.aucgpa.thiruvalluvar.fragments.TUMaterialsFragment;
import com.bellanex.aucgpa.thiruvalluvar.fragments.TUSyllabusFragment;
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

public class TUMain2Activity extends AppCompatActivity {
    private BackdropViewAnimation backdropAnimation;
    TUCalculatorFragment calculatorFragment;
    LinearLayout choose;
    Config config;
    Dialog loadingdialog;
    private Toolbar mToolbar;
    LinearLayout ofline;
    Button submit;
    Button try_again;
    /**
     * Tracks the fragment last chosen by tab; dialogShow reads it to decide whether the fragment
     * at index 0 gets a showText call as the calculator.
     */
    String fragment_type="Calculator";
    String token;

    /**
     * Holds the rows of the latest subjects response, replaced on each successful getSubjects.
     */
    private List<Subjects> subjectsList;
    /**
     * Overwritten by each of fetchDept, fetchRegulation and fetchSemester with that call's rows,
     * so its contents reflect whichever response arrived last.
     */
    private List<Departments> departmentModelList;
    private List<Grades> gradesResponseList;
    private ArrayList<String> grades;

    Subjects subjects = null;
    TabLayout tab_layout;
    TUSyllabusFragment syllabusFragment;
    TUMaterialsFragment materialFragment;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_tumain2);
        // Must run before the listeners below, because it assigns try_again and submit; it also
        // commits the first calculator fragment and schedules dialogShow one second later.
        initComponent();

        // Runs independently of the dropdown chain; its outcome never touches the loading dialog
        // or offline panel.
        tokenUpdate();

        this.mToolbar = findViewById(R.id.toolbar);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Thiruvalluvar University");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        departmentModelList = new ArrayList<>();
        gradesResponseList = new ArrayList<>();
        subjectsList = new ArrayList<>();

        // This calculatorFragment replaces the one made in initComponent, so tab 0 later shows
        // this instance.
        config = new Config(this);

        calculatorFragment = new TUCalculatorFragment();
        // Created before fetchDept because fetchDept calls startLoadingdialog at once.
        loadingdialog = new Dialog(this);

        // Starts the chain fetchDept, then fetchRegulation, then fetchSemester, each started from
        // the previous call's success.
        fetchDept();
        config.fetchGrades();

        // Retry restarts from departments; the offline panel is hidden only in fetchSemester's
        // response handler, so it stays up until the chain reaches that step.
        this.try_again.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                fetchDept();
            }
        });

        this.submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Dropdown texts are read at click time, so text typed by hand that matches no
                // list entry is sent unchanged.
                String department = ((AutoCompleteTextView) TUMain2Activity.this.findViewById(R.id.dropdown1)).getText().toString().trim();
                String regulation = ((AutoCompleteTextView) TUMain2Activity.this.findViewById(R.id.dropdown2)).getText().toString().trim();
                TUMain2Activity.this.getSubjects(department, regulation, ((AutoCompleteTextView) TUMain2Activity.this.findViewById(R.id.dropdown3)).getText().toString().trim());

            }
        });

        ((AutoCompleteTextView) findViewById(R.id.dropdown1)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking a department reloads regulations, which in turn reloads semesters.
                fetchRegulation();
            }
        });

        ((AutoCompleteTextView) findViewById(R.id.dropdown2)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking a regulation reloads only the semester list; the department text is read
                // again inside fetchSemester.
                fetchSemester();
            }
        });
    }

    /**
     * Sends the literal "4" with the three selections; the results go to whatever fragment sits at
     * index 0 of the fragment manager, which must be the calculator for the cast to succeed.
     */
    private void getSubjects(String department, String regulation, String semester) {
        loadingdialog.startLoadingdialog();

        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        (
                apiInterface.performFetchSubjectTU("4", department, regulation, semester))
                .enqueue(new Callback<SubjectResponse>() {
                    @Override
                    public void onResponse(Call<SubjectResponse> call, Response<SubjectResponse> response) {
                        if (response.isSuccessful()) {
                            TUMain2Activity.this.subjectsList = response.body().getSubjectsList();
                            TUCalculatorFragment shownCalculator = ((TUCalculatorFragment) TUMain2Activity.this.getSupportFragmentManager().getFragments().get(0));
                            shownCalculator.getSubjects(subjectsList, department, regulation, semester);
                        } else if (TUMain2Activity.this.ofline.getVisibility() == View.GONE) {
                            TUMain2Activity.this.ofline.setVisibility(View.VISIBLE);
                        }

                        loadingdialog.dismissdialog();
                    }


                    @Override
                    public void onFailure(Call<SubjectResponse> call, Throwable th) {
                        loadingdialog.dismissdialog();
                        if (TUMain2Activity.this.ofline.getVisibility() == View.GONE) {
                            TUMain2Activity.this.ofline.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Reads the current department and regulation texts and asks for rows matching them; only the
     * first row's semester field is used, as a count.
     */
    private void fetchSemester() {
        loadingdialog.startLoadingdialog();

        String department = ((AutoCompleteTextView) findViewById(R.id.dropdown1)).getText().toString().trim();
        String regulation = ((AutoCompleteTextView) findViewById(R.id.dropdown2)).getText().toString().trim();
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        apiInterface.performFetchRegulationTU("3", department, regulation).enqueue(new Callback<DepartmentResponse>() {
            @Override
            public void onResponse(Call<DepartmentResponse> call, Response<DepartmentResponse> response) {
                // Any response, even an unsuccessful one, first hides the offline panel; an
                // unsuccessful one then shows it again through the else branch below.
                if (ofline.getVisibility() == View.VISIBLE) {
                    ofline.setVisibility(View.GONE);
                }
                loadingdialog.dismissdialog();
                if (response.isSuccessful()) {
                    departmentModelList = response.body().getDepartmentModelList();
                    if (departmentModelList.size() != 0) {
                        // The field must hold a decimal integer after trimming, e.g. " 8 " gives
                        // 8, which Tools.getSemester turns into the list of labels shown in the
                        // third dropdown.
                        int semesterCount = Integer.parseInt((departmentModelList.get(0)).getSemester().trim());
                        ArrayList<String> semesters = new ArrayList<>(Tools.getSemester(semesterCount));
                        ((AutoCompleteTextView) findViewById(R.id.dropdown3)).setText(semesters.get(0));
                        ((AutoCompleteTextView) findViewById(R.id.dropdown3)).setAdapter(new ArrayAdapter(TUMain2Activity.this, android.R.layout.simple_list_item_1, semesters));
                        // Return skips the not-found toast once the third dropdown has its first
                        // label and adapter.
                        return;
                    }
                    // An empty row list leaves the semester dropdown unchanged and only shows this
                    // toast.
                    Toast.makeText(TUMain2Activity.this, "Department Not Found", Toast.LENGTH_SHORT).show();
                } else if (ofline.getVisibility() == View.GONE) {
                    ofline.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<DepartmentResponse> call, Throwable th) {
                loadingdialog.dismissdialog();
                if (ofline.getVisibility() == View.GONE) {
                    ofline.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Asks for rows of the selected department and keeps their distinct regulation values; it
     * dismisses its own dialog before fetchSemester starts another.
     */
    private void fetchRegulation() {
        loadingdialog.startLoadingdialog();

        String department = ((AutoCompleteTextView) findViewById(R.id.dropdown1)).getText().toString().trim();
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        apiInterface.performFetchRegulationTU("2", department)
                .enqueue(new Callback<DepartmentResponse>() {
                    @Override
                    public void onResponse(Call<DepartmentResponse> call, Response<DepartmentResponse> response) {
                        loadingdialog.dismissdialog();
                        if (response.isSuccessful()) {
                            TUMain2Activity.this.departmentModelList = response.body().getDepartmentModelList();
                            HashSet<String> distinct = new HashSet<>();

                            for (int i = 0; i < TUMain2Activity.this.departmentModelList.size(); i++) {
                                distinct.add((departmentModelList.get(i)).getRegulation());
                            }
                            ArrayList<String> regulations = new ArrayList<>(distinct);
                            // Descending string order puts the largest value first, e.g.
                            // {"2013","2019","2017"} becomes ["2019","2017","2013"] and "2019" is
                            // preselected.
                            Collections.sort(regulations, Collections.reverseOrder());
                            ((AutoCompleteTextView) TUMain2Activity.this.findViewById(R.id.dropdown2)).setText(regulations.get(0));
                            ((AutoCompleteTextView) TUMain2Activity.this.findViewById(R.id.dropdown2)).setAdapter(new ArrayAdapter(TUMain2Activity.this, android.R.layout.simple_list_item_1, regulations));
                            // Chained here so the semester dropdown always follows the newly
                            // preselected regulation.
                            TUMain2Activity.this.fetchSemester();
                        } else if (TUMain2Activity.this.ofline.getVisibility() == View.GONE) {
                            TUMain2Activity.this.ofline.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onFailure(Call<DepartmentResponse> call, Throwable th) {
                        loadingdialog.dismissdialog();
                        if (TUMain2Activity.this.ofline.getVisibility() == View.GONE) {
                            TUMain2Activity.this.ofline.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Loads all rows, keeps distinct department names sorted ascending and preselects the entry at
     * index 1, e.g. ["CIVIL","CSE","ECE"] preselects "CSE".
     */
    private void fetchDept() {
        loadingdialog.startLoadingdialog();

        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        apiInterface.performFetchDeptTu("1")
                .enqueue(new Callback<DepartmentResponse>() {
                    @Override
                    public void onResponse(Call<DepartmentResponse> call, Response<DepartmentResponse> response) {
                        if (response.isSuccessful()) {
                            TUMain2Activity.this.departmentModelList = response.body().getDepartmentModelList();
                            HashSet<String> distinct = new HashSet<>();

                            for (int i = 0; i < TUMain2Activity.this.departmentModelList.size(); i++) {
                                distinct.add((departmentModelList.get(i)).getDepartment_name());
                            }
                            ArrayList<String> departments = new ArrayList<>(distinct);
                            Collections.sort(departments);
                            ((AutoCompleteTextView) TUMain2Activity.this.findViewById(R.id.dropdown1)).setText(departments.get(1));
                            ((AutoCompleteTextView) TUMain2Activity.this.findViewById(R.id.dropdown1)).setAdapter(new ArrayAdapter(TUMain2Activity.this, android.R.layout.simple_list_item_1, departments));

                            // Dismissed before fetchRegulation so that call can show the dialog
                            // again for its own request.
                            TUMain2Activity.this.loadingdialog.dismissdialog();
                            TUMain2Activity.this.fetchRegulation();
                        } else {
                            TUMain2Activity.this.loadingdialog.dismissdialog();
                            if (TUMain2Activity.this.ofline.getVisibility() == View.GONE) {
                                TUMain2Activity.this.ofline.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<DepartmentResponse> call, Throwable th) {
                        TUMain2Activity.this.loadingdialog.dismissdialog();
                        if (TUMain2Activity.this.ofline.getVisibility() == View.GONE) {
                            TUMain2Activity.this.ofline.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Lets fragments drive the shared loading dialog; the test is a case-sensitive substring
     * match, so "show" wins when both words appear, "Show" matches neither and any other text does
     * nothing.
     */
    public void loadingShow(String str) {
        if (str.trim().contains("show")) {
            loadingdialog.startLoadingdialog();
        } else if (str.trim().contains("hide")) {
            loadingdialog.dismissdialog();
        }
    }

    /**
     * Opens the backdrop only when tab 0 is selected and it is closed; every other case closes it,
     * so on tabs 1 and 2 it always closes. The returned label, also pushed to the calculator,
     * names the next action: "Hide" after opening, "Show" after closing.
     */
    public String dialogShow() {

        Handler handler = new Handler();

        if (tab_layout.getSelectedTabPosition()==0 && !backdropAnimation.isBackdropShown()) {
            this.choose.setVisibility(View.VISIBLE);

            // The panel is made visible first and the backdrop opens 100 ms later on the same
            // handler.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    backdropAnimation.open();
                    handler.postDelayed(null, 100);
                }
            }, 100);

            if (fragment_type.equals("Calculator")){
                ((TUCalculatorFragment) getSupportFragmentManager().getFragments().get(0)).showText("Hide");
            }
            return "Hide";
        } else {
            this.choose.setVisibility(View.GONE);
            backdropAnimation.close();
            // Called from onTabSelected before fragment_type changes, so leaving the calculator
            // for tab 1 takes this branch with the old "Calculator" value and the calculator
            // receives "Show" before it is replaced.
            if (fragment_type.equals("Calculator")) {
                ((TUCalculatorFragment) getSupportFragmentManager().getFragments().get(0)).showText("Show");
            }
            return "Show";
        }
    }

    /**
     * Binds views, builds the three tab fragments and the backdrop animation, commits the first
     * fragment and wires the tab listener.
     */
    private void initComponent() {
        Tools.setSystemBarColor(this, R.color.deep_purple_700);

        this.tab_layout = findViewById(R.id.tab_layout);
        this.choose = findViewById(R.id.choose);
        this.ofline = findViewById(R.id.ofline);
        this.submit = findViewById(R.id.submit);
        this.try_again = findViewById(R.id.try_again);

        this.calculatorFragment = new TUCalculatorFragment();

        this.syllabusFragment = new TUSyllabusFragment();

        this.materialFragment = new TUMaterialsFragment();

        this.backdropAnimation = new BackdropViewAnimation(this, findViewById(R.id.backdrop_view), findViewById(R.id.content));
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // The first fragment shown is a fresh calculator instance rather than calculatorFragment;
        // it sits at index 0 until a tab selection swaps in a field instance.
        beginTransaction.replace(R.id.simpleFrameLayout, new TUCalculatorFragment());
        beginTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        beginTransaction.commit();
        this.tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabReselected(TabLayout.Tab tab) {
            }

            public void onTabUnselected(TabLayout.Tab tab) {
            }

            public void onTabSelected(TabLayout.Tab tab) {
                // Closes or reopens the backdrop before the fragment is swapped, using the newly
                // selected tab position.
                TUMain2Activity.this.dialogShow();
                Fragment fragment = null;
                switch (tab.getPosition()) {
                    case 0:
                        fragment = TUMain2Activity.this.calculatorFragment;
                        TUMain2Activity.this.fragment_type="Calculator";
                        break;
                    case 1:
                        fragment = TUMain2Activity.this.syllabusFragment;
                        TUMain2Activity.this.fragment_type="Syllabus";
                        break;
                    case 2:
                        fragment = TUMain2Activity.this.materialFragment;
                        TUMain2Activity.this.fragment_type="Material";
                        break;
                }
                FragmentTransaction beginTransaction = TUMain2Activity.this.getSupportFragmentManager().beginTransaction();
                beginTransaction.replace(R.id.simpleFrameLayout, fragment);
                beginTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                beginTransaction.commit();
            }
        });
        // One second after creation this opens the backdrop on tab 0 so the selection panel shows
        // at start.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                TUMain2Activity.this.dialogShow();

            }
        }, 1000);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_more_exit, menu);
        Tools.changeMenuIconColor(menu, Color.WHITE);
        return true;
    }

    /**
     * Home and close both finish the activity, saved_results opens the saved results screen, and
     * every item still reaches the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home || itemId == R.id.action_close) {
            finish();
        } else if (itemId == R.id.saved_results) {
            startActivity(new Intent(this, OverAllActivity.class));
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void onBackPressed() {
        // While the backdrop is open, back closes it through dialogShow instead of leaving; a
        // second back press then exits.
        if (backdropAnimation.isBackdropShown()) {
            dialogShow();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Fetches the messaging token and, only if that succeeds, sends it with the SDK level,
     * manufacturer, model and release name; a successful reply with status "ok" triggers nothing
     * further.
     */
    private void tokenUpdate() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (task.isSuccessful()) {
                    token = task.getResult();

                    String android_version = String.valueOf(Build.VERSION.SDK_INT);
                    String android_version_name = Build.VERSION.RELEASE;
                    String manufacturer = Build.MANUFACTURER;
                    String device_model = Build.MODEL;

                    ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
                    // Argument order differs from the local declarations: token, the literal, SDK
                    // level, manufacturer, model, then release name.
                    apiInterface.performTokenUpdateTU(token, "11.954",android_version,manufacturer,device_model,android_version_name)
                            .enqueue(new Callback<TokenUpdate>() {
                                @Override
                                public void onResponse(Call<TokenUpdate> call, Response<TokenUpdate> response) {
                                    if (response.isSuccessful()) {
                                        TokenUpdate tokenResponse = response.body();
                                        String status = tokenResponse.getStatus();
                                        if (status.equals("ok")) {

                                        }
                                    }

                                }

                                @Override
                                public void onFailure(Call<TokenUpdate> call, Throwable th) {
                                    // Only a transport failure is shown; an unsuccessful HTTP
                                    // status is ignored silently.
                                    Toast.makeText(TUMain2Activity.this, "" + th.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            }
        });
    }
}
