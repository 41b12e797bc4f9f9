package dy.huanxin.db;

import android.content.Context;

/**
 * Contact invitations of the chat. This app sends and keeps none, so none is unread.
 */
public class InviteMessgeDao {

	/**
	 * The context is unused; nothing is stored.
	 */
	public InviteMessgeDao(Context context) {
	}

	/**
	 * Always 0, since no invitation is kept.
	 */
	public int getUnreadMessagesCount() {
		return 0;
	}
}
