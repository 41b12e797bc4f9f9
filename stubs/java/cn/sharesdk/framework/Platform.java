// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (social sharing and sign-in SDK). No client app of
// any platform is installed here: isClientValid() is false, and sharing or authorizing reports an error.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public abstract class Platform {

	public static final int SHARE_IMAGE = 2;
	public static final int SHARE_WEBPAGE = 4;
	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_SHARE = 9;

	private final Context context;
	private final PlatformDb db;
	protected PlatformActionListener listener;

	public Platform(Context context) {
		this.context = context;
		this.db = new PlatformDb(context, getName());
	}

	public abstract String getName();

	public abstract int getPlatformId();

	public int getSortId() {
		return getPlatformId();
	}

	public Context getContext() {
		return context;
	}

	public PlatformDb getDb() {
		return db;
	}

	/** Whether the platform's own app is installed: never, here. */
	public boolean isClientValid() {
		return false;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		if (listener != null) {
			listener.onError(this, ACTION_SHARE, new Throwable(getName() + " client is not installed"));
		}
	}

	/** True when the db holds a token; otherwise starts authorizing and answers false. */
	public boolean checkAuthorize(int action, Object extra) {
		if (db.getToken() != null) {
			return true;
		}
		doAuthorize(null);
		return false;
	}

	public void doAuthorize(String[] permissions) {
		if (listener != null) {
			listener.onError(this, ACTION_AUTHORIZING, new Throwable(getName() + " client is not installed"));
		}
	}

	/** Carries out action once authorized: a share shares extra; any other action reports completion. */
	public void afterRegister(int action, Object extra) {
		if (action == ACTION_SHARE && extra instanceof ShareParams) {
			share((ShareParams) extra);
		} else if (listener != null) {
			listener.onComplete(this, action, new HashMap<String, Object>());
		}
	}

	public static class ShareParams {

		private final HashMap<String, Object> params = new HashMap<String, Object>();

		public void setTitle(String title) {
			params.put("title", title);
		}

		public void setText(String text) {
			params.put("text", text);
		}

		public void setUrl(String url) {
			params.put("url", url);
		}

		public void setImageUrl(String imageUrl) {
			params.put("imageUrl", imageUrl);
		}

		public void setTitleUrl(String titleUrl) {
			params.put("titleUrl", titleUrl);
		}

		public void setComment(String comment) {
			params.put("comment", comment);
		}

		public void setShareType(int shareType) {
			params.put("shareType", shareType);
		}

		@Override
		public String toString() {
			return params.toString();
		}
	}
}
