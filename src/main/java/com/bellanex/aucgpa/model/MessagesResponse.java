/*
 * Wraps a list read from the JSON key "messages" together with an error string matched by its
 * field name. The only constructor takes both values and stores the list reference without copying
 * it.
 */
package com.bellanex.aucgpa.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessagesResponse {

    @SerializedName("messages")
    List<Messages> messages;
    String error;

    public MessagesResponse(List<Messages> messages, String error) {
        this.messages = messages;
        this.error = error;
    }

    public String getError() {
        return error;
    }

    public List<Messages> getMessages() {
        return messages;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setMessages(List<Messages> messages) {
        this.messages = messages;
    }
}
