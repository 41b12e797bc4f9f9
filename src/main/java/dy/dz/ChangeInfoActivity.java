package dy.dz;

/**
 * 修改资料: a plain screen (the company's basic info).
 */
public class ChangeInfoActivity extends DzPlainActivity {

	@Override
	protected String getTopTitle() {
		return "修改资料";
	}
}
