/*
 * Shows chat messages in rows that each hold two bubble containers. When the sender equals the
 * signed-in user's mail from AppConfig, the first container is shown; otherwise the second is.
 * Message text is kept encoded in the list and decoded with AppConfig.unicodeDeCode only for
 * display. Tapping one's own bubble opens an Edit/Delete/Cancel menu. Edit sends the newly encoded
 * text to the server and, on result code "1", updates the list entry and rebinds the row. Delete
 * sends a delete request and shows the server's reason. All outcomes are reported as toasts.
 */
package com.bellanex.aucgpa.cloud.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.apputils.AppConfig;
import com.bellanex.aucgpa.model.Messages;
import com.bellanex.aucgpa.model.RegisterResponse;
import com.bellanex.aucgpa.retrofitutils.ApiClient;
import com.bellanex.aucgpa.retrofitutils.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    private final int CHAT_ME = 100;
    private final int CHAT_YOU = 200;
    Context context;
    List<Messages> messagesModelList;
    private AppConfig appConfig;
    /**
     * The dialog passes the tapped index as which, and the handler compares the label text, so
     * renaming a label means changing those comparisons too.
     */
    private CharSequence[] options = { "Edit", "Delete" ,"Cancel" };

    public MessageAdapter(Context context, List<Messages> messagesModelList) {
        this.context=context;
        this.messagesModelList = messagesModelList;
        // Provides the signed-in user's mail, which bind compares with each message's sender.
        appConfig = new AppConfig(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves both directions, so viewType is ignored and the choice is made per
        // bind by toggling visibility.
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_facebook_me, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int positions) {
        if (appConfig.getUmailofUser().trim().equals(messagesModelList.get(positions).getSender())) {
            holder.parent.setVisibility(View.VISIBLE);
            holder.parent1.setVisibility(View.GONE);
            // Example: a message by "A" whose decoded text is "hi" shows "A:\nhi", the name on its
            // own line above the text.
            holder.text_content.setText(messagesModelList.get(positions).getName()+":"+"\n"+AppConfig.unicodeDeCode(messagesModelList.get(positions).getMessage()));
            // Prefixing "" turns the time value into text whatever its type.
            holder.text_time.setText(""+messagesModelList.get(positions).getTime());
            // Decoded once at bind time and captured by the listeners, so the Edit box opens with
            // the text currently shown.
            final String decodedMessage = AppConfig.unicodeDeCode(messagesModelList.get(positions).getMessage());

            // The option menu is attached only for the user's own messages; other rows get no
            // listener in this method.
            holder.sender.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Select Option");
                    builder.setItems(options, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (options[which].equals("Edit")) {
                                final EditText messageInput = new EditText(context);
                                messageInput.setHint("Message");
                                messageInput.setText(decodedMessage);

                                // This dialog uses the framework AlertDialog class, while the menu
                                // above uses the androidx one; both take the same context.
                                new android.app.AlertDialog.Builder(context)
                                        .setTitle("Edit Message")
                                        .setView(messageInput)
                                        .setPositiveButton("Edit", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                // The request below sends the encoded form, which the
                                                // list also keeps, as the server sends it.
                                                final String new_message = messageInput.getText().toString().trim();

                                                ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
                                                // The message id is read from the list at the
                                                // position captured at bind time, when Edit is
                                                // confirmed.
                                                Call<RegisterResponse> call = apiInterface.performEditMessage("3", messagesModelList.get(positions).getId(), AppConfig.unicodeEnCode(messageInput.getText().toString().trim()));
                                                call.enqueue(new Callback<RegisterResponse>() {
                                                    @Override
                                                    public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                                                        if (response.code() == 200) {
                                                            // Any "ok" reply shows the reason first; only result
                                                            // code "1" changes the stored message.
                                                            if (response.body().getStatus().equals("ok")) {
                                                                Toast.makeText(context, response.body().getReason() + "", Toast.LENGTH_SHORT).show();
                                                                if (response.body().getResult_code().equals("1")) {
                                                                    // The new text is encoded the same way as in the
                                                                    // request, so the decode in bind shows it unchanged.
                                                                    messagesModelList.get(positions).setMessage(AppConfig.unicodeEnCode(new_message));
                                                                    // The holder may show another row by now, so the row is bound again.
                                                                    notifyItemChanged(positions);
                                                                }
                                                            } else {
                                                                Toast.makeText(context, response.body().getReason() + "", Toast.LENGTH_SHORT).show();
                                                            }
                                                        } else {
                                                            Toast.makeText(context, "Something went wrong....", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                    @Override
                                                    public void onFailure(Call<RegisterResponse> call, Throwable t) {
                                                        Toast.makeText(context, t.getMessage() + "", Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }
                                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                }).show();
                            }
                            else if (options[which].equals("Delete")) {
                                ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
                                // Deletion is requested by the message id at the captured
                                // position; the list and the row are not changed in this handler.
                                Call<RegisterResponse> call = apiInterface.performDeleteMessage("2", messagesModelList.get(positions).getId());
                                call.enqueue(new Callback<RegisterResponse>() {
                                    @Override
                                    public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                                        if (response.code() == 200) {
                                            // The server's reason is shown for both "ok" and other
                                            // statuses; a non-200 code shows a fixed message.
                                            if (response.body().getStatus().equals("ok")){
                                                Toast.makeText(context, response.body().getReason() + "", Toast.LENGTH_SHORT).show();
                                                if (response.body().getResult_code().equals("1")) {

                                                }

                                            }
                                            else {
                                                Toast.makeText(context, response.body().getReason() + "", Toast.LENGTH_SHORT).show();
                                            }

                                        } else {
                                            Toast.makeText(context, "Something went wrong....", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<RegisterResponse> call, Throwable t) {
                                        Toast.makeText(context, t.getMessage() + "", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            else{
                                // Reached for "Cancel", the only label left after the two checks
                                // above.
                                dialog.dismiss();
                            }
                        }
                    });
                    builder.show();
                }
            });

        }
        else{
            // Messages from others show the second container, with the same "name:" line format
            // and no option menu.
            holder.parent1.setVisibility(View.VISIBLE);
            holder.parent.setVisibility(View.GONE);
            holder.text_content1.setText(messagesModelList.get(positions).getName()+":"+"\n"+AppConfig.unicodeDeCode(messagesModelList.get(positions).getMessage()));
            holder.text_time1.setText(""+messagesModelList.get(positions).getTime());
        }

    }

    @Override
    public int getItemCount() {
        return messagesModelList.size();
    }

    /**
     * Looks up both containers' views in the same row, so one holder can show either direction
     * when it is recycled.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView text_content, text_content1;
        TextView text_time, text_time1;
        LinearLayout parent,parent1;
        CardView sender;

        public ViewHolder(View v) {
            super(v);
            text_content = v.findViewById(R.id.text_content);
            text_content1 = v.findViewById(R.id.text_content1);
            text_time = v.findViewById(R.id.text_time);
            text_time1 = v.findViewById(R.id.text_time1);
            parent = v.findViewById(R.id.lyt_parent);
            parent1 = v.findViewById(R.id.lyt_parent1);
            sender=v.findViewById(R.id.sender);
        }
    }
}
