package dy.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.love.xiaomei.xm.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Start;
import backend.State;
import backend.TestServer;
import dy.bean.MyBill;
import dy.util.SharedPreferenceUtil;

/** The shop owner's own screens, reached from the "me" tab of the owner's home as the seeded owner (uid 5002, company 201). */
@RunWith(RobolectricTestRunner.class)
public class OwnerAccountTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		TestServer.start();
		// what DzCheckCodeLoginActivity writes for the seeded owner
		SharedPreferenceUtil.putInfoBoolean(app, "is_login", true);
		SharedPreferenceUtil.putInfoString(app, "uid", "5002");
		SharedPreferenceUtil.putInfoString(app, "checkcode", "ownercode");
		SharedPreferenceUtil.putInfoString(app, "userId", "102");
		SharedPreferenceUtil.putInfoString(app, "companyid", "201");
		SharedPreferenceUtil.putInfoString(app, "dz_uid", "5002");
		SharedPreferenceUtil.putInfoString(app, "phone", "13800000002");
		SharedPreferenceUtil.putInfoBoolean(app, "is_dz", true);
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	/** Opens the owner's home, its "me" tab, taps the view with that text and opens the screen it starts. */
	private Activity fromMeTab(String entry) throws Exception {
		DzMainActivity home = Robolectric.buildActivity(DzMainActivity.class, new Intent(app, DzMainActivity.class)).setup().get();
		// The fourth bottom item is the "me" tab.
		home.findViewById(R.id.bottomItemCurrentBg4).performClick();
		// Lets the tab's views be laid out before they are searched.
		idle();
		withText(home.getWindow().getDecorView(), entry).performClick();
		return open(Start.nextStarted(15000));
	}

	private static Activity open(Intent intent) throws Exception {
		assertNotNull(intent);
		return Start.launch(intent);
	}

	/** Runs the main looper (frames and the server's replies) until cond holds. */
	private static void until(Callable<Boolean> cond) throws Exception {
		// 400 rounds of 20 ms looper time plus 10 ms sleep, roughly 12 s.
		for (int i = 0; i < 400; i++) {
			idle();
			if (cond.call()) return;
			// Real time for the server's threads to answer.
			Thread.sleep(10);
		}
		// Reached only when cond never held.
		fail("timed out");
	}

	private static void idle() {
		// Moves the main looper's clock 20 ms on and runs whatever becomes due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	private static String text(Activity a) {
		return Start.visibleText(a);
	}

	private static Callable<Boolean> toast(final String text) {
		return () -> text.equals(ShadowToast.getTextOfLatestToast());
	}

	/** The shown TextView (or button) whose text is exactly text. */
	private static View withText(View v, String text) {
		// isShown also checks parents, so the same text on a hidden tab is skipped.
		if (v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = withText(((ViewGroup) v).getChildAt(i), text);
				if (f != null) return f;
			}
		}
		return null;
	}

	@Test
	public void profileShowsCompanyStoresJobsAndTheIntroductionEdits() throws Exception {
		DzMainActivity home = Robolectric.buildActivity(DzMainActivity.class, new Intent(app, DzMainActivity.class)).setup().get();
		home.findViewById(R.id.bottomItemCurrentBg4).performClick();
		idle();
		home.findViewById(R.id.tvCompanyName).performClick();
		Intent intent = Start.nextStarted(15000);
		ActivityController<DzMyInfoActivity> c = Robolectric.buildActivity(DzMyInfoActivity.class, intent).setup();
		final DzMyInfoActivity info = c.get();
		until(() -> text(info).contains("小美餐饮") && text(info).contains("小美餐厅(中关村店)") && text(info).contains("收银员"));
		assertTrue(text(info).contains("王店长"));
		assertTrue(text(info).contains("小美餐饮是一家连锁中餐厅，主打家常菜。"));
		assertTrue(text(info).contains("环境好"));

		info.findViewById(R.id.rl_base_info).performClick();
		// The editor is started for a result and carries the current introduction.
		Intent edit = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals("小美餐饮是一家连锁中餐厅，主打家常菜。", edit.getStringExtra("selfIntroduce"));
		// Stopped, so the restart and resume below go through a real return.
		c.pause().stop();
		final Activity editor = open(edit);
		((EditText) editor.findViewById(R.id.etIntroduce)).setText("三十年老店，家常味道。");
		editor.findViewById(R.id.btnConfirm).performClick();
		until(editor::isFinishing);
		// The editor's result is handed back by hand.
		shadowOf(info).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
		final ViewGroup tags = (ViewGroup) info.findViewById(R.id.ll_label);
		// The first tag view, which a redraw of the profile replaces.
		final View before = tags.getChildAt(0);
		c.restart().resume();
		until(() -> tags.getChildAt(0) != before); // the reload on resume has been shown
		assertTrue(text(info).contains("三十年老店，家常味道。"));
		assertEquals("三十年老店，家常味道。", State.str(TestServer.state().find("companies", "company_id", "201"), "description"));
	}

	@Test
	public void certificationWithThreePhotosIsStoredAndShownAndAMissingPhotoIsNamed() throws Exception {
		final Activity a = fromMeTab("企业认证");
		photo(a, R.id.rlJobLogoOne, R.id.btnCamera);
		photo(a, R.id.rlJobLogoTwo, R.id.btnAlbum);
		a.findViewById(R.id.btnPreview).performClick();
		// With only two of three photos, the missing licence photo is named.
		assertEquals("请上传公司营业执照", ShadowToast.getTextOfLatestToast());
		photo(a, R.id.rlJobLogoThree, R.id.btnAlbum);
		a.findViewById(R.id.btnPreview).performClick();
		Intent next = Start.nextStarted(15000);
		assertEquals(CertificatingActivity.class.getName(), next.getComponent().getClassName());
		JsonObject cert = TestServer.state().find("certifications", "company_id", "201");
		assertEquals("1", State.str(cert, "status"));
		// All three stored photos keep the file name the test wrote.
		for (int i = 1; i <= 3; i++) assertTrue(State.str(cert, "photo" + i).endsWith("xiaoma.jpg"));
		String shown = text(open(next));
		assertTrue(shown, shown.contains("小美餐饮") && shown.contains(State.str(cert, "expire_time"))
				&& shown.contains(State.str(cert, "last_time")));
	}

	/** Taps a photo slot, then camera or album in the dialog; plays the camera (and its crop) or the gallery; the picture's uri. */
	private static Uri photo(Activity a, int slot, int source) throws Exception {
		a.findViewById(slot).performClick();
		ShadowDialog.getLatestDialog().findViewById(source).performClick();
		IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
		// The test writes a 30×20 JPEG where the app asked for the picture.
		Uri out = req.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File file = new File(out.getPath());
		file.getParentFile().mkdirs();
		FileOutputStream os = new FileOutputStream(file);
		Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
		os.close();
		// No data intent, so the app reads the file it named.
		shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, null);
		// Only request code 1 goes on to a crop request, which is answered the same way.
		if (req.requestCode == 1) {
			IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
			assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
			shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, null);
		}
		idle();
		return out;
	}

	@Test
	public void phoneIsVerifiedWithTheServersCodeAndAWrongCodeIsRefused() throws Exception {
		final Activity a = fromMeTab("验证手机号");
		assertEquals("13800000002", ((EditText) a.findViewById(R.id.etUserName)).getText().toString());
		a.findViewById(R.id.btnGetCode).performClick();
		until(toast("验证码已发送，请等待"));
		String code = TestServer.state().checkCodes.get("13800000002");
		assertNotNull(code);
		((EditText) a.findViewById(R.id.etCode)).setText(code.equals("1000") ? "1001" : "1000");
		// A code that must differ from the server's: 1001 if the server's is 1000, otherwise 1000.
		a.findViewById(R.id.btnVerify).performClick();
		until(toast("验证码错误"));
		assertFalse(a.isFinishing());
		((EditText) a.findViewById(R.id.etCode)).setText(code);
		a.findViewById(R.id.btnVerify).performClick();
		until(toast("验证成功"));
		assertEquals(ChangeBindingItemActivity.class.getName(), Start.nextStarted(15000).getComponent().getClassName());
		// A correct code opens the next screen and closes this one.
		assertTrue(a.isFinishing());
	}

	@Test
	public void storeTypesCanBeChosenUpToThree() throws Exception {
		final Activity a = fromMeTab("门店类型");
		until(() -> text(a).contains("西餐"));
		View root = a.getWindow().getDecorView();
		for (String type : new String[] { "中餐", "火锅", "快餐" }) withText(root, type).performClick();
		// The counter shows 3 of a limit of 3.
		assertEquals("确定（ 3/3 ）", ((TextView) a.findViewById(R.id.btnBottomConfirm)).getText().toString());
		withText(root, "西餐").performClick();
		// A fourth pick is refused with a toast.
		assertEquals("只能选择三种类型哦~", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.btnBottomConfirm).performClick();
		// saved on the company's first store
		until(a::isFinishing);
		// The seeded company's first store is 401.
		JsonObject store = TestServer.state().find("merchants", "merchant_id", "401");
		assertEquals("[{\"type_name\":\"中餐\"},{\"type_name\":\"火锅\"},{\"type_name\":\"快餐\"}]", store.get("merchant_type").toString());
	}

	@Test
	public void storeTypePickerWithTheServerDownSaysSo() throws Exception {
		// the sign-up form of an owner without a store, as the sign-in screen opens it
		Activity form = open(new Intent(app, FinishInfoActivity.class));
		// Stopped only after the form is open, so the picker's own request is the one that fails.
		TestServer.stop();
		form.findViewById(R.id.tvMerchantType).performClick();
		open(Start.nextStarted(15000));
		until(toast("网络异常，请稍后重试"));
	}

	@Test
	public void followedResumesListAndUnfollowRemovesOne() throws Exception {
		final Activity a = fromMeTab("关注的简历");
		until(() -> text(a).contains("张伟") && text(a).contains("陈静"));
		ListView list = (ListView) a.findViewById(R.id.lvFavorite);
		// The two seeded followed resumes.
		assertEquals(2, list.getAdapter().getCount());
		list.getChildAt(0).findViewById(R.id.tvFavorite).performClick();
		until(toast("取消关注"));
		until(() -> !text(a).contains("张伟"));
		// The unfollow also removes the mark on the server.
		assertNull(TestServer.state().find("marks", "resume_id", "303"));
		// A fresh screen must not show the removed resume either.
		final Activity again = Start.launch(new Intent(app, FavoriteListActtivity.class));
		until(() -> text(again).contains("陈静"));
		assertFalse(text(again).contains("张伟"));
	}

	@Test
	public void walletShowsTheBalanceAndTheBillsWithPaging() throws Exception {
		final Activity a = fromMeTab("我的钱包");
		until(() -> text(a).contains("¥148.50"));
		assertTrue(text(a).contains("¥128.50") && text(a).contains("¥20.00"));
		final ListView list = (ListView) a.findViewById(R.id.lv_newtopic_framgment);
		assertEquals(1 + 10 + 1, list.getCount()); // header, page 1, the loading row
		// Showing the loading row asks for page 2.
		list.setSelection(list.getCount() - 1);
		// 1 header plus 12 bills. Page 2 holds 2 bills, and the loading row is gone.
		until(() -> list.getCount() == 1 + 12);
		// Extra idling gives a repeated request time to show up.
		for (int i = 0; i < 20; i++) idle();
		// Bills 951 to 962 in order, with no duplicates and none missing.
		for (int i = 1; i <= 12; i++) assertEquals(String.valueOf(950 + i), ((MyBill) list.getItemAtPosition(i)).order_id);
	}

	@Test
	public void walletLoadingRowDrawnTwiceAsksForItsPageOnce() throws Exception {
		final Activity a = fromMeTab("我的钱包");
		final ListView list = (ListView) a.findViewById(R.id.lv_newtopic_framgment);
		until(() -> list.getCount() == 1 + 10 + 1);
		// Position 11 is the loading row. Drawing it twice must ask for page 2 only once.
		list.getAdapter().getView(11, null, list);
		list.getAdapter().getView(11, null, list);
		until(() -> list.getCount() == 1 + 12);
		for (int i = 0; i < 20; i++) idle();
		// Still 13, so page 2 was added only once.
		assertEquals(1 + 12, list.getCount());
	}

	@Test
	public void walletWhoseNextPageComesBackEmptyEndsWithTheNoDataRow() throws Exception {
		final Activity a = fromMeTab("我的钱包");
		final ListView list = (ListView) a.findViewById(R.id.lv_newtopic_framgment);
		until(() -> list.getCount() == 1 + 10 + 1);
		// With every bill gone, page 2 comes back empty.
		for (JsonObject b : TestServer.state().rows("bills")) TestServer.state().remove("bills", b);
		list.setSelection(list.getCount() - 1);
		// The loading row becomes the no-data row (load_type 2), and row 10 stays a bill
		// (load_type 0).
		until(() -> list.getCount() == 1 + 10 + 1 && ((MyBill) list.getItemAtPosition(11)).load_type == 2);
		assertEquals(0, ((MyBill) list.getItemAtPosition(10)).load_type);
	}

	@Test
	public void walletReloadsOnReturnFromAnotherScreen() throws Exception {
		ActivityController<MyWalletActivity> c = Robolectric.buildActivity(MyWalletActivity.class).setup();
		final ListView list = (ListView) c.get().findViewById(R.id.lv_newtopic_framgment);
		until(() -> list.getCount() == 1 + 10 + 1);
		// A return from another screen, which reloads the list.
		c.pause().stop().restart().resume();
		// the list dragged before the reload's reply
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 60, 0));
		// After the reload there is still exactly one header, 10 bills and the loading row.
		until(() -> list.getCount() == 1 + 10 + 1 && list.getHeaderViewsCount() == 1);
	}

	@Test
	public void profileIntroductionRowWaitsForTheProfile() throws Exception {
		// Stopped before the screen opens, so the profile never loads.
		TestServer.stop();
		DzMyInfoActivity info = Robolectric.buildActivity(DzMyInfoActivity.class).setup().get();
		info.findViewById(R.id.rl_base_info).performClick();
		// Without a profile the tap starts nothing.
		assertNull(shadowOf(info).getNextStartedActivityForResult());
	}

	@Test
	public void profileShowsATagWiderThanTheScreenOnARowOfItsOwn() throws Exception {
		JsonObject tag = new JsonObject();
		// 360 characters, wider than any screen.
		tag.addProperty("title", "环境好服务好待遇好".repeat(40));
		JsonArray tags = TestServer.state().find("companies", "company_id", "201").getAsJsonArray("merchant_tag");
		// set puts the long tag at index 1 and returns the old one, which add appends at the end;
		// the later tags must still show.
		tags.add(tags.set(1, tag));
		final DzMyInfoActivity info = Robolectric.buildActivity(DzMyInfoActivity.class).setup().get();
		until(() -> text(info).contains("包吃住"));
		assertTrue(text(info).contains(State.str(tag, "title")) && text(info).contains("晋升快"));
	}

	@Test
	public void certificationTakesTheAlbumPictureThatThePickerReturns() throws Exception {
		final Activity a = fromMeTab("企业认证");
		Uri taken = photo(a, R.id.rlJobLogoOne, R.id.btnCamera);
		photo(a, R.id.rlJobLogoTwo, R.id.btnAlbum);
		a.findViewById(R.id.rlJobLogoThree).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnAlbum).performClick();
		// the gallery hands back the chosen picture (the one taken first) and writes nothing
		IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
		// The gallery returns the uri of the photo taken first, and no new file is written.
		shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(taken));
		idle();
		a.findViewById(R.id.btnPreview).performClick();
		assertEquals(CertificatingActivity.class.getName(), Start.nextStarted(15000).getComponent().getClassName());
	}
}
