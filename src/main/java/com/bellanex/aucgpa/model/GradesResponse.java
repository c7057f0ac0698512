/*
 * Wraps a list of grade entries together with an error string matched by its field name.
 */
package com.bellanex.aucgpa.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GradesResponse {

    /**
     * The list comes from the JSON key "years", not from a key named after the field.
     */
    @SerializedName("years")
    List<Grades> gradesList;
    String error;

    /**
     * Leaves both fields null.
     */
    public GradesResponse(){}

    public GradesResponse(List<Grades> gradesList, String error) {
        this.gradesList = gradesList;
        this.error = error;
    }

    public String getError() {
        return error;
    }

    public List<Grades> getGradesList() {
        return gradesList;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setGradesList(List<Grades> gradesList) {
        this.gradesList = gradesList;
    }
}
