package dy.dz;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.love.xiaomei.xm.R;

import dy.view.PositionEnoughView;

/**
 * Red-packet recruiting: the owner's published positions (PositionEnoughView); a position opens its detail.
 */
public class SelectLuckyMoneyPositionActivity extends DzPlainActivity {

	@Override
	protected String getTopTitle() {
		return "选择红包职位";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((FrameLayout) findViewById(R.id.flContent)).addView(new PositionEnoughView(this).getview());
	}
}
