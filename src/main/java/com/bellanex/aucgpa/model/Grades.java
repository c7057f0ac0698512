/*
 * Holds one grade entry read by Gson: grade, id, points and year, all kept as strings.
 */
package com.bellanex.aucgpa.model;

import com.google.gson.annotations.SerializedName;

public class Grades {

    @SerializedName("grade")
    private String grade;

    @SerializedName("id")
    private String id;

    /**
     * The points are a string, so summing or averaging them needs Double.parseDouble or a similar
     * parse first.
     */
    @SerializedName("points")
    private String points;

    @SerializedName("year")
    private String year;


    public String getGrade() {
        return grade;
    }

    public String getId() {
        return id;
    }

    public String getPoints() {
        return points;
    }

    public String getYear() {
        return year;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
