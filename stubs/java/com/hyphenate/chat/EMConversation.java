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
