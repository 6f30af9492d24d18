/*
 * Holds one class of the profession tree, id and name, as fastjson builds it from a type's
 * "classes" array.
 */
package com.torbetro.hushi.professional_classification;

import java.io.Serializable;

/**
 * 专业 (a class within a type); cid "-1" means none is chosen.
 */
public class ClassBean implements Serializable {
    /**
     * Filled through setters whose names match the JSON keys "cid" and "cname".
     */
    private String cid;
    private String cname;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }
}
