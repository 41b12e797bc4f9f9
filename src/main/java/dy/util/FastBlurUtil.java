package dy.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

public class FastBlurUtil {
	/**
	 * Downloads the image and blurs it (shrunk by 8 * scale and drawn back at full size);
	 * null when it cannot be loaded. Runs off the main thread.
	 */
	public static Bitmap GetUrlBitmap(String url, int scale) {
		try {
			InputStream in = new URL(url).openStream();
			Bitmap source = BitmapFactory.decodeStream(in);
			in.close();
			if (source == null) {
				return null;
			}
			// Example: 800x600 at scale 1 shrinks to 100x75 and back. Math.max keeps at least one
			// pixel. A scale of 0 throws and returns null.
			int w = Math.max(1, source.getWidth() / (8 * scale));
			int h = Math.max(1, source.getHeight() / (8 * scale));
			Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
			return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
