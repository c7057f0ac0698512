/*
 * Holds a set of result data as ten separate lists of strings, set either all at once through the
 * constructor or one at a time through setters. Every getter hands back the stored list itself, so
 * code that adds to a returned list changes this object. Nothing checks that the lists have the
 * same length or line up by index.
 */
package com.bellanex.aucgpa.jntuh.model;

import java.util.ArrayList;

public class ModelResultList {

    /**
     * The fields are package-private, so classes in the same package can read or replace them
     * directly without the setters.
     */
    ArrayList<String> regno;
    ArrayList<String> dept;
    ArrayList<String> regulation;
    ArrayList<String> sem;
    ArrayList<String> cgpa;
    ArrayList<String> sub_code;
    ArrayList<String> subject;
    ArrayList<String> credits;
    ArrayList<String> my_score;
    ArrayList<String> percent;

    /**
     * Every list stays null until a setter runs, so callers must set a list before calling size()
     * or get() on it.
     */
    public ModelResultList(){}

    /**
     * The constructor keeps the caller's list references and does not copy them. Later changes
     * made through those same lists show up here, and a null argument is stored as null.
     */
    public ModelResultList(ArrayList<String> regno, ArrayList<String> dept, ArrayList<String> regulation, ArrayList<String> sem,
                           ArrayList<String> cgpa, ArrayList<String> sub_code, ArrayList<String> subject, ArrayList<String> credits,
                           ArrayList<String> my_score, ArrayList<String> percent) {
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
