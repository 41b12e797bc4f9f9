/*
 * Returns the display metrics of the context's resources: screen size in pixels and density.
 */
package dy.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenInfo {
	public static DisplayMetrics getScreenInfo(Context context) {
		return context.getResources().getDisplayMetrics();
	}
}
