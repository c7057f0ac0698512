/*
 * Wraps a department list read by Gson together with an error string, which Gson matches by its
 * field name.
 */
package com.bellanex.aucgpa.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DepartmentResponse {
    /**
     * The list is read from the JSON key "department". If that key is missing, the list stays
     * null.
     */
    @SerializedName("department")
    List<Departments> departmentModelList;
    String error;

    /**
     * This is the only constructor; it stores the list reference as given.
     */
    public DepartmentResponse(List<Departments> departmentModelList, String error) {
        this.departmentModelList = departmentModelList;
        this.error = error;
    }

    public List<Departments> getDepartmentModelList() {
        return departmentModelList;
    }

    public String getError() {
        return error;
    }

    public void setDepartmentModelList(List<Departments> departmentModelList) {
        this.departmentModelList = departmentModelList;
    }

    public void setError(String error) {
        this.error = error;
    }
}
