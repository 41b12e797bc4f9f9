// Stand-in for Hyphenate's com.hyphenate.chat.EMConversation (chat SDK): one conversation's messages in memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

	public enum EMConversationType {
		Chat, GroupChat, ChatRoom
	}

	private final String conversationId;
	private final EMConversationType type;
	final List<EMMessage> messages = new ArrayList<EMMessage>();

	EMConversation(String conversationId, EMConversationType type) {
		this.conversationId = conversationId;
		this.type = type;
	}

	public String conversationId() {
		return conversationId;
	}

	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}

	public synchronized EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	public synchronized void markAllMessagesAsRead() {
		for (EMMessage m : messages) {
			m.setUnread(false);
		}
	}

	public EMConversationType getType() {
		return type;
	}

	public synchronized int getUnreadMsgCount() {
		int count = 0;
		for (EMMessage m : messages) {
			if (m.isUnread()) {
				count++;
			}
		}
		return count;
	}
}
