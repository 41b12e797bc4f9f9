/*
 * On a worker thread, hands the map from store.g() and a fresh empty map to n.a, and gives host.b
 * the second map only if n.a returns true. The first map is then written back through store.a in
 * both cases.
 */
package unnamed;

import cn.sharesdk.framework.b.a;
import cn.sharesdk.framework.n;
import cn.sharesdk.framework.utils.d;

import java.util.HashMap;

public class DataSyncThread extends Thread {
	
	final n host;
	final a store;
	
	public DataSyncThread(n host, a store) {
		this.host = host;
		this.store = store;
	}
	
	@Override
	public void run() {
		try {
			HashMap<String, Object> local = store.g();
			HashMap<String, Object> ota = new HashMap<String, Object>();
			if (n.a(host, store, local, ota)) {
				host.b(ota);
			}
			store.a(local);
		} catch(Throwable t) {
			d.a().w(t);
		}
	}
	
}
