/*
 * Builds the materials search screen and drives it with three server requests. onCreateView
 * inflates the layout and calls initComponent, which finds the views, wires the listeners and at
 * once loads the recent keywords into the buttons. A keyword can come from the keyboard's search
 * key, from the floating button after a one-second spinner, or from a tap on a keyword button;
 * each goes to fetchMaterials. A non-empty result opens TUSyllabusActivity, then updateCount
 * reports the search. Both fetches show the shared loading dialog, hide the offline panel on any
 * reply, and show it again on a failure or an unsuccessful reply.
 */
package com.bellanex.aucgpa.thiruvalluvar.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
import com.bellanex.aucgpa.model.Materials;
import com.bellanex.aucgpa.model.MaterialsResponse;
import com.bellanex.aucgpa.retrofitutils.ApiClient;
import com.bellanex.aucgpa.retrofitutils.ApiInterface;
import com.bellanex.aucgpa.thiruvalluvar.activities.TUSyllabusActivity;
import com.bellanex.aucgpa.utils.Dialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Searches study materials by keyword (materials.php) and lists the most searched keywords as
 * buttons. When a lookup finds matches, it opens TUSyllabusActivity with the keyword and the title
 * "Materials Download".
 */
public class TUMaterialsFragment extends Fragment {
    View view;
    Context context;

    Dialog loadingdialog;
    /**
     * Ten slots, but initComponent gives a button only to indices 0 to 7; the recent-keyword reply
     * fills slot i from list entry i, so it must hold at most eight words.
     */
    Button recent[] = new Button[10];

    private List<Materials> materialsList;

    private EditText et_search;
    Button try_again;
    private FloatingActionButton fab;
    private ProgressBar progress_bar;
    LinearLayout ofline;

    /**
     * Request code sent with the storage permission request in fetchMaterials.
     */
    final int MY_PERMISSIONS_REQUEST_WRITE_MEDIA = 120;

    public TUMaterialsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_t_u_materials, container, false);
        context = getContext();
        // The Dialog needs an Activity to inflate and show itself, so the host context is cast;
        // onCreateView only runs while the fragment is attached.
        loadingdialog = new Dialog((Activity) context);

        initComponent();
        return view;
    }

    private void initComponent() {
        et_search = view.findViewById(R.id.et_search);
        ofline = view.findViewById(R.id.ofline);
        try_again = view.findViewById(R.id.try_again);
        recent[7] = view.findViewById(R.id.recent8);
        recent[6] = view.findViewById(R.id.recent7);
        recent[5] = view.findViewById(R.id.recent6);
        recent[4] = view.findViewById(R.id.recent5);
        recent[3] = view.findViewById(R.id.recent4);
        recent[2] = view.findViewById(R.id.recent3);
        recent[1] = view.findViewById(R.id.recent2);
        recent[0] = view.findViewById(R.id.recent1);
        // Started as soon as the buttons are found: its reply touches only the buttons, the
        // offline panel and the dialog, all set by now, so the rest of the setup may follow.
        fetchRecentSearch();

        try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry button reloads only the recent keywords, also after a failed search.
                fetchRecentSearch();
            }
        });

        progress_bar = view.findViewById(R.id.progress_bar);
        progress_bar.getIndeterminateDrawable().setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_IN);
        fab = view.findViewById(R.id.fab);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is consumed; for any other action false leaves the
                // editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    searchAction();
                    return true;
                }
                return false;
            }
        });

        // Unlike the keyboard's search key, the button leaves the keyboard open.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchAction();
            }
        });
    }

    private void fetchRecentSearch() {
        loadingdialog.startLoadingdialog();
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        Call<MaterialsResponse> call = apiInterface.performFetchRecentMaterialsSearch("4");
        call.enqueue(new Callback<MaterialsResponse>() {
            @Override
            public void onResponse(Call<MaterialsResponse> call, Response<MaterialsResponse> response) {
                loadingdialog.dismissdialog();
                // Any reply hides the panel, even an unsuccessful one; the else branch below shows
                // it again.
                if (ofline.getVisibility() == View.VISIBLE) {
                    ofline.setVisibility(View.GONE);
                }

                if (response.isSuccessful()) {
                    materialsList = response.body().getMaterialsList();
                    for (int i = 0; i < materialsList.size(); i++) {
                        // Words are shown upper-cased and a click lower-cases the trimmed label,
                        // so a stored "java" shows as "JAVA" and searches as "java", and a stored
                        // "Java" would also search as "java".
                        recent[i].setText("" + materialsList.get(i).getWords().toUpperCase());
                        // The anonymous listener can only capture an effectively final copy of the
                        // loop index.
                        int finalI = i;
                        recent[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Reads the label at click time rather than materialsList, which a
                                // later fetch replaces.
                                fetchMaterials(recent[finalI].getText().toString().trim().toLowerCase());
                            }
                        });
                    }
                } else {
                    if (ofline.getVisibility() == View.GONE) {
                        ofline.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<MaterialsResponse> call, Throwable t) {
                loadingdialog.dismissdialog();
                if (ofline.getVisibility() == View.GONE) {
                    ofline.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void searchAction() {
        progress_bar.setVisibility(View.VISIBLE);
        fab.setAlpha(0f);

        // A Handler made without a looper binds to this thread's, the main one, so the runnable
        // runs on the UI thread after 1000 ms; the text is read only then, so edits during the
        // wait count.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progress_bar.setVisibility(View.GONE);
                fab.setAlpha(1f);

                String search = et_search.getText().toString().trim();
                // The text is trimmed first, so input of only spaces counts as empty and sends
                // nothing.
                if (search.equals("")) {
                    Toast.makeText(context, "Give Keyword to search ", Toast.LENGTH_SHORT).show();
                } else {
                    fetchMaterials(search);
                    Toast.makeText(context, "Searching " + search, Toast.LENGTH_SHORT).show();
                }
            }
        }, 1000);
    }

    private void fetchMaterials(String search) {
        loadingdialog.startLoadingdialog();

        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        Call<MaterialsResponse> call = apiInterface.performFetchMaterials("1", search);
        call.enqueue(new Callback<MaterialsResponse>() {
            @Override
            public void onResponse(Call<MaterialsResponse> call, Response<MaterialsResponse> response) {
                // Dismissed before the attachment check so the dialog is closed even when the
                // screen was left.
                loadingdialog.dismissdialog();
                // A screen left before the reply has no activity to open the results from.
                if (!isAdded()) {
                    return;
                }

                if (ofline.getVisibility() == View.VISIBLE) {
                    ofline.setVisibility(View.GONE);
                }
                if (response.isSuccessful()) {
                    materialsList = response.body().getMaterialsList();
                    // An empty match list only shows a toast: no screen opens and the search is
                    // not counted.
                    if (materialsList.size() == 0) {
                        Toast.makeText(context, "Sorry, Your Keyword is not match in our database", Toast.LENGTH_SHORT).show();
                    } else {
                        // Android 13 (API 33) and above need no storage permission
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && context.checkSelfPermission(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // The request does not wait for the answer: the results screen below
                            // opens whether or not the permission is granted.
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_MEDIA);
                            Toast.makeText(context, "Allow Storage Permission to download file", Toast.LENGTH_SHORT).show();
                        }
                        // Only the keyword and the title travel to the results screen; the list
                        // fetched here stays in this fragment.
                        Intent intent = new Intent(context, TUSyllabusActivity.class);
                        intent.putExtra("search", search);
                        intent.putExtra("title", "Materials Download");
                        startActivity(intent);
                        // Counted after the screen is started, with the exact text searched,
                        // already lower-cased when it came from a keyword button.
                        updateCount(search);
                    }
                } else {
                    if (ofline.getVisibility() == View.GONE) {
                        ofline.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<MaterialsResponse> call, Throwable t) {
                loadingdialog.dismissdialog();

                // A transport failure only closes the dialog and shows the offline panel; the
                // typed keyword stays in the field for another try.
                if (ofline.getVisibility() == View.GONE) {
                    ofline.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Counts the search on the server. The reply is ignored.
     */
    private void updateCount(String search) {
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        // No dialog is shown and both callbacks are empty, so neither outcome changes the screen,
        // even after it was left.
        Call<MaterialsResponse> call = apiInterface.performFetchMaterials("3", search);
        call.enqueue(new Callback<MaterialsResponse>() {
            @Override
            public void onResponse(Call<MaterialsResponse> call, Response<MaterialsResponse> response) {
            }

            @Override
            public void onFailure(Call<MaterialsResponse> call, Throwable t) {
            }
        });
    }

    private void hideKeyboard() {
        // Uses the field, the fragment's root view, whose window token names the window whose
        // keyboard is closed; before onCreateView it is null and nothing happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
