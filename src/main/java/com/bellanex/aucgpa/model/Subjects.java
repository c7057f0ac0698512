/*
 * Carries one subject record decoded from JSON by Gson, with each field bound to the key named in
 * its @SerializedName annotation, so field names can change but the keys must match the payload.
 */
package com.bellanex.aucgpa.model;

import com.google.gson.annotations.SerializedName;

public class Subjects {

    /**
     * Every value is kept as a String, including credits, score and total, so callers must parse
     * numbers themselves and handle null when a key is absent from the JSON.
     */
    @SerializedName("credits")
    private String credits;
    @SerializedName("dept")
    private String dept;
    @SerializedName("id")
    private String id;
    @SerializedName("part")
    private String part;
    @SerializedName("reason")
    private String reason;
    /**
     * Field names follow the JSON keys with underscores, and the getters and setters keep those
     * names, for example getReg_no and setSub_code.
     */
    @SerializedName("reg_no")
    private String reg_no;
    @SerializedName("regulation")
    private String regulation;
    @SerializedName("result")
    private String result;
    @SerializedName("score")
    private String score;
    @SerializedName("semester")
    private String semester;
    @SerializedName("sub_code")
    private String sub_code;
    @SerializedName("sub_name")
    private String sub_name;
    @SerializedName("total")
    private String total;

    /**
     * Getters and setters only read and write the fields, with no checks or conversion, so any
     * field Gson left unset comes back null.
     */
    public String getCredits() {
        return credits;
    }

    public String getDept() {
        return dept;
    }

    public String getId() {
        return id;
    }

    public String getPart() {
        return part;
    }

    public String getReason() {
        return reason;
    }

    public String getReg_no() {
        return reg_no;
    }

    public String getRegulation() {
        return regulation;
    }

    public String getResult() {
        return result;
    }

    public String getScore() {
        return score;
    }

    public String getSemester() {
        return semester;
    }

    public String getSub_code() {
        return sub_code;
    }

    public String getSub_name() {
        return sub_name;
    }

    public String getTotal() {
        return total;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPart(String part) {
        this.part = part;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReg_no(String reg_no) {
        this.reg_no = reg_no;
    }

    public void setRegulation(String regulation) {
        this.regulation = regulation;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }

    public void setSub_code(String sub_code) {
        this.sub_code = sub_code;
    }

    public void setSub_name(String sub_name) {
        this.sub_name = sub_name;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
