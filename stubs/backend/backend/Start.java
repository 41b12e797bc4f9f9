package backend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README "Start"): mvn -B test -Dtest=Start. Starts the server replacement, launches the
 * launcher activity in Robolectric with api.base pointing at it, follows the app to the screen it settles on,
 * prints that screen's visible text and saves a screenshot to target/start.png. Its helpers drive the app in
 * tests too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		TestServer.start();
		Activity screen = follow(launchApp(), 5000);
		System.out.println("\n==== " + screen.getClass().getName() + " ====\n" + visibleText(screen) + "====");
		File png = new File("target/start.png");
		screenshot(screen, png);
		System.out.println("screenshot: " + png.getAbsolutePath());
		TestServer.stop();
	}

	/** Starts the app as the launcher does. */
	public static Activity launchApp() throws ClassNotFoundException {
		Context app = RuntimeEnvironment.getApplication();
		return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** Creates, starts and resumes the activity an intent names, as Android would. */
	@SuppressWarnings("unchecked")
	public static Activity launch(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(activityClass, intent).setup().get();
	}

	/** Runs the main looper up to ms for the next activity started (an intent naming a class), or null. */
	public static Intent nextStarted(long ms) throws InterruptedException {
		long until = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < until) {
			idle(50);
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) return next;
		}
		return null;
	}

	/** Runs the main looper (replies from the server arrive there) for about ms. */
	public static void idle(long ms) throws InterruptedException {
		long until = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		} while (System.currentTimeMillis() < until);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens each activity the app starts until none starts for ms; returns the last one. */
	public static Activity follow(Activity current, long ms) throws Exception {
		for (Intent next; (next = nextStarted(ms)) != null;) current = launch(next);
		return current;
	}

	/** The texts (or the hints of empty fields) of the visible views, and of a showing dialog; one a line. */
	public static String visibleText(Activity activity) {
		StringBuilder sb = new StringBuilder();
		texts(activity.getWindow().getDecorView(), sb);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) texts(dialog.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void texts(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView) {
			CharSequence text = ((TextView) v).getText();
			if (text.length() == 0 && v instanceof EditText) text = ((EditText) v).getHint();
			if (text != null && text.length() > 0) sb.append(text).append('\n');
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
	}

	/** Draws the activity's window into a PNG file. */
	public static void screenshot(Activity activity, File png) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		png.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
