/*
 * Command contract: set a receiver first, then execute() acts on it.
 */
package com.torbetro.hushi.tab5_my.edit_operate;

public interface IEditCommand {
    void setReceiver(IEditReceiver receiver);

    void execute();
}
