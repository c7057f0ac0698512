package com.bellanex.aucgpa.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The JSON key is "directories", even though the field is named departmentModelList. error is
 * matched by its field name.
 */
public class DirectoryResponse {
    @SerializedName("directories")
    List<Directories> departmentModelList;
    String error;

    public DirectoryResponse(List<Directories> departmentModelList, String error) {
        this.departmentModelList = departmentModelList;
        this.error = error;
    }

    public DirectoryResponse(){}

    public List<Directories> getDepartmentModelList() {
        return departmentModelList;
    }

    public String getError() {
        return error;
    }

    public void setDepartmentModelList(List<Directories> departmentModelList) {
        this.departmentModelList = departmentModelList;
    }

    public void setError(String error) {
        this.error = error;
    }
}
