/*
 * Gives the shared extras-listing plain screen the title 访客消息.
 */
package dy.dz;

/**
 * Plain screen: 访客消息.
 */
public class DzMessageActivity extends DzPlainActivity {

	@Override
	protected String getTopTitle() {
		return "访客消息";
	}
}
