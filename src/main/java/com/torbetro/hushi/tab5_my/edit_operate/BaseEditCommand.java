/*
 * Holds the receiver that all edit commands share; calling setReceiver again retargets the
 * command.
 */
package com.torbetro.hushi.tab5_my.edit_operate;

/**
 * A command that forwards to its receiver; nothing happens before a receiver is set.
 */
public abstract class BaseEditCommand implements IEditCommand {
    protected IEditReceiver receiver;

    @Override
    public void setReceiver(IEditReceiver receiver) {
        this.receiver = receiver;
    }
}
