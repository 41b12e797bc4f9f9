/*
 * Downloads a URL to a file on a new thread and reports through a DownloadListener: onStart with
 * the announced length, onProgress after each chunk, then onFinish, or onCancel if any exception
 * is thrown. Every callback runs on that background thread, so a listener that touches views must
 * pass the work to the main thread itself.
 */
package dy.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台线程下载文件，通过 DownloadListener 报告进度
 */
public class DownloadUtils {

	public interface DownloadListener {
		void onStart(int fileSize);

		void onProgress(int progress, float percent);

		void onFinish();

		void onCancel();
	}

	public static void start(Context context, final File file, final String url,
			final DownloadListener listener) {
		new Thread(new Runnable() {
			public void run() {
				try {
					// The parent folders are created first; getParentFile is null for a bare file
					// name, and the exception that follows ends in onCancel.
					file.getParentFile().mkdirs();
					// The api.base setting points the file's host at this machine, as for requests.
					String address = url;
					String base = System.getProperty("api.base");
					if (base != null && base.length() > 0) {
						address = base.replaceAll("/+$", "") + new URL(url).getFile();
					}
					HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
					// getContentLength returns -1 when the server sends no length; onStart then
					// receives -1, and the percent stays 0.
					int fileSize = conn.getContentLength();
					listener.onStart(fileSize);
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[8192];
					int progress = 0;
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
						progress += len;
						// percent runs from 0 to 100; for example, 4096 of 16384 bytes gives 25.0,
						// and the float multiplication keeps progress * 100 from overflowing as an
						// int.
						listener.onProgress(progress, fileSize > 0 ? progress * 100f / fileSize : 0);
					}
					out.close();
					in.close();
					listener.onFinish();
				} catch (Exception e) {
					e.printStackTrace();
					// A failure at any step ends in onCancel, and the part of the file already
					// written is not removed.
					listener.onCancel();
				}
			}
		}).start();
	}
}
