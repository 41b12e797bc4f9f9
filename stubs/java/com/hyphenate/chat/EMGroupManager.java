// Stand-in for Hyphenate's com.hyphenate.chat.EMGroupManager (chat SDK): no groups are kept.
package com.hyphenate.chat;

public class EMGroupManager {

	public void loadAllGroups() {
	}
}
