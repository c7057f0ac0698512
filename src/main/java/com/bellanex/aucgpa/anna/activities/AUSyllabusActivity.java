/*
 * Shows syllabus or material search results in a two-column grid, picking which list to fetch from
 * the intent extras. onCreate reads "search" and "title", starts fetchMaterials when the title is
 * exactly "Materials Download" and fetchSyllabus otherwise, then sets up the grid. Each fetch
 * shows the loading dialog and enqueues a Retrofit call. Its callback closes the dialog and either
 * attaches a new adapter built from the returned list or shows a toast. Retrofit on Android
 * delivers callbacks on the main thread, so they run only after onCreate returns and recyclerview
 * has been assigned. With no extras, nothing is fetched and the grid stays empty.
 */
package com.bellanex.aucgpa.anna.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.jntuh.adapter.MaterialsAdapter;
import com.bellanex.aucgpa.jntuh.adapter.SyllabusAdapter;
import com.bellanex.aucgpa.model.Materials;
import com.bellanex.aucgpa.model.MaterialsResponse;
import com.bellanex.aucgpa.model.Syllabus;
import com.bellanex.aucgpa.model.SyllabusResponse;
import com.bellanex.aucgpa.retrofitutils.ApiClient;
import com.bellanex.aucgpa.retrofitutils.ApiInterface;
import com.bellanex.aucgpa.utils.Dialog;
import com.bellanex.aucgpa.utils.Tools;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AUSyllabusActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate after the fetch is started; the fetch callbacks reach it only after
     * onCreate has finished.
     */
    RecyclerView recyclerview;
    Dialog loadingdialog;
    /**
     * Each holds the last list a fetch returned and is replaced on every successful response.
     */
    private List<Syllabus> syllabusList;
    private List<Materials> materialsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ausyllabus);
        // Created before either fetch, because both fetches open this dialog as their first step.
        loadingdialog = new Dialog(this);
        //Fetching data from the other activity
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The same search string is sent to the server and shown in the subtitle.
            String search = extras.getString("search");
            String title = extras.getString("title");
            //Which Function to Call
            if (title.equals(("Materials Download"))) {
                fetchMaterials(search);
            } else {
                fetchSyllabus(search);
            }
            //Setting title and subtitle
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setSubtitle("Search results : "+search);
        }

        //Intializing the recyclerview
        recyclerview = findViewById(R.id.recycler_view);
        //Setting the layout and size to recyclerview
        recyclerview.setLayoutManager(new GridLayoutManager(AUSyllabusActivity.this, 2));
        // Item changes do not resize the grid, so the RecyclerView skips a relayout of itself when
        // its adapter changes.
        recyclerview.setHasFixedSize(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_more_exit, menu);
        Tools.changeMenuIconColor(menu, Color.WHITE);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Close finishes the activity; every item still falls through to the default handling.
        if (item.getItemId() == R.id.action_close) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    //Fetching data from the server Syllabus
    private void fetchSyllabus(String search) {
        loadingdialog.startLoadingdialog();
        //Initialising ApiClient and fetching data
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        // Runs asynchronously; the dialog started above stays open until one of the two callbacks
        // runs.
        apiInterface.performFetchSyllabus("2", search).enqueue(new Callback<SyllabusResponse>() {
            @Override
            public void onResponse(Call<SyllabusResponse> call, Response<SyllabusResponse> response) {
                // Dismissed first so the dialog closes on both the success and the error branch.
                loadingdialog.dismissdialog();
                if (response.isSuccessful()) {
                    syllabusList = response.body().getSyllabusList();
                    // Builds a fresh adapter for each response rather than updating an existing
                    // one.
                    recyclerview.setAdapter(new SyllabusAdapter(AUSyllabusActivity.this, syllabusList));
                } else {
                    // Prefixing "" turns a null message into the text "null" instead of failing.
                    Toast.makeText(AUSyllabusActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SyllabusResponse> call, Throwable t) {
                loadingdialog.dismissdialog();
                // A transport failure, such as having no network, is shown as a toast; nothing is
                // retried.
                Toast.makeText(AUSyllabusActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    //Fetching data from the server Materials
    private void fetchMaterials(String search) {
        // Mirrors fetchSyllabus, using the materials endpoint, response type and adapter.
        loadingdialog.startLoadingdialog();
        //Initialising ApiClient and fetching data
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        apiInterface.performFetchMaterials("2", search).enqueue(new Callback<MaterialsResponse>() {
            @Override
            public void onResponse(Call<MaterialsResponse> call, Response<MaterialsResponse> response) {
                loadingdialog.dismissdialog();
                if (response.isSuccessful()) {
                    materialsList = response.body().getMaterialsList();
                    // Replaces whatever adapter the grid held before.
                    recyclerview.setAdapter(new MaterialsAdapter(AUSyllabusActivity.this, materialsList));
                } else {
                    Toast.makeText(AUSyllabusActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MaterialsResponse> call, Throwable t) {
                loadingdialog.dismissdialog();
                Toast.makeText(AUSyllabusActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
