// Stand-in for Hyphenate's com.hyphenate.chat.EMContactManager (chat SDK): holds the contact listener.
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;

public class EMContactManager {

	private EMContactListener contactListener;

	public void setContactListener(EMContactListener listener) {
		contactListener = listener;
	}

	/** What the chat server does when a contact removes this user (stand-in only). */
	public void contactDeleted(String username) {
		if (contactListener != null) {
			contactListener.onContactDeleted(username);
		}
	}
}
