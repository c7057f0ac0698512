/*
 * Searches study materials: a typed keyword, or a tap on a recent-search button, goes to
 * fetchMaterials, which queries the API and, when the list is non-empty, opens AUSyllabusActivity
 * with that keyword, sends a second call with the same keyword and shows an interstitial ad if one
 * is loaded. onCreateView must run first, because it sets view, context and loadingdialog, which
 * initComponent and every callback use. Recent searches are fetched on creation and again from the
 * try-again button. When either fetch fails or returns an unsuccessful status, the offline layout
 * is shown, and any response hides it. The interstitial field is shared state: loadAd fills it,
 * and dismissal or a failed show clears it so the next open loads a fresh ad.
 */
package com.bellanex.aucgpa.anna.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.anna.activities.AUSyllabusActivity;
import com.bellanex.aucgpa.model.Materials;
import com.bellanex.aucgpa.model.MaterialsResponse;
import com.bellanex.aucgpa.retrofitutils.ApiClient;
import com.bellanex.aucgpa.retrofitutils.ApiInterface;
import com.bellanex.aucgpa.utils.Dialog;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MaterialFragment extends Fragment {

    /**
     * Holds the list from the latest response of either fetch; each reply overwrites it.
     */
    private List<Materials> materialsList;
    /**
     * initComponent fills only slots 0 to 7 (recent1 to recent8), and item i of the recent-search
     * response labels slot i.
     */
    Button[] recent = new Button[10];

    private EditText et_search;
    private ProgressBar progress_bar;
    private FloatingActionButton fab;

    View view;

    Dialog loadingdialog;
    Context context;

    LinearLayout ofline;
    Button try_again;

    private FrameLayout adContainerView;
    private AdView adView;
    AdRequest adRequest;
    private InterstitialAd interstitialAdshow;
    /**
     * Request code passed with the storage permission request in fetchMaterials.
     */
    final int MY_PERMISSIONS_REQUEST_WRITE_MEDIA = 120;

    public MaterialFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_material, container, false);

        context = getContext();
        // The cast assumes the host context is an Activity; the dialog is built once here and
        // shared by both fetch methods.
        loadingdialog = new Dialog((Activity) context);

        // Must follow the inflate and the dialog creation, because initComponent looks views up in
        // view and immediately starts fetchRecentSearch, which shows loadingdialog.
        initComponent();
        // The banner from the layout gets its own request here; the field is then reassigned to a
        // banner built in code, so onResume and onDestroy act only on that second one.
        adView = view.findViewById(R.id.ad_view);
        adContainerView = view.findViewById(R.id.adView_container);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView = new AdView(context);
        adContainerView.addView(adView);
        // The unit id is set before loadBanner calls loadAd on this banner.
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        loadBanner();

        // A new fragment instance starts with no interstitial, so one is preloaded for the first
        // search.
        if (interstitialAdshow == null) {
            loadAd();
        }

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

        fetchRecentSearch();

        // Lets the user retry the recent-search request after the offline layout appears.
        try_again.setOnClickListener(view -> fetchRecentSearch());

        progress_bar = view.findViewById(R.id.progress_bar);
        // Tints the spinner drawable white so it shows over the search bar.
        progress_bar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        fab = view.findViewById(R.id.fab);

        // Only the keyboard's search action is consumed (true); other actions return false and
        // keep their default handling.
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard();
                searchAction();
                return true;
            }
            return false;
        });

        fab.setOnClickListener(view -> searchAction());
    }

    private void fetchRecentSearch() {

        // The dialog opens before the call is queued, and both callback paths dismiss it.
        loadingdialog.startLoadingdialog();

        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        Call<MaterialsResponse> call = apiInterface.performFetchRecentMaterialsSearch("4");

        call.enqueue(new Callback<MaterialsResponse>() {
            @Override
            public void onResponse(Call<MaterialsResponse> call, retrofit2.Response<MaterialsResponse> response) {
                loadingdialog.dismissdialog();
                // Any reply, even an error status, means the server was reached, so the offline
                // layout is hidden first.
                if (ofline.getVisibility() == View.VISIBLE) {
                    ofline.setVisibility(View.GONE);
                }
                if (response.isSuccessful()) {
                    // Assumes a successful response always carries a body with a list.
                    materialsList = response.body().getMaterialsList();

                    // Each item labels one button, upper-cased; for example the word "physics"
                    // shows as "PHYSICS", and a tap sends "physics" back through fetchMaterials
                    // after trim and lower-casing.
                    for (int i = 0; i < materialsList.size(); i++) {

                        recent[i].setText("" + materialsList.get(i).getWords().toUpperCase());
                        // Copy of i, because the click listener can capture only an effectively
                        // final variable.
                        int finalI = i;
                        recent[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The label is read at click time, so the keyword sent is whatever
                                // text the button holds then.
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
        // The spinner replaces the button visually by fading the button to alpha 0 until the
        // delayed run restores it.
        progress_bar.setVisibility(View.VISIBLE);
        fab.setAlpha(0f);

        // The keyword is read after the one-second delay, so edits made during that second are the
        // ones searched.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progress_bar.setVisibility(View.GONE);
                fab.setAlpha(1f);
                String search = et_search.getText().toString().trim();
                // Whitespace-only input trims to an empty string and only shows a prompt; no call
                // is made.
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

        // Same dialog pattern as fetchRecentSearch: shown before the call, dismissed in both
        // callbacks.
        loadingdialog.startLoadingdialog();

        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        Call<MaterialsResponse> call = apiInterface.performFetchMaterials("1", search);

        call.enqueue(new Callback<MaterialsResponse>() {
            @Override
            public void onResponse(Call<MaterialsResponse> call, retrofit2.Response<MaterialsResponse> response) {
                loadingdialog.dismissdialog();
                // A reply that arrives after the user has left the tab opens nothing: a detached
                // fragment cannot start an activity.
                if (!isAdded()) {
                    return;
                }
                if (ofline.getVisibility() == View.VISIBLE) {
                    ofline.setVisibility(View.GONE);
                }
                if (response.isSuccessful()) {
                    materialsList = response.body().getMaterialsList();
                    // An empty match list shows a message and opens nothing.
                    if (materialsList.size() == 0) {
                        Toast.makeText(context, "Sorry, Your Keyword is not match in our database", Toast.LENGTH_SHORT).show();
                    } else {
                        // Android 13 and newer need no storage permission
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            Intent intent = new Intent(context, AUSyllabusActivity.class);
                            intent.putExtra("search", search);
                            intent.putExtra("title", "Materials Download");
                            startActivity(intent);
                            // Order after opening: the count call, then the ad, then a reload
                            // check; if an ad was just shown the field stays set until it is
                            // dismissed, so loadAd runs here only when no ad was ready.
                            updateCount(search);
                            showInterstitial();
                            if (interstitialAdshow == null) {
                                loadAd();
                            }
                        } else {
                            // Below Android 13 the activity opens whether or not the permission is
                            // granted; when it is missing, a permission request and a reminder
                            // toast are issued as well.
                            if (context.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_MEDIA);
                                Intent intent = new Intent(context, AUSyllabusActivity.class);
                                intent.putExtra("search", search);
                                intent.putExtra("title", "Materials Download");
                                startActivity(intent);
                                updateCount(search);
                                showInterstitial();
                                if (interstitialAdshow == null) {
                                    loadAd();
                                }
                                Toast.makeText(context, "Allow Storage Permission to download file", Toast.LENGTH_SHORT).show();
                            } else {
                                Intent intent = new Intent(context, AUSyllabusActivity.class);
                                intent.putExtra("search", search);
                                intent.putExtra("title", "Materials Download");
                                startActivity(intent);
                                updateCount(search);
                                showInterstitial();
                                if (interstitialAdshow == null) {
                                    loadAd();
                                }
                            }
                        }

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

    /**
     * Sends the keyword with argument "3" and ignores the outcome: no dialog, no offline layout
     * and no UI change on success or failure.
     */
    private void updateCount(String search) {
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        Call<MaterialsResponse> call = apiInterface.performFetchMaterials("3", search);

        call.enqueue(new Callback<MaterialsResponse>() {
            @Override
            public void onResponse(Call<MaterialsResponse> call, retrofit2.Response<MaterialsResponse> response) {
                // The status is read but changes nothing.
                response.isSuccessful();
            }

            @Override
            public void onFailure(Call<MaterialsResponse> call, Throwable t) {
            }
        });
    }

    private void hideKeyboard() {
        // The window token of the fragment's root view is enough to close the keyboard opened by
        // et_search.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner size must be set before its first loadAd call.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Needs the fragment attached to an activity; it is called from onCreateView, where that
        // holds.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts width from pixels to density-independent units; for example 1080 pixels at
        // density 3.0 gives 360.
        int adWidth = (int) (widthPixels / density);

        // Returns an anchored adaptive banner size for that width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Acts on the banner built in code, which the field points to after onCreateView.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before the fragment's own teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous; the field stays null until onAdLoaded runs, so a search made
        // earlier shows no ad.
        InterstitialAd.load(context, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        interstitialAdshow = interstitialAd;
                        Log.i("TAG", "onAdLoaded");
                        // The full-screen callback is attached to each loaded ad so its dismissal
                        // or failure can clear the shared field.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Clearing the field after dismissal lets the next successful
                                // search trigger a new load.
                                interstitialAdshow = null;
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // A failed show also clears the field, so that ad is never offered
                                // again.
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
                        Log.i("TAG", loadAdError.getMessage());
                        // A failed load leaves the field empty, so the next successful search
                        // retries loadAd.
                        interstitialAdshow = null;

                        String.format(
                                "domain: %s, code: %d, message: %s",
                                loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                    }
                });
    }

    private void showInterstitial() {
        // Shows the ad only when one is loaded; otherwise the search proceeds with no ad.
        if (interstitialAdshow != null) {
            interstitialAdshow.show(getActivity());
        }
    }
}
