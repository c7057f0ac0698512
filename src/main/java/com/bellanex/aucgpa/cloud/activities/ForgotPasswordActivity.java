/*
 * Resets a forgotten password in three server steps: asking for a one-time code for the address
 * passed in the "umail" extra, checking the four-character code the user types, and sending the
 * new password. A fresh code is requested as soon as the screen opens and again on each tap of the
 * resend text. The verified flag set by an accepted check gates the password change, and
 * count_tried, raised after each HTTP 200 check reply, caps further checks. Every call shows a
 * loading dialog until its reply or failure arrives, then reports the outcome through toasts or
 * the status label. A successful change opens the login screen and closes this one.
 */
package com.bellanex.aucgpa.cloud.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.model.RegisterResponse;
import com.bellanex.aucgpa.retrofitutils.ApiClient;
import com.bellanex.aucgpa.retrofitutils.ApiInterface;
import com.bellanex.aucgpa.utils.Dialog;
import com.chaos.view.PinView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends AppCompatActivity {
    Bundle extras;
    /**
     * Address that codes and the new password are tied to; stays null when the starting intent
     * carries no extras.
     */
    String mail;
    /**
     * Becomes true only after a check reply with status "ok" and result code "1", and false after
     * a rejected code; any other reply leaves it as it was.
     */
    boolean verified = false;
    /**
     * Counts check replies that came back with HTTP 200; failed requests and other status codes
     * are not counted.
     */
    int count_tried = 0;
    Dialog dialog;

    Button button;
    EditText password1,password2;
    private PinView pinView;
    TextView textView_noti,resend_otp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        extras = getIntent().getExtras();
        if (extras!=null){
            mail = getIntent().getStringExtra("umail");
        }

        // The dialog must exist before resendOTP runs, because resendOTP opens it at once; the
        // first code request goes out before the views are looked up, since it touches only the
        // dialog and toasts.
        dialog = new Dialog(this);
        resendOTP();

        pinView = findViewById(R.id.pinView);
        button = findViewById(R.id.button);
        password1 = findViewById(R.id.password1);
        password2 = findViewById(R.id.password2);
        textView_noti = findViewById(R.id.textView_noti);
        resend_otp = findViewById(R.id.resend_otp);


        pinView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A check is sent only when the trimmed entry is exactly four characters long;
                // shorter entries are ignored.
                if (s.toString().trim().length()==4){
                    // Checks are allowed while count_tried is 0 through 5, so six counted replies
                    // are possible: after the sixth HTTP 200 reply the counter reads 6 and later
                    // entries only show the limit toast.
                    if (count_tried<=5){
                        checkOTP(mail,s.toString().trim());
                    }else {
                        Toast.makeText(ForgotPasswordActivity.this, "Maximum attempt reached", Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If either trimmed field is empty the tap does nothing; otherwise the checks run
                // in the order length, match, then verification, and the first one that fails
                // picks the toast.
                if (!password1.getText().toString().trim().equals("") && !password2.getText().toString().trim().equals("")){
                    // Length is measured after trimming, so "abc12 " counts as 5 characters and is
                    // refused.
                    if (password1.getText().toString().trim().length()>=6){
                        if (password1.getText().toString().trim().equals(password2.getText().toString().trim())){
                            if (verified){
                                // The trimmed first field is sent; it is known to equal the
                                // trimmed second field at this point.
                                changePassword(mail,password1.getText().toString().trim());
                            }else{
                                Toast.makeText(ForgotPasswordActivity.this, "Please verify your OTP", Toast.LENGTH_SHORT).show();
                            }

                        }else{
                            Toast.makeText(ForgotPasswordActivity.this, "Password is not same", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(ForgotPasswordActivity.this, "Password length minimum 6 digit or above", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        resend_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                resendOTP();

            }
        });

    }

    /**
     * Sends the new password for mail; only a reply with status "ok" and result code "1" counts as
     * success, and every other reply just shows the server's reason or a generic message.
     */
    private void changePassword(String mail, String password) {
        dialog.startLoadingdialog();
        ApiInterface apiClient = ApiClient.getApiClient().create(ApiInterface.class);
        Call<RegisterResponse> call = apiClient.performChangePassword("8",mail,password);
        call.enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(@NonNull Call<RegisterResponse> callback, @NonNull Response<RegisterResponse> response) {
                dialog.dismissdialog();
                if (response.code()==200){

                    if (response.body().getStatus().equals("ok")){

                        if (response.body().getResult_code().equals("1")){
                            displayUserInformation(response.body().getReason());

                            // On success the login screen is opened and this one finished, so Back
                            // does not return to the reset form.
                            Intent intent = new Intent(ForgotPasswordActivity.this,LoginActivity.class);
                            startActivity(intent);
                            finish();

                        }else{
                            displayUserInformation(response.body().getReason());

                        }
                    }else {
                        displayUserInformation(response.body().getReason());
                    }

                }else{
                    displayUserInformation("Something went wrong....");
                }
            }

            @Override
            public void onFailure(@NonNull Call<RegisterResponse> call, @NonNull Throwable t) {
                dialog.dismissdialog();
                displayUserInformation(t.getMessage());
            }
        });
    }

    /**
     * Asks the server to send a new code to mail; the result code does not change what happens,
     * because every HTTP 200 reply just shows the server's reason.
     */
    private void resendOTP(){
        dialog.startLoadingdialog();
        ApiInterface apiClient = ApiClient.getApiClient().create(ApiInterface.class);
        Call<RegisterResponse> call = apiClient.performResendOTP("3",mail);
        call.enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(@NonNull Call<RegisterResponse> callback, @NonNull Response<RegisterResponse> response) {
                dialog.dismissdialog();
                if (response.code()==200){

                    if (response.body().getStatus().equals("ok")){

                        if (response.body().getResult_code().equals("1")){
                            displayUserInformation(response.body().getReason());
                        }else{
                            displayUserInformation(response.body().getReason());
                        }
                    }else {
                        displayUserInformation(response.body().getReason());
                    }

                }else{
                    displayUserInformation("Something went wrong....");
                }
            }

            @Override
            public void onFailure(@NonNull Call<RegisterResponse> call, @NonNull Throwable t) {
                dialog.dismissdialog();
                displayUserInformation(t.getMessage());
            }
        });
    }



    /**
     * Checks the typed code against the server. The counter is raised before the body is read, so
     * a 200 reply whose status is not "ok" still uses up an attempt.
     */
    private void checkOTP(String mail,String otp){
        dialog.startLoadingdialog();
        ApiInterface apiClient = ApiClient.getApiClient().create(ApiInterface.class);
        Call<RegisterResponse> call = apiClient.performVerifyOTP("4",mail,otp.trim());
        call.enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(@NonNull Call<RegisterResponse> callback, @NonNull Response<RegisterResponse> response) {
                dialog.dismissdialog();
                if (response.code()==200){
                    count_tried++;

                    if (response.body().getStatus().equals("ok")){

                        if (response.body().getResult_code().equals("1")){
                            pinView.setLineColor(Color.GREEN);
                            textView_noti.setTextColor(Color.GREEN);
                            textView_noti.setText("Verified");
                            verified=true;
                            Toast.makeText(ForgotPasswordActivity.this, "Verified", Toast.LENGTH_SHORT).show();
                        }else{
                            // A rejected code clears verified, so a password change then needs a
                            // later accepted check.
                            pinView.setLineColor(Color.RED);
                            textView_noti.setText("X Incorrect OTP");
                            textView_noti.setTextColor(Color.RED);
                            verified = false;
                        }
                    }else {
                        displayUserInformation( response.body().getReason());
                    }

                }else{
                    displayUserInformation("Something went wrong....");
                }
            }

            @Override
            public void onFailure(@NonNull Call<RegisterResponse> call, @NonNull Throwable t) {
                dialog.dismissdialog();
                displayUserInformation(t.getMessage());
            }
        });
    }

    /**
     * Concatenating with an empty string turns a null message, such as a Throwable without one,
     * into the text "null" instead of passing null on.
     */
    private void displayUserInformation(String s){
        Toast.makeText(this, ""+s, Toast.LENGTH_SHORT).show();

    }
}
