/*
 * Dialog button that closes the dialog and calls SslErrorHandler.cancel(), so the WebView stops
 * loading the page whose certificate check failed.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import cn.sharesdk.framework.i;

public class SslCancelClickListener implements DialogInterface.OnClickListener {
	
	final i host;
	final SslErrorHandler handler;
	
	public SslCancelClickListener(i host, SslErrorHandler handler) {
		this.host = host;
		this.handler = handler;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		handler.cancel();
	}
	
}
