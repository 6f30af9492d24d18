/*
 * Callback run when the permission dialog's positive button is pressed.
 */
package com.torbetro.hushi.util;

/**
 * What to do once the user agreed.
 */
public interface IDoNextListener {
    void doNext();
}
