/*
 * Holds one type of the profession tree, id and name, built by the parser through the two-argument
 * constructor.
 */
package com.torbetro.hushi.professional_classification;

import java.io.Serializable;

/**
 * 专业类别; tid "-1" means none is chosen.
 */
public class TypeBean implements Serializable {
    private String tid;
    private String tname;

    /**
     * The empty constructor lets a TypeBean be made first and filled later through its setters.
     */
    public TypeBean() {
    }

    public TypeBean(String tid, String tname) {
        this.tid = tid;
        this.tname = tname;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }
}
