/*
 * Holds a decoded JSON payload that pairs an error string with a list of Subjects read from the
 * "subject" key; the constructor and setters fill the same two fields the getters return.
 */
package com.bellanex.aucgpa.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubjectResponse {
    @SerializedName("error")
    String error;

    @SerializedName("subject")
    List<Subjects> subjectsList;

    public SubjectResponse(List<Subjects> subjectsList, String error) {
        this.subjectsList = subjectsList;
        this.error = error;
    }

    public String getError() {
        return error;
    }

    public List<Subjects> getSubjectsList() {
        return subjectsList;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setSubjectsList(List<Subjects> subjectsList) {
        this.subjectsList = subjectsList;
    }

}
