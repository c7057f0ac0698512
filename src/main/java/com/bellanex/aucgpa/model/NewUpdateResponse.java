/*
 * Wraps the update records read from the key "newupdate" together with an error string. It offers
 * a two-argument constructor and a no-arg one that leaves both fields null.
 */
package com.bellanex.aucgpa.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewUpdateResponse {

    @SerializedName("newupdate")
    List<NewUpdate> newUpdates;
    String error;

    public NewUpdateResponse(List<NewUpdate> newUpdates, String error) {
        this.newUpdates = newUpdates;
        this.error = error;
    }
    public NewUpdateResponse(){}

    public String getError() {
        return error;
    }

    public List<NewUpdate> getNewUpdates() {
        return newUpdates;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setNewUpdates(List<NewUpdate> newUpdates) {
        this.newUpdates = newUpdates;
    }
}
