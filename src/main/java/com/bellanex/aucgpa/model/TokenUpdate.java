package com.bellanex.aucgpa.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's reply to a token or feedback post: a status ("ok") and a reason text.
 */
public class TokenUpdate {

    @SerializedName("status")
    private String status;

    @SerializedName("reason")
    private String reason;


    public String getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }
}
