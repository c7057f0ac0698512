/*
 * Holds a status reply with five string fields: status, result_code, reason, image and time. Gson
 * fills it through the annotated keys, or code builds it with the five-argument constructor.
 */
package com.bellanex.aucgpa.model;

import com.google.gson.annotations.SerializedName;

public class Quotes {

    @SerializedName("status")
    private String status;

    @SerializedName("result_code")
    private String result_code;

    @SerializedName("reason")
    private String reason;

    /**
     * Kept as a string exactly as it arrives in the JSON.
     */
    @SerializedName("image")
    private  String image;

    @SerializedName("time")
    private String time;

    /**
     * Leaves every field null.
     */
    public Quotes(){}

    /**
     * The arguments are all strings, in the order status, result_code, reason, image, time.
     * Swapping any two still compiles and silently stores the wrong values.
     */
    public Quotes(String status, String result_code, String reason, String image, String time) {
        this.status = status;
        this.result_code = result_code;
        this.reason = reason;
        this.image = image;
        this.time = time;
    }

    public String getImage() {
        return image;
    }

    public String getReason() {
        return reason;
    }

    public String getResult_code() {
        return result_code;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
