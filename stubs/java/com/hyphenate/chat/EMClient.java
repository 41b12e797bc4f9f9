// Stand-in for Hyphenate's com.hyphenate.chat.EMClient (chat SDK): one client holding its managers in memory.
package com.hyphenate.chat;

public class EMClient {

	private static final EMClient INSTANCE = new EMClient();

	private final EMChatManager chatManager = new EMChatManager();
	private final EMGroupManager groupManager = new EMGroupManager();
	private final EMContactManager contactManager = new EMContactManager();

	public static EMClient getInstance() {
		return INSTANCE;
	}

	public EMChatManager chatManager() {
		return chatManager;
	}

	public EMGroupManager groupManager() {
		return groupManager;
	}

	public EMContactManager contactManager() {
		return contactManager;
	}
}
