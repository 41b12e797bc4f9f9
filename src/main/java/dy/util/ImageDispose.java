package dy.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class ImageDispose {
	/** Saves the bitmap as a JPEG named fileName on external storage; returns its path, or null. */
	public static String saveMyBitmap(Bitmap bitmap, String fileName) {
		try {
			File file = new File(Environment.getExternalStorageDirectory(), fileName);
			FileOutputStream out = new FileOutputStream(file);
			// Saved at JPEG quality 100. An existing file with the same name is overwritten.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
