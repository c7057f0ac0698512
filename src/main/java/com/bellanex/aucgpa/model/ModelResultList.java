/*
 * Holds result data as nine separate lists of strings, set through the constructor or the setters.
 * Getters return the stored lists themselves, not copies. Nothing enforces equal lengths or index
 * alignment across the lists.
 */
package com.bellanex.aucgpa.model;

import java.util.ArrayList;

public class ModelResultList {

    /**
     * The fields are package-private, so classes in this package can access them without the
     * setters.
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

    /**
     * All nine lists start null, so calling size() or get() before they are set throws
     * NullPointerException.
     */
    public ModelResultList(){}

    /**
     * The argument order is regno, dept, regulation, sem, cgpa, sub_code, subject, credits,
     * my_score. Every parameter has the same type, so swapped arguments still compile.
     */
    public ModelResultList(ArrayList<String> regno, ArrayList<String> dept, ArrayList<String> regulation, ArrayList<String> sem,
                           ArrayList<String> cgpa, ArrayList<String> sub_code, ArrayList<String> subject, ArrayList<String> credits,
                           ArrayList<String> my_score) {
        this.regno = regno;
        this.dept = dept;
        this.regulation = regulation;
        this.sem = sem;
        this.cgpa = cgpa;
        this.sub_code = sub_code;
        this.subject = subject;
        this.credits = credits;
        this.my_score = my_score;
    }

    /**
     * Returns the live list, so mutating the result changes this object.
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
