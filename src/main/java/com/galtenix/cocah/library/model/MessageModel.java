/*
 * Holds a single private integer message type, with no accessors or behaviour.
 */
package com.galtenix.cocah.library.model;

public class MessageModel {
	private int MsgType;
}
