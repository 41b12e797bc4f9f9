package unnamed;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.a_2;

import java.util.HashMap;

public class RegisterCallback implements PlatformActionListener {
	
	final a_2 sdk;
	final PlatformActionListener listener;
	final Object payload;
	final int action;
	
	public RegisterCallback(a_2 sdk, PlatformActionListener listener, int action, Object payload) {
		this.sdk = sdk;
		this.listener = listener;
		this.action = action;
		this.payload = payload;
	}
	
	@Override
	public void onCancel(Platform platform, int action) {
		a_2.a(sdk, listener);
		if (a_2.a(sdk) != null) {
			a_2.a(sdk).onCancel(platform, this.action);
		}
	}
	
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		a_2.a(sdk, listener);
		platform.afterRegister(this.action, payload);
	}
	
	@Override
	public void onError(Platform platform, int action, Throwable t) {
		a_2.a(sdk, listener);
		if (a_2.a(sdk) != null) {
			a_2.a(sdk).onError(platform, action, t);
		}
	}
	
}
