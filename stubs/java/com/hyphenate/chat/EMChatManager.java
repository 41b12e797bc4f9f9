// Stand-in for Hyphenate's com.hyphenate.chat.EMChatManager (chat SDK): conversations kept in memory;
// unread counts come from their messages.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

	private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
	private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<EMMessageListener>();

	public void loadAllConversations() {
	}

	public void addMessageListener(EMMessageListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeMessageListener(EMMessageListener listener) {
		listeners.remove(listener);
	}

	public synchronized Map<String, EMConversation> getAllConversations() {
		return new LinkedHashMap<String, EMConversation>(conversations);
	}

	public synchronized int getUnreadMsgsCount() {
		int count = 0;
		for (EMConversation c : conversations.values()) {
			count += c.getUnreadMsgCount();
		}
		return count;
	}

	/** The conversation with a user; created when asked for and missing. */
	public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
		EMConversation conversation = conversations.get(id);
		if (conversation == null && createIfNotExists) {
			conversation = new EMConversation(id, type);
			conversations.put(id, conversation);
		}
		return conversation;
	}

	/** Sends a message: kept, read, in the conversation with its receiver. */
	public void sendMessage(EMMessage message) {
		EMConversation conversation = getConversation(message.getTo(), message.conversationType, true);
		synchronized (this) {
			message.setUnread(false);
			conversation.messages.add(message);
		}
	}

	/** What the chat server does when a message reaches this user (stand-in only): keeps it in the
	 * sender's conversation, unread, and tells the message listeners. */
	public void receive(EMMessage message) {
		synchronized (this) {
			EMConversation conversation = conversations.get(message.getFrom());
			if (conversation == null) {
				conversation = new EMConversation(message.getFrom(), message.conversationType);
				conversations.put(message.getFrom(), conversation);
			}
			conversation.messages.add(message);
		}
		List<EMMessage> list = Collections.singletonList(message);
		for (EMMessageListener l : new ArrayList<EMMessageListener>(listeners)) {
			l.onMessageReceived(list);
		}
	}
}
