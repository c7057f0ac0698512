/*
 * Edits the logged-in user's profile on the server and mirrors each accepted change into
 * AppConfig. Every request goes through send, which shows a loading dialog and the server's
 * reason. send runs its callback only when the reply has status "ok" and result code "1", so local
 * state changes only after the server accepts. The account button toggles between asking for and
 * cancelling deletion, choosing the direction from the stored state on each click. Logout clears
 * the login flag and returns to the menu.
 */
package com.bellanex.aucgpa.cloud.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bellanex.aucgpa.MenuActivity;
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
 * Shows the user's name, mail and about. The about text can be changed, the account's deletion
 * asked for or cancelled (account state "2" while it is asked for), and the user logged out.
 */
public class ProfileActivity extends AppCompatActivity {
    private AppConfig appConfig;
    private Dialog dialog;
    private EditText about;
    private Button account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appConfig = new AppConfig(this);
        // Sends the user to LoginActivity with this class's name as the "activity" extra. It
        // finishes before any view is looked up.
        if (!appConfig.isUserLogin()) {
            Intent intent = new Intent(ProfileActivity.this, LoginActivity.class);
            intent.putExtra("activity", "ProfileActivity");
            startActivity(intent);
            finish();
            return;
        }
        setContentView(R.layout.activity_profile);
        getSupportActionBar().setTitle("Profile");
        // Created before any button can be clicked, because send starts and dismisses this dialog.
        dialog = new Dialog(this);

        ((TextView) findViewById(R.id.name)).setText(appConfig.getNameofUser());
        ((TextView) findViewById(R.id.mail)).setText(appConfig.getUmailofUser());
        about = findViewById(R.id.about);
        about.setText(appConfig.getAboutofUser());
        account = findViewById(R.id.account);
        showAccountState();

        findViewById(R.id.update_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept encoded, as the server sends it at login and getAboutofUser decodes it.
                String encoded = AppConfig.unicodeEnCode(about.getText().toString().trim());
                ApiInterface apiClient = ApiClient.getApiClient().create(ApiInterface.class);
                // Request code "9" updates the about text. The encoded text is saved locally only
                // inside the success callback, so a refused update leaves the stored about
                // unchanged.
                send(apiClient.performUpdateUserAbout("9", appConfig.getUmailofUser(), encoded), new Runnable() {
                    @Override
                    public void run() {
                        appConfig.saveAboutofUser(encoded);
                    }
                });
            }
        });

        account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target state is the opposite of the stored one: a stored "2" sends "1", and
                // any other value sends "2". It is computed at click time, so the next click after
                // a success goes the other way.
                String status = appConfig.getUserAccountStates().equals("2") ? "1" : "2";
                EditText password = new EditText(ProfileActivity.this);
                password.setHint("Password");
                password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                new AlertDialog.Builder(ProfileActivity.this)
                        .setTitle(account.getText())
                        .setMessage("Enter your password to confirm.")
                        .setView(password)
                        .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                ApiInterface apiClient = ApiClient.getApiClient().create(ApiInterface.class);
                                // Request code "7" carries the new state, the mail and the trimmed
                                // password. Only on success is the state saved and the label
                                // redrawn, which keeps the button text and the stored state
                                // matched.
                                send(apiClient.performChangeAccountStatus("7", status, appConfig.getUmailofUser(), password.getText().toString().trim()), new Runnable() {
                                    @Override
                                    public void run() {
                                        appConfig.saveUserAccountStatus(status);
                                        showAccountState();
                                    }
                                });
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
            }
        });

        findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the login flag is cleared. CloudMainActivity, ChatWithAdminActivity and
                // this screen then redirect to LoginActivity when opened.
                appConfig.updateUserLoginStatus(false);
                // No intent flags are set, so screens opened before this one stay on the back
                // stack beneath the menu.
                startActivity(new Intent(ProfileActivity.this, MenuActivity.class));
                finish();
            }
        });
    }

    private void showAccountState() {
        account.setText(appConfig.getUserAccountStates().equals("2") ? "Cancel account deletion" : "Delete my account");
    }

    /**
     * Shows the server's reason and runs onDone when the result code is "1".
     */
    private void send(Call<RegisterResponse> call, Runnable onDone) {
        // The loading dialog is dismissed in both callbacks, so every enqueued call ends with it
        // closed.
        dialog.startLoadingdialog();
        call.enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(@NonNull Call<RegisterResponse> callback, @NonNull Response<RegisterResponse> response) {
                dialog.dismissdialog();
                // Only an HTTP 200 reply is read. A 200 whose status is not "ok", or whose result
                // code is not "1", still shows the reason but changes nothing.
                if (response.code() == 200) {
                    displayUserInformation(response.body().getReason());
                    if (response.body().getStatus().equals("ok") && response.body().getResult_code().equals("1")) {
                        onDone.run();
                    }
                } else {
                    displayUserInformation("Something went wrong....");
                }
            }

            @Override
            public void onFailure(@NonNull Call<RegisterResponse> call, @NonNull Throwable t) {
                // A network failure shows a fixed "Failed" text rather than the exception message.
                dialog.dismissdialog();
                displayUserInformation("Failed");
            }
        });
    }

    private void displayUserInformation(String s) {
        // Prefixing "" shows a null reason as the text "null".
        Toast.makeText(this, "" + s, Toast.LENGTH_SHORT).show();
    }
}
