package dy.util;

import android.app.Activity;

import com.love.xiaomei.xm.R;

/** Marks the owner home's current bottom tab (1 to 4: bottomItemCurrentBg1 to Bg4) as selected. */
public class CurrentBottomState_DZ {
	private static final int[] TABS = { R.id.bottomItemCurrentBg1, R.id.bottomItemCurrentBg2,
			R.id.bottomItemCurrentBg3, R.id.bottomItemCurrentBg4 };

	public static void changeBottomButtonsState_DZ(Activity activity, int index) {
		for (int i = 0; i < TABS.length; i++) {
			// index 1 selects TABS[0]. Every other tab is cleared, and an index outside 1 to 4
			// selects none.
			activity.findViewById(TABS[i]).setSelected(i == index - 1);
		}
	}
}
