/*
 * One chat message with public fields; tip builds a centred screen notice that has no sender name
 * and no picture url.
 */
package com.sobot.chat.api.model;

/** One chat message. senderType: "0" user, "1" robot, "2" agent, "3" a tip of the screen. */
public class ZhiChiMessageBase {
    private static final String TAG = "ZhiChiMessageBase";
    public String senderType;
    public String senderName;
    public MessageAnswer answer;

    public MessageAnswer getAnswer() {
        return answer;
    }

    /**
     * Gives the tip an answer object, so ChatListAdapter can read its text without a null check.
     */
    public static ZhiChiMessageBase tip(String id, String msg) {
        ZhiChiMessageBase tip = new ZhiChiMessageBase();
        tip.senderType = "3";
        tip.answer = new MessageAnswer();
        tip.answer.id = id;
        tip.answer.msg = msg;
        return tip;
    }
}
