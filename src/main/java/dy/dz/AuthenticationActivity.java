/*
 * Plain screen whose top bar is titled 认证.
 */
package dy.dz;

/**
 * Plain screen: 认证.
 */
public class AuthenticationActivity extends DzPlainActivity {

	@Override
	protected String getTopTitle() {
		return "认证";
	}
}
