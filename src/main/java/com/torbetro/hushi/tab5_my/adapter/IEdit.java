/*
 * Declares the two flags a row carries in edit mode, which are read and set apart from each other.
 */
package com.torbetro.hushi.tab5_my.adapter;

/**
 * A row of an editable list: whether its check box shows (edit mode) and whether it is checked.
 */
public interface IEdit {
    boolean isShow();

    void setShow(boolean show);

    boolean isChecked();

    void setChecked(boolean checked);
}
