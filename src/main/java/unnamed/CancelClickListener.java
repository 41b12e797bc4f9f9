/*
 * Turns each click into a simulated Back press by starting a new BackKeyThread, which keeps the
 * key injection off the UI thread.
 */
package unnamed;

import android.view.View;

import cn.sharesdk.framework.authorize.g;

public class CancelClickListener implements View.OnClickListener {
	
	final g authorizeHost;
	
	public CancelClickListener(g authorizeHost) {
		this.authorizeHost = authorizeHost;
	}
	
	@Override
	public void onClick(View v) {
		new BackKeyThread(this).start();
	}
	
}
