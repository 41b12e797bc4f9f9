/*
 * Starts authorization on a worker thread: runs f.a(host), then passes the permission array to
 * f.b(host).doAuthorize, and catches any Throwable.
 */
package unnamed;

import cn.sharesdk.framework.f;
import cn.sharesdk.framework.utils.d;

public class DoAuthorizeThread extends Thread {
	
	final f host;
	final String[] permissions;
	
	public DoAuthorizeThread(f host, String[] permissions) {
		this.host = host;
		this.permissions = permissions;
	}
	
	@Override
	public void run() {
		try {
			f.a(host);
			f.b(host).doAuthorize(permissions);
		} catch(Throwable t) {
			d.a().w(t);
		}
	}
	
}
