/*
 * Signs a user in by email and password, then sends them to the screen named in the "activity"
 * extra, falling back to the main menu for any other name. A user already marked as logged in by
 * AppConfig is routed at once, without the form. The screen also offers sign-up, a way back to the
 * menu, and two email paths that first ask the server whether the address is known and then open
 * either the password reset screen or the account verification screen, passing the address as the
 * "umail" extra. A successful login stores the returned profile fields in AppConfig before
 * routing.
 */
package com.bellanex.aucgpa.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.bellanex.aucgpa.MenuActivity;
import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.anna.activities.ViewResultsActivity;
import com.bellanex.aucgpa.apputils.AppConfig;
import com.bellanex.aucgpa.databinding.ActivityLoginBinding;
import com.bellanex.aucgpa.model.RegisterResponse;
import com.bellanex.aucgpa.retrofitutils.ApiClient;
import com.bellanex.aucgpa.retrofitutils.ApiInterface;
import com.bellanex.aucgpa.utils.Dialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    /**
     * Root content view, used as the anchor for every Snackbar this screen shows.
     */
    private View parent_view;
    private ProgressBar progress_bar;
    /**
     * Login button; it is made invisible through its alpha while the progress bar runs.
     */
    private FloatingActionButton fab;
    private ActivityLoginBinding loginBinding;
    /**
     * Name of the screen to open after login, read from the "activity" extra; with no extras it
     * keeps the empty default and so leads to the menu.
     */
    String activity="";
    Dialog dialog;

    private AppConfig appConfig;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        loginBinding = DataBindingUtil.setContentView(this, R.layout.activity_login);

        parent_view = findViewById(android.R.id.content);
        progress_bar = findViewById(R.id.progress_bar);
        fab = findViewById(R.id.fab);

        appConfig = new AppConfig(this);
        dialog = new Dialog(this);


        Bundle extras = getIntent().getExtras();
        if (extras!=null){
            activity = extras.getString("activity");
            extras.getString("title");
        }

        // The stored login state lets a returning user skip the form, and routing finishes this
        // activity.
        if (appConfig.isUserLogin()){
            goWithThisActivity(activity);
        }

        // This link only shows a hint; the sign-up button below is what opens registration.
        findViewById(R.id.sign_up_for_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Snackbar.make(parent_view, "Sign up for an account", Snackbar.LENGTH_SHORT).show();

            }
        });

        loginBinding.signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });

        loginBinding.verifyAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both email paths need a non-empty trimmed address before asking the server. The
                // empty-field message here is a toast, while the reset path shows a Snackbar.
                if (loginBinding.umail.getText().toString().trim().equals("")){
                    Toast.makeText(LoginActivity.this, "Enter your mail id to continue", Toast.LENGTH_SHORT).show();
                }else{
                    checkMailidAvailable("resend");
                }


            }
        });

        loginBinding.reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginBinding.umail.getText().toString().trim().equals("")){
                    displayUserInformation("Mail-ID Required");
                }else{
                    checkMailidAvailable("reset");
                }

            }

        });

        loginBinding.home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home leaves login for the menu and finishes without passing any address.
                startActivity(new Intent(LoginActivity.this,MenuActivity.class));
                finish();
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginAction();
            }
        });

    }

    /**
     * Asks the server whether the typed address is known. When the result code is "1" it opens the
     * screen chosen by purpose: "reset" leads to ForgotPasswordActivity, "resend" to
     * VerificationActivity, and any other value opens nothing. Unlike the login call, the status
     * field is not checked here. The server's reason is shown for every HTTP 200 reply, whether or
     * not a screen was opened, and the dialog is dismissed on every path.
     */
    private void checkMailidAvailable(String purpose) {
        dialog.startLoadingdialog();
        ApiInterface apiClient = ApiClient.getApiClient().create(ApiInterface.class);
        Call<RegisterResponse> call = apiClient.performResendOTP("5",loginBinding.umail.getText().toString().trim());
        call.enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(@NonNull Call<RegisterResponse> callback, @NonNull Response<RegisterResponse> response) {
                if (response.code()==200) {
                    dialog.dismissdialog();
                    if (response.body().getResult_code().equals("1")){
                        if (purpose.equals("reset")){
                            Intent intent = new Intent(LoginActivity.this,ForgotPasswordActivity.class);
                            // ForgotPasswordActivity reads this "umail" extra as the address for
                            // its code requests, so the keys must match.
                            intent.putExtra("umail",loginBinding.umail.getText().toString().trim());
                            startActivity(intent);
                        }else if (purpose.equals("resend")){
                            Intent intent = new Intent(LoginActivity.this,VerificationActivity.class);
                            intent.putExtra("umail",loginBinding.umail.getText().toString().trim());
                            startActivity(intent);
                        }

                    }

                    displayUserInformation(response.body().getReason());
                }else{
                    dialog.dismissdialog();
                    displayUserInformation("Something went wrong....");
                }

            }

            @Override
            public void onFailure(@NonNull Call<RegisterResponse> call, @NonNull Throwable t) {
                displayUserInformation("Failed");
                dialog.dismissdialog();
            }
        });
    }

    /**
     * Hides the button and shows the progress bar for one second, then restores both on the UI
     * thread and validates. The checks run in order: empty address, then empty password, then
     * address format, so only the first problem is reported. For example, an empty address with a
     * filled password shows only "Required Mail-Id".
     */
    private void loginAction() {
        progress_bar.setVisibility(View.VISIBLE);
        fab.setAlpha(0f);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progress_bar.setVisibility(View.GONE);
                fab.setAlpha(1f);
                if (loginBinding.umail.getText().toString().trim().equals("")){
                    Toast.makeText(LoginActivity.this, "Required Mail-Id", Toast.LENGTH_SHORT).show();
                }else if (loginBinding.password.getText().toString().trim().equals("")){
                    Toast.makeText(LoginActivity.this, "Required Password", Toast.LENGTH_SHORT).show();
                }else{
                    if (AppConfig.isValidEmail(loginBinding.umail.getText().toString().trim())){
                        perform_login();
                    }else{
                        Toast.makeText(LoginActivity.this, "Invalid Mail-Id ", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }, 1000);
    }

    /**
     * Sends the trimmed address and password; unlike the email paths, no loading dialog is shown
     * while waiting.
     */
    private void perform_login() {
        String mail = loginBinding.umail.getText().toString().trim();
        String password = loginBinding.password.getText().toString().trim();

        ApiInterface apiClient = ApiClient.getApiClient().create(ApiInterface.class);
        Call<RegisterResponse> call = apiClient.performUserLogin("1",mail,password);
        call.enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(@NonNull Call<RegisterResponse> callback, @NonNull Response<RegisterResponse> response) {
                if (response.code()==200){

                    if (response.body().getStatus().equals("ok")){
                        // The reason is shown for every "ok" reply before the result code is
                        // looked at.
                        displayUserInformation(response.body().getReason());

                        if (response.body().getResult_code().equals("1")){
                            // Login state and profile fields are saved before routing, because
                            // goWithThisActivity reads the stored address back for the "umail"
                            // extra, and the saved flag lets later launches skip this form.
                            appConfig.updateUserLoginStatus(true);
                            appConfig.saveUmailofUser(response.body().getUmail());
                            appConfig.saveAboutofUser(response.body().getAbout());
                            appConfig.saveNameofUser(response.body().getUname());
                            appConfig.saveProfilePic(response.body().getProfile_pic());
                            appConfig.saveUserAccountStatus(response.body().getAccount());
                            goWithThisActivity(activity);

                        }else{
                            displayUserInformation(response.body().getReason());
                        }
                    }else{
                        displayUserInformation(response.body().getReason());
                    }

                }else{
                    displayUserInformation("Something went wrong....");
                }
            }

            @Override
            public void onFailure(@NonNull Call<RegisterResponse> call, @NonNull Throwable t) {
                displayUserInformation("Failed");
            }
        });
    }

    /**
     * Maps a target name to a screen; each branch passes the stored address as "umail" and
     * finishes this activity so Back does not return to login. Names must match exactly, so
     * "chatactivity" or the empty default falls through to the menu.
     */
    private void goWithThisActivity(String where) {
        switch (where) {
            case "ViewResultsActivity":
                Intent intent = new Intent(LoginActivity.this, ViewResultsActivity.class);
                intent.putExtra("umail", appConfig.getUmailofUser());
                startActivity(intent);
                finish();

                break;
            case "CloudMainActivity":
                Intent cloudIntent = new Intent(LoginActivity.this, CloudMainActivity.class);
                cloudIntent.putExtra("umail",appConfig.getUmailofUser());
                startActivity(cloudIntent);
                finish();
                break;
            case "ProfileActivity":
                Intent profileIntent = new Intent(LoginActivity.this,ProfileActivity.class);
                profileIntent.putExtra("umail",appConfig.getUmailofUser());
                startActivity(profileIntent);
                finish();
                break;
            case "ChatWithAdminActivity":
                Intent chatWithAdminIntent = new Intent(LoginActivity.this,ChatWithAdminActivity.class);
                chatWithAdminIntent.putExtra("umail",appConfig.getUmailofUser());
                startActivity(chatWithAdminIntent);
                finish();
                break;
            case "ChatActivity":
                Intent chatIntent = new Intent(LoginActivity.this,ChatActivity.class);
                chatIntent.putExtra("umail",appConfig.getUmailofUser());
                startActivity(chatIntent);
                finish();
                break;
            default:
                Intent menuIntent = new Intent(LoginActivity.this,MenuActivity.class);
                menuIntent.putExtra("umail",appConfig.getUmailofUser());
                startActivity(menuIntent);
                finish();
                break;

        }


    }

    /**
     * s + "" turns a null reason into the text "null", so the Snackbar always receives a string.
     */
    private void displayUserInformation(String s) {
        Snackbar.make(parent_view, s + "", Snackbar.LENGTH_SHORT).show();

    }
}
