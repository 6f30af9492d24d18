/*
 * Calls selectAll() on the receiver when one is set; otherwise it returns silently.
 */
package com.torbetro.hushi.tab5_my.edit_operate;

/**
 * 全选
 */
public class SelectAllCommand extends BaseEditCommand {

    @Override
    public void execute() {
        if (receiver != null) {
            receiver.selectAll();
        }
    }
}
