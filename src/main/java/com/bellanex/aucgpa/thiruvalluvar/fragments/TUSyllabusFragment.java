/*
 * Runs a syllabus search screen with a keyword field, a search button, up to eight recent-search
 * buttons filled from the server, an offline panel with a retry button, and banner and
 * interstitial ads. A search flows from searchAction into fetchSyllabus. When the server returns
 * matches, fetchSyllabus opens TUSyllabusActivity with the keyword, calls updateCount and shows a
 * ready interstitial. All network replies arrive through Retrofit callbacks that share the loading
 * dialog, syllabusList and the ofline panel, and a failure or unsuccessful reply shows that panel.
 * The interstitial field is filled asynchronously by loadAd and cleared by the ad's own
 * full-screen callbacks.
 */
package com.bellanex.aucgpa.thiruvalluvar.fragments;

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
import androidx.fragment.app.Fragment;

import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.model.Syllabus;
import com.bellanex.aucgpa.model.SyllabusResponse;
import com.bellanex.aucgpa.retrofitutils.ApiClient;
import com.bellanex.aucgpa.retrofitutils.ApiInterface;
import com.bellanex.aucgpa.thiruvalluvar.activities.TUSyllabusActivity;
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

public class TUSyllabusFragment extends Fragment {
    /**
     * Root of the inflated layout, set in onCreateView; initComponent looks up every widget
     * through it, hideKeyboard takes its window token, and onDestroy finds the layout's ad view in
     * it.
     */
    View view;
    /**
     * Taken from getContext in onCreateView, so it is null until the view is created; the toasts,
     * loadAd, getAdSize and the Activity cast for the loading dialog all rely on it.
     */
    Context context;

    //Retrofit
    Dialog loadingdialog;
    /**
     * initComponent binds only indexes 0 to 7, so indexes 8 and 9 stay null; fetchRecentSearch
     * writes returned items into these slots by position.
     */
    Button recent[] = new Button[10];

    //List
    private List<Syllabus> syllabusList;

    //widget
    private EditText et_search;
    Button try_again;
    private FloatingActionButton fab;
    private ProgressBar progress_bar;
    /**
     * Offline panel, shown when a fetch fails or gets an unsuccessful reply and hidden again when
     * any reply arrives.
     */
    LinearLayout ofline;

    // Check Permission
    final int MY_PERMISSIONS_REQUEST_WRITE_MEDIA = 120;


    //Ads
    private FrameLayout adContainerView;
    private AdView adView;
    AdRequest adRequest;
    /**
     * Holds a loaded interstitial, or null when none is ready; onAdLoaded sets it, and the
     * dismissed and failed-to-show callbacks clear it so a single ad is never shown twice.
     */
    private InterstitialAd interstitialAdshow;

    public TUSyllabusFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_t_u_syllabus, container, false);
        context = getContext();
        // The cast requires the fragment to be hosted by an Activity, which holds while it is
        // attached.
        loadingdialog = new Dialog((Activity) context);

        // Must run after view and loadingdialog are set, because it looks up widgets and starts
        // fetchRecentSearch straight away.
        initComponent();

        //Banner Ad
        adView = view.findViewById(R.id.ad_view);
        adContainerView = view.findViewById(R.id.adView_container);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The layout's ad view has already been asked to load. From here adView refers to a new
        // AdView built in code and added to the container, and its unit id is set before
        // loadBanner calls loadAd.
        adView = new AdView(context);
        adContainerView.addView(adView);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        loadBanner();

        //InterstitialAd Ad
        if (interstitialAdshow == null) {
            // On the first creation the field is still null, so a load always starts here.
            loadAd();
        }
        return view;
    }

    private void initComponent() {
        et_search = view.findViewById(R.id.et_search);
        ofline = view.findViewById(R.id.ofline);
        try_again = view.findViewById(R.id.try_again);
        // The buttons recent8 down to recent1 go into indexes 7 down to 0.
        recent[7] = view.findViewById(R.id.recent8);
        recent[6] = view.findViewById(R.id.recent7);
        recent[5] = view.findViewById(R.id.recent6);
        recent[4] = view.findViewById(R.id.recent5);
        recent[3] = view.findViewById(R.id.recent4);
        recent[2] = view.findViewById(R.id.recent3);
        recent[1] = view.findViewById(R.id.recent2);
        recent[0] = view.findViewById(R.id.recent1);
        fetchRecentSearch();

        // Retry repeats only the recent-search fetch; any reply to it hides the offline panel.
        try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchRecentSearch();
            }
        });

        //Search Widget
        progress_bar = view.findViewById(R.id.progress_bar);
        // SRC_IN keeps the spinner's shape and replaces its colour with white.
        progress_bar.getIndeterminateDrawable().setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_IN);
        fab = view.findViewById(R.id.fab);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is consumed; returning false for other actions
                // leaves them to the default handling.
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
            public void onClick(View view) {
                searchAction();
            }
        });
    }

    private void fetchRecentSearch() {
        // Both callbacks dismiss the dialog, so it stays up until the request ends, whichever way
        // it ends.
        loadingdialog.startLoadingdialog();
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        Call<SyllabusResponse> call = apiInterface.performFetchRecentSearchTU("4");
        // Retrofit on Android delivers these callbacks on the main thread, so they can change
        // views directly.
        call.enqueue(new Callback<SyllabusResponse>() {
            @Override
            public void onResponse(Call<SyllabusResponse> call, Response<SyllabusResponse> response) {
                loadingdialog.dismissdialog();

                // Any reply hides the panel first; the else branch below shows it again for a
                // status code outside 200 to 299.
                if (ofline.getVisibility() == View.VISIBLE) {
                    ofline.setVisibility(View.GONE);
                }

                if (response.isSuccessful()) {
                    syllabusList = response.body().getSyllabusList();
                    // Each item sets the button at the same index to its upper-cased word. For
                    // example, three items update recent[0] to recent[2], and the other buttons
                    // keep their earlier text and listeners.
                    for (int i = 0; i < syllabusList.size(); i++) {
                        recent[i].setText("" + syllabusList.get(i).getWords().toUpperCase());
                        // The index is copied because an anonymous class can capture only
                        // effectively final locals.
                        int finalI = i;
                        recent[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The click reads the button's current text and lower-cases it
                                // again, so a button showing "DATA STRUCTURES" searches for "data
                                // structures".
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

            @Override
            public void onFailure(Call<SyllabusResponse> call, Throwable t) {
                loadingdialog.dismissdialog();

                if (ofline.getVisibility() == View.GONE) {
                    ofline.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Shows the spinner and fades the button out for one second, then reads the field; because the
     * text is read after the delay, anything typed during that second is included.
     */
    private void searchAction() {
        progress_bar.setVisibility(View.VISIBLE);
        fab.setAlpha(0f);

        // A Handler built without a looper uses the calling thread's looper, here the main thread,
        // so the delayed runnable can touch views.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progress_bar.setVisibility(View.GONE);
                fab.setAlpha(1f);

                String search = et_search.getText().toString().trim();
                // The text was trimmed first, so a field holding only spaces counts as empty and
                // only shows the toast.
                if (search.equals("")) {
                    Toast.makeText(context, "Give Keyword to search ", Toast.LENGTH_SHORT).show();
                } else {
                    fetchSyllabus(search);
                    // This toast appears as soon as the request is queued, before any reply
                    // arrives.
                    Toast.makeText(context, "Searching " + search, Toast.LENGTH_SHORT).show();
                }
            }
        }, 1000);
    }


    /**
     * Called with trimmed field text from searchAction and with lower-cased button text from the
     * recent buttons. The keyword reaches the server, the result activity and updateCount
     * unchanged.
     */
    private void fetchSyllabus(String search) {
        loadingdialog.startLoadingdialog();

        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        Call<SyllabusResponse> call = apiInterface.performFetchSyllabusTU("1", search);
        call.enqueue(new Callback<SyllabusResponse>() {
            @Override
            public void onResponse(Call<SyllabusResponse> call, Response<SyllabusResponse> response) {
                loadingdialog.dismissdialog();
                // A screen left before the reply has no activity to open the results from.
                if (!isAdded()) {
                    return;
                }

                if (ofline.getVisibility() == View.VISIBLE) {
                    ofline.setVisibility(View.GONE);
                }
                if (response.isSuccessful()) {
                    syllabusList = response.body().getSyllabusList();
                    // The list is used here only for its size; the result activity receives just
                    // the keyword and a title.
                    if (syllabusList.size() == 0) {
                        Toast.makeText(context, "Sorry, Your Keyword is not match in our database", Toast.LENGTH_SHORT).show();
                    } else {
                        // Android 13 (API 33) and above need no storage permission
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            Intent intent = new Intent(context, TUSyllabusActivity.class);
                            intent.putExtra("search", search);
                            intent.putExtra("title", "Syllabus Download");
                            // Each branch below repeats the same order: open the results, record
                            // the search, show any ready ad, then load a new one only if the field
                            // is still null. A shown ad is cleared later by its dismissal
                            // callback, so loadAd here runs only when no ad had loaded.
                            startActivity(intent);
                            //update Count
                            updateCount(search);
                            //Ad
                            showInterstitial();
                            if (interstitialAdshow == null) {
                                loadAd();
                            }
                        } else {
                            // Context.checkSelfPermission is only available from API 23.
                            if (context.checkSelfPermission(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                //Permission is already available
                                Intent intent = new Intent(context, TUSyllabusActivity.class);
                                intent.putExtra("search", search);
                                intent.putExtra("title", "Syllabus Download");
                                startActivity(intent);
                                //update Count
                                updateCount(search);
                                //Ad
                                showInterstitial();
                                if (interstitialAdshow == null) {
                                    loadAd();
                                }
                            } else {
                                //Permission is not available
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_MEDIA);
                                // The permission request is asynchronous and its answer is not
                                // awaited, so the results open at once and the toast below asks
                                // the user to allow storage.
                                Intent intent = new Intent(context, TUSyllabusActivity.class);
                                intent.putExtra("search", search);
                                intent.putExtra("title", "Syllabus Download");
                                startActivity(intent);
                                //update Count
                                updateCount(search);
                                //Ad
                                showInterstitial();
                                if (interstitialAdshow == null) {
                                    loadAd();
                                }
                                Toast.makeText(context, "Allow Storage Permission to download file", Toast.LENGTH_SHORT).show();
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
            public void onFailure(Call<SyllabusResponse> call, Throwable t) {
                loadingdialog.dismissdialog();

                if (ofline.getVisibility() == View.GONE) {
                    ofline.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Sends the keyword with the value "3" and ignores both the reply and any failure, so a failed
     * request has no visible effect.
     */
    private void updateCount(String search) {
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        Call<SyllabusResponse> call = apiInterface.performFetchSyllabusTU("3", search);
        call.enqueue(new Callback<SyllabusResponse>() {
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
     * The null check makes the call do nothing before the view exists; the root's window token
     * covers the search field's window.
     */
    private void hideKeyboard() {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void loadBanner() {
        AdRequest adRequest =
                new AdRequest.Builder()
                        .build();

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // getActivity must be non-null, which holds while this runs from onCreateView.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the width from pixels to density-independent pixels, which the adaptive size
        // expects. For example, 1080 px at density 2.75 gives 392.7, truncated to 392.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the banner built in code is resumed here; the layout's ad view is not.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // The ad views, the layout's and the added one, are released before the fragment finishes
        // its own teardown.
        if (adView != null) {
            adView.destroy();
            ((AdView) view.findViewById(R.id.ad_view)).destroy();
        }
        super.onDestroy();
    }

    /**
     * Loads asynchronously, so the field stays null until onAdLoaded, and any search before then
     * shows no ad. Needs context, so it may only run once onCreateView has set it.
     */
    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(context, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        interstitialAdshow = interstitialAd;
                        Log.i("TAG", "onAdLoaded");
                        // The callbacks are attached to the stored ad before it can be shown, so
                        // dismissal or a show failure always clears the field.
                        interstitialAdshow.setFullScreenContentCallback(new FullScreenContentCallback() {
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
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("TAG", loadAdError.getMessage());
                        // Clearing the field lets the next fetchSyllabus or onCreateView start
                        // another load.
                        interstitialAdshow = null;
                        String error =
                                String.format(
                                        "domain: %s, code: %d, message: %s",
                                        loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                    }
                });
    }

    private void showInterstitial() {
        // Show the ad if it's ready.
        if (interstitialAdshow != null) {
            // Showing needs the host activity. The field is not cleared here but in the
            // full-screen callbacks, so loadAd is not retried until the ad is dismissed.
            interstitialAdshow.show(getActivity());
        }
    }
}
