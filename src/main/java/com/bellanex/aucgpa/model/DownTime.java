/*
 * Holds one downtime record read by Gson. Every field, down and start included, is a raw string
 * from the JSON, so any conversion to a flag, time or number is up to the caller.
 */
package com.bellanex.aucgpa.model;

import com.google.gson.annotations.SerializedName;

public class DownTime {

    @SerializedName("down")
    private String down;

    /**
     * Read from the key "downtime". Here that key holds one string, while in DowntimeResponse the
     * same key holds the list of records.
     */
    @SerializedName("downtime")
    private String downtime;

    @SerializedName("id")
    private String id;

    @SerializedName("reason")
    private String reason;

    @SerializedName("start")
    private String start;


    public String getDown() {
        return down;
    }

    public String getDowntime() {
        return downtime;
    }

    public String getId() {
        return id;
    }

    public String getReason() {
        return reason;
    }

    public String getStart() {
        return start;
    }

    public void setDown(String down) {
        this.down = down;
    }

    public void setDowntime(String downtime) {
        this.downtime = downtime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStart(String start) {
        this.start = start;
    }
}
