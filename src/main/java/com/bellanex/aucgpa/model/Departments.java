/*
 * Holds one department entry. Gson fills the four strings from the JSON keys dept_name, id,
 * regulation and semester, and there is no explicit constructor.
 */
package com.bellanex.aucgpa.model;

import com.google.gson.annotations.SerializedName;

public class Departments {

    /**
     * The JSON key "dept_name" differs from the field name. Renaming the field keeps the mapping,
     * but changing the annotation breaks it.
     */
    @SerializedName("dept_name")
    private String department_name;

    @SerializedName("id")
    private String id;

    @SerializedName("regulation")
    private String regulation;

    /**
     * The semester is kept as a string, so numeric comparisons need parsing first.
     */
    @SerializedName("semester")
    private String semester;

    public String getDepartment_name() {
        return department_name;
    }

    public String getId() {
        return id;
    }

    public String getRegulation() {
        return regulation;
    }

    public String getSemester() {
        return semester;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRegulation(String regulation) {
        this.regulation = regulation;
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }
}
