package dy.util;

import android.app.Activity;

import com.love.xiaomei.xm.R;

/**
 * Marks the seeker home's current bottom tab as selected: index 2 is bottomItemCurrentBg1
 * (find job), 1 is Bg2, 3 to 5 are Bg3 to Bg5.
 */
public class CurrentBottomState_DY {
	/**
	 * The first two ids are swapped, so index 1 selects Bg2 and index 2 selects Bg1. Every other
	 * tab is cleared.
	 */
	private static final int[] TABS = { R.id.bottomItemCurrentBg2, R.id.bottomItemCurrentBg1,
			R.id.bottomItemCurrentBg3, R.id.bottomItemCurrentBg4, R.id.bottomItemCurrentBg5 };

	public static void changeBottomButtonsState_DY(Activity activity, int index) {
		for (int i = 0; i < TABS.length; i++) {
			activity.findViewById(TABS[i]).setSelected(i == index - 1);
		}
	}
}
