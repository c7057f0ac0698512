/*
 * Runs one chat thread between the logged-in user and "admin". onCreate checks the login, binds
 * the list and the send button, registers the reply receiver and loads the thread. Every send,
 * edit and delete goes through update, which calls fetchMessages on success. fetchMessages
 * replaces the messages field and redraws the list, so the list only changes with what the server
 * returns. Message text is unicode-encoded before it is sent and decoded before it is shown.
 */
package com.bellanex.aucgpa.cloud.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.apputils.AppConfig;
import com.bellanex.aucgpa.databinding.ActivityChatBinding;
import com.bellanex.aucgpa.databinding.ItemChatFacebookMeBinding;
import com.bellanex.aucgpa.model.Messages;
import com.bellanex.aucgpa.model.MessagesResponse;
import com.bellanex.aucgpa.model.RegisterResponse;
import com.bellanex.aucgpa.retrofitutils.ApiClient;
import com.bellanex.aucgpa.retrofitutils.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's own thread with the admin on cloud/chatwithme.php (1 fetch, 2 send, 3 edit, 4
 * delete). The user's messages can be edited and deleted. The thread reloads when the
 * "FBR-IMAGE" broadcast reports that the admin replied.
 */
public class ChatWithAdminActivity extends AppCompatActivity {
    private ActivityChatBinding binding;
    private AppConfig appConfig;
    /**
     * Starts empty so the adapter reports zero items before the first fetch returns. Each
     * successful fetch swaps in the server's list.
     */
    private List<Messages> messages = new ArrayList<>();

    /**
     * Reloads the whole thread on every broadcast rather than appending one message, so a reply
     * appears with the fields the server stores.
     */
    private final BroadcastReceiver replyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            fetchMessages();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appConfig = new AppConfig(this);
        // Without a login, no layout is set and no receiver is registered. The "activity" extra
        // names this screen for LoginActivity.
        if (!appConfig.isUserLogin()) {
            Intent intent = new Intent(ChatWithAdminActivity.this, LoginActivity.class);
            intent.putExtra("activity", "ChatWithAdminActivity");
            startActivity(intent);
            finish();
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat);
        getSupportActionBar().setTitle("Chat with admin");
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(new ThreadAdapter());
        binding.btnSend.setImageResource(R.drawable.ic_send);
        binding.btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
                // Sends the trimmed name and mail as stored, the recipient "admin" and the encoded
                // input text. Passing true makes update clear the input only after the server
                // answers result code "1", so a refused send keeps the typed text.
                update(apiInterface.performSendMessageToMe("2", appConfig.getNameofUser().trim(), appConfig.getUmailofUser().trim(), "admin",
                        AppConfig.unicodeEnCode(binding.textContent.getText().toString()), "0"), true);
            }
        });

        IntentFilter filter = new IntentFilter("FBR-IMAGE");
        // Android 13 (API 33) added the exported flag for receivers registered at run time.
        // RECEIVER_NOT_EXPORTED limits this receiver to broadcasts from this app, while older
        // versions take no flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(replyReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(replyReceiver, filter);
        }
        fetchMessages();
    }

    @Override
    protected void onDestroy() {
        // binding is null only when onCreate left early for the login screen. In that case the
        // receiver was never registered, and unregistering it would throw
        // IllegalArgumentException.
        if (binding != null) {
            unregisterReceiver(replyReceiver);
        }
        super.onDestroy();
    }

    private void fetchMessages() {
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        // Request code "1" fetches the thread between the user's trimmed mail and "admin".
        apiInterface.performFetchChatWithMe("1", appConfig.getUmailofUser().trim(), "admin").enqueue(new Callback<MessagesResponse>() {
            @Override
            public void onResponse(@NonNull Call<MessagesResponse> call, @NonNull Response<MessagesResponse> response) {
                if (response.isSuccessful()) {
                    // The field is replaced rather than filled, and the adapter reads the field on
                    // each bind, so notifying is enough to show the new list.
                    messages = response.body().getMessages();
                    binding.recyclerView.getAdapter().notifyDataSetChanged();
                    // Scrolls to the last index, which holds the newest message. An empty thread
                    // would give position -1, which this check avoids.
                    if (!messages.isEmpty()) {
                        binding.recyclerView.scrollToPosition(messages.size() - 1);
                    }
                } else {
                    // A non-2xx reply shows the HTTP status message.
                    displayUserInformation(response.message());
                }
            }

            @Override
            public void onFailure(@NonNull Call<MessagesResponse> call, @NonNull Throwable t) {
                displayUserInformation(t.getMessage());
            }
        });
    }

    /**
     * Shows the server's reason; on result code "1" reloads the thread, and empties the input
     * after a send.
     */
    private void update(Call<RegisterResponse> call, boolean sent) {
        call.enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(@NonNull Call<RegisterResponse> callback, @NonNull Response<RegisterResponse> response) {
                // Only a 200 reply is read. The body's reason is shown whatever the result code
                // is.
                if (response.code() == 200) {
                    displayUserInformation(response.body().getReason());
                    // Result code "1" means the change was accepted. The input is cleared only
                    // after a successful send, and the reload then shows the change as the server
                    // stored it.
                    if (response.body().getResult_code().equals("1")) {
                        if (sent) {
                            binding.textContent.setText("");
                        }
                        fetchMessages();
                    }
                } else {
                    displayUserInformation("Something went wrong....");
                }
            }

            @Override
            public void onFailure(@NonNull Call<RegisterResponse> call, @NonNull Throwable t) {
                displayUserInformation(t.getMessage());
            }
        });
    }

    /**
     * Offers Edit and Delete for one message, chosen by dialog index. Index 2, Cancel, only closes
     * the dialog.
     */
    private void showOptions(Messages message) {
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        new AlertDialog.Builder(this)
                .setTitle("Select Option")
                .setItems(new CharSequence[]{"Edit", "Delete", "Cancel"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            EditText text = new EditText(ChatWithAdminActivity.this);
                            text.setHint("Message");
                            // The stored text is encoded, so it is decoded for editing here and
                            // re-encoded when it is sent back.
                            text.setText(AppConfig.unicodeDeCode(message.getMessage()));
                            new AlertDialog.Builder(ChatWithAdminActivity.this)
                                    .setTitle("Edit Message")
                                    .setView(text)
                                    .setPositiveButton("Edit", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface d, int w) {
                                            // Passing false leaves the main input untouched,
                                            // because the edited text came from the dialog's own
                                            // field.
                                            update(apiInterface.performEditMessageMe("3", message.getId(),
                                                    AppConfig.unicodeEnCode(text.getText().toString().trim())), false);
                                        }
                                    })
                                    .setNegativeButton("Cancel", null)
                                    .show();
                        } else if (which == 1) {
                            update(apiInterface.performDeleteMessageMe("4", message.getId()), false);
                        }
                    }
                })
                .show();
    }

    private void displayUserInformation(String value) {
        // Prefixing "" turns a null value, such as a Throwable without a message, into the text
        // "null".
        Toast.makeText(this, "" + value, Toast.LENGTH_SHORT).show();
    }

    /**
     * The user's messages on the right (they open the options), the admin's on the left.
     */
    private class ThreadAdapter extends RecyclerView.Adapter<ThreadAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            final ItemChatFacebookMeBinding row;

            Holder(ItemChatFacebookMeBinding row) {
                super(row.getRoot());
                this.row = row;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(ItemChatFacebookMeBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Messages message = messages.get(position);
            String text = message.getName() + ":\n" + AppConfig.unicodeDeCode(message.getMessage());
            // A message counts as the user's own when its sender equals the user's trimmed mail.
            // One row layout holds both sides, and the side not used is hidden.
            boolean own = appConfig.getUmailofUser().trim().equals(message.getSender());
            holder.row.lytParent.setVisibility(own ? View.VISIBLE : View.GONE);
            holder.row.lytParent1.setVisibility(own ? View.GONE : View.VISIBLE);
            if (own) {
                holder.row.textContent.setText(text);
                holder.row.textTime.setText("" + message.getTime());
            } else {
                holder.row.textContent1.setText(text);
                holder.row.textTime1.setText("" + message.getTime());
            }
            // The listener is reset on every bind because holders are reused, so it must point at
            // the message bound now, not one bound earlier.
            holder.row.sender.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOptions(message);
                }
            });
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
