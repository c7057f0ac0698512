/*
 * Shows saved results as cards of up to ten semester rows, each with a register number, semester
 * and CGPA, plus their average, and lets the user view or delete them. The constructor opens the
 * local Students database and makes sure the marks table exists. onBindViewHolder fills the rows,
 * and a row's icon runs viewSemScores, which reads that semester's subject rows and shows them in
 * a dialog. The delete button offers a cloud delete through the remote API or a local delete from
 * marks. Both first try to show an interstitial ad that loadAd keeps in the shared
 * interstitialAdshow field.
 */
package com.bellanex.aucgpa.anna.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.apputils.AppConfig;
import com.bellanex.aucgpa.model.ModelResultList;
import com.bellanex.aucgpa.model.RegisterResponse;
import com.bellanex.aucgpa.retrofitutils.ApiClient;
import com.bellanex.aucgpa.retrofitutils.ApiInterface;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdapterResultList extends RecyclerView.Adapter<AdapterResultList.MyViewHolder> {


    /**
     * Each item holds parallel lists of register numbers, semesters and CGPA strings; index i of
     * every list fills slot i of the card.
     */
    List<ModelResultList> results;
    Context context;
    /**
     * Opened once per adapter and used by both viewSemScores and the local delete.
     */
    SQLiteDatabase db;

    /**
     * Set by onAdLoaded and cleared when the ad is dismissed, fails to show or fails to load, so
     * null means no ad is ready.
     */
    private InterstitialAd interstitialAdshow;
    List<ModelResultList> DataAdapterClassList1;

    public AdapterResultList(Context context, List<ModelResultList> results) {
        this.results = results;
        this.context = context;
        db = context.openOrCreateDatabase("Students", Context.MODE_PRIVATE, null);

        // Column order matters because viewSemScores reads columns by index: 0 regno, 1 dept, 2
        // regulation, 3 sem, and 5 to 8 are JSON arrays of subject codes, subjects, credits and
        // scores.
        db.execSQL("CREATE TABLE IF NOT EXISTS marks(regno VARCHAR,dept VARCHAR,regulation VARCHAR,sem VARCHAR,cgpa VARCHAR,sub_code VARCHAR,sub VARCHAR,credits VARCHAR,my_scores VARCHAR);");
        DataAdapterClassList1 = new ArrayList<>();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.score_view, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ModelResultList result = results.get(position);

        // The regno list sets how many slots are used. The sem and cgpa lists must be at least as
        // long, and size must not exceed the holder's ten slots, or the arrays are indexed out of
        // range.
        int size = result.getRegno().size();
        // Refreshed on every bind; the cloud delete reads the user's mail from it.
        appConfig = new AppConfig(context);


        holder.marks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // Sum of the shown CGPAs, divided by size below to give the overall value.
        double overall = 0.0;
        for (int i = 0; i < size; i++) {
            holder.regno[i].setText(result.getRegno().get(i));
            holder.sem[i].setText(result.getSem().get(i));
            // The CGPA text must parse as a number, or parseFloat throws NumberFormatException and
            // the bind fails.
            double cgpa = Float.parseFloat(result.getCgpa().get(i));
            overall = overall + cgpa;
            // The "##.##" pattern keeps at most two decimals and drops trailing zeros, so 8.456
            // shows as "8.46" and 8.0 as "8".
            holder.cgpa[i].setText(new DecimalFormat("##.##").format(cgpa));

            // Copied into a final local so each listener keeps its own slot index.
            final int pos=i;
            holder.view[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the slot's displayed text back, so the query uses exactly the register
                    // number and semester the user sees.
                    viewSemScores(holder.sem[pos].getText().toString().trim(),holder.regno[pos].getText().toString().trim());

                }
            });

        }
        {
            // A plain mean of the semester CGPAs: 8.5 and 7.0 give 15.5 / 2 = 7.75. With an empty
            // list, size is 0 and the division gives NaN.
            holder.overall_cgpa.setText(new DecimalFormat("##.##").format(overall / size));
        }
        // Hides the unused slots. getItemViewType gives each position its own type, so a holder
        // only comes back for the same position and the slots hidden here still match its data.
        for (int i = size; i < 10; i++) {
            holder.linear_sem[i].setVisibility(View.GONE);

        }



        holder.each_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second setPositiveButton and setNegativeButton calls replace the earlier
                // ones with null listeners, so only the listeners below run.
                new AlertDialog.Builder(context)
                        .setIcon(R.drawable.logo)
                        .setTitle("Confirm")
                        .setMessage("Are you sure do you want to delete score?")
                        .setPositiveButton("On Cloud", null)
                        .setNegativeButton("On Local", null)
                        .setPositiveButton("On Cloud", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The load started here is asynchronous, so showInterstitial on
                                // the next line only shows an ad that had already finished
                                // loading.
                                if (interstitialAdshow == null)
                                    loadAd();
                                showInterstitial();

                                // Asks the server to remove results for the user's mail and the
                                // register number in slot 0, passing "3" as given. Neither the
                                // local table nor the list changes here.
                                Call<RegisterResponse> call=ApiClient.getApiClient().create(ApiInterface.class).performRemoveResult("3",appConfig.getUmailofUser(),result.getRegno().get(0).toString());
                                call.enqueue(new Callback<RegisterResponse>() {
                                    @Override
                                    public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                                        // Any 200 reply shows the server's reason text, whatever
                                        // the result code is; other codes and network failures
                                        // show a generic message.
                                        if (response.code()==200)
                                        {
                                            if (response.body().getResult_code().equals("1"))
                                            {
                                                Toast.makeText(context,response.body().getReason(),Toast.LENGTH_SHORT).show();
                                            }

                                            else
                                            {
                                                Toast.makeText(context,response.body().getReason(),Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        else
                                            Toast.makeText(context,"Something went wrong....",Toast.LENGTH_SHORT).show();

                                    }

                                    @Override
                                    public void onFailure(Call<RegisterResponse> call, Throwable t) {
                                        Toast.makeText(context,"Something went wrong....",Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        })
                        .setNegativeButton("On Local", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (interstitialAdshow == null)
                                    loadAd();
                                showInterstitial();
                                // Deletes every marks row for the regno in slot 0, across all
                                // semesters. It then hides the card content; results keeps
                                // the item.
                                db.execSQL("DELETE FROM marks WHERE regno=?", new Object[]{holder.regno[0].getText().toString().trim()});
                                holder.content.setVisibility(View.GONE);

                            }
                        })
                        .show();

            }
        });
    }

    /**
     * Looks up the marks rows for one register number and semester and shows them as a single text
     * dialog. With no rows it shows an error dialog instead, closing the cursor before it returns.
     */
    private void viewSemScores(String sem, String regno) {
        Cursor res = db.rawQuery("SELECT * FROM marks WHERE regno=? AND sem=?", new String[]{regno, sem});
        if (res.getCount() == 0) {
            // show message
            showMessage("Error", "No records found.\nSave your results first.");
            res.close();
            return;
        }

        StringBuffer buffer = new StringBuffer();
        // Each row's JSON columns are parsed before anything is appended, so a JSONException drops
        // that whole row from the text while the other rows still show.
        while (res.moveToNext()) {

            try {


                // Columns 5 to 8 hold JSON arrays as text, for example ["CS1","CS2"]. Each is
                // copied into a string array in the same order, so index x refers to one subject
                // across all four.
                JSONArray sub_codes = new JSONArray(res.getString(5));
                String subCodes[] = new String[sub_codes.length()];

                for (int t = 0; t <  sub_codes.length(); t++)
                {
                    subCodes[t] = sub_codes.getString(t);

                }


                JSONArray sub = new JSONArray(res.getString(6));
                String subjects[] = new String[sub.length()];

                for (int t = 0; t < sub.length(); t++)
                {
                    subjects[t] = sub.getString(t);

                }

                JSONArray cre = new JSONArray(res.getString(7));
                String credits[] = new String[cre.length()];

                for (int t = 0; t < cre.length(); t++)
                {
                    credits[t] = cre.getString(t);

                }

                JSONArray scores = new JSONArray(res.getString(8));
                String myScores[] = new String[scores.length()];

                for (int t = 0; t < scores.length(); t++)
                {
                    myScores[t] = scores.getString(t);

                }





                buffer.append("Reg.no   : " + res.getString(0) + "\n");
                buffer.append("Dept     : " + res.getString(1) + "\n");
                buffer.append("Regulation : " + res.getString(2) + "\n\n");
                // Column 3 is the semester label, used as a heading above the subject list.
                buffer.append(res.getString(3) + "\n");


                buffer.append("------------------\n");

                // The loop runs over subCodes. The subject, credit and score arrays must be
                // at least as long, or indexing them throws.
                for(int x=0;x<subCodes.length;x++)
                {
                    buffer.append("Sub.Code  : "+subCodes[x] + "\n");
                    buffer.append("Subject   : " + subjects[x] + "\n");
                    buffer.append("CreditPoint: " + credits[x] + "\n");
                    buffer.append("Your Score : " + myScores[x] + "\n\n");


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        res.close();
        // Show all data
        showMessage("Result", buffer.toString());
    }
    /**
     * Parses s as a JSON array of strings into a local array; nothing is returned, and a parse
     * error is only printed.
     */
    private void convertString_to_Array(String s) {
        JSONArray subject = null;
        try {
            subject = new JSONArray(s);
            String[] marks_str = new String[subject.length()];
            for (int t = 0; t < subject.length(); t++) {
                marks_str[t] = subject.getString(t);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Serializes a list of strings as JSON array text, so the list a, b becomes ["a","b"], the
     * same shape viewSemScores parses from marks.
     */
    private String convertGson(ArrayList<String> a) {
        Gson gson = new Gson();
        return gson.toJson(a);
    }

    /**
     * The dialog has no buttons; because it is cancelable, it closes with back or a tap outside.
     */
    private void showMessage(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.show();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView never reuses a holder across
        // positions and onCreateViewHolder runs for every new position.
        return position;
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes if items before it are inserted or removed.
        return position;
    }

    // Looks up the numbered views of each semester row by resource name.
    private void findRowViews(View v, TextView[] sem, TextView[] regno, TextView[] cgpa, LinearLayout[] rows, ImageView[] view) {
        // All five arrays must hold at least ten entries. getIdentifier returns 0 for a name the
        // layout lacks.
        for (int i = 0; i < 10; i++) {
            String semName = "sem" + i;
            String regnoName = "regno" + i;
            String cgpaName = "cgpa" + i;
            // The row container id uses a "sem0" prefix: i = 3 gives "sem03", while semName gives
            // "sem3". The layout must define all five ids for i = 0 to 9.
            String rowName = "sem0" + i;
            String viewName = "view"+i;

            int semId = v.getResources().getIdentifier(semName, "id", context.getPackageName());
            int regnoId = v.getResources().getIdentifier(regnoName, "id", context.getPackageName());
            int cgpaId = v.getResources().getIdentifier(cgpaName, "id", context.getPackageName());
            int rowId = v.getResources().getIdentifier(rowName, "id", context.getPackageName());
            int viewId = v.getResources().getIdentifier(viewName, "id", context.getPackageName());



            sem[i] = v.findViewById(semId);
            regno[i] = v.findViewById(regnoId);
            cgpa[i] = v.findViewById(cgpaId);
            rows[i] = v.findViewById(rowId);
            view[i] = v.findViewById(viewId);

        }
    }


    AdRequest adRequest;
    private AppConfig appConfig;

    /**
     * Holds the ten-slot row arrays filled by findRowViews plus the card-level views; its
     * constructor also starts an ad load when none is ready.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView sem[] = new TextView[10];
        TextView regno[] = new TextView[10];
        TextView cgpa[] = new TextView[10];
        TextView overall_cgpa;
        TextView sem0, sem1;
        LinearLayout marks;
        LinearLayout[] linear_sem = new LinearLayout[10];
        ImageView[] view=new ImageView[10];

        Button each_result;
        RelativeLayout content;


        public MyViewHolder(View itemView) {
            super(itemView);

            findRowViews(itemView, sem, regno, cgpa, linear_sem, view);

            overall_cgpa = itemView.findViewById(R.id.overall_cgpa);
            marks = itemView.findViewById(R.id.marks);
            each_result = itemView.findViewById(R.id.each_result);
            content = itemView.findViewById(R.id.content);


        /*for the interstitial ad*/
            adRequest = new AdRequest.Builder().build();
                // interstitialAdshow stays null until the first load finishes, so each holder
                // created before then starts its own load.
                if (interstitialAdshow == null)
                    loadAd();

        }

    }

    /**
     * Converts the screen width from pixels to dp for an anchored adaptive banner: 1080 px at
     * density 2.625 gives 411 dp after the int cast truncates.
     */
    private AdSize getAdSize() {

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);


        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }
    /**
     * Loads asynchronously. The callbacks store the ad for showInterstitial and clear it after it
     * is dismissed or fails, so the next delete click starts a fresh load.
     */
    public void loadAd() {

        AdRequest request = new AdRequest.Builder().build();
        // use a "global" interstitial variable so you can show the ad when needed
        InterstitialAd.load(context, "ca-app-pub-0000000000000000/0000000000", request, new InterstitialAdLoadCallback() {

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                interstitialAdshow = interstitialAd;
                Log.i("TAG", "onAdLoaded");
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // This callback is called when the ad is dismissed.
                        interstitialAdshow = null;
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // This callback is called when the ad fails to show.
                        interstitialAdshow = null;
                        Log.d("TAG", "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is show.
                        Log.d("TAG", "The ad was shown.");
                    }
                });

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("TAG", loadAdError.getMessage());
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
            // show needs an Activity, so the adapter's context must be one, or the cast throws
            // ClassCastException.
            interstitialAdshow.show((Activity) context);
        }
    }
}
