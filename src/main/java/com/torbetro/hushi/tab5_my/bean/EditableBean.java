/*
 * Keeps the two IEdit flags in fields, so row beans can extend this class instead of writing them
 * out; both start false, so a new row begins hidden and unchecked.
 */
package com.torbetro.hushi.tab5_my.bean;

import com.torbetro.hushi.tab5_my.adapter.IEdit;

/**
 * A row bean's edit-mode state.
 */
public abstract class EditableBean implements IEdit {
    /**
     * The two flags are separate, and nothing here clears checked when show turns false.
     */
    private boolean show;
    private boolean checked;

    @Override
    public boolean isShow() {
        return show;
    }

    @Override
    public void setShow(boolean show) {
        this.show = show;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
