/*
 * Describes one syllabus entry decoded from JSON, with each String field bound to its key by
 * @SerializedName; it implements Serializable so instances can be written with Java serialization.
 */
package com.bellanex.aucgpa.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serialization works because every field is a String; adding a field of a type that is not
 * serializable would make writing an instance fail.
 */
public class Syllabus implements Serializable {

    /**
     * count and counts are separate fields filled from the distinct keys "count" and "counts", so
     * one cannot stand in for the other.
     */
    @SerializedName("count")
    private String count;
    @SerializedName("counts")
    private String counts;
    /**
     * The JSON key "dept" fills department_name; the annotation, not the field name, decides the
     * binding, so renaming the field keeps decoding working.
     */
    @SerializedName("dept")
    private String department_name;
    @SerializedName("id")
    private String id;
    @SerializedName("link")
    private String link;
    @SerializedName("reason")
    private String reason;
    @SerializedName("regulation")
    private String regulation;
    @SerializedName("result")
    private String result;
    @SerializedName("search")
    private String search;
    @SerializedName("tname")
    private String tname;
    @SerializedName("words")
    private String words;

    /**
     * Accessors do no checks, so values that were never set come back null.
     */
    public String getCount() {
        return count;
    }

    public String getCounts() {
        return counts;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getReason() {
        return reason;
    }

    public String getRegulation() {
        return regulation;
    }

    public String getResult() {
        return result;
    }

    public String getSearch() {
        return search;
    }

    public String getTname() {
        return tname;
    }

    public String getWords() {
        return words;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRegulation(String regulation) {
        this.regulation = regulation;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public void setWords(String words) {
        this.words = words;
    }
}
