/*
 * Content of a chat message, held in public fields; a non-empty richpricurl makes ChatListAdapter
 * treat it as a picture answer, with msg shown as its caption text.
 */
package com.sobot.chat.api.model;

/** A message's content: text and, for a picture answer, the picture's url. */
public class MessageAnswer {
    private static final String TAG = "MessageAnswer";
    public String id;
    public String msg;
    public String richpricurl;

    public String getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public String getRichpricurl() {
        return richpricurl;
    }
}
