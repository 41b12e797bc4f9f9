// Stand-in for ShareSDK's cn.sharesdk.framework.authorize.AuthorizeHelper (social sharing SDK): holds the
// listener an authorization reports to.
package cn.sharesdk.framework.authorize;

public class AuthorizeHelper {

	private final AuthorizeListener listener;

	public AuthorizeHelper(AuthorizeListener listener) {
		this.listener = listener;
	}

	public AuthorizeListener getAuthorizeListener() {
		return listener;
	}
}
