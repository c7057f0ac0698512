/*
 * Validates the mail locally on a click, then sends the three trimmed fields through the Retrofit
 * client while a loading dialog covers the call. Any HTTP 200 answer shows the server's reason.
 * Only status "ok" together with result code "1" goes on to verification, carrying the mail, and
 * closes this screen. A local rejection, any other status code and a transport failure each end
 * with a short toast.
 */
package com.bellanex.aucgpa.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.apputils.AppConfig;
import com.bellanex.aucgpa.model.RegisterResponse;
import com.bellanex.aucgpa.retrofitutils.ApiClient;
import com.bellanex.aucgpa.retrofitutils.ApiInterface;
import com.bellanex.aucgpa.utils.Dialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Creates an account from a name, mail and password. On success the code sent to the mail is
 * entered on VerificationActivity.
 */
public class RegisterActivity extends AppCompatActivity {
    EditText uname, umail, password;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        uname = findViewById(R.id.uname);
        umail = findViewById(R.id.umail);
        password = findViewById(R.id.password);
        dialog = new Dialog(this);

        findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LoginActivity accepts only a valid address, so no account is made for another one.
                if (AppConfig.isValidEmail(umail.getText().toString().trim())) {
                    register(uname.getText().toString().trim(), umail.getText().toString().trim(), password.getText().toString().trim());
                } else {
                    displayUserInformation("Invalid Mail-Id ");
                }
            }
        });
    }

    private void register(String name, String mail, String pass) {
        // Each callback dismisses the dialog as its first step, so it closes on success, refusal
        // and failure alike.
        dialog.startLoadingdialog();
        ApiInterface apiClient = ApiClient.getApiClient().create(ApiInterface.class);
        Call<RegisterResponse> call = apiClient.performUserRegister("2", name, mail, pass);
        call.enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(@NonNull Call<RegisterResponse> callback, @NonNull Response<RegisterResponse> response) {
                dialog.dismissdialog();
                // Only exactly 200 reads the body; any other code, 201 or 500 alike, gets the
                // generic message.
                if (response.code() == 200) {
                    // The reason is shown before the status check, so the server's text for a
                    // refusal reaches the user as well as its text for a success.
                    displayUserInformation(response.body().getReason());
                    if (response.body().getStatus().equals("ok") && response.body().getResult_code().equals("1")) {
                        Intent intent = new Intent(RegisterActivity.this, VerificationActivity.class);
                        intent.putExtra("umail", mail);
                        startActivity(intent);
                        // Closing this screen means that going back from verification does not
                        // return to the filled form.
                        finish();
                    }
                } else {
                    displayUserInformation("Something went wrong....");
                }
            }

            @Override
            public void onFailure(@NonNull Call<RegisterResponse> call, @NonNull Throwable t) {
                dialog.dismissdialog();
                // Retrofit lands here both for network errors and for errors raised while building
                // the request or reading the reply.
                displayUserInformation("Failed");
            }
        });
    }

    private void displayUserInformation(String s) {
        // Concatenating with "" turns a null reason into the text "null" instead of passing null
        // to the toast.
        Toast.makeText(this, "" + s, Toast.LENGTH_SHORT).show();
    }
}
