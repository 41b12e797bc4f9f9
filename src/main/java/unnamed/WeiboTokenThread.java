/*
 * On a worker thread, exchanges an authorization code for a token through helper.a and reports
 * through d.a, d.b or d.c(owner). It reports an error if the call throws or returns null, and
 * otherwise a Bundle built from the JSON reply.
 */
package unnamed;

import android.os.Bundle;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.d;
import cn.sharesdk.sina.weibo.g;

import com.mob.tools.utils.Hashon;

import java.util.HashMap;

public class WeiboTokenThread extends Thread {
	
	final d owner;
	final Platform platform;
	final String code;
	
	public WeiboTokenThread(d owner, Platform platform, String code) {
		this.owner = owner;
		this.platform = platform;
		this.code = code;
	}
	
	@Override
	public void run() {
		try {
			g helper = g.a(platform);
			String token = null;
			try {
				token = helper.a(platform.getContext(), code);
			} catch (Throwable t) {
				d.a(owner).onError(t);
				return;
			}
			if (token == null) {
				d.b(owner).onError(new Throwable("Authorize token is empty"));
			} else {
				Hashon hashon = new Hashon();
				HashMap<String, Object> tokenMap = hashon.fromJson(token);
				// String.valueOf turns a missing key into the text "null" and a number into its
				// digits, so 3600 becomes "3600".
				token = String.valueOf(tokenMap.get("access_token"));
				String uid = String.valueOf(tokenMap.get("uid"));
				String remindIn = String.valueOf(tokenMap.get("remind_in"));
				String expiresIn = String.valueOf(tokenMap.get("expires_in"));
				Bundle values = new Bundle();
				values.putString("uid", uid);
				values.putString("remind_in", remindIn);
				values.putString("expires_in", expiresIn);
				values.putString("access_token", token);
				d.c(owner).onComplete(values);
			}
		} catch (Throwable t) {
			// Written out in full because d here names the imported cn.sharesdk.sina.weibo.d; this
			// catches failures in parsing and in the listener calls.
			cn.sharesdk.framework.utils.d.a().d(t);
		}
	}
	
}
