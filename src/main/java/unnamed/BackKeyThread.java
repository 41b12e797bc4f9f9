/*
 * Presses Back from a worker thread for CancelClickListener; if injecting the key throws, it calls
 * onCancel on the host's authorize listener, when there is one, and then calls finish on the host.
 */
package unnamed;

import android.app.Instrumentation;
import android.view.KeyEvent;

import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.utils.d;

class BackKeyThread extends Thread {	
	
	final CancelClickListener owner;
	
	BackKeyThread(CancelClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		try {
			Instrumentation ins = new Instrumentation();
			ins.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
		} catch(Throwable t) {
			d.a().w(t);
			AuthorizeListener listener = owner.authorizeHost.a.getAuthorizeListener();
			if (listener != null) {
				listener.onCancel();
			}
			owner.authorizeHost.finish();
		}
	}
	
}
