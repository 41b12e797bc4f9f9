/*
 * Wraps a PlatformActionListener for one action. Each callback first calls a.a(sdk, userListener).
 * Then, when a.a(sdk) is non-null, it calls that listener's onComplete with the stored action and
 * extras instead of the incoming ones.
 */
package unnamed;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.a;
import cn.sharesdk.framework.b.b.b;
import cn.sharesdk.framework.b.e;
import cn.sharesdk.framework.utils.d;

import com.mob.tools.utils.Hashon;

import java.util.HashMap;

/** 恢复原监听器，并且无论结果如何都以原操作回调完成 */
public class PlatformAuthCallback implements PlatformActionListener {

	final a sdk;
	final PlatformActionListener userListener;
	final int action;
	final HashMap extras;

	public PlatformAuthCallback(a sdk, PlatformActionListener userListener,
			int action, HashMap extras) {
		this.sdk = sdk;
		this.userListener = userListener;
		this.action = action;
		this.extras = extras;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		a.a(sdk, userListener);
		if (a.a(sdk) != null) {
			a.a(sdk).onComplete(platform, this.action, extras);
		}
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		a.a(sdk, userListener);
		if (a.a(sdk) != null) {
			a.a(sdk).onComplete(platform, this.action, extras);
		}

		// On success a record is built and saved, holding the platform id, a user value, the
		// result serialized by Hashon, and the value of a.a(sdk, platform).
		b record = new b();
		record.a = platform.getPlatformId();
		// TencentWeibo takes the user value from the db entry "name"; every other platform takes
		// its user id.
		if ("TencentWeibo".equals(platform.getName())) {
			record.b = platform.getDb().get("name");
		} else {
			record.b = platform.getDb().getUserId();
		}
		record.c = new Hashon().fromHashMap(res);
		record.d = a.a(sdk, platform);
		e.a(platform.getContext(), record.g).a(record);

		a.a(sdk, 1, platform);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		d.a().w(t);
		a.a(sdk, userListener);
		if (a.a(sdk) != null) {
			a.a(sdk).onComplete(platform, this.action, extras);
		}
	}

}
