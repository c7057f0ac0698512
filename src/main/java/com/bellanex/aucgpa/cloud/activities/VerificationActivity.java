/*
 * Checks a one-time code that the server sent to an email address, which arrives in the launching
 * intent under "umail". When the fourth input box gets a character, the texts of the four boxes
 * are joined and passed to checkOTP. The resend button calls resendOTP instead. Both calls send a
 * Retrofit request asynchronously and report the outcome as a toast through
 * displayUserInformation. LoginActivity opens, and this screen closes, only when verification
 * returns status "ok" with result code "1". When the intent carries no extras at all, no listener
 * is attached, so typing and the resend button do nothing.
 */
package com.bellanex.aucgpa.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.databinding.ActivityVerificationBinding;
import com.bellanex.aucgpa.model.RegisterResponse;
import com.bellanex.aucgpa.retrofitutils.ApiClient;
import com.bellanex.aucgpa.retrofitutils.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerificationActivity extends AppCompatActivity {

    /**
     * Root content view of the activity, looked up once in onCreate.
     */
    private View parent_view;
    private ActivityVerificationBinding activityVerificationBinding;
    Bundle extras;
    /**
     * Holds the most recently assembled code; it is rebuilt on each trigger, not accumulated.
     */
    String otp;
    /**
     * Read once in onCreate and reused later by resendOTP, so onCreate must run first for resend
     * to send the address.
     */
    String mail;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityVerificationBinding = DataBindingUtil.setContentView(this, R.layout.activity_verification);

        parent_view = findViewById(android.R.id.content);

        // getExtras() returns null when the activity was started without any extras; the whole
        // setup below is then skipped.
        extras=getIntent().getExtras();

        if(extras != null)
        {
            // If extras exist but lack "umail", this is null and the hint below reads "...email
            // address null" through string concatenation.
            mail=getIntent().getStringExtra("umail");

            activityVerificationBinding.hint.setText("We sent OTP to your email address "+mail);

            activityVerificationBinding.tv4.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after){}
                // Fires on every edit of the fourth box, so deleting and retyping its character
                // sends a new request each time.
                @Override public void onTextChanged(CharSequence s, int start, int before, int count){

                    // Once the last digit is entered, verify the full code
                    if(activityVerificationBinding.tv4.getText().toString().trim().length() == 1){
                        // Example: boxes "1", "2", "3", "4" give "1234"; each part is trimmed, so
                        // stray spaces are dropped before joining.
                        otp= activityVerificationBinding.tv1.getText().toString().trim()+
                                activityVerificationBinding.tv2.getText().toString().trim()+
                                activityVerificationBinding.tv3.getText().toString().trim()+
                                activityVerificationBinding.tv4.getText().toString().trim();
                        checkOTP(mail,otp);
                    }
                }
                @Override public void afterTextChanged(Editable s){
                }
            });

            activityVerificationBinding.resend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resendOTP();
                }
            });
        }

    }



    private void resendOTP(){
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        Call<RegisterResponse> call = apiInterface.performResendOTP("3",mail);
        // enqueue returns at once; Retrofit on Android delivers the callbacks on the main thread,
        // where showing a toast is allowed.
        call.enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                if(response.code() == 200) {
                    // For a 200 reply every branch shows the server's reason, so the status and
                    // result code do not change what the user sees here.
                    if(response.body().getStatus().equals("ok")){
                        if(response.body().getResult_code().equals("1")) {
                            displayUserInformation(response.body().getReason());
                        }
                        else {
                            displayUserInformation(response.body().getReason());
                        }
                    }
                    else {
                        displayUserInformation(response.body().getReason());
                    }

                }
                else {
                    // Any HTTP code other than 200 shows a fixed message and ignores the body.
                    displayUserInformation("Something went wrong....");
                }

            }
            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                // Covers network errors and replies that could not be parsed; the throwable's
                // message may be null.
                displayUserInformation(t.getMessage());
            }
        });
    }



    private void checkOTP(String email, String code){

        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        // The code is trimmed again here, so it reaches the server without surrounding whitespace
        // whatever the caller passed.
        Call<RegisterResponse> call = apiInterface.performVerifyOTP("4",email,code.trim());
        call.enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                if(response.code() == 200) {
                    if(response.body().getStatus().equals("ok")){
                        // The reason is shown for every "ok" reply before the result code is
                        // checked, so a wrong code still gets the server's message.
                        displayUserInformation(response.body().getReason());
                        if(response.body().getResult_code().equals("1")) {
                            Intent intent=new Intent(VerificationActivity.this, LoginActivity.class);
                            startActivity(intent);
                            // finish() removes this screen from the back stack, so Back from the
                            // login screen does not return to verification.
                            finish();
                        }
                    }
                    else {
                        displayUserInformation(response.body().getReason());
                    }
                }
                else {
                    displayUserInformation("Something went wrong....");
                }

            }
            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                displayUserInformation(t.getMessage());
            }
        });
    }

    private void displayUserInformation(String messages) {
        // Appending "" turns a null message into the text "null" instead of passing null to
        // makeText.
        Toast.makeText(VerificationActivity.this, messages + "", Toast.LENGTH_SHORT).show();
    }

}
