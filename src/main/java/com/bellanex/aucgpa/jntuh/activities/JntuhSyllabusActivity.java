/*
 * Shows search results as a two-column grid of either syllabus entries or downloadable materials,
 * driven by the "search" and "title" extras of the starting intent. A title of exactly "Materials
 * Download" selects materials; any other title selects syllabus. Both values appear in the action
 * bar. Each fetch opens the loading dialog, and on success it attaches a new adapter built from
 * the response list. Failures are reported by toast.
 */
package com.bellanex.aucgpa.jntuh.activities;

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

import org.jetbrains.annotations.NotNull;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JntuhSyllabusActivity extends AppCompatActivity {

    private List<Syllabus> syllabusList;
    Dialog loadingdialog;
    private List<Materials> materialsList;
    RecyclerView recyclerview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jntuh_syllabus);

        loadingdialog = new Dialog(this);

        // Without extras nothing is fetched and the action bar keeps its default title.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String search = bundle.getString("search");
            String title = bundle.getString("title");
            if (title.equals("Materials Download")) {
                fetchMaterials(search);
            } else {
                fetchSyllabus(search);
            }
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setSubtitle("Search results : " + search);
        }

        // Assigned after the fetch is enqueued; this still works because Retrofit posts its
        // callback to the main thread, which runs only after onCreate returns.
        recyclerview = findViewById(R.id.recycler_view);
        // Two columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setHasFixedSize(true);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_more_exit, menu);
        Tools.changeMenuIconColor(menu, Color.WHITE);
        return true;
    }

    /**
     * Only action_close is handled here; every item is still passed to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_close) {
            finish();
        }
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Queries syllabus entries for the search text and replaces syllabusList with the response;
     * each success builds a fresh SyllabusAdapter.
     */
    private void fetchSyllabus(String search) {
        loadingdialog.startLoadingdialog();
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        Call<SyllabusResponse> callFetch = apiInterface.performFetchSyllabus_Jntuh("2", search);
        callFetch.enqueue(new Callback<SyllabusResponse>() {
            @Override
            public void onResponse(@NotNull Call<SyllabusResponse> call, @NotNull Response<SyllabusResponse> response) {
                loadingdialog.dismissdialog();
                if (response.isSuccessful()) {
                    syllabusList = response.body().getSyllabusList();
                    SyllabusAdapter adapter = new SyllabusAdapter(JntuhSyllabusActivity.this, syllabusList);
                    recyclerview.setAdapter(adapter);
                } else {
                    // an unsuccessful response carries no parsed body
                    Toast.makeText(JntuhSyllabusActivity.this, "" + (response.body() != null ? response.body().getError() : response.message()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NotNull Call<SyllabusResponse> call, @NotNull Throwable t) {
                loadingdialog.dismissdialog();
                // String concatenation turns a null message into the text "null" rather than
                // throwing.
                Toast.makeText(JntuhSyllabusActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Follows the same flow as fetchSyllabus, filling materialsList and building a
     * MaterialsAdapter.
     */
    private void fetchMaterials(String search) {
        loadingdialog.startLoadingdialog();
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        Call<MaterialsResponse> callFetch = apiInterface.performFetchMaterialsJntuh("2", search);
        callFetch.enqueue(new Callback<MaterialsResponse>() {
            @Override
            public void onResponse(@NotNull Call<MaterialsResponse> call, @NotNull Response<MaterialsResponse> response) {
                loadingdialog.dismissdialog();
                if (response.isSuccessful()) {
                    materialsList = response.body().getMaterialsList();
                    MaterialsAdapter adapter = new MaterialsAdapter(JntuhSyllabusActivity.this, materialsList);
                    recyclerview.setAdapter(adapter);
                } else {
                    // an unsuccessful response carries no parsed body
                    Toast.makeText(JntuhSyllabusActivity.this, "" + (response.body() != null ? response.body().getError() : response.message()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NotNull Call<MaterialsResponse> call, @NotNull Throwable t) {
                loadingdialog.dismissdialog();
                Toast.makeText(JntuhSyllabusActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
