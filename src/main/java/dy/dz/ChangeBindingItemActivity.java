package dy.dz;

/**
 * 绑定新手机号: a plain screen (opened after the current phone is verified).
 */
public class ChangeBindingItemActivity extends DzPlainActivity {

	@Override
	protected String getTopTitle() {
		return "绑定新手机号";
	}
}
