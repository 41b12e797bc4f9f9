/*
 * On a worker thread, and only while host.f() is false, fills a fresh map through host.a and
 * passes it to host.b when host.a returns true.
 */
package unnamed;

import cn.sharesdk.framework.n;
import cn.sharesdk.framework.utils.d;

import java.util.HashMap;

public class StateSyncThread extends Thread {
	
	final n host;
	
	public StateSyncThread(n host) {
		this.host = host;
	}
	
	@Override
	public void run() {
		try {
			HashMap<String, Object> res = new HashMap<String, Object>();
			if (!host.f()) {
				if (host.a(res)) {
					host.b(res);
				}
			}
		} catch(Throwable t) {
			d.a().w(t);
		}
	}
	
}
