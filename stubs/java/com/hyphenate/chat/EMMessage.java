// Stand-in for Hyphenate's com.hyphenate.chat.EMMessage (chat SDK): a text message from a user.
package com.hyphenate.chat;

public class EMMessage {

	private final String from;
	private final String text;
	private String to;
	private final long msgTime = System.currentTimeMillis();
	private boolean unread = true;
	final EMConversation.EMConversationType conversationType;

	public EMMessage(String from, String text) {
		this(from, text, EMConversation.EMConversationType.Chat);
	}

	public EMMessage(String from, String text, EMConversation.EMConversationType conversationType) {
		this.from = from;
		this.text = text;
		this.conversationType = conversationType;
	}

	/** A text message from this user to another. */
	public static EMMessage createTxtSendMessage(String content, String to) {
		EMMessage message = new EMMessage("", content);
		message.to = to;
		return message;
	}

	public String getTo() {
		return to;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public String getFrom() {
		return from;
	}

	public String getText() {
		return text;
	}

	public boolean isUnread() {
		return unread;
	}

	public void setUnread(boolean unread) {
		this.unread = unread;
	}
}
