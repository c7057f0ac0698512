/*
 * Holds a registration reply read by Gson. It carries account data (uname, umail, about,
 * profile_pic, account, password) alongside the outcome fields status, result_code and reason.
 * There is no explicit constructor, so Gson fills the fields through the default one, and each
 * field stays null when its key is missing.
 */
package com.bellanex.aucgpa.model;

import com.google.gson.annotations.SerializedName;

public class RegisterResponse{

    @SerializedName("about")
    private String about;

    @SerializedName("account")
    private String account;

    /**
     * Stores whatever string the reply carries under this key, without changing it.
     */
    @SerializedName("password")
    private String password;

    @SerializedName("profile_pic")
    private String profile_pic;

    /**
     * The reason is a free string separate from result_code; nothing here ties the two together.
     */
    @SerializedName("reason")
    private String reason;

    /**
     * A result code kept as a string, so numeric comparisons need parsing first.
     */
    @SerializedName("result_code")
    private String result_code;

    /**
     * Status and result_code are two independent strings. Callers checking the outcome must decide
     * which one to read.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("umail")
    private String umail;

    @SerializedName("uname")
    private String uname;

    public String getAbout() {
        return about;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public String getProfile_pic() {
        return profile_pic;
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

    public String getUmail() {
        return umail;
    }

    public String getUname() {
        return uname;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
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

    public void setUmail(String umail) {
        this.umail = umail;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
}
