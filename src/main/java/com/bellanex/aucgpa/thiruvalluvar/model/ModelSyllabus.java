/*
 * Holds one syllabus entry as four strings: id, dept, regulation and link. They are filled by the
 * four-argument constructor or by setters and read back through getters, and the no-argument
 * constructor leaves all four null.
 */
package com.bellanex.aucgpa.thiruvalluvar.model;

public class ModelSyllabus {

    String  id, dept, regulation, link;

    public ModelSyllabus() {

    }

    /**
     * Arguments are stored in the order id, dept, regulation, link.
     */
    public ModelSyllabus(String id, String dept, String regulation, String link) {
        this.id = id;
        this.dept = dept;
        this.regulation = regulation;
        this.link = link;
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
