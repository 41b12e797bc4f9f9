/*
 * Every public entry point reduces its arguments to one private request call. The entry points
 * differ only in whether uid and checkcode are added, whether a dialog may show, whether images
 * make the body multipart, and whether the result goes to a Handler or an AsyncEvent. request runs
 * fetch on a new thread. fetch calls send, which builds its body with formBody or multipartBody,
 * then parses the answer with the gson shared through BaseDao and turns errors into a failure
 * bean. The bean is posted to the main looper, where the dialog is dismissed before delivery.
 * getInstance returns one shared instance, which holds no per-request state.
 */
package dy.controller;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dy.dao.BaseDao;
import dy.dao.CommonDao;
import dy.util.SharedPreferenceUtil;

/**
 * Talks to the server: posts the params (a form, or multipart with images) on a background
 * thread, parses the answer with Gson into the asked class and hands the bean to the handler as
 * msg.obj (what = 1) on the main thread. Every form but postNoToken adds the signed-in user's uid
 * and checkcode unless the caller set them. A failed request still delivers a bean of the asked
 * class, with success/code 0 and the reason in error/msg. When the system property api.base is
 * set, it takes the place of the URL's scheme, host and port.
 */
public class CommonController implements BaseDao {
	/**
	 * Every Message sent by request carries this what, so a handler serving several requests
	 * cannot tell them apart by what alone.
	 */
	public static final int WHAT_RESULT = 1;
	private static CommonController instance;

	/**
	 * Creates the single instance lazily; synchronized so that two threads calling at once cannot
	 * create two.
	 */
	public static synchronized CommonController getInstance() {
		if (instance == null) {
			instance = new CommonController();
		}
		return instance;
	}

	public void post(String url, LinkedHashMap<String, ?> map, Context context, Handler handler, Class<?> clazz) {
		request(url, withToken(context, map), null, context, true, handler, null, clazz);
	}

	/** The progress dialog shows for the first page only. */
	public void post(String url, LinkedHashMap<String, ?> map, Context context, int page, Handler handler, Class<?> clazz) {
		request(url, withToken(context, map), null, context, page == 1, handler, null, clazz);
	}

	public void postNoProgressDialog(String url, LinkedHashMap<String, ?> map, Context context, Handler handler, Class<?> clazz) {
		request(url, withToken(context, map), null, context, false, handler, null, clazz);
	}

	public void postNoToken(String url, LinkedHashMap<String, ?> map, Context context, Handler handler, Class<?> clazz) {
		request(url, strings(map), null, context, false, handler, null, clazz);
	}

	public void postWithAK(String url, LinkedHashMap<String, ?> map, Context context, Handler handler, Class<?> clazz) {
		// Delegates unchanged to post, so it also adds uid and checkcode and may show the dialog.
		post(url, map, context, handler, clazz);
	}

	public void postWithAK(String url, LinkedHashMap<String, ?> map, Context context, int page, Handler handler, Class<?> clazz) {
		post(url, map, context, page, handler, clazz);
	}

	public void postWithAKNoDialog(String url, LinkedHashMap<String, ?> map, Context context, Handler handler, Class<?> clazz) {
		// Delegates to postNoProgressDialog: the token fields are added and no dialog shows.
		postNoProgressDialog(url, map, context, handler, clazz);
	}

	/** Also sends the signed-in company's id as company_id. */
	public void postCompanyIdWithAk(String url, LinkedHashMap<String, ?> map, Context context, Handler handler, Class<?> clazz) {
		LinkedHashMap<String, String> params = withToken(context, map);
		// A company_id already in the caller's map wins over the stored one.
		if (!params.containsKey("company_id")) {
			// Reads the companyid key that DzCheckCodeLoginActivity.saveUser stores at login.
			params.put("company_id", SharedPreferenceUtil.getInfoString(context, "companyid"));
		}
		request(url, params, null, context, true, handler, null, clazz);
	}

	/** Like postNoProgressDialog, but the bean goes to the callback on the main thread. */
	public void postAsync(String url, LinkedHashMap<String, ?> map, Context context, Class<?> clazz, CommonDao.AsyncEvent event) {
		// No Handler is passed, so only the event receives the bean.
		request(url, withToken(context, map), null, context, false, null, event, clazz);
	}

	/** Multipart upload: the params and each image (UploadImageInfo: imageName, imagePath). */
	public void postTopic(String url, Context context, Handler handler, List<?> images, LinkedHashMap<String, ?> map, Class<?> clazz) {
		// A non-null image list makes send build a multipart body instead of a form.
		request(url, withToken(context, map), images, context, true, handler, null, clazz);
	}

	/** Multipart upload of the images (UploadImageInfo: imageName, imagePath) alone. */
	public void LiteHttp(String url, Context context, Handler handler, List<?> images, Class<?> clazz) {
		// The empty map still gets uid and checkcode, so these are the only form fields sent
		// beside the images.
		request(url, withToken(context, new LinkedHashMap<String, String>()), images, context, true, handler, null, clazz);
	}

	/** The params as text (a null value stays null and is not sent). */
	private static LinkedHashMap<String, String> strings(LinkedHashMap<String, ?> map) {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		// LinkedHashMap keeps insertion order, so the body lists the caller's fields in the order
		// they were put, followed by any uid and checkcode that withToken adds.
		for (Map.Entry<String, ?> e : map.entrySet()) {
			// String.valueOf turns numbers and other objects into text; for example, Integer 2
			// becomes "2".
			params.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
		}
		return params;
	}

	private LinkedHashMap<String, String> withToken(Context context, LinkedHashMap<String, ?> map) {
		LinkedHashMap<String, String> params = strings(map);
		// containsKey is true even for a key mapped to null, so a caller who puts uid with a null
		// value keeps it null, and formBody then leaves it out.
		if (!params.containsKey("uid")) {
			params.put("uid", SharedPreferenceUtil.getInfoString(context, "uid"));
		}
		if (!params.containsKey("checkcode")) {
			params.put("checkcode", SharedPreferenceUtil.getInfoString(context, "checkcode"));
		}
		return params;
	}

	private void request(final String url, final LinkedHashMap<String, String> params, final List<?> images,
			Context context, boolean showDialog, final Handler handler, final CommonDao.AsyncEvent event,
			final Class<?> clazz) {
		// Bound to the main looper, so results reach the UI thread whichever thread made the call.
		final Handler main = new Handler(Looper.getMainLooper());
		// The dialog needs an Activity; with any other Context, or with showDialog false, dialog
		// stays null and nothing is shown.
		final ProgressDialog dialog = showDialog && context instanceof Activity
				? ProgressDialog.show(context, null, "加载中...") : null;
		new Thread(new Runnable() {
			public void run() {
				// Network and parsing work runs here, off the main thread; fetch turns IO and
				// runtime errors into a failure bean instead of throwing.
				final Object bean = fetch(url, params, images, clazz);
				main.post(new Runnable() {
					public void run() {
						// isShowing guards against dismissing a dialog that is no longer on
						// screen.
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						// Both receivers are checked, but each public method passes only one of
						// handler and event, the other being null.
						if (handler != null) {
							handler.sendMessage(handler.obtainMessage(WHAT_RESULT, bean));
						}
						if (event != null) {
							event.eventType(bean);
						}
					}
				});
			}
		}).start();
	}

	private Object fetch(String url, LinkedHashMap<String, String> params, List<?> images, Class<?> clazz) {
		String text = null;
		try {
			text = send(url, params, images);
			// gson.fromJson returns null for empty text, which leads to the no-data failure below.
			Object bean = gson.fromJson(text, clazz);
			if (bean != null) {
				return bean;
			}
			return failure(clazz, "服务器没有返回数据");
		} catch (IOException e) {
			Log.w("CommonController", url + " failed", e);
			return failure(clazz, "网络连接失败，请检查网络后重试");
		} catch (RuntimeException e) {
			Log.w("CommonController", url + " answered " + text, e);
			return failure(clazz, "数据解析失败");
		}
	}

	/** A bean of the asked class with success/code 0 and the reason in error/msg. */
	private static Object failure(Class<?> clazz, String reason) {
		try {
			// getDeclaredConstructor needs a no-argument constructor that this class can reach;
			// otherwise a RuntimeException is thrown instead of a bean being returned.
			Object bean = clazz.getDeclaredConstructor().newInstance();
			// All four field names are tried, and setField skips any the class lacks or declares
			// with another type; for example, a String success field stays null.
			setField(bean, "success", 0);
			setField(bean, "code", 0);
			setField(bean, "error", reason);
			setField(bean, "msg", reason);
			return bean;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static void setField(Object bean, String name, Object value) {
		try {
			// getField sees only public fields, inherited ones included, so public fields declared
			// in a base class such as BaseBean are found too.
			bean.getClass().getField(name).set(bean, value);
		} catch (NoSuchFieldException e) {
			// this bean has no such field
		} catch (IllegalArgumentException e) {
			// the field has another type: left as it is
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static String send(String url, LinkedHashMap<String, String> params, List<?> images) throws IOException {
		String base = System.getProperty("api.base");
		if (base != null && base.length() > 0) {
			// Only the path and query of url survive, and the base's trailing slashes are cut
			// first; for example, a base ending in "/" plus the path /api/x?a=1 gives the base
			// followed by a single slash and api/x?a=1.
			url = base.replaceAll("/+$", "") + new URL(url).getFile();
		}
		Log.i("CommonController", url + " " + params);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// 15 s to connect and 30 s to read; when either runs out, a SocketTimeoutException is
		// thrown, which is an IOException.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		byte[] body;
		// Only a null image list gives a plain form; an empty list still takes the multipart
		// branch, with the params alone.
		if (images == null) {
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			body = formBody(params);
		} else {
			// The same boundary string goes into the header and between every part, and it only
			// has to be absent from the content.
			String boundary = "----xm" + System.currentTimeMillis();
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			body = multipartBody(boundary, params, images);
		}
		OutputStream out = conn.getOutputStream();
		out.write(body);
		out.close();
		try {
			// The answer is decoded as UTF-8, whatever charset the server declares.
			return new String(readAll(conn.getInputStream()), "UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private static byte[] formBody(LinkedHashMap<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			// Null values are left out entirely, not sent as empty; for example, {a=1, b=null,
			// c=x} gives a=1&c=x.
			if (e.getValue() == null) {
				continue;
			}
			// An & goes before every pair except the first one written, so a skipped first entry
			// leaves no leading &.
			if (sb.length() > 0) {
				sb.append('&');
			}
			// URLEncoder writes a space as + and non-ASCII text as UTF-8 percent escapes, as form
			// encoding expects.
			sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
		}
		return sb.toString().getBytes("UTF-8");
	}

	private static byte[] multipartBody(String boundary, LinkedHashMap<String, String> params, List<?> images) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (e.getValue() == null) {
				continue;
			}
			// Each part is a boundary line, a name header, a blank line and then the value,
			// written raw with no escaping.
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
		}
		for (Object image : images) {
			// imageName becomes the part's field name; if the bean lacks the field, readField
			// throws, and fetch reports that as a parse failure.
			String name = (String) readField(image, "imageName");
			// The filename sent is only the last segment of the image's path.
			File file = new File((String) readField(image, "imagePath"));
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\""
					+ file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			// readAll closes this stream once it has been read, even if the read fails.
			InputStream in = new FileInputStream(file);
			out.write(readAll(in));
			out.write("\r\n".getBytes("UTF-8"));
		}
		// The final boundary, with -- appended, ends the body.
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		return out.toByteArray();
	}

	private static Object readField(Object bean, String name) {
		try {
			return bean.getClass().getField(name).get(bean);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			// read returns -1 only at the end of the stream; n may be smaller than the buffer, so
			// only n bytes are copied each time.
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
