/*
 * Serializable pairing of a chosen TypeBean and ClassBean with their list positions; isOK tells
 * whether the pair forms a usable selection.
 */
package com.torbetro.hushi.bean;

import com.torbetro.hushi.professional_classification.TypeBean;

import java.io.Serializable;

public class HomePageChoosedClassBean implements Serializable {
    private TypeBean typeBean;
    private com.torbetro.hushi.professional_classification.ClassBean classBean;

    /**
     * 选中的列表
     *
     * @return
     */
    public TypeBean getTypeBean() {
        return typeBean;
    }
    
    /**
     * 选中的子列表
     *
     * @return
     */
    public com.torbetro.hushi.professional_classification.ClassBean getClassBean() {
        return classBean;
    }


    public HomePageChoosedClassBean(TypeBean typeBean, com.torbetro.hushi.professional_classification.ClassBean classBean) {
        this.typeBean = typeBean;
        this.classBean = classBean;
    }

    /**
     * Also records both list positions; the two-argument constructor leaves them at 0.
     */
    public HomePageChoosedClassBean(TypeBean typeBean, com.torbetro.hushi.professional_classification.ClassBean classBean, int typePostion, int classPostion) {
        this(typeBean, classBean);
        this.typePostion = typePostion;
        this.classPostion = classPostion;

    }

    private int typePostion = 0;
    private int classPostion = 0;

    /**
     * Returns false if either bean is null, either id is null, or either id is the string -1; for
     * example tid 3 with cid -1 gives false.
     */
    public boolean isOK() {
        String tid = null;
        String cid = null;
        if (typeBean != null && classBean != null) {
            tid = typeBean.getTid();
            cid = classBean.getCid();
        }
        if (tid == null || cid == null || tid.equals("-1") || cid.equals("-1"))
            return false;
        return true;
    }

    public int getTypePostion() {
        return typePostion;
    }

    public int getClassPostion() {
        return classPostion;
    }
}
