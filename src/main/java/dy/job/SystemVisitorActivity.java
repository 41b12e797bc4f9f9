/*
 * Supplies only the top title that DzPlainActivity shows; nothing else is overridden.
 */
package dy.job;

import dy.dz.DzPlainActivity;

/**
 * Plain screen: 系统访客.
 */
public class SystemVisitorActivity extends DzPlainActivity {

	@Override
	protected String getTopTitle() {
		return "系统访客";
	}
}
