// Stand-in for ShareSDK's cn.sharesdk.framework.authorize.AuthorizeListener (social sharing SDK).
package cn.sharesdk.framework.authorize;

import android.os.Bundle;

public interface AuthorizeListener {

	void onComplete(Bundle values);

	void onError(Throwable t);

	void onCancel();
}
