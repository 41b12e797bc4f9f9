/*
 * Listens for a registration step, and every callback first calls a.a(sdk, listener). Cancel and
 * error are then forwarded to a.a(sdk) when it is non-null. Success notifies no one and goes on to
 * platform.afterRegister instead.
 */
package unnamed;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.a;

import java.util.HashMap;

public class RegisterCallback implements PlatformActionListener {
	
	final a sdk;
	final PlatformActionListener listener;
	final Object payload;
	final int action;
	
	public RegisterCallback(a sdk, PlatformActionListener listener, int action, Object payload) {
		this.sdk = sdk;
		this.listener = listener;
		this.action = action;
		this.payload = payload;
	}
	
	@Override
	public void onCancel(Platform platform, int action) {
		a.a(sdk, listener);
		if (a.a(sdk) != null) {
			a.a(sdk).onCancel(platform, this.action);
		}
	}
	
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		a.a(sdk, listener);
		// The stored action and payload are handed on, not the ones reported here.
		platform.afterRegister(this.action, payload);
	}
	
	@Override
	public void onError(Platform platform, int action, Throwable t) {
		a.a(sdk, listener);
		if (a.a(sdk) != null) {
			a.a(sdk).onError(platform, action, t);
		}
	}
	
}
