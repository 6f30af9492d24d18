/*
 * Calls delete() on the receiver, guarded against a missing one.
 */
package com.torbetro.hushi.tab5_my.edit_operate;

/**
 * 删除选中项
 */
public class DeleteCommand extends BaseEditCommand {

    @Override
    public void execute() {
        if (receiver != null) {
            receiver.delete();
        }
    }
}
