/*
 * The operations a list exposes; each edit command calls exactly one.
 */
package com.torbetro.hushi.tab5_my.edit_operate;

/**
 * The editable list that the edit commands act on.
 */
public interface IEditReceiver {
    void selectAll();

    void unSelectAll();

    void showCheckBox(boolean show);

    void delete();
}
