/*
 * Gson reads each field from the JSON key named in its annotation, and the getters hand the values
 * back unchanged. setMessage is the one way to change a field after parsing.
 */
package com.bellanex.aucgpa.model;

import com.google.gson.annotations.SerializedName;

/**
 * One chat message. The message text arrives URL-encoded, as it was sent.
 */
public class Messages {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("sender")
    private String sender;

    @SerializedName("receiver")
    private String receiver;

    @SerializedName("message")
    private String message;

    @SerializedName("time")
    private String time;


    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSender() {
        return sender;
    }

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }

    /**
     * Overwrites the text Gson read, for a caller that replaces it in place; every other field
     * keeps its parsed value.
     */
    public void setMessage(String message) {
        this.message = message;
    }
}
