/*
 * Each key's value lives in its own file. put writes a deadline and then the serialized value;
 * getAsObject reads the deadline first and deletes the file once it has passed. A deadline of -1
 * means no expiry. A failed write removes the file, and a failed read returns null.
 */
package dy.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A file cache of Serializable values under the app's cache directory. A value put with a
 * lifetime in seconds reads as null once that time has passed.
 */
public class ACache {
	private final File dir;

	private ACache(File dir) {
		this.dir = dir;
		dir.mkdirs();
	}

	public static ACache get(Context context) {
		// Each call makes a new instance, but all of them share the same directory and files.
		return new ACache(new File(context.getCacheDir(), "ACache"));
	}

	private File file(String key) {
		// The file name is the key's hashCode, so two keys with equal hash codes use the same
		// file.
		return new File(dir, String.valueOf(key.hashCode()));
	}

	public void put(String key, Serializable value) {
		put(key, value, -1);
	}

	public void put(String key, Serializable value, int saveTime) {
		// e.g. saveTime 60 at time T gives T + 60000 ms; the negative value passed by the
		// two-argument put gives -1.
		long deadline = saveTime < 0 ? -1 : System.currentTimeMillis() + saveTime * 1000L;
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)));
			try {
				// The deadline is written before the value because getAsObject reads it first.
				out.writeLong(deadline);
				out.writeObject(value);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Deleting the partial file means a later read finds nothing rather than a
			// half-written entry.
			remove(key);
		}
	}

	public Object getAsObject(String key) {
		File f = file(key);
		if (!f.exists()) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(f));
			try {
				long deadline = in.readLong();
				// An expired entry is deleted on read, so a second read skips deserializing it.
				if (deadline != -1 && System.currentTimeMillis() > deadline) {
					f.delete();
					return null;
				}
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public boolean remove(String key) {
		return file(key).delete();
	}
}
