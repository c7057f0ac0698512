/*
 * Wraps the list of materials read from the key "materials" together with an error string. It is
 * Serializable so it can travel in a Bundle; Gson fills a List field with an ArrayList, which is
 * itself serializable.
 */
package com.bellanex.aucgpa.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MaterialsResponse implements Serializable{

    @SerializedName("materials")
    List<Materials> materialsList;
    String error;

    /**
     * Leaves both fields null.
     */
    public MaterialsResponse(){}

    public MaterialsResponse(List<Materials> materialsList, String error) {
        this.materialsList = materialsList;
        this.error = error;
    }

    public String getError() {
        return error;
    }

    public List<Materials> getMaterialsList() {
        return materialsList;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setMaterialsList(List<Materials> materialsList) {
        this.materialsList = materialsList;
    }
}
