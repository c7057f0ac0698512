/*
 * On view creation the fragment binds its views and at once asks the server for the recent
 * keywords, which become clickable shortcuts; the retry button repeats only that request. A typed
 * search passes through searchAction's one-second delay into fetchMaterials, the same entry a
 * shortcut click uses. A non-empty result opens the list screen and then reports the keyword with
 * updateCount. The two listing requests share the loading dialog and the offline panel, each reply
 * overwrites materialsList, and onDestroy drops the delayed search and the latest search call.
 */
package com.bellanex.aucgpa.jntuh.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.jntuh.activities.JntuhSyllabusActivity;
import com.bellanex.aucgpa.model.Materials;
import com.bellanex.aucgpa.model.MaterialsResponse;
import com.bellanex.aucgpa.retrofitutils.ApiClient;
import com.bellanex.aucgpa.retrofitutils.ApiInterface;
import com.bellanex.aucgpa.utils.Dialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The materials tab of the JNTUH screen: recent keywords, a keyword search on materials_jntuh.php, and
 * JntuhSyllabusActivity with the title "Materials Download" when the search has results. It uses the
 * syllabus tab's layout, which holds the same views.
 */
public class JntuhMaterialsFragment extends Fragment {

    /**
     * Replaced by every listing reply; fetchMaterials reads only its size, and the list screen
     * gets the keyword, not these items.
     */
    private List<Materials> materialsList;
    /**
     * Only slots 0 to 7 are bound, to recent1 through recent8, in initComponent.
     */
    Button recent[] = new Button[10];

    private EditText et_search;
    private ProgressBar progress_bar;
    private FloatingActionButton fab;

    View view;
    Dialog loadingdialog;
    Context context;
    LinearLayout ofline;
    Button try_again;
    /**
     * Tags the storage permission request made in fetchMaterials so its result can be told apart.
     */
    final int MY_PERMISSIONS_REQUEST_WRITE_MEDIA = 120;
    /**
     * The delayed search is posted here, and onDestroy clears this same handler.
     */
    private final Handler handler = new Handler();
    /**
     * Only the most recent search is kept; starting another replaces the reference.
     */
    private Call<MaterialsResponse> searchCall;

    public JntuhMaterialsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_jntuh_syllabus, container, false);
        context = getContext();
        // The dialog takes an Activity, so this cast relies on the fragment's context being its
        // host activity.
        loadingdialog = new Dialog((Activity) context);

        initComponent();
        return view;
    }

    private void initComponent() {
        et_search = view.findViewById(R.id.et_search);
        ofline = view.findViewById(R.id.ofline);
        try_again = view.findViewById(R.id.try_again);
        // The binding order does not matter; what matters is that slot i holds the button for the
        // i-th recent keyword.
        recent[7] = view.findViewById(R.id.recent8);
        recent[6] = view.findViewById(R.id.recent7);
        recent[5] = view.findViewById(R.id.recent6);
        recent[4] = view.findViewById(R.id.recent5);
        recent[3] = view.findViewById(R.id.recent4);
        recent[2] = view.findViewById(R.id.recent3);
        recent[1] = view.findViewById(R.id.recent2);
        recent[0] = view.findViewById(R.id.recent1);
        // The request is asynchronous, so its reply lands after the rest of initComponent has
        // bound the views.
        fetchRecentSearch();

        try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchRecentSearch();
            }
        });

        progress_bar = view.findViewById(R.id.progress_bar);
        // The indeterminate spinner is tinted white with SRC_IN, which keeps its shape and
        // replaces its colour.
        progress_bar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        fab = view.findViewById(R.id.fab);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled; other actions return false and
                // keep their default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard is hidden only on this path; a fab click leaves it up.
                    hideKeyboard();
                    searchAction();
                    return true;
                }
                return false;
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchAction();
            }
        });
    }

    /**
     * Fills the recent buttons with the most searched keywords (type "4"); a click searches the keyword in
     * lower case.
     */
    private void fetchRecentSearch() {
        loadingdialog.startLoadingdialog();
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        apiInterface.performFetchMaterialsJntuh("4", "").enqueue(new Callback<MaterialsResponse>() {
            @Override
            public void onResponse(Call<MaterialsResponse> call, Response<MaterialsResponse> response) {
                loadingdialog.dismissdialog();
                // isSuccessful covers every code from 200 to 299; other codes and transport
                // failures both show the offline panel.
                if (response.isSuccessful()) {
                    ofline.setVisibility(View.GONE);
                    materialsList = response.body().getMaterialsList();
                    // Slot i gets the i-th keyword in upper case: five keywords fill recent[0] to
                    // recent[4], and the other slots keep their earlier text and listener.
                    for (int i = 0; i < materialsList.size(); i++) {
                        recent[i].setText(materialsList.get(i).getWords().toUpperCase());
                        // A copy is needed because the anonymous listener can only capture an
                        // effectively final local.
                        int finalI = i;
                        recent[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The button text is read at click time and lower-cased, so a
                                // shortcut shown as "DATA STRUCTURES" searches "data structures".
                                fetchMaterials(recent[finalI].getText().toString().trim().toLowerCase());
                            }
                        });
                    }
                } else {
                    ofline.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<MaterialsResponse> call, Throwable t) {
                loadingdialog.dismissdialog();
                ofline.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The spinner replaces the search button for one second; the keyword is read after that.
     */
    private void searchAction() {
        progress_bar.setVisibility(View.VISIBLE);
        fab.setAlpha(0f);
        // The keyword is read when the second is over, so text typed during the wait is what gets
        // searched.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progress_bar.setVisibility(View.GONE);
                fab.setAlpha(1f);
                String search = et_search.getText().toString().trim();
                // After trim, input made only of spaces counts as empty and starts no request.
                if (search.equals("")) {
                    Toast.makeText(context, "Give Keyword to search ", Toast.LENGTH_SHORT).show();
                } else {
                    fetchMaterials(search);
                    // The toast appears as soon as the request starts, before any reply.
                    Toast.makeText(context, "Searching " + search, Toast.LENGTH_SHORT).show();
                }
            }
        }, 1000);
    }

    /**
     * Searches with type "1"; when something matches, opens the materials list and counts the keyword.
     */
    private void fetchMaterials(String search) {
        loadingdialog.startLoadingdialog();
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        // Stored so onDestroy can cancel it if the fragment goes away before the reply.
        searchCall = apiInterface.performFetchMaterialsJntuh("1", search);
        searchCall.enqueue(new Callback<MaterialsResponse>() {
            @Override
            public void onResponse(Call<MaterialsResponse> call, Response<MaterialsResponse> response) {
                loadingdialog.dismissdialog();
                if (response.isSuccessful()) {
                    ofline.setVisibility(View.GONE);
                    materialsList = response.body().getMaterialsList();
                    // An empty result opens nothing and leaves the keyword's count unchanged.
                    if (materialsList.size() == 0) {
                        Toast.makeText(context, "Sorry, Your Keyword is not match in our database", Toast.LENGTH_SHORT).show();
                    } else {
                        // Below Android 13 the download needs the storage permission; it is asked for, and
                        // the list opens either way.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_MEDIA);
                            Toast.makeText(context, "Allow Storage Permission to download file", Toast.LENGTH_SHORT).show();
                        }
                        Intent intent = new Intent(context, JntuhSyllabusActivity.class);
                        // Only the keyword and a title travel with the intent, not the fetched
                        // list.
                        intent.putExtra("search", search);
                        intent.putExtra("title", "Materials Download");
                        startActivity(intent);
                        // The count goes up as soon as the list screen is launched, whether or not
                        // a file is downloaded later.
                        updateCount(search);
                    }
                } else {
                    ofline.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<MaterialsResponse> call, Throwable t) {
                loadingdialog.dismissdialog();
                ofline.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Counts one more search of the keyword (type "3"); the answer is not used.
     */
    private void updateCount(String search) {
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        // This call is not stored, so onDestroy does not cancel it.
        apiInterface.performFetchMaterialsJntuh("3", search).enqueue(new Callback<MaterialsResponse>() {
            @Override
            public void onResponse(Call<MaterialsResponse> call, Response<MaterialsResponse> response) {
            }

            @Override
            public void onFailure(Call<MaterialsResponse> call, Throwable t) {
            }
        });
    }

    /**
     * A pending search is dropped, so its reply never opens a screen from a fragment that has left.
     */
    @Override
    public void onDestroy() {
        // A null token removes every pending callback and message, which here is the delayed
        // search.
        handler.removeCallbacksAndMessages(null);
        if (searchCall != null) searchCall.cancel();
        super.onDestroy();
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the window token of the fragment's view, so the keyboard of that window is hidden.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
