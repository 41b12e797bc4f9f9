/*
 * Calls a.a(weiboAuth) for any message, whatever its content, and returns true so the Handler's
 * own handleMessage is not called.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.sharesdk.sina.weibo.a;

public class WeiboHandlerCallback implements Handler.Callback {
	
	final a weiboAuth;
	
	public WeiboHandlerCallback(a weiboAuth) {
		this.weiboAuth = weiboAuth;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		a.a(weiboAuth);
		return true;
	}
	
}
