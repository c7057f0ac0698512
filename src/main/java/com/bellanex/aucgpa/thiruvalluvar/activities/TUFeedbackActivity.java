/*
 * Collects user feedback and posts it to the server. Two radio buttons set the type, an icon
 * spinner sets the category, and two text fields hold contact and description. On Send, the
 * description and then the contact are checked for blanks, both are URL-encoded, and all values go
 * through Retrofit's performFeedbackUpdate with the source label TU CGPA. On an ok status, the
 * exact reason "Thank You..." shows a green alert that leads to MenuActivity, any other reason
 * shows a red alert that leads to AnnaUMainActivity, and a network failure shows a toast.
 */
package com.bellanex.aucgpa.thiruvalluvar.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;

import com.bellanex.aucgpa.MenuActivity;
import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.anna.activities.AnnaUMainActivity;
import com.bellanex.aucgpa.model.TokenUpdate;
import com.bellanex.aucgpa.retrofitutils.ApiClient;
import com.bellanex.aucgpa.retrofitutils.ApiInterface;
import com.bellanex.aucgpa.thiruvalluvar.Config;
import com.tapadoo.alerter.Alerter;
import com.tapadoo.alerter.OnHideAlertListener;
import com.tapadoo.alerter.OnShowAlertListener;

import java.util.ArrayList;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TUFeedbackActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    private Toolbar mToolbar;
    /**
     * Starts as Issues and changes only when issuesClicked sees a checked button.
     */
    String type = "Issues";
    AppCompatRadioButton issues, suggestions;
    /**
     * Sent as the last form field to label where the feedback came from.
     */
    String from = "TU CGPA";
    Spinner parts;
    /**
     * Set by onItemSelected. It stays null until the spinner reports a selection.
     */
    String chosenPart;
    EditText contact, describe;
    Button Send;
    private JSONArray result;
    String result_get;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tufeedback);
        mToolbar = findViewById(R.id.main_page_toolbar);
        issues = findViewById(R.id.issues);
        suggestions = findViewById(R.id.suggestions);
        parts = findViewById(R.id.parts);
        contact = findViewById(R.id.contact);
        describe = findViewById(R.id.describe);
        Send = findViewById(R.id.Send);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("TU Feedback");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order, so only the first blank field is reported. Because of
                // trim, whitespace-only input counts as blank.
                if (describe.getText().toString().trim().equals("")) {
                    Alerter.create(TUFeedbackActivity.this)
                            .setTitle("Recommend all fields")
                            .setText("Fill in the Description")
                            .setBackgroundColorInt(Color.RED)
                            .setDuration(5000)
                            .enableSwipeToDismiss()
                            .show();
                } else if (contact.getText().toString().trim().equals("")) {
                    Alerter.create(TUFeedbackActivity.this)
                            .setTitle("Recommend all fields")
                            .setText("Fill in the mobile or Email.")
                            .setBackgroundColorInt(Color.RED)
                            .setDuration(5000)
                            .enableSwipeToDismiss()
                            .show();
                } else {
                    // Trimmed values are what get encoded and sent.
                    String descriptionText = describe.getText().toString().trim();
                    String contactText = contact.getText().toString().trim();

                    Log.d("Before : Mystrings", descriptionText);
                    Log.d("Mystrings", contactText);
                    // Only the description and contact are URL-encoded here. type, chosenPart and from
                    // are passed unchanged.
                    descriptionText = Config.encodeValue(descriptionText);
                    contactText = Config.encodeValue(contactText);

                    Log.d("After : Mystrings", descriptionText);
                    Log.d("Mystrings", contactText);

                    // Example: a description of "app & crash" reaches this call as
                    // "app+%26+crash".
                    retrofit2.Call<TokenUpdate> call = ApiClient.getApiClient().create(ApiInterface.class)
                            .performFeedbackUpdate(type, descriptionText, contactText, chosenPart, from);
                    // enqueue runs the request off the main thread, and Retrofit delivers these
                    // callbacks on the Android main thread, so the alerts below can touch the UI.
                    call.enqueue(new Callback<TokenUpdate>() {
                        @Override
                        public void onResponse(retrofit2.Call<TokenUpdate> call, Response<TokenUpdate> response) {

                            // A non-2xx response, or any status other than ok, shows no message at
                            // all.
                            if (response.isSuccessful()) {
                                String status = response.body().getStatus();
                                if (status.equals("ok")) {
                                    String responseString = response.body().getReason();
                                    // Success depends on an exact match with the server's reason
                                    // string.
                                    if (responseString.equals("Thank You...")) {
                                        Alerter.create(TUFeedbackActivity.this)
                                                .setTitle("Success")
                                                .setText("Thank you for your valuable Feedback. We will solve this feedback \ud83d\ude0a")
                                                .setBackgroundColorRes(R.color.DarkGreen)
                                                .setDuration(5000)
                                                .enableProgress(true)
                                                .setProgressColorInt(Color.WHITE)
                                                .setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {

                                                    }
                                                }).setOnHideListener(new OnHideAlertListener() {
                                            // Runs when the alert hides after its 5000 ms.
                                            // CLEAR_TASK together with NEW_TASK empties the back
                                            // stack, so Back cannot return to this form.
                                            @Override
                                            public void onHide() {
                                                Intent intent = new Intent(TUFeedbackActivity.this, MenuActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                                        Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                            }
                                        })
                                                .setOnShowListener(new OnShowAlertListener() {
                                                    @Override
                                                    public void onShow() {

                                                    }
                                                })
                                                .show();
                                    } else {
                                        // Shows the server's reason.
                                        Alerter.create(TUFeedbackActivity.this)
                                                .setTitle("Failed")
                                                .setText("" + responseString)
                                                .setBackgroundColorRes(R.color.Red)
                                                .setDuration(5000)
                                                .enableProgress(true)
                                                .setProgressColorInt(Color.WHITE)
                                                .setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {

                                                    }
                                                }).setOnHideListener(new OnHideAlertListener() {
                                            @Override
                                            public void onHide() {
                                                // The non-matching reason leads to
                                                // AnnaUMainActivity, again with the back stack
                                                // cleared.
                                                Intent intent = new Intent(TUFeedbackActivity.this, AnnaUMainActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                                        Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                            }
                                        })
                                                .setOnShowListener(new OnShowAlertListener() {
                                                    @Override
                                                    public void onShow() {

                                                    }
                                                })
                                                .show();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<TokenUpdate> call, Throwable t) {
                            // The "" prefix means a throwable with no message still produces a
                            // toast, showing the text "null".
                            Toast.makeText(TUFeedbackActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

        // partNames and images are paired by index, so both arrays must keep the same length and
        // order.
        String[] partNames = {"Crash reports",
                "Update",
                "Others"};

        // Drawable ids in the same index order as partNames.
        int[] images = {R.drawable.ic_adb_black_24dp,
                R.drawable.ic_system_update_black_24dp,
                R.drawable.ic_developer_mode_black_24dp};

        ArrayList<CustomItems> customItems = new ArrayList<>();
        // Builds one spinner item per index. For example, index 1 pairs "Update" with the system
        // update icon.
        for (int i = 0; i < partNames.length; i++) {
            CustomItems items = new CustomItems(partNames[i], images[i]);
            customItems.add(items);
        }

        // The adapter draws its own rows, so the closed spinner and its dropdown look the same.
        CustomAdapter customAdapter = new CustomAdapter(this, customItems);
        // findViewById returns null when the layout lacks R.id.parts. In that case the spinner is
        // skipped and chosenPart stays null.
        if (parts != null) {
            parts.setAdapter(customAdapter);
            parts.setOnItemSelectedListener(this);
        }

        // Setting the toolbar again replaces the earlier "TU Feedback" title with "Send Feedback"
        // and gives the action bar a green background.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Send Feedback");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.Green)));
    }

    /**
     * Keeps the two radio buttons exclusive by hand: it unchecks the other one, swaps the text
     * colors, and sets both type and the description hint. A click that leaves the button
     * unchecked changes nothing.
     */
    public void issuesClicked(View view) {
        boolean checked = ((AppCompatRadioButton) view).isChecked();

        switch (view.getId()) {
            case R.id.issues:
                if (checked) {
                    suggestions.setChecked(false);
                    issues.setTextColor(Color.WHITE);
                    suggestions.setTextColor(Color.BLACK);
                    type = "Issues";
                    describe.setHint("Describe the Issues you've encountered");
                }
                break;
            case R.id.suggestions:
                if (checked) {
                    issues.setChecked(false);
                    suggestions.setTextColor(Color.WHITE);
                    issues.setTextColor(Color.BLACK);
                    type = "Suggestions";
                    describe.setHint("Describe the Suggestions you've encountered");
                }
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Reads the item from the adapter rather than using position i. The cast holds because the
        // adapter only contains CustomItems.
        CustomItems customItems = (CustomItems) adapterView.getSelectedItem();
        chosenPart = customItems.getSpinnerText();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Resource id 0 is passed to the superclass because every row is inflated in customView
     * instead.
     */
    private class CustomAdapter extends ArrayAdapter<CustomItems> {

        public CustomAdapter(@NonNull Context context, ArrayList<CustomItems> customItem) {
            super(context, 0, customItem);
        }

        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return customView(position, convertView, parent);
        }

        @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return customView(position, convertView, parent);
        }

        /**
         * Reuses convertView when the spinner supplies one. Inflating with attachToRoot false
         * applies the parent's layout params while the spinner attaches the row itself.
         */
        public View customView(int i, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.custom_spinner_layout, viewGroup, false);
            }
            CustomItems items = getItem(i);
            ImageView imageView = convertView.findViewById(R.id.ivSpinner);
            TextView textView = convertView.findViewById(R.id.tvSpinner);

            // getItem can return null, and then the recycled row keeps whatever it showed before.
            if (items != null) {
                imageView.setImageResource(items.getSpinnerImage());
                textView.setText(items.getSpinnerText());
            }

            return convertView;
        }
    }

    /**
     * Pairs a spinner label with a drawable resource id. The adapter reads them back through the
     * getters.
     */
    private class CustomItems {
        private String spinnerText;
        private int spinnerImage;

        public CustomItems() {
        }

        public CustomItems(String spinnerText, int spinnerImage) {
            this.spinnerText = spinnerText;
            this.spinnerImage = spinnerImage;
        }

        public int getSpinnerImage() {
            return spinnerImage;
        }

        public String getSpinnerText() {
            return spinnerText;
        }

        public void setSpinnerImage(int spinnerImage) {
            this.spinnerImage = spinnerImage;
        }

        public void setSpinnerText(String spinnerText) {
            this.spinnerText = spinnerText;
        }
    }
}
