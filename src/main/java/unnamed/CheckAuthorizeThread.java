/*
 * Off the calling thread, runs f.a(host) and then calls host.b(action, extra) only when
 * f.b(host).checkAuthorize accepts them; any Throwable is caught.
 */
package unnamed;

import cn.sharesdk.framework.f;
import cn.sharesdk.framework.utils.d;

public class CheckAuthorizeThread extends Thread {
	
	final f host;
	final int action;
	final Object extra;
	
	public CheckAuthorizeThread(f host, int action, Object extra) {
		this.host = host;
		this.action = action;
		this.extra = extra;
	}
	
	@Override
	public void run() {
		try {
			f.a(host);
			if (f.b(host).checkAuthorize(action, extra)) {
				host.b(action, extra);
			}
		} catch(Throwable t) {
			d.a().w(t);
		}
	}
	
}
