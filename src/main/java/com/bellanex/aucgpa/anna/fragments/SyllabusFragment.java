/*
 * Lets the user look up a syllabus by keyword. Recent keywords are fetched from the server into up
 * to eight buttons, and a typed search or a tapped button sends its keyword to the server, opening
 * AUSyllabusActivity when the reply lists at least one match. onCreateView inflates the layout and
 * wires the views through initComponent, which starts the recent-keyword fetch, then sets up an
 * adaptive banner and preloads an interstitial ad. Network calls use Retrofit's enqueue, so
 * replies arrive in callbacks that share the loading dialog, the offline panel and syllabusList.
 * After each opened result the search is reported to the server, a loaded interstitial is shown,
 * and a new one is requested when none is held.
 */
package com.bellanex.aucgpa.anna.fragments;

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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.anna.activities.AUSyllabusActivity;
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

public class SyllabusFragment extends Fragment {

    View view;
    Context context;
    private EditText et_search;
    LinearLayout ofline;
    Button try_again;
    /**
     * initComponent fills slots 0 to 7 from recent1 to recent8 and leaves slots 8 and 9 null;
     * fetchRecentSearch writes reply entry i into slot i.
     */
    Button recent[] = new Button[10];
    /**
     * Overwritten by every successful fetchRecentSearch and fetchSyllabus reply, so it holds
     * whichever list arrived last.
     */
    private List<Syllabus> syllabusList;
    private ProgressBar progress_bar;
    private FloatingActionButton fab;
    /**
     * Shared by both fetches: each shows it before enqueueing and dismisses it first thing in
     * either callback.
     */
    Dialog loadingdialog;
    /**
     * Request code passed to requestPermissions when fetchSyllabus asks for storage access.
     */
    final int MY_PERMISSIONS_REQUEST_WRITE_MEDIA = 120;

    private AdView adView;
    private FrameLayout adContainerView;
    AdRequest adRequest;
    /**
     * Holds a loaded interstitial until it is dismissed or fails to show; null means none is
     * ready, which is the condition that triggers loadAd.
     */
    private InterstitialAd interstitialAdshow;

    public SyllabusFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_syllabus, container, false);
        context = getContext();
        // The cast needs the fragment to be attached to an Activity by now, since the Dialog
        // helper is built from one.
        loadingdialog = new Dialog((Activity) context);
        // Must follow the inflate, because initComponent finds every widget through view.
        initComponent();

        adView = view.findViewById(R.id.ad_view);
        adContainerView = view.findViewById(R.id.adView_container);

        adRequest = new AdRequest.Builder().build();
        // The banner from the layout gets a request here; the field is then pointed at a new
        // AdView added to the container, so loadBanner, onResume and onDestroy act on that new
        // view.
        adView.loadAd(adRequest);
        adView = new AdView(context);
        adContainerView.addView(adView);
        // The unit ID has to be set before loadBanner calls loadAd on this view.
        adView.setAdUnitId("ca-app-pub-0000000000000000/1111111111");

        loadBanner();

        // A new fragment instance starts with no interstitial, so this starts the preload.
        if (interstitialAdshow == null) {
            loadAd();
        }

        return view;
    }

    private void initComponent() {
        et_search = view.findViewById(R.id.et_search);
        ofline = view.findViewById(R.id.ofline);
        try_again = view.findViewById(R.id.try_again);

        // Buttons are stored by index so that recent[i] shows the i-th entry of the server's list.
        recent[7] = view.findViewById(R.id.recent8);
        recent[6] = view.findViewById(R.id.recent7);
        recent[5] = view.findViewById(R.id.recent6);
        recent[4] = view.findViewById(R.id.recent5);
        recent[3] = view.findViewById(R.id.recent4);
        recent[2] = view.findViewById(R.id.recent3);
        recent[1] = view.findViewById(R.id.recent2);
        recent[0] = view.findViewById(R.id.recent1);

        // Runs as soon as the buttons exist; the try-again listener below repeats the same
        // request.
        fetchRecentSearch();

        /*
        try_again reloads the recent searches
         */
        try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchRecentSearch();
            }
        });

        progress_bar = view.findViewById(R.id.progress_bar);
        // SRC_IN keeps the spinner's shape and paints it white.
        progress_bar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        fab = view.findViewById(R.id.fab);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search key is consumed; any other action returns false so
                // the EditText handles it as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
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

    /*
    save recent object into Syllabus List and show into 8 button
     */

    private void fetchRecentSearch() {

        loadingdialog.startLoadingdialog();
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        // Requests the recent list with action code "4"; each entry's words become one button's
        // text.
        Call<SyllabusResponse> call = apiInterface.performFetchRecentSearch("4");
        call.enqueue(new Callback<SyllabusResponse>() {
            @Override
            public void onResponse(@NonNull Call<SyllabusResponse> call, @NonNull Response<SyllabusResponse> response) {
                loadingdialog.dismissdialog();
                // Any reply, even one with an error status, hides the offline panel first; only an
                // unsuccessful status shows it again below.
                if (ofline.getVisibility() == View.VISIBLE) {
                    ofline.setVisibility(View.GONE);
                }
                if (response.isSuccessful()) {
                    syllabusList = response.body().getSyllabusList();

                    // Each entry is shown upper-cased, so "data structures" appears as "DATA
                    // STRUCTURES"; the click handler trims and lower-cases the text again, sending
                    // "data structures" to fetchSyllabus.
                    for (int i = 0; i < syllabusList.size(); i++) {
                        recent[i].setText("" + syllabusList.get(i).getWords().toUpperCase());

                        // Copied into a final local so each anonymous listener keeps its own
                        // iteration's index.
                        final int finalI = i;
                        recent[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fetchSyllabus(recent[finalI].getText().toString().trim().toLowerCase());
                            }
                        });
                    }
                } else {
                    if (ofline.getVisibility() == View.GONE) {
                        ofline.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Retrofit calls this on a network or body-conversion failure; the offline panel
            // appears and its try-again button repeats the request.
            @Override
            public void onFailure(@NonNull Call<SyllabusResponse> call, @NonNull Throwable t) {
                loadingdialog.dismissdialog();
                if (ofline.getVisibility() == View.GONE) {
                    ofline.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /*
    When clicked search then check search keywords on database if it match onResponse then start next intent
     */

    private void searchAction() {

        // The spinner shows in place of the button for one second before the keyword is read.
        progress_bar.setVisibility(View.VISIBLE);
        // Alpha 0 hides the button visually while leaving it in the layout and still clickable.
        fab.setAlpha(0f);
        // The no-argument Handler posts to the calling thread's looper, which here is the main
        // thread since searchAction runs from UI listeners; the keyword is read only when the
        // delay ends, so edits made meanwhile are what get searched.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progress_bar.setVisibility(View.GONE);
                fab.setAlpha(1f);
                String search = et_search.getText().toString().trim();
                // Trimming first means input of only spaces counts as empty and sends no request.
                if (search.equals("")) {
                    Toast.makeText(context, "Give Keyword to search ", Toast.LENGTH_SHORT).show();
                } else {
                    fetchSyllabus(search);
                    Toast.makeText(context, "Searching " + search, Toast.LENGTH_SHORT).show();
                }
            }
        }, 1000);
    }

    /*
    check search keywords on database if it match onResponse then start next intent
     */

    private void fetchSyllabus(final String search) {

        // Shown again here even when a previous fetch left it up; each callback dismisses it once.
        loadingdialog.startLoadingdialog();
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        // Sends action code "1" with the keyword; a successful reply with an empty list means no
        // match.
        Call<SyllabusResponse> call = apiInterface.performFetchSyllabus("1", search);
        call.enqueue(new Callback<SyllabusResponse>() {
            @Override
            public void onResponse(@NonNull Call<SyllabusResponse> call, @NonNull Response<SyllabusResponse> response) {
                loadingdialog.dismissdialog();
                // A reply that arrives after the user has left the tab opens nothing: a detached
                // fragment cannot start an activity.
                if (!isAdded()) {
                    return;
                }
                // The offline panel is cleared as soon as the server answers, before the status is
                // checked.
                if (ofline.getVisibility() == View.VISIBLE) {
                    ofline.setVisibility(View.GONE);
                }
                if (response.isSuccessful()) {
                    syllabusList = response.body().getSyllabusList();
                    // A miss only shows a toast: no activity, no count update and no ad.
                    if (syllabusList.size() == 0) {
                        Toast.makeText(context, "Sorry, Your Keyword is not match in our database", Toast.LENGTH_SHORT).show();
                    } else {

                        // Android 13 and later skip the storage permission check, since that
                        // permission is not granted there.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // All three branches open AUSyllabusActivity with the keyword and a
                            // fixed title, report the search through updateCount, then show the
                            // interstitial over the new screen if one is loaded.
                            Intent intent = new Intent(context,AUSyllabusActivity.class);
                            intent.putExtra("search",search);
                            intent.putExtra("title","Syllabus Download");
                            startActivity(intent);
                            updateCount(search);
                            showInterstitial();
                            // After show the field stays set until the dismiss callback clears it,
                            // so right after a shown ad this check sees the old one and the next
                            // load waits for a later search.
                            if (interstitialAdshow == null) {
                                loadAd();
                            }
                        }else if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // Below Android 13 without the grant, the system prompt is requested
                            // and the activity still opens at once, without waiting for the user's
                            // answer.
                            requestPermissions(
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    MY_PERMISSIONS_REQUEST_WRITE_MEDIA);
                            Intent intent = new Intent(context,AUSyllabusActivity.class);
                            intent.putExtra("search",search);
                            intent.putExtra("title","Syllabus Download");
                            startActivity(intent);
                            updateCount(search);
                            showInterstitial();
                            if (interstitialAdshow == null) {
                                loadAd();
                            }
                            // The toast tells the user the permission is needed for downloads,
                            // since the search itself has already gone ahead.
                            Toast.makeText(context, "Allow Storage Permission to download file", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(context,AUSyllabusActivity.class);
                            intent.putExtra("search",search);
                            intent.putExtra("title","Syllabus Download");
                            startActivity(intent);
                            updateCount(search);
                            showInterstitial();
                            if (interstitialAdshow == null) {
                                loadAd();
                            }
                        }

                    }
                } else {
                    // Only an unsuccessful status reaches here; a successful reply never shows the
                    // panel.
                    if (ofline.getVisibility() == View.GONE) {
                        ofline.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<SyllabusResponse> call, @NonNull Throwable t) {
                // A failed request shows the offline panel, whose try-again button refetches the
                // recent list rather than retrying this search.
                loadingdialog.dismissdialog();
                if (ofline.getVisibility() == View.GONE) {
                    ofline.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /*
    when onResponse is true then increasing database search count
     */

    private void updateCount(String key) {

        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        // Sends action code "3" with the opened keyword; both callbacks are empty, so the outcome
        // never affects the screen.
        Call<SyllabusResponse> call = apiInterface.performFetchSyllabus("3", key);
        call.enqueue(new Callback<SyllabusResponse>() {
            @Override
            public void onResponse(@NonNull Call<SyllabusResponse> call, @NonNull Response<SyllabusResponse> response) {
                if (response.isSuccessful()) {
                } else {
                }
            }

            @Override
            public void onFailure(@NonNull Call<SyllabusResponse> call, @NonNull Throwable t) {
            }
        });
    }

    private void hideKeyboard() {
        // The token comes from the fragment's root view; any view attached to the same window is
        // enough to close the keyboard.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // The adaptive size depends on the current screen width, so it is worked out before each
        // load.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp for the ad API, e.g. 1080 px at density 2.75 gives 392.7, which
        // the cast truncates to 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null only when onCreateView has not run yet; the banner resumes its refreshes when the
        // fragment returns to view.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // Releases the banner's resources before the fragment is torn down.
            adView.destroy();
        }
        super.onDestroy();
    }

    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loads in the background; the field stays null until onAdLoaded, so showInterstitial does
        // nothing before then.
        InterstitialAd.load(context, "ca-app-pub-0000000000000000/2222222222", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The interstitialAdshow reference will be null until
                        // an ad is loaded.
                        interstitialAdshow = interstitialAd;
                        Log.i("TAG", "onAdLoaded");

                        // Clearing the field on dismissal or on a failed show lets the next null
                        // check in fetchSyllabus request a fresh ad.
                        interstitialAdshow.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                interstitialAdshow = null;
                                Log.d("TAG", "The ad was dismissed.");
                            }
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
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
                        // Handle the error
                        Log.i("TAG", loadAdError.getMessage());
                        // Kept null so that a later successful search tries the load again.
                        interstitialAdshow = null;

                        String error =
                                String.format(
                                        "domain: %s, code: %d, message: %s",
                                        loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());

                    }
                });
    }

    private void showInterstitial() {
        // Does nothing when no ad is ready, so opening a result never waits for an ad.
        if (interstitialAdshow != null) {
            interstitialAdshow.show(getActivity());
        }
    }

}
