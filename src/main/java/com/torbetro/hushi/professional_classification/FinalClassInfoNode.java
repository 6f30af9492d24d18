/*
 * Pairs one TypeBean with its list of ClassBeans, one node per type in the map that
 * NiceSpinnerDataUtil parses.
 */
package com.torbetro.hushi.professional_classification;

import java.util.List;

/**
 * One type of the profession tree with its classes.
 */
public class FinalClassInfoNode {
    private final TypeBean typeBean;
    private final List<ClassBean> classBeanList;

    public FinalClassInfoNode(TypeBean typeBean, List<ClassBean> classBeanList) {
        this.typeBean = typeBean;
        // The list is stored as given, not copied, so changes made to it through the getter are
        // visible to every holder of this node.
        this.classBeanList = classBeanList;
    }

    public TypeBean getTypeBean() {
        return typeBean;
    }

    public List<ClassBean> getClassBeanList() {
        return classBeanList;
    }
}
