// Stand-in for ShareSDK's cn.sharesdk.framework.authorize.SSOListener (social sharing SDK).
package cn.sharesdk.framework.authorize;

import android.os.Bundle;

public interface SSOListener {

	void onComplete(Bundle values);

	void onFailed(Throwable t);

	void onCancel();
}
