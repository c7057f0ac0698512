/*
 * Shows search results from the server in a two-column grid. The launching intent's "title" extra
 * picks the request: "Materials Download" fetches materials, any other title fetches syllabus, and
 * both send the "search" extra with the literal "2". A successful response becomes a new adapter
 * on the list, while a failed or unsuccessful one is shown as a toast.
 */
package com.bellanex.aucgpa.thiruvalluvar.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.anna.adapters.MaterialsAdapter;
import com.bellanex.aucgpa.anna.adapters.SyllabusAdapter;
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

public class TUSyllabusActivity extends AppCompatActivity {
    Dialog loadingdialog;
    private List<Materials> materialsList;
    RecyclerView recyclerview;
    private List<Syllabus> syllabusList;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_tusyllabus);

        this.loadingdialog = new Dialog(this);
        Bundle extras = getIntent().getExtras();
        // Without extras no request is made and the toolbar title is left as is; when extras
        // exist, the "title" extra must be present for the comparison.
        if (extras != null) {
            String search = extras.getString("search");
            String title = extras.getString("title");
            if (title.equals("Materials Download")) {
                fetchMaterials(search);
            } else {
                fetchSyllabus(search);
            }
            getSupportActionBar().setTitle(title);
            // The subtitle echoes the raw search text, e.g. "Search results : CS8491".
            getSupportActionBar().setSubtitle("Search results : " + search);
        }
        // Set up after the request is enqueued, which is fine because Retrofit delivers callbacks
        // on the main thread after onCreate returns.
        this.recyclerview = findViewById(R.id.recycler_view);
        this.recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        this.recyclerview.setHasFixedSize(true);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_more_exit, menu);
        Tools.changeMenuIconColor(menu, Color.WHITE);
        return true;
    }

    /**
     * Only the close item finishes here; the home button and other items are left to the
     * superclass.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_close) {
            finish();
        }
        menuItem.getItemId();
        return super.onOptionsItemSelected(menuItem);
    }

    private void fetchSyllabus(String search) {
        this.loadingdialog.startLoadingdialog();
        ApiClient.getApiClient().create(ApiInterface.class).performFetchSyllabusTU("2", search).enqueue(new Callback<SyllabusResponse>() {
            public void onResponse(Call<SyllabusResponse> call, Response<SyllabusResponse> response) {
                // The dialog is dismissed before either branch, so it closes whether the list or a
                // toast follows.
                TUSyllabusActivity.this.loadingdialog.dismissdialog();
                if (response.isSuccessful()) {
                    TUSyllabusActivity.this.syllabusList = response.body().getSyllabusList();
                    // Each successful call builds a new adapter, replacing any earlier one.
                    TUSyllabusActivity.this.recyclerview.setAdapter(new SyllabusAdapter(TUSyllabusActivity.this, TUSyllabusActivity.this.syllabusList));
                    return;
                }
                // An unsuccessful response usually has no parsed body
                Toast.makeText(TUSyllabusActivity.this, "" + (response.body() != null ? response.body().getError() : response.message()), Toast.LENGTH_SHORT).show();
            }

            public void onFailure(Call<SyllabusResponse> call, Throwable th) {
                TUSyllabusActivity.this.loadingdialog.dismissdialog();
                Toast.makeText(TUSyllabusActivity.this, "" + th.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same flow as fetchSyllabus, but through performFetchMaterials and with the materials
     * adapter.
     */
    private void fetchMaterials(String search) {
        this.loadingdialog.startLoadingdialog();
        ApiClient.getApiClient().create(ApiInterface.class).performFetchMaterials("2", search).enqueue(new Callback<MaterialsResponse>() {
            public void onResponse(Call<MaterialsResponse> call, Response<MaterialsResponse> response) {
                TUSyllabusActivity.this.loadingdialog.dismissdialog();
                if (response.isSuccessful()) {
                    TUSyllabusActivity.this.materialsList = response.body().getMaterialsList();
                    TUSyllabusActivity.this.recyclerview.setAdapter(new MaterialsAdapter(TUSyllabusActivity.this, TUSyllabusActivity.this.materialsList));
                    return;
                }
                // An unsuccessful response usually has no parsed body
                Toast.makeText(TUSyllabusActivity.this, "" + (response.body() != null ? response.body().getError() : response.message()), Toast.LENGTH_SHORT).show();
            }

            public void onFailure(Call<MaterialsResponse> call, Throwable th) {
                // Transport failures show the exception message; the empty-string prefix turns a
                // null message into the text "null".
                TUSyllabusActivity.this.loadingdialog.dismissdialog();
                Toast.makeText(TUSyllabusActivity.this, "" + th.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
