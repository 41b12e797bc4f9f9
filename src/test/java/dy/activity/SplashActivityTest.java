/*
 * Drives the app's start flow end to end under Robolectric against TestServer, which is started
 * before and stopped after each test. It covers launch routing, sign-in by check code, the
 * identity choice and sign-up forms, the cached splash ad, the update download, and push
 * notifications opening screens. Screens are followed through intents: Start.nextStarted(ms) gives
 * the next started activity's intent, or null within that time, and Start.launch builds that
 * activity so the test can act on it. signIn and reported are the helpers shared by the tests.
 */
package dy.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import backend.Start;
import backend.State;
import backend.TestServer;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonObject;
import com.love.xiaomei.xm.R;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dy.bean.SplashResp;
import dy.dz.DzCheckCodeLoginActivity;
import dy.util.ACache;
import dy.util.SharedPreferenceUtil;
import dy.view.SplashDialog;
import dy.view.SplashMyDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	/** Starts the app from the launcher and signs in on the screen it routes to; returns the next screen's intent. */
	private Intent signIn(String phone) throws Exception {
		// A first launch routes to the check-code login, as the assert just below requires.
		Start.launchApp();
		Activity login = Start.launch(Start.nextStarted(15000));
		assertTrue(login instanceof DzCheckCodeLoginActivity);
		type(login, R.id.etPhone, phone);
		// Requesting the code makes the server record the code it issued under that phone. The
		// loop below polls for it, because the request runs in the background.
		login.findViewById(R.id.btnGetCode).performClick();
		while (!TestServer.state().checkCodes.containsKey(phone)) Start.idle(50);
		type(login, R.id.etCode, TestServer.state().checkCodes.get(phone));
		login.findViewById(R.id.btnLogin).performClick();
		// Where this intent points depends on the account: a seeded seeker, a seeded owner and a
		// new number each land on a different screen, as the tests show.
		return Start.nextStarted(15000);
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** Runs the main looper until the user's record holds that field (what the app reported), or about 15 s. */
	private static JsonObject reported(String uid, String field) throws Exception {
		// The loop re-checks the same object, so it relies on find giving the server's live record
		// that the app's report updates.
		JsonObject user = TestServer.state().find("users", "uid", uid);
		// 300 rounds of 50 ms give the 15 s bound. The record is returned even if the field never
		// came, so the caller's asserts report the failure.
		for (int i = 0; i < 300 && !user.has(field); i++) Start.idle(50);
		return user;
	}

	@Test
	public void seededSeekerSignsInToMainActivityAndTheNextStartGoesThere() throws Exception {
		// Location permission and a last known GPS fix are set before launch, so the home screen
		// has a position to report.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(39.93);
		here.setLongitude(116.45);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		assertEquals("dy.job.MainActivity", Start.launch(signIn("13800000001")).getClass().getName());
		assertEquals("101", SharedPreferenceUtil.getInfoString(app, "userId"));
		// the home reports the seeker's push id and location on the seeker
		JsonObject seeker = reported("5001", "lat");
		// The expected value joins latitude, longitude and the push library's registration id with
		// "|", so one assert checks all three fields in order.
		assertEquals("39.93|116.45|" + JPushInterface.getRegistrationID(app), String.join("|", State.str(seeker, "lat"),
				State.str(seeker, "lng"), State.str(seeker, "push_id")));
		// A second launch while signed in skips the login and goes straight to the seeker home.
		Start.launchApp();
		assertEquals("dy.job.MainActivity", Start.nextStarted(15000).getComponent().getClassName());
	}

	@Test
	public void seededOwnerSignsInToDzMainActivity() throws Exception {
		// A fixed device id is set so that the registration the home sends can be checked as the
		// openudid field.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000002");
		assertEquals("dy.dz.DzMainActivity", Start.launch(signIn("13800000002")).getClass().getName());
		assertEquals("201", SharedPreferenceUtil.getInfoString(app, "companyid"));
		// the home registers the owner's device on the owner
		JsonObject owner = reported("5002", "mobile");
		// The os field is "android." plus the platform release, e.g. "android.9" on a device that
		// reports release 9.
		assertEquals("860000000000002|13800000002|android." + Build.VERSION.RELEASE, String.join("|",
				State.str(owner, "openudid"), State.str(owner, "mobile"), State.str(owner, "os")));
	}

	@Test
	public void newSeekerChoosesIdentityAndFillsInTheResume() throws Exception {
		// An unseeded number signs in to the identity choice screen instead of a home.
		Activity choice = Start.launch(signIn("13900000009"));
		choice.findViewById(R.id.btnFindJob).performClick();
		Activity form = Start.launch(Start.nextStarted(15000));
		type(form, R.id.etName, "王小明");
		type(form, R.id.etAge, "22");
		type(form, R.id.etCity, "北京");
		form.findViewById(R.id.btnFinish).performClick();
		assertEquals("dy.job.MainActivity", Start.nextStarted(15000).getComponent().getClassName());
		// After a seeker sign-up, the locally stored uid and dz_uid hold the same value.
		assertEquals(SharedPreferenceUtil.getInfoString(app, "uid"), SharedPreferenceUtil.getInfoString(app, "dz_uid"));
		assertEquals("王小明", TestServer.state().rows("resumes").get(0).get("full_name").getAsString());
		assertTrue(SharedPreferenceUtil.getInfoBoolean(app, "hasResume", false));
	}

	@Test
	public void newOwnerChoosesIdentityAndCreatesCompanyAndStore() throws Exception {
		Activity choice = Start.launch(signIn("13900000008"));
		choice.findViewById(R.id.btnRecruit).performClick();
		Activity form = Start.launch(Start.nextStarted(15000));
		type(form, R.id.etCompanyName, "小美餐饮");
		type(form, R.id.etMerchantName, "国贸店");
		type(form, R.id.etAddress, "建国门外大街1号");
		// Tapping the merchant type opens a picker activity. Its result must be handed back by
		// hand below, because each activity here is built on its own.
		form.findViewById(R.id.tvMerchantType).performClick();
		Intent pick = Start.nextStarted(15000);
		Activity picker = Start.launch(pick);
		// The picker's cells are found by tag from the decor view; the loop below waits until the
		// tagged cells exist.
		View grid = picker.getWindow().getDecorView();
		while (grid.findViewWithTag("0-1") == null) Start.idle(50);
		grid.findViewWithTag("0-0").performClick();
		grid.findViewWithTag("0-1").performClick();
		picker.findViewById(R.id.btnBottomConfirm).performClick();
		// receiveResult delivers the picker's result code and data to the form under the original
		// request intent, as onActivityResult would get them.
		shadowOf(form).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("餐饮(中餐·火锅)", ((TextView) form.findViewById(R.id.tvMerchantType)).getText().toString());
		form.findViewById(R.id.btnFinish).performClick();
		assertEquals("dy.dz.DzMainActivity", Start.nextStarted(15000).getComponent().getClassName());
		JsonObject store = TestServer.state().rows("merchants").get(0);
		assertEquals("国贸店", store.get("title").getAsString());
		assertEquals("[{\"type_name\":\"中餐\"},{\"type_name\":\"火锅\"}]", store.get("merchant_type").toString());
		// The new store is linked to the company id that sign-up saved locally.
		assertEquals(SharedPreferenceUtil.getInfoString(app, "companyid"), store.get("company_id").getAsString());
	}

	@Test
	public void adCachedByTheFirstStartShowsItsCountdownAndATapOpensItsJob() throws Exception {
		// The first start fetches the ad answer and caches it; only the second start shows the ad.
		Start.launchApp();
		Start.nextStarted(15000);
		Activity splash = Start.launchApp();
		// The ad countdown starts at 4 s, against 3 s for the plain countdown in
		// cachedAdAnswerWithoutAdsStartsThePlainCountdown.
		assertEquals("4秒后关闭", ((TextView) splash.findViewById(R.id.tvTime)).getText().toString());
		splash.findViewById(R.id.ivStart).performClick();
		// the job above the next screen (Robolectric hands the latest start first)
		Intent job = Start.nextStarted(1000);
		assertEquals("dy.job.JobDetailActivityNewFrist", job.getComponent().getClassName());
		assertEquals("504", job.getStringExtra("jobId"));
		assertEquals("404", job.getStringExtra("merchant_id"));
		assertEquals("dy.dz.DzCheckCodeLoginActivity", Start.nextStarted(1000).getComponent().getClassName());
	}

	@Test
	public void adWhoseImageFailsStillCountsDownToTheNextScreen() throws Exception {
		// The ad's logo is pointed at an address whose picture cannot be loaded. The countdown
		// must still run, stay visible and move on.
		TestServer.state().rows("ads").get(0).addProperty("logo", "http://127.0.0.1:1/ad.png");
		Start.launchApp();
		Start.nextStarted(15000);
		Activity splash = Start.launchApp();
		assertEquals("dy.dz.DzCheckCodeLoginActivity", Start.nextStarted(15000).getComponent().getClassName());
		assertEquals(View.VISIBLE, splash.findViewById(R.id.tvTime).getVisibility());
	}

	@Test
	public void cachedAdAnswerWithoutAdsStartsThePlainCountdown() throws Exception {
		// A cached successful answer (code 1) with an empty ad list must fall back to the plain 3
		// s countdown.
		SplashResp none = new SplashResp();
		none.code = 1;
		none.data = new java.util.ArrayList<SplashResp.SplashAd>();
		ACache.get(app).put("splash_resp", none);
		Activity splash = Start.launchApp();
		assertEquals("3秒后关闭", ((TextView) splash.findViewById(R.id.tvTime)).getText().toString());
	}

	@Test
	public void backDuringTheCountdownOpensNothingLater() throws Exception {
		// setup runs the activity through create, start and resume. Back during the countdown and
		// then tear-down must leave no delayed start pending.
		org.robolectric.android.controller.ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		splash.get().onBackPressed();
		splash.pause().stop().destroy();
		// Five seconds outlasts both countdowns seen here (3 s and 4 s), so a start still pending
		// would show up.
		assertNull(Start.nextStarted(5000));
	}

	@Test
	public void emptyPhoneAndWrongCodeSaySoAndStay() throws Exception {
		Start.launchApp();
		Activity login = Start.launch(Start.nextStarted(15000));
		login.findViewById(R.id.btnLogin).performClick();
		// A login with an empty phone only shows a toast.
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		type(login, R.id.etPhone, "13800000001");
		login.findViewById(R.id.btnGetCode).performClick();
		// A one-digit code serves as the wrong code; the app must toast, start nothing and stay
		// signed out.
		type(login, R.id.etCode, "0");
		login.findViewById(R.id.btnLogin).performClick();
		assertNull(Start.nextStarted(1000));
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(SharedPreferenceUtil.isLogin(app));
	}

	@Test
	public void cachedUpdateOffersTheDownloadWhichWritesTheFile() throws Exception {
		// Raising the server's version to 2.0 makes an update available. The first start caches
		// that answer and the second start offers it.
		TestServer.state().db.getAsJsonObject("update").addProperty("version", "2.0");
		Start.launchApp();
		Start.nextStarted(15000);
		Start.launchApp();
		Dialog update = ShadowDialog.getLatestDialog();
		assertTrue(update instanceof SplashDialog && update.isShowing());
		update.findViewById(R.id.btnConfirm).performClick();
		// on mobile data (Robolectric's network) it asks before downloading
		Dialog mobile = ShadowDialog.getLatestDialog();
		// Confirming the update first brings up a second prompt before any download starts.
		assertTrue(mobile instanceof SplashMyDialog);
		mobile.findViewById(R.id.btnConfirm).performClick();
		// The apk is written under external storage in recruit/recruit_dy_apk, named by the
		// version plus "dy.apk".
		File apk = new File(Environment.getExternalStorageDirectory(), "recruit/recruit_dy_apk/2.0dy.apk");
		// Polls up to 100 × 50 ms = 5 s for the file to reach the 65536 bytes the test expects.
		for (int i = 0; i < 100 && apk.length() < 65536; i++) Start.idle(50);
		assertEquals(65536, apk.length());
	}

	@Test
	public void pushedJobFairShowsTheTitleAndBrandCountOfItsDetail() throws Exception {
		// Push tests mark the user as signed in and then send the opened-notification broadcast,
		// addressed to the app's own package.
		SharedPreferenceUtil.putInfoBoolean(app, "is_login", true);
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\": \"job_fair\", \"fair_id\": \"801\"}"));
		Activity fair = Start.launch(Start.nextStarted(15000));
		TextView count = (TextView) fair.findViewById(R.id.tvContent);
		// The count text arrives after the fair's detail request, so up to 300 × 50 ms is allowed.
		for (int i = 0; i < 300 && !"2个商户在招聘".equals(count.getText().toString()); i++) Start.idle(50);
		assertEquals("2个商户在招聘", count.getText().toString());
		assertEquals("春季餐饮招聘会", ((TextView) fair.findViewById(R.id.tvTop)).getText().toString());
	}

	@Test
	public void eachPushTypeOpensItsScreenWithItsExtras() throws Exception {
		SharedPreferenceUtil.putInfoBoolean(app, "is_login", true);
		// Each row holds the push type, the activity it must open (null for none), and the extra
		// that must carry the id (null when that is not checked). An empty type opens the seeker
		// home, and hb_send_c opens nothing.
		String[][] routes = { { "", "dy.job.MainActivity", null }, { "topic", "dy.job.TopicDetailActivity", "topicId" },
				{ "item", "dy.TopicNewDetailActivity", "topicId" }, { "interview", "dy.job.InterviewStatusActivity", "interview_id" },
				{ "url", "dy.job.UrlFragmentActivity", "url_string" }, { "job_info", "dy.job.JobDetailActivityNewFrist", "jobId" },
				{ "job", "dy.job.JobDetailActivityNewFrist", "merchant_id" }, { "get_redpack_new", "dy.job.GrabLuckyMoneyActivity", "hb_id" },
				{ "withdraw", "dy.dz.MyWalletActivity", null }, { "apply_job", "dy.dz.DzCandidateDetailActivity_2", "resume_id" },
				{ "resume", "dy.dz.DzJobPerviewResumeActivity", "userId" }, { "edit_company", "dy.dz.RelevanceStoreActivity", null },
				{ "auth_msg", "dy.dz.AuthenticationActivity", null }, { "push_job", "dy.dz.DzMoreMerchantActivity", null },
				{ "job_msg", "dy.dz.RecruitPreviewActivity", "jobId" }, { "visitor_company", "dy.dz.DzMessageActivity", null },
				{ "talk", "dy.huanxin.ui.ChatActivity", "userId" }, { "edit_resume", "dy.job.JobPerviewResumeActivity", null },
				{ "apply_msg", "dy.job.MainActivity", null }, { "job_fair", "dy.job.PinDetailActivity", "fair_id" },
				{ "visitor_user", "dy.job.SystemVisitorActivity", null }, { "hb_send_c", null, null } };
		for (String[] r : routes) {
			JsonObject push = new JsonObject();
			push.addProperty("type", r[0]);
			// Every id field is set to "7" in every push, so whichever field a type reads, its
			// extra ends with 7.
			for (String f : new String[] { "topic_id", "item_id", "interview_id", "url", "job_id", "merchant_id", "hb_id",
					"apply_id", "resume_id", "user_id", "fair_id" })
				push.addProperty(f, "7");
			app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
					.putExtra(JPushInterface.EXTRA_EXTRA, push.toString()));
			// Types that must open nothing wait only 200 ms before the null check; the others wait
			// up to 15 s.
			Intent opened = Start.nextStarted(r[1] == null ? 200 : 15000);
			if (r[1] == null) {
				assertNull(r[0], opened);
				continue;
			}
			assertEquals(r[0], r[1], opened.getComponent().getClassName());
			// resolveActivity confirms that the target is declared to the package manager, not
			// only named in the intent.
			assertNotNull(r[0], app.getPackageManager().resolveActivity(opened, 0));
			// endsWith allows a prefix the app adds to an id; for example, a value such as "dy7"
			// would pass.
			if (r[2] != null) assertTrue(r[0], opened.getStringExtra(r[2]).endsWith("7"));
		}
	}
}
