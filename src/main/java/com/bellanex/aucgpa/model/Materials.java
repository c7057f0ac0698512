/*
 * Holds one materials entry read by Gson, with eleven string fields each bound to its own JSON
 * key. Because the class implements Serializable, an entry can be written into an Intent or Bundle
 * and read back, along with MaterialsResponse, which holds a list of these.
 */
package com.bellanex.aucgpa.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field changes it, and reading older serialized forms then fails with
 * InvalidClassException.
 */
public class Materials implements Serializable{

    /**
     * "count" and "counts" are two distinct keys bound to two fields. Gson throws
     * IllegalArgumentException if two fields declare the same serialized name, so the annotations
     * must stay distinct.
     */
    @SerializedName("count")
    private String count;

    @SerializedName("counts")
    private String counts;

    @SerializedName("id")
    private String id;

    @SerializedName("link")
    private String link;

    @SerializedName("reason")
    private String reason;

    @SerializedName("result")
    private String result;

    @SerializedName("tags")
    private String tags;

    @SerializedName("time")
    private String time;

    @SerializedName("title")
    private String title;

    @SerializedName("tname")
    private String tname;

    @SerializedName("words")
    private String words;

    public String getCount() {
        return count;
    }

    public String getCounts() {
        return counts;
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

    public String getResult() {
        return result;
    }

    public String getTags() {
        return tags;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public void setWords(String words) {
        this.words = words;
    }
}
