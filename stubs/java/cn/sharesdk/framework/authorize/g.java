// Stand-in for ShareSDK's obfuscated cn.sharesdk.framework.authorize.g (social sharing SDK): the
// authorization page; `a` is the helper whose listener gets the page's outcome.
package cn.sharesdk.framework.authorize;

public class g {

	public final AuthorizeHelper a;
	public boolean finished;

	public g(AuthorizeHelper a) {
		this.a = a;
	}

	public void finish() {
		finished = true;
	}
}
