/*
 * Screen where a user sends an issue or a suggestion about a chosen part of the app. The radio
 * buttons, through issuesClicked, set the type field, and the spinner sets selectedPart through
 * onItemSelected. Tapping Send reads both fields together with the trimmed description and contact
 * text, then posts them through the Retrofit ApiInterface. The reply is shown in an Alerter
 * banner, and when the banner hides, the app opens a new screen in a fresh task. The spinner rows
 * are built by the inner CustomAdapter from a list of CustomItems that pairs a label with a
 * drawable.
 */
package com.bellanex.aucgpa.jntuh.activities;

import android.annotation.SuppressLint;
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
import com.bellanex.aucgpa.anna.Config;
import com.bellanex.aucgpa.anna.activities.AnnaUMainActivity;
import com.bellanex.aucgpa.model.TokenUpdate;
import com.bellanex.aucgpa.retrofitutils.ApiClient;
import com.bellanex.aucgpa.retrofitutils.ApiInterface;
import com.tapadoo.alerter.Alerter;
import com.tapadoo.alerter.OnHideAlertListener;
import com.tapadoo.alerter.OnShowAlertListener;

import java.util.ArrayList;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This is the Feedback activity for jntu college students
 *
 */

public class JntuFeedbackActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    Button Send ;
    private Toolbar mToolbar;
    /**
     * The two buttons act as an exclusive pair only because issuesClicked unchecks the other one
     * by hand.
     */
    AppCompatRadioButton issues,suggestions;
    /**
     * type starts as "Issues" and changes only in issuesClicked. from is the same on every
     * submission. selectedPart is set only in onItemSelected and stays null until the spinner reports a
     * selection.
     */
    String type="Issues",from="Jntu CGPA",selectedPart;
    Spinner parts;
    EditText contact,describe;
    private JSONArray result;
    String result_get;

    /**
     * The views are looked up first because the Send listener and the spinner setup below depend
     * on them.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jntu_feedback);

        //findview By id
        mToolbar = findViewById(R.id.main_page_toolbar);
        issues = findViewById(R.id.issues);
        suggestions = findViewById(R.id.suggestions);
        parts = findViewById(R.id.parts);
        contact = findViewById(R.id.contact);
        describe = findViewById(R.id.describe);
        Send = findViewById(R.id.Send);

        //Set ToolBar
        setSupportActionBar(mToolbar);
        // This title is later replaced: the toolbar is set again at the end of onCreate, so "Send
        // Feedback" is the title that shows.
        getSupportActionBar().setTitle("AU Feedback");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // If All Inputed are fine then Send it to the server
        Send.setOnClickListener(new View.OnClickListener() {
            // The description is checked before the contact. If both are empty, only the
            // description alert appears. Text that is only whitespace, such as "   ", counts as
            // empty because it is trimmed to "".
            @Override
            public void onClick(View v) {
                //if Describe field is empty it throws an alert
                if (describe.getText().toString().trim().equals("")) {
                    Alerter.create(JntuFeedbackActivity.this)
                            .setTitle("Recommend all fields")
                            .setText("Fill in the Description")
                            .setBackgroundColorInt(Color.RED)
                            .setDuration(5000)
                            .enableSwipeToDismiss()
                            .show();

                } else if (contact.getText().toString().trim().equals("")){
                    //if Contact field is empty it throws an alert
                    Alerter.create(JntuFeedbackActivity.this)
                            .setTitle("Recommend all fields")
                            .setText("Fill in the mobile or Email.")
                            .setBackgroundColorInt(Color.RED)
                            .setDuration(5000)
                            .enableSwipeToDismiss()
                            .show();
                }else {
                    //Send the feedback to the server using API
                    String descriptionText = describe.getText().toString().trim();
                    // The trimmed text, not the raw field, is what gets encoded and sent, so
                    // leading and trailing spaces never reach the server.
                    String contactText = contact.getText().toString().trim();
                    Log.d("Before : Mystrings",descriptionText);
                    Log.d("Mystrings",contactText);
                    // Config here is the class imported from the anna package.
                    String encodedDescription = Config.encodeValue(descriptionText);
                    String encodedContact =Config.encodeValue(contactText);
                    Log.d("After : Mystrings",encodedDescription);
                    Log.d("Mystrings",encodedContact);
                    // A new ApiInterface proxy is created on each tap from the client that
                    // ApiClient returns.
                    ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
                    // type and selectedPart are read at tap time, so the latest radio and spinner
                    // choices are sent.
                    apiInterface.performFeedbackUpdate(type, encodedDescription, encodedContact,selectedPart,from).enqueue(new Callback<TokenUpdate>() {
                        @Override
                        public void onResponse(Call<TokenUpdate> call, Response<TokenUpdate> response) {
                            // An alert appears only when the reply has a 2xx code and status "ok".
                            // Any other reply that still reaches onResponse shows nothing to the
                            // user.
                            if (response.isSuccessful() && response.body().getStatus().equals("ok")) {

                                // The reason must equal "Thank You..." exactly, case and dots
                                // included, to count as accepted. Any other reason is shown word
                                // for word in the Failed banner.
                                if( (response.body().getReason()).equals("Thank You...")){

                                    // The banner stays for 5000 ms with a white progress bar.
                                    // Navigation happens only once it hides, whether it times out
                                    // or is dismissed.
                                    Alerter.create(JntuFeedbackActivity.this)
                                            .setTitle("Success")
                                            .setText("Thank you for your valuable Feedback. We will solve this feedback \uD83D\uDE0A")
                                            .setBackgroundColorRes(R.color.DarkGreen)
                                            .setDuration(5000)
                                            .enableProgress(true)
                                            .setProgressColorInt(Color.WHITE)
                                            .setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                }
                                            })
                                            .setOnHideListener(new OnHideAlertListener() {
                                                @Override
                                                public void onHide() {
                                                    Intent in = new Intent(JntuFeedbackActivity.this , AnnaUMainActivity.class );
                                                    // NEW_TASK together with CLEAR_TASK clears the
                                                    // current task, so Back cannot return to this form
                                                    // after a successful send.
                                                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(in);
                                                }
                                            })
                                            .setOnShowListener(new OnShowAlertListener() {
                                                @Override
                                                public void onShow() {
                                                }
                                            })
                                            .show();

                                }else {
                                    Alerter.create(JntuFeedbackActivity.this)
                                            .setTitle("Failed")
                                            .setText(""+response.body().getReason())
                                            .setBackgroundColorRes(R.color.Red)
                                            .setDuration(5000)
                                            .enableProgress(true)
                                            .setProgressColorInt(Color.WHITE)
                                            .setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                }
                                            })
                                            .setOnHideListener(new OnHideAlertListener() {
                                                @Override
                                                public void onHide() {
                                                    // When the server rejects the feedback, the user is
                                                    // sent to MenuActivity instead of AnnaUMainActivity,
                                                    // again with the task cleared.
                                                    Intent in = new Intent(JntuFeedbackActivity.this , MenuActivity.class );
                                                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(in);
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

                        @Override
                        public void onFailure(Call<TokenUpdate> call, Throwable t) {
                            // Retrofit calls this for network or conversion errors. The "" +
                            // prefix makes a null message show as the text "null" instead of
                            // failing.
                            Toast.makeText(JntuFeedbackActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

        //add Custom object to the List
        ArrayList<CustomItems> list = new ArrayList<>();
        // The order of the list sets the spinner positions: "Crash reports" is 0, "Update" is 1
        // and "Others" is 2.
        list.add(new CustomItems("Crash reports",R.drawable.ic_adb_black_24dp));
        list.add(new CustomItems("Update",R.drawable.ic_system_update_black_24dp));
        list.add(new CustomItems("Others",R.drawable.ic_developer_mode_black_24dp));

        // Add them to the Adapter
        CustomAdapter adapter = new CustomAdapter(this,list);

        //Set Adapter to Spinner
        if(parts!=null){
            // The listener is registered only when the spinner exists, so selectedPart can stay null
            // otherwise.
            parts.setAdapter(adapter);
            parts.setOnItemSelectedListener(this);
        }

        //Set ToolBar
        setSupportActionBar(mToolbar);
        // This second setSupportActionBar call gives the bar its final title and its Green
        // background.
        getSupportActionBar().setTitle("Send Feedback");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.Green)));
    }


    /**
     * Handles a tap on either radio button. It acts only if the tapped button is now checked: it
     * unchecks the other button, swaps their text colors, and sets type and the description hint.
     * For example, tapping Suggestions makes type "Suggestions", unchecks Issues and turns the
     * Suggestions label white. Views with any other id are ignored because the switch has no
     * default branch.
     */
    public void issuesClicked(View view) {
        //if Issues is Clicked type = issues else Suggestions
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
    //Custom Dropdowns
    private class CustomAdapter extends ArrayAdapter<CustomItems>{


        public CustomAdapter(@NonNull Context context, ArrayList<CustomItems> listItem){

            // Passes 0 as the layout resource because both getView and getDropDownView build their
            // rows in customView, so the default ArrayAdapter row is never inflated.
            super(context,0,listItem);

        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

            return customView(position,convertView,parent);

        }

        @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

            return customView(position,convertView,parent);

        }

        public View customView(int position, View convertView, ViewGroup parent){

            // A recycled row is reused as it is. A new row is inflated without attaching it,
            // because the spinner adds it to parent itself.
            if(convertView==null){

                convertView = LayoutInflater.from(getContext()).inflate(R.layout.custom_spinner_layout,parent,false);

            }

            CustomItems item = getItem(position);

            ImageView spinnerImage= convertView.findViewById(R.id.ivSpinner);
            TextView spinnerText = convertView.findViewById(R.id.tvSpinner);

            // If the item is null, the row keeps whatever a recycled view showed before.
            if(item!=null){

                spinnerImage.setImageResource(item.getSpinnerImage());
                spinnerText.setText(item.getSpinnerText());

            }

            return convertView;
        }
    }

    /**
     * Leaves selectedPart at its last value, or null if nothing has been picked yet.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Reads the selection from the spinner instead of using position. The cast holds because
        // the adapter contains only CustomItems.
        CustomItems model = (CustomItems) parent.getSelectedItem();
        // Stores the label, such as "Update", which is the value sent as the part with the
        // feedback.
        selectedPart = model.getSpinnerText();

    }

    //Custom Item model for Spinner
    private class CustomItems {

        private String spinnerText;
        private int spinnerImage;

        public CustomItems(){}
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

        public void setSpinnerImage(int spinnerImage){
            this.spinnerImage = spinnerImage;
        }

        public void setSpinnerText(String spinnerText){
            this.spinnerText = spinnerText;
        }

    }
}
