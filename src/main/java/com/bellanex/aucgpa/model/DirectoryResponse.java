package com.bellanex.aucgpa.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The list is read from the JSON key "directories"; error is matched by its field name.
 */
public class DirectoryResponse {
    @SerializedName("directories")
    List<Directories> directoriesList;
    String error;

    public DirectoryResponse(List<Directories> directoriesList, String error) {
        this.directoriesList = directoriesList;
        this.error = error;
    }

    public DirectoryResponse(){}

    public List<Directories> getDirectoriesList() {
        return directoriesList;
    }

    public String getError() {
        return error;
    }

    public void setDirectoriesList(List<Directories> directoriesList) {
        this.directoriesList = directoriesList;
    }

    public void setError(String error) {
        this.error = error;
    }
}
