/*
 * Calls unSelectAll() on the receiver, mirroring SelectAllCommand; skipped when none is set.
 */
package com.torbetro.hushi.tab5_my.edit_operate;

/**
 * 取消全选
 */
public class UnSelectAllCommand extends BaseEditCommand {

    @Override
    public void execute() {
        if (receiver != null) {
            receiver.unSelectAll();
        }
    }
}
