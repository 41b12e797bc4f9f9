/*
 * Loads a small bitmap for an ImageView. It uses the thumbnail path when one is given and the
 * source path otherwise. It decodes a downsampled copy, keeps it under a SoftReference keyed by
 * path, and hands the result to the callback on the calling thread.
 */
package dy.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Decodes small copies of pictures for thumbnails and keeps them while memory allows.
 */
public class BitmapCache {
	public interface ImageCallback {
		void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
	}

	private HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

	public void displayBmp(ImageView imageView, String thumbPath, String sourcePath, ImageCallback callback) {
		String path = TextUtils.isEmpty(thumbPath) ? sourcePath : thumbPath;
		// When both paths are empty it returns without calling the callback at all.
		if (TextUtils.isEmpty(path)) {
			return;
		}
		// A soft reference that has been cleared yields null, which sends the path back through
		// decoding.
		Bitmap bitmap = cache.containsKey(path) ? cache.get(path).get() : null;
		if (bitmap == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the size. The sample size is then chosen so the longer
			// side lands near 256 px. For example, 3000x2000 gives 3000/256 = 11, which the
			// decoder rounds down to the power of two 8. A picture under 256 px gives 0, which max
			// raises to 1, the full size.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 256);
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(path, options);
			if (bitmap != null) {
				cache.put(path, new SoftReference<Bitmap>(bitmap));
			}
		}
		// The callback runs even when decoding failed, with a null bitmap. sourcePath is passed as
		// the extra parameter.
		callback.imageLoad(imageView, bitmap, sourcePath);
	}
}
