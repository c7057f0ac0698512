/*
 * Shows the message thread fetched from the server and lets a logged-in user post to "admin".
 * onCreate first requests a downtime notice, then sends users who are not logged in to
 * LoginActivity and accounts in state "2" to MenuActivity. For everyone else it builds a runnable
 * that fetches messages every UPDATE_INTERVAL milliseconds while the device is connected. Pause,
 * stop and back remove that runnable and resume posts it again, so polling runs only while the
 * screen is in front. Sending URL-encodes the text and posts it through Retrofit, and server
 * replies and failures appear as toasts.
 */
package com.bellanex.aucgpa.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellanex.aucgpa.MenuActivity;
import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.apputils.AppConfig;
import com.bellanex.aucgpa.cloud.adapters.MessageAdapter;
import com.bellanex.aucgpa.databinding.ActivityChatBinding;
import com.bellanex.aucgpa.model.DownTime;
import com.bellanex.aucgpa.model.DowntimeResponse;
import com.bellanex.aucgpa.model.Messages;
import com.bellanex.aucgpa.model.MessagesResponse;
import com.bellanex.aucgpa.model.RegisterResponse;
import com.bellanex.aucgpa.retrofitutils.ApiClient;
import com.bellanex.aucgpa.retrofitutils.ApiInterface;
import com.bellanex.aucgpa.utils.Dialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatActivity extends AppCompatActivity {

    /**
     * The loading dialog is shown only around the downtime request.
     */
    Dialog loadingdialog;
    MessageAdapter messageAdapter;
    private ActivityChatBinding activityChatBinding;
    private AppConfig appConfig;
    /**
     * Holds the last fetched list. fetchMessage compares its size with each new list to decide
     * whether to rebuild the adapter.
     */
    private List<Messages> messagesModelList;
    private List<Messages> previousMessages;
    private List<DownTime> downtimeResponses;
    private Handler mRepeatHandler;
    private Runnable mRepeatRunnable;
    /**
     * The poll period in milliseconds, so about fifteen fetches a minute.
     */
    private static final int UPDATE_INTERVAL = 4000;
    boolean last = false;

    /**
     * Empty or whitespace-only text shows the thumb-up icon, and any other text shows the send
     * icon.
     */
    private TextWatcher contentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().trim().length() == 0) {
                activityChatBinding.btnSend.setImageResource(R.drawable.ic_thumb_up);
            } else {
                activityChatBinding.btnSend.setImageResource(R.drawable.ic_send);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityChatBinding = DataBindingUtil.setContentView(this, R.layout.activity_chat);
        messagesModelList = new ArrayList<>();
        previousMessages = new ArrayList<>();
        loadingdialog = new Dialog(this);
        activityChatBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        activityChatBinding.recyclerView.setHasFixedSize(true);
        messageAdapter = new MessageAdapter(this, messagesModelList);

        getSupportActionBar().setTitle("Messages");
        getSupportActionBar().setSubtitle("Send your thoughts to all");

        appConfig = new AppConfig(this);

        activityChatBinding.textContent.addTextChangedListener(contentWatcher);

        mRepeatHandler = new Handler();
        // The downtime check is requested before the login check, so it also runs when the
        // activity is about to finish; its notice is then not shown.
        fetchDowntime("1");

        if (!appConfig.isUserLogin()) {
            Intent intent = new Intent(ChatActivity.this, LoginActivity.class);
            intent.putExtra("activity", "ChatActivity");
            startActivity(intent);
            finish();
        } else {
            // getUserAccountStates returns "Unkown" when nothing is stored, so a missing state
            // still opens the chat.
            if (appConfig.getUserAccountStates().equals("2")) {
                Toast.makeText(this, "Your account is under deleting process. You cannot able to open Chat page.", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(ChatActivity.this, MenuActivity.class);
                intent.putExtra("activity", "ChatActivity");
                startActivity(intent);
                finish();
            } else {
                // Posted only on this path, so mRepeatRunnable stays null after either redirect.
                mRepeatRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (appConfig.isNetworkConnected()) {
                            fetchMessage();
                        }
                        // The runnable reposts itself even while offline, so fetching resumes on
                        // its own once connectivity returns.
                        mRepeatHandler.postDelayed(mRepeatRunnable, UPDATE_INTERVAL);
                    }
                };
                // The first poll comes 4000 ms later; the direct fetchMessage call at the end of
                // onCreate covers the first load.
                mRepeatHandler.postDelayed(mRepeatRunnable, UPDATE_INTERVAL);
            }
        }

        activityChatBinding.btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The button is hidden for 5000 ms after a tap, so repeated taps cannot send
                    // duplicates while the request is in flight.
                    if (activityChatBinding.btnSend.getVisibility() == View.VISIBLE) {
                        activityChatBinding.btnSend.setVisibility(View.INVISIBLE);
                    }
                    sendChat();
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (activityChatBinding.btnSend.getVisibility() == View.INVISIBLE) {
                                activityChatBinding.btnSend.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 5000);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

        activityChatBinding.recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        activityChatBinding.recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

            }
        });

        // This also runs when the activity has just redirected and called finish().
        fetchMessage();
    }

    @Override
    protected void onStop() {
        Log.d("ChatLog", "onStop");
        super.onStop();
        // Polling stops whenever the screen leaves view. onResume posts the runnable again.
        mRepeatHandler.removeCallbacks(mRepeatRunnable);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mRepeatHandler.removeCallbacks(mRepeatRunnable);
    }

    @Override
    protected void onPause() {
        Log.d("ChatLog", "onPause");
        // Both onPause and onStop remove the runnable; removing one that is not queued has no
        // effect.
        mRepeatHandler.removeCallbacks(mRepeatRunnable);
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.d("ChatLog", "onResume");
        super.onResume();
        // The null check skips posting after a redirect. Removing before posting keeps a single
        // polling chain even if onResume runs twice.
        if (mRepeatRunnable != null) {
            mRepeatHandler.removeCallbacks(mRepeatRunnable);
            mRepeatHandler.postDelayed(mRepeatRunnable, UPDATE_INTERVAL);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("ChatLog", "onRestart");
    }

    /**
     * Both branches send to "admin" with response type "0". An empty field sends a fixed encoded
     * character, and any other text is URL-encoded first.
     */
    private void sendChat() throws UnsupportedEncodingException {
        String content = activityChatBinding.textContent.getText().toString();
        String umail = appConfig.getUmailofUser().trim();
        String name = appConfig.getNameofUser().trim();

        // isEmpty does not trim, so a field holding only spaces sends those spaces.
        if (content.isEmpty()) {
            sendMessage(name, umail,
                    "admin", URLEncoder.encode("\uD83D\uDC4D", "UTF-8"), "0");
        } else {
            sendMessage(name, umail, "admin",
                    URLEncoder.encode(content, "UTF-8"), "0");
        }
    }

    private void sendMessage(String name, String umail, String receiver, String content, String responsetype) {
        // Each send creates a new service from the shared Retrofit client.
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        Call<RegisterResponse> registerResponseCall = apiInterface.performSendMessage("1", name, umail, receiver, content, responsetype);
        registerResponseCall.enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {

                // Only HTTP 200 reads the body. The input is cleared only when the result code is
                // "1". A network failure shows its message.
                if (response.code() == 200) {
                    // Assumes a 200 response always carries a parsed body.
                    if (response.body().getStatus().equals("ok")) {
                        if (response.body().getResult_code().equals("1")) {
                            displayUserInformation(response.body().getReason());
                            activityChatBinding.textContent.setText("");
                        } else {
                            displayUserInformation(response.body().getReason());
                        }
                    } else {
                        displayUserInformation(response.body().getReason());
                    }
                } else {
                    displayUserInformation("Something went wrong....");
                }
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                displayUserInformation(t.getMessage());
            }
        });
    }

    /**
     * Concatenating with "" turns a null message into the text "null" instead of throwing.
     */
    private void displayUserInformation(String value) {
        Toast.makeText(this, "" + value, Toast.LENGTH_SHORT).show();
    }

    /**
     * The loading dialog is dismissed on both success and failure. The fixed page "chat" and
     * version string are sent along with the caller's value.
     */
    private void fetchDowntime(String value) {

        loadingdialog.startLoadingdialog();
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        String page = "chat";
        String version = "11.954";
        Call<DowntimeResponse> downtimeResponseCall = apiInterface.performFetchDowntime(value, page, version);

        downtimeResponseCall.enqueue(new Callback<DowntimeResponse>() {
            @Override
            public void onResponse(Call<DowntimeResponse> call, Response<DowntimeResponse> response) {
                loadingdialog.dismissdialog();
                if (response.isSuccessful()) {
                    // Assumes a successful response carries a body with a downtime list.
                    downtimeResponses = response.body().getDowntime();
                    // Only the first downtime entry is consulted; an empty list announces none.
                    if (!downtimeResponses.isEmpty() && downtimeResponses.get(0).getDown().equals("Yes") && !isFinishing()) {
                        showDowntimeDialog(downtimeResponses.get(0).getDowntime());
                    }
                }
            }

            @Override
            public void onFailure(Call<DowntimeResponse> call, Throwable t) {
                loadingdialog.dismissdialog();
            }
        });
    }

    private void showDowntimeDialog(String downtime) {

        // The fully qualified name is needed because Dialog here already refers to the app's own
        // loading dialog class.
        final android.app.Dialog dialog = new android.app.Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_downtime);

        // The dialog cannot be dismissed by back or by tapping outside it.
        dialog.setCancelable(false);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        layoutParams.copyFrom(dialog.getWindow().getAttributes());

        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;

        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView message = dialog.findViewById(R.id.content);

        // The downtime text is appended to the message the layout already defines.
        message.setText(message.getText().toString().trim() + " \n Downtime : " + downtime);

        AppCompatButton cancel = dialog.findViewById(R.id.bt_close);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button starts MenuActivity but neither dismisses this dialog nor finishes
                // the chat activity.
                startActivity(new Intent(ChatActivity.this, MenuActivity.class));
            }
        });

        dialog.show();

        // Attributes copied before show are set after show, once the window exists with its
        // content.
        dialog.getWindow().setAttributes(layoutParams);

    }


    private void fetchMessage() {
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        Call<MessagesResponse> call = apiInterface.performFetchMessages("1");
        call.enqueue(new Callback<MessagesResponse>() {
            @Override
            public void onResponse(Call<MessagesResponse> call, Response<MessagesResponse> response) {
                if (response.isSuccessful()) {

                    // If 12 messages are held and 13 arrive, the sizes differ, so the adapter is
                    // rebuilt and the list scrolls to index 12. The same count with edited
                    // contents leaves the view unchanged.
                    previousMessages = messagesModelList;
                    messagesModelList = response.body().getMessages();

                    if (messagesModelList.size() != previousMessages.size()) {

                        previousMessages = messagesModelList;
                        // Each change replaces the adapter instead of notifying the old one, then
                        // scrolls to the last item.
                        messageAdapter = new MessageAdapter(ChatActivity.this, messagesModelList);
                        activityChatBinding.recyclerView.setAdapter(messageAdapter);
                        activityChatBinding.recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
                    }
                } else {
                    // an unsuccessful response carries no parsed body
                    String error = response.body() != null ? response.body().getError() : response.message();
                    Toast.makeText(ChatActivity.this, "" + error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MessagesResponse> call, Throwable t) {
                // While the failure continues, this toast repeats on every poll, once every 4000
                // ms.
                Toast.makeText(ChatActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
