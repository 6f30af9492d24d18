/*
 * Calls showCheckBox(true), the counterpart of HideCheckBoxCommand on the same receiver method.
 */
package com.torbetro.hushi.tab5_my.edit_operate;

/**
 * 显示选择框
 */
public class ShowCheckBoxCommand extends BaseEditCommand {

    @Override
    public void execute() {
        if (receiver != null) {
            receiver.showCheckBox(true);
        }
    }
}
