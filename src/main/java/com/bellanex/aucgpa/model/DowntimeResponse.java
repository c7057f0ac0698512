/*
 * Wraps the list of downtime records read from the key "downtime" together with an error string.
 * The only constructor is the implicit no-arg one.
 */
package com.bellanex.aucgpa.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DowntimeResponse {

    @SerializedName("downtime")
    List<DownTime> downtime;
    String error;

    public List<DownTime> getDowntime() {
        return downtime;
    }

    public String getError() {
        return error;
    }

    public void setDowntime(List<DownTime> downtime) {
        this.downtime = downtime;
    }

    public void setError(String error) {
        this.error = error;
    }
}
