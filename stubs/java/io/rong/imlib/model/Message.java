/* Stand-in for RongCloud IM (io.rong.imlib), an IM server that can't be had here: a message. */
package io.rong.imlib.model;

public class Message {
}
