/*
 * Holds the chat setup read from the server; type defaults to "1" when unset, and transferMode to
 * 0.
 */
package com.sobot.chat.api.model;

/** The chat's setup from the server: type "2" serves by agents only; transferMode 0 goes straight to an agent. */
public class ChatConfig {
    private static final String TAG = "ChatConfig";
    public String type = "1";
    public int transferMode;

    public String getType() {
        return type;
    }
}
