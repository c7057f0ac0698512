/*
 * Wraps decoded JSON as an error string plus the Syllabus list from the "syllabus" key, and is
 * Serializable so the whole result can be written out.
 */
package com.bellanex.aucgpa.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SyllabusResponse implements Serializable {
    /**
     * With no annotation, Gson binds this field to the key "error" by its own name.
     */
    String error;

    @SerializedName("syllabus")
    List<Syllabus> syllabusList;

    public SyllabusResponse() {
    }

    public SyllabusResponse(List<Syllabus> syllabusList, String error) {
        this.syllabusList = syllabusList;
        this.error = error;
    }

    public String getError() {
        return error;
    }

    public List<Syllabus> getSyllabusList() {
        return syllabusList;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setSyllabusList(List<Syllabus> syllabusList) {
        this.syllabusList = syllabusList;
    }
}
