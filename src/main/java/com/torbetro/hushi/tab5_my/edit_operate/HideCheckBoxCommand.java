/*
 * Calls showCheckBox(false), so one receiver method serves both hiding and showing.
 */
package com.torbetro.hushi.tab5_my.edit_operate;

/**
 * 隐藏选择框
 */
public class HideCheckBoxCommand extends BaseEditCommand {

    @Override
    public void execute() {
        if (receiver != null) {
            receiver.showCheckBox(false);
        }
    }
}
