/*
 * Lets a user look up syllabus entries on a remote service, either by typing a keyword or by
 * tapping one of the recently searched keywords the server returns, and opens
 * JntuhSyllabusActivity for that keyword when the server reports matches. onCreateView inflates
 * the layout and calls initComponent, which binds the views and at once requests the recent
 * keywords; it then sets up a banner and an interstitial ad. The keyboard search action and the
 * fab go through searchAction's one-second delay into fetchSyllabus, while recent buttons call
 * fetchSyllabus directly. A match opens the screen, fires updateCount and shows any loaded
 * interstitial. One loading dialog and one offline panel are shared by every network call, and
 * onDestroy cancels pending work.
 */
package com.bellanex.aucgpa.jntuh.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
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

import androidx.fragment.app.Fragment;

import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.jntuh.activities.JntuhSyllabusActivity;
import com.bellanex.aucgpa.model.Syllabus;
import com.bellanex.aucgpa.model.SyllabusResponse;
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

public class JntuhSyllabusFragment extends Fragment {


    /**
     * Set from getContext() in onCreateView and used afterwards for toasts, intents, permission
     * checks and ad loading, so it is null until that method has run.
     */
    Context context;
    View view;
    /**
     * One dialog shared by fetchRecentSearch and fetchSyllabus; each start is matched by a dismiss
     * in both onResponse and onFailure, so every finished call closes it.
     */
    Dialog loadingdialog;
    private EditText et_search;
    /**
     * Panel made visible on a failed call or a non-success reply and hidden on any reply that
     * arrives, whether successful or not.
     */
    LinearLayout ofline;
    /**
     * Has ten slots; initComponent binds indexes 0 to 7 to the views recent1 to recent8, so
     * recent[0] is recent1.
     */
    Button[] recent = new Button[10];
    Button try_again;
    /**
     * Overwritten by the latest successful reply of either fetchRecentSearch or fetchSyllabus.
     */
    private List<Syllabus> syllabusList;


    // for advertise
    private FrameLayout adContainerView;
    private AdView adView;
    AdRequest adRequest;
    /**
     * Null until loadAd's callback stores an ad, and set back to null after the ad is dismissed,
     * fails to show or fails to load, so a non-null value means an ad that is ready and not yet
     * shown.
     */
    private InterstitialAd interstitialAdshow;

    private ProgressBar progress_bar;
    private FloatingActionButton fab;
    /**
     * Holds the delayed search tasks so onDestroy can remove all of them in one call.
     */
    private final Handler handler = new Handler();
    /**
     * Keeps only the newest fetchSyllabus call; each new search replaces it, so onDestroy cancels
     * just that one.
     */
    private Call<SyllabusResponse> searchCall;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @SuppressLint("WrongViewCast")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_jntuh_syllabus, container, false);
        context = getContext();
        // The cast needs the host context to be an Activity.
        loadingdialog = new Dialog((Activity) context);
        // Must follow the inflate and the dialog creation, because initComponent reads views from
        // view and its fetchRecentSearch starts loadingdialog.
        initComponent();

        //advertise
        adView = view.findViewById(R.id.ad_view);
        adContainerView = view.findViewById(R.id.adView_container);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // From here adView refers to the newly created view placed in adContainerView; loadBanner,
        // onResume and onDestroy all work on this instance, not on the ad_view from the layout.
        adView = new AdView(context);
        adContainerView.addView(adView);
        // The unit id is set before loadBanner issues its request.
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        loadBanner();
        // A fresh fragment holds no interstitial, so one load is started here; fetchSyllabus
        // starts another once the held ad has been cleared.
        if (interstitialAdshow == null)
            loadAd();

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
        // Runs once during set-up and again each time try_again is tapped.
        fetchRecentSearch();
        try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchRecentSearch();
            }
        });

        progress_bar = view.findViewById(R.id.progress_bar);
        // SRC_IN keeps the spinner's shape and paints its pixels white.
        progress_bar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        fab = view.findViewById(R.id.fab);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is consumed; any other action returns false so the editor's
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    searchAction();
                    return true;
                }
                return false;
            }
        });

        // Unlike the keyboard search action, the button does not hide the keyboard first.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchAction();

            }
        });
    }


    private void fetchRecentSearch() {
        loadingdialog.startLoadingdialog();
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        // Each returned item's words are upper-cased into the button of the same index; a reply
        // with three items fills recent[0] to recent[2] and the rest keep their current text.
        Call<SyllabusResponse> syllabusResponseCall = apiInterface.performFetchRecentSearchJntuh("4");
        syllabusResponseCall.enqueue(new Callback<SyllabusResponse>() {
            @Override
            public void onResponse(Call<SyllabusResponse> call, Response<SyllabusResponse> response) {
                loadingdialog.dismissdialog();
                if (ofline.getVisibility() == View.VISIBLE)
                    ofline.setVisibility(View.GONE);
                if (response.isSuccessful()) {

                    syllabusList = response.body().getSyllabusList();
                    int tsize = syllabusList.size();

                    for (int i = 0; i < tsize; i++) {
                        recent[i].setText("" + syllabusList.get(i).getWords().toUpperCase());
                        // Copied into an effectively final local so the click listener can capture
                        // the index.
                        int finalI = i;
                        recent[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The label is read at tap time, then trimmed and lower-cased, so
                                // a button showing "DATA" searches for "data".
                                String keyword = recent[finalI].getText().toString();
                                fetchSyllabus(keyword.trim().toLowerCase());

                            }
                        });
                    }

                } else {
                    if (ofline.getVisibility() == View.GONE)
                        ofline.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void onFailure(Call<SyllabusResponse> call, Throwable t) {
                loadingdialog.dismissdialog();
                if (ofline.getVisibility() == View.GONE)
                    ofline.setVisibility(View.VISIBLE);

            }
        });
    }
    /**
     * Shows the spinner, hides the fab by alpha, and after one second restores both and runs the
     * search.
     */
    private void searchAction() {
        progress_bar.setVisibility(View.VISIBLE);
        fab.setAlpha(0f);
        // The no-argument Handler uses the looper of the thread that made the fragment, which is
        // the main thread here.
        // For one second the spinner replaces the button.
        handler.postDelayed(() -> {
            progress_bar.setVisibility(View.GONE);
            fab.setAlpha(1f);
            // The text is read after the delay, so edits made during that second are what get
            // searched.
            String search = et_search.getText().toString().trim();

            // Because of the trim, input of only spaces counts as empty and no request is sent.
            if (search.equals("")) {
                Toast.makeText(context, "Give Keyword to search ", Toast.LENGTH_SHORT).show();
            } else {
                fetchSyllabus(search);
                // The toast appears right after the request is queued, before any reply.
                Toast.makeText(context, "Searching " + search, Toast.LENGTH_SHORT).show();
            }
        }, 1000);
    }


    @SuppressLint("SetTextI18n")

    private void fetchSyllabus(String search) {

        // show loading
        loadingdialog.startLoadingdialog();
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        // The keyword is sent as given: typed input keeps its case, while a recent-button keyword
        // arrives lower-cased.
        Call<SyllabusResponse> syllabusResponseCall = apiInterface.performFetchSyllabusJntuh("1", search);
        // Stored so onDestroy can cancel it if the fragment goes away before the reply.
        searchCall = syllabusResponseCall;
        syllabusResponseCall.enqueue(new Callback<SyllabusResponse>() {
            @Override
            public void onResponse(Call<SyllabusResponse> call, Response<SyllabusResponse> response) {
                // dismissdialog loading
                loadingdialog.dismissdialog();
                if (ofline.getVisibility() == View.VISIBLE)
                    ofline.setVisibility(View.GONE);
                if (response.isSuccessful()) {

                    syllabusList = response.body().getSyllabusList();
                    int tsize = syllabusList.size();

                    // An empty list shows a toast and opens nothing.
                    if (tsize == 0) {

                        Toast.makeText(context, "Sorry, Your Keyword is not match in our database", Toast.LENGTH_SHORT).show();
                    } else {
                        // Android 13 and above, or an older version that already holds the
                        // storage permission
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                            // The keyword travels under the extra "search" and a fixed title under
                            // "title".
                            Intent intent = new Intent(context, JntuhSyllabusActivity.class);
                            intent.putExtra("search", search);
                            intent.putExtra("title","Syllabus Download");
                            startActivity(intent);
                            // The order is: open the result screen, record the search with
                            // updateCount, then show an interstitial over it if one is loaded.
                            updateCount(search);
                            showInterstitial();
                            if (interstitialAdshow == null)
                                loadAd();

                        } else {
                            // This branch is reached only below Android 13 without the permission,
                            // so this check holds here.
                            if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                // The permission dialog is asynchronous; the code goes on to open
                                // the screen at once, and the answer comes back under request code
                                // MY_PERMISSIONS_REQUEST_WRITE_MEDIA (120).
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_MEDIA);

                                Intent intent = new Intent(context, JntuhSyllabusActivity.class);
                                intent.putExtra("search", search);
                                intent.putExtra("title","Syllabus Download");
                                startActivity(intent);
                                updateCount(search);
                                showInterstitial();
                                if (interstitialAdshow == null)
                                    loadAd();

                                Toast.makeText(context, "Allow Storage Permission to download file", Toast.LENGTH_SHORT).show();

                            }
                        }
                    }
                } else {
                    if (ofline.getVisibility() == View.GONE)
                        ofline.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<SyllabusResponse> call, Throwable t) {
                // dismissdialog loading
                loadingdialog.dismissdialog();

                if (ofline.getVisibility() == View.GONE)
                    ofline.setVisibility(View.VISIBLE);
            }
        });

    }


    /**
     * Sends the keyword in a second request whose reply and failure are both ignored; it neither
     * shows nor dismisses the loading dialog.
     */
    private void updateCount(String search) {
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        Call<SyllabusResponse> syllabusResponseCall = apiInterface.performFetchSyllabusJntuh("3", search);
        syllabusResponseCall.enqueue(new Callback<SyllabusResponse>() {
            @Override
            public void onResponse(Call<SyllabusResponse> call, Response<SyllabusResponse> response) {
                response.isSuccessful();
            }

            @Override
            public void onFailure(Call<SyllabusResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Declared after its use in fetchSyllabus, which Java allows for fields read inside methods.
     */
    final int MY_PERMISSIONS_REQUEST_WRITE_MEDIA = 120;

    /**
     * Hides the soft keyboard for the window that holds the fragment's root view; flag 0 applies
     * no extra conditions.
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        // view stays null until onCreateView has inflated the layout, and without it there is no
        // window token.
        if (view != null)
            inputMethodManager.hideSoftInputFromWindow(
                    view.getWindowToken(), 0);
    }


    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Get the adaptive ad size.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }


    /**
     * Converts the screen width from pixels to dp for an anchored adaptive banner; a 1080-pixel
     * width at density 2.75 gives 392.7, truncated to 392.
     */
    private AdSize getAdSize() {
        // Needs the fragment to be attached, since getActivity() supplies the window manager.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resumes the banner created in onCreateView when the fragment comes back to the
        // foreground.
        if (adView != null) adView.resume();
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before super.onDestroy() runs. A pending search is dropped, so
        // its reply never opens a screen from a fragment that has left.
        if (adView != null) adView.destroy();
        // Passing null removes every queued callback, so a delayed search never starts after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (searchCall != null) searchCall.cancel();
        super.onDestroy();
    }

    /**
     * The loaded ad is kept in interstitialAdshow; callers check that field before loading again
     * so only one load is started at a time.
     */
    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(
                context,
                "YOUR_INTERSTITIAL_AD_UNIT_ID",
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The interstitialAd reference will be null until
                        // an ad is loaded.
                        interstitialAdshow = interstitialAd;
                        Log.i("TAG", "onAdLoaded");


                        // The callback is attached as soon as the ad arrives so that dismissal or
                        // a failed show clears the field and lets the next load begin.
                        interstitialAdshow.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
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
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("TAG", loadAdError.getMessage());
                        // Clearing the field lets the next successful search try loading again.
                        interstitialAdshow = null;

                        String error =
                                String.format(
                                        "domain: %s, code: %d, message: %s",
                                        loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                    }
                });

    }
    /**
     * Shows the held interstitial over the current activity; when none is held it does nothing,
     * and fetchSyllabus then starts a new load.
     */
    private void showInterstitial() {
        if (interstitialAdshow != null) {
            interstitialAdshow.show(getActivity());
        }
    }
}
