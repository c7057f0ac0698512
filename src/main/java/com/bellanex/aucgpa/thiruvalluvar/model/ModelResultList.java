/*
 * Holds one result record as ten lists of strings (regno, dept, regulation, sem, cgpa, sub_code,
 * subject, credits, my_score and percent). The lists are set all at once through the ten-argument
 * constructor or one at a time through setters, and each is read back through its matching getter.
 */
package com.bellanex.aucgpa.thiruvalluvar.model;

import java.util.ArrayList;

public class ModelResultList {

    /**
     * Package-private, so other classes in this package can read or replace the lists directly as
     * well as through the accessors. Nothing here checks that the lists have equal sizes or line
     * up by index.
     */
    ArrayList<String> regno, dept, regulation, sem, cgpa, sub_code, subject, credits, my_score, percent;

    /**
     * Leaves every list null, so any getter called before its setter returns null.
     */
    public ModelResultList() {

    }

    /**
     * Stores each argument reference as it is, so later changes to a passed-in list show up
     * through this object.
     */
    public ModelResultList(ArrayList<String> regno, ArrayList<String> dept, ArrayList<String> regulation,
                           ArrayList<String> sem, ArrayList<String> cgpa, ArrayList<String> sub_code,
                           ArrayList<String> subject, ArrayList<String> credits, ArrayList<String> my_score,
                           ArrayList<String> percent) {
        this.regno = regno;
        this.dept = dept;
        this.regulation = regulation;
        this.sem = sem;
        this.cgpa = cgpa;
        this.sub_code = sub_code;
        this.subject = subject;
        this.credits = credits;
        this.my_score = my_score;
        this.percent = percent;
    }

    /**
     * Each getter returns the stored list itself, not a copy, so adding to the returned list
     * changes this record.
     */
    public ArrayList<String> getCgpa() {
        return cgpa;
    }

    public ArrayList<String> getCredits() {
        return credits;
    }

    public ArrayList<String> getDept() {
        return dept;
    }

    public ArrayList<String> getMy_score() {
        return my_score;
    }

    public ArrayList<String> getPercent() {
        return percent;
    }

    public ArrayList<String> getRegno() {
        return regno;
    }

    public ArrayList<String> getRegulation() {
        return regulation;
    }

    public ArrayList<String> getSem() {
        return sem;
    }

    public ArrayList<String> getSub_code() {
        return sub_code;
    }

    public ArrayList<String> getSubject() {
        return subject;
    }

    public void setCgpa(ArrayList<String> cgpa) {
        this.cgpa = cgpa;
    }

    public void setCredits(ArrayList<String> credits) {
        this.credits = credits;
    }

    public void setDept(ArrayList<String> dept) {
        this.dept = dept;
    }

    public void setMy_score(ArrayList<String> my_score) {
        this.my_score = my_score;
    }

    public void setPercent(ArrayList<String> percent) {
        this.percent = percent;
    }

    public void setRegno(ArrayList<String> regno) {
        this.regno = regno;
    }

    public void setRegulation(ArrayList<String> regulation) {
        this.regulation = regulation;
    }

    public void setSem(ArrayList<String> sem) {
        this.sem = sem;
    }

    public void setSub_code(ArrayList<String> sub_code) {
        this.sub_code = sub_code;
    }

    public void setSubject(ArrayList<String> subject) {
        this.subject = subject;
    }
}
