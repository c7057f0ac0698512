/*
 * Holds one syllabus entry as four strings: id, dept, regulation and link.
 */
package com.bellanex.aucgpa.jntuh.model;

public class ModelSyllabus {

    String id;
    String dept;
    String regulation;
    String link;

    /**
     * Every field stays null until it is set.
     */
    public ModelSyllabus(){}

    /**
     * The fourth argument is named notes_link, but it is stored in link and read back through
     * getLink.
     */
    public ModelSyllabus(String id, String dept, String regulation, String notes_link) {
        this.id = id;
        this.dept = dept;
        this.regulation = regulation;
        this.link = notes_link;
    }

    public String getDept() {
        return dept;
    }

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getRegulation() {
        return regulation;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setRegulation(String regulation) {
        this.regulation = regulation;
    }
}
