// Stand-in for Hyphenate's com.hyphenate.EMContactListener (chat SDK).
package com.hyphenate;

public interface EMContactListener {

	void onContactAdded(String username);

	void onContactDeleted(String username);

	void onContactInvited(String username, String reason);

	void onFriendRequestAccepted(String username);

	void onFriendRequestDeclined(String username);
}
