/*
 * Robolectric tests that drive a shop owner's screens (home job list, publish form, job detail,
 * people lists, me tab) against a test server whose state each test seeds beforehand and inspects
 * afterwards. setUp stores a logged-in session in shared preferences and simulates a GPS fix. It
 * then launches the home and waits for three job rows, so every test starts from a loaded home.
 * Navigation follows one pattern: click a view, take the intent that click started from Start, and
 * launch it as a new activity. When a child screen returns data, its result code and intent are
 * handed back to the parent with receiveResult. Asynchronous replies are awaited with until, which
 * keeps advancing the main looper.
 */
package dy.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.love.xiaomei.xm.R;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Server;
import backend.Start;
import backend.State;
import backend.TestServer;
import dy.activity.PayDetailActivity;
import dy.job.JobDetailActivityNewFrist;
import dy.util.SharedPreferenceUtil;
import dy.view.MyDialog;

/** The shop owner's publishing screens (position, job, its follow-up) against the server replacement, as the seeded owner (uid 5002, company 201). */
@RunWith(RobolectricTestRunner.class)
public class OwnerPublishTest {
	/**
	 * Application context, used for preferences, system services and explicit intents.
	 */
	private Context app;
	/**
	 * The home activity launched in setUp; openForm, openJob and entry all start from it.
	 */
	private Activity home;

	@Before
	public void setUp() throws Exception {
		// The server starts before the home is launched, so it is running for the home's first
		// loads; tearDown stops it after each test.
		TestServer.start();
		app = RuntimeEnvironment.getApplication();
		// The session is written before any activity starts. The company id 201 is what the
		// publish test later expects on the saved job.
		SharedPreferenceUtil.putInfoBoolean(app, "is_login", true);
		SharedPreferenceUtil.putInfoBoolean(app, "is_dz", true);
		SharedPreferenceUtil.putInfoString(app, "uid", "5002");
		SharedPreferenceUtil.putInfoString(app, "checkcode", "ownercode");
		SharedPreferenceUtil.putInfoString(app, "userId", "102");
		SharedPreferenceUtil.putInfoString(app, "companyid", "201");
		SharedPreferenceUtil.putInfoString(app, "dz_uid", "5002");
		// This fix is the location the screens find by default; the no-location test clears it for
		// every provider.
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(39.93);
		here.setLongitude(116.45);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		home = Start.launch(new Intent(app, DzMainActivity.class));
		// The home's three job rows are the fixed starting point: openJob(0) and openJob(2) index
		// into them, and a publish must raise the count to four.
		until(() -> rows((ListView) home.findViewById(R.id.lv_position)) == 3);
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	@Test
	public void publishAJobFromTheHome() throws Exception {
		// Overriding the config's day-shift end makes the form's default 9:00~18:30, which the
		// shift assertions below depend on.
		TestServer.state().obj("position_config").addProperty("Work_time_1_end", "18:30");
		Activity form = openForm("服务员");
		assertEquals("服务员", text(form, R.id.tvPosition));
		assertEquals("4000~5000元/月", text(form, R.id.tvSalary));
		((EditText) form.findViewById(R.id.etPositionName)).setText("中餐服务员");
		choose(form, R.id.rlPositionCount, "5名");
		choose(form, R.id.rlSalary, "3000~5000元/月");
		choose(form, R.id.rlSex, "女");
		choose(form, R.id.rlAge, "18~25岁");
		choose(form, R.id.rlWorkExp, "3年");
		choose(form, R.id.rlRestType, "双休");
		// the day shift from the config (9:00~18:30), start an hour later on the wheel
		click(form.findViewById(R.id.llFirst));
		// The time wheel opens as the newest dialog. Tapping the next start-hour row moves 9 to
		// 10, while the end minute keeps the config's 30.
		Dialog times = ShadowDialog.getLatestDialog();
		tapNextRow(times.findViewById(R.id.StartHour));
		assertEquals("30", ((TextView) times.findViewById(R.id.tvEndMinute)).getText().toString());
		click(times.findViewById(R.id.btnConfirm));
		assertEquals("10:00~18:30", text(form, R.id.tvFirst));
		choose(form, R.id.rlWorkTime, "两班倒");
		click(form.findViewById(R.id.llSecond));
		// The second shift is confirmed untouched, so it keeps the config defaults 9:00~18:30.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
		assertEquals("9:00~18:30", text(form, R.id.tvSecond));
		// stores: both are linked by default; keep the first
		click(form.findViewById(R.id.rlMerchant));
		// The store picker is launched separately from the form, so its result has to be handed
		// back by hand, paired with the same intent.
		Intent pick = Start.nextStarted(1000);
		Activity stores = Start.launch(pick);
		ListView storeList = (ListView) stores.findViewById(R.id.lvStore);
		// Both rows start checked; clicking row 1 unchecks the second store, which leaves merchant
		// id 401 as the only link saved.
		until(() -> rows(storeList) == 2 && storeList.isItemChecked(1));
		storeList.performItemClick(storeList.getAdapter().getView(1, null, storeList), 1, 1);
		click(stores.findViewById(R.id.btnConfirm));
		shadowOf(form).receiveResult(pick, shadowOf(stores).getResultCode(), shadowOf(stores).getResultIntent());
		assertEquals("已关联小美餐厅(三里屯店)", text(form, R.id.tvMerchant));
		click(form.findViewById(R.id.rl_introduce));
		Intent edit = Start.nextStarted(1000);
		Activity introduce = Start.launch(edit);
		((EditText) introduce.findViewById(R.id.etIntroduce)).setText("负责点餐");
		click(introduce.findViewById(R.id.btnConfirm));
		shadowOf(form).receiveResult(edit, shadowOf(introduce).getResultCode(), shadowOf(introduce).getResultIntent());
		// 五险 is added to the default tags 包吃 and 包住, giving the welfare_tags value asserted below.
		click(withText(form.findViewById(R.id.llFlowLayout), "五险"));

		click(form.findViewById(R.id.btnFinish));
		Intent success = Start.nextStarted(3000);
		assertEquals(PostSuccessActivity.class.getName(), success.getComponent().getClassName());
		// The stored job is found through the jobId extra that the success screen was started
		// with.
		JsonObject job = TestServer.state().find("jobs", "job_id", success.getStringExtra("jobId"));
		assertEquals("201", State.str(job, "company_id"));
		assertEquals("401", State.str(job, "merchant_ids"));
		// Twelve fields are joined with "|" so one comparison checks them all. The salary label
		// 3000~5000元/月 is stored as 3000-5000, and 负责点餐 comes from the introduce screen.
		assertEquals("5|3000-5000|女|18~25岁|3年|双休|两班倒|10:00|18:30|9:00|负责点餐|包吃,包住,五险",
				String.join("|", State.str(job, "head_count"), State.str(job, "base_treatment"), State.str(job, "gender"),
						State.str(job, "age"), State.str(job, "work_experience"), State.str(job, "res_time"), State.str(job, "work_time"),
						State.str(job, "work_time_1_start"), State.str(job, "work_time_1_end"), State.str(job, "work_time_2_start"),
						State.str(job, "description"), State.str(job, "welfare_tags")));
		// the success screen shows the share text and the home reloads with the new job first
		Activity done = Start.launch(success);
		// The share title ends with the typed name 中餐服务员, not the picked position 服务员.
		assertEquals("小美餐饮招中餐服务员", text(done, R.id.tvShareTitle));
		ListView jobs = (ListView) home.findViewById(R.id.lv_position);
		until(() -> rows(jobs) == 4);
		// The new job is row 0, ahead of the three seeded jobs.
		assertEquals("3000-5000", ((TextView) jobs.getAdapter().getView(0, null, jobs).findViewById(R.id.tvPrice)).getText().toString());
		// the renamed job recommends the five seekers expecting 服务员 and highlights 服务员 in its chats;
		// seekers see the years it asks
		JsonObject talk = new JsonObject();
		talk.addProperty("job_id", State.str(job, "job_id"));
		talk.addProperty("user_id", "104");
		talk.addProperty("talk_time", "2024-06-01 10:00");
		TestServer.state().add("talks", talk);
		Activity detail = openJob(0);
		ListView people = (ListView) detail.findViewById(R.id.lv_recommend);
		until(() -> rows(people) == 5 && "截止目前共沟通1人".equals(text(detail, R.id.tvConnectSubtitle)));
		click(detail.findViewById(R.id.rlConnect));
		ListView talks = (ListView) Start.launch(Start.nextStarted(1000)).findViewById(R.id.lv);
		until(() -> rows(talks) == 1);
		View expected = talks.getAdapter().getView(0, null, talks).findViewById(R.id.ll_expect_label);
		// getCurrentTextColor returns ARGB, so 0xFFFFFFFF is opaque white, the highlighted label's
		// color.
		assertEquals(0xFFFFFFFF, ((TextView) expected.findViewById(R.id.ItemText)).getCurrentTextColor());
		// The seeker-side detail is opened directly with the new job id and store 401, and must
		// show the three years of experience the owner chose.
		Activity seen = Start.launch(new Intent(app, JobDetailActivityNewFrist.class).putExtra("jobId", State.str(job, "job_id"))
				.putExtra("merchant_id", "401"));
		until(() -> "3年".equals(text(seen, R.id.tvJobWorkExp)));
	}

	@Test
	public void publishingWithAFieldLeftEmptyNamesIt() throws Exception {
		// An empty default salary leaves the salary row unset. Finishing then toasts a message
		// naming that field, and the job count must stay the same.
		TestServer.state().obj("position_config").addProperty("base_treatment", "");
		int jobs = TestServer.state().rows("jobs").size();
		Activity form = openForm("收银员");
		click(form.findViewById(R.id.btnFinish));
		assertEquals("请选择基本薪资", ShadowToast.getTextOfLatestToast());
		assertEquals(jobs, TestServer.state().rows("jobs").size());
	}

	@Test
	public void jobDetailShowsItsStatisticsAndPeopleAndIsMarkedUrgentOnceADay() throws Exception {
		Activity detail = openJob(0);
		// Row 0 is job 501. Its resume count of 2 is awaited, and by then the other statistics are
		// asserted without waiting.
		until(() -> "2".equals(text(detail, R.id.tvResumeCount)));
		assertEquals("-", text(detail, R.id.tvInterviewCount));
		assertEquals("1", text(detail, R.id.tvStoreContent));
		assertEquals("紧急度 120", text(detail, R.id.tvJiValue));
		assertEquals("截止目前共沟通2人", text(detail, R.id.tvConnectSubtitle));
		ListView people = (ListView) detail.findViewById(R.id.lv_recommend);
		until(() -> rows(people) > 0);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.rlRecommend).getVisibility());
		click(detail.findViewById(R.id.rl_Handle));
		// Marking the job urgent raises urgency from 120 to 220. A second click only repeats the
		// toast, and the stored weight of 220 shows the increase happened once.
		until(() -> "紧急度 220".equals(text(detail, R.id.tvJiValue)));
		assertEquals("加急成功", ShadowToast.getTextOfLatestToast());
		assertEquals("今日已加急", text(detail, R.id.tv_handle));
		click(detail.findViewById(R.id.rl_Handle));
		assertEquals("今日已加急", ShadowToast.getTextOfLatestToast());
		assertEquals("220", State.str(TestServer.state().find("jobs", "job_id", "501"), "weight"));
	}

	@Test
	public void aJobNobodyIsRecommendedForHidesTheRecommendedSection() throws Exception {
		// Row 2 is job 503. Moving it to position 1004 leaves it with no recommended people, so
		// the recommended section must be hidden.
		TestServer.state().find("jobs", "job_id", "503").addProperty("position_id", "1004");
		Activity detail = openJob(2);
		until(() -> detail.findViewById(R.id.rlRecommend).getVisibility() == View.GONE);
		assertEquals(0, rows((ListView) detail.findViewById(R.id.lv_recommend)));
	}

	@Test
	public void redPacketRecruitingShowsTheTiersAndThePayDialog() throws Exception {
		Activity detail = openJob(0);
		click(detail.findViewById(R.id.rl_Luckymoney));
		Activity tiers = Start.launch(Start.nextStarted(1000));
		until(() -> tiers.findViewById(R.id.sv).getVisibility() == View.VISIBLE);
		// Four tiers of 50, 100, 200 and 500 people. The third tier's total is 40.00, and the pay
		// dialog repeats the position, 200人 and that total.
		assertEquals("50|100|200|500", text(tiers, R.id.tvType1) + "|" + text(tiers, R.id.tvType2) + "|" + text(tiers, R.id.tvType3) + "|"
				+ text(tiers, R.id.tvType4));
		click(tiers.findViewById(R.id.rlSelectType3));
		assertEquals("40.00", text(tiers, R.id.tvMoney));
		click(tiers.findViewById(R.id.btnConfirm));
		Dialog pay = ShadowDialog.getLatestDialog();
		assertEquals("服务员|200人|40.00", ((TextView) pay.findViewById(R.id.tvPosition)).getText() + "|"
				+ ((TextView) pay.findViewById(R.id.tvCount)).getText() + "|" + ((TextView) pay.findViewById(R.id.tvPay)).getText());
		click(pay.findViewById(R.id.btnConfirm));
		Intent payment = Start.nextStarted(1000);
		assertEquals(PayDetailActivity.class.getName(), payment.getComponent().getClassName());
		// The payment intent carries the count, the job id 501 and the price, all as string
		// extras.
		assertEquals("200|501|40.00", payment.getStringExtra("count") + "|" + payment.getStringExtra("jobId") + "|" + payment.getStringExtra("price"));
		assertTrue(Start.visibleText(Start.launch(payment)).contains("支付详情"));
	}

	@Test
	public void peopleListsOpen() throws Exception {
		// people who chatted about 服务员, newest first
		Activity detail = openJob(0);
		until(() -> "截止目前共沟通2人".equals(text(detail, R.id.tvConnectSubtitle)));
		click(detail.findViewById(R.id.rlConnect));
		Activity talks = Start.launch(Start.nextStarted(1000));
		ListView talkList = (ListView) talks.findViewById(R.id.lv);
		until(() -> rows(talkList) == 2);
		assertEquals("王芳", ((TextView) talkList.getAdapter().getView(0, null, talkList).findViewById(R.id.tvName)).getText().toString());
		// 收银员 has no chats yet: the people recommended for its position
		Activity cashier = openJob(2);
		click(cashier.findViewById(R.id.rlConnect));
		Intent recommend = Start.nextStarted(1000);
		// Without chats, the connect row opens the people recommended for position 1003, and every
		// row of that list must carry the 收银员 label.
		assertEquals("1003", recommend.getStringExtra("positionid"));
		Activity people = Start.launch(recommend);
		ListView peopleList = (ListView) people.findViewById(R.id.lv);
		until(() -> rows(peopleList) > 0);
		for (int i = 0; i < rows(peopleList); i++) {
			assertEquals("收银员", ((TextView) peopleList.getAdapter().getView(i, null, peopleList).findViewById(R.id.tv_label_view_1)).getText().toString());
		}
	}

	@Test
	public void meTabOpensBodyDetailsCircleRedPacketAndNearbyJobs() throws Exception {
		// bottomItemCurrentBg4 is the me tab, whose entries are found by title under llEntries.
		click(home.findViewById(R.id.bottomItemCurrentBg4));
		click(entry("更多信息"));
		Activity spec = Start.launch(Start.nextStarted(1000));
		click(spec.findViewById(R.id.rlBodyHeight));
		Dialog wheel = ShadowDialog.getLatestDialog();
		// One row down on the height wheel gives 161cm.
		tapNextRow(wheel.findViewById(R.id.mins));
		click(wheel.findViewById(R.id.btnConfirm));
		assertEquals("161cm", text(spec, R.id.tvBodyHeight));

		click(entry("红包招人"));
		Activity circle = Start.launch(Start.nextStarted(1000));
		View slider = circle.findViewById(R.id.circular);
		// the thumb dragged to the right of the ring: a quarter turn clockwise
		slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, slider.getWidth(), slider.getHeight() / 2f, 0));
		assertEquals("550", text(circle, R.id.tvCount));
		click(circle.findViewById(R.id.tvPay));
		assertEquals("支付详情", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTop)).getText().toString());

		click(entry("附近招聘"));
		Activity near = Start.launch(Start.nextStarted(1000));
		ListView nearList = (ListView) near.findViewById(R.id.lvJob);
		// The nearby list is capped at 10 rows with a warning. Its first row opens a job detail
		// whose job id exists in server state.
		until(() -> rows(nearList) == 10);
		assertEquals("您目前只能看到附近10家", text(near, R.id.tv_warning));
		nearList.performItemClick(nearList.getAdapter().getView(0, null, nearList), 0, 0);
		Intent job = Start.nextStarted(1000);
		assertEquals(JobDetailActivityNewFrist.class.getName(), job.getComponent().getClassName());
		assertNotNull(TestServer.state().find("jobs", "job_id", job.getStringExtra("jobId")));
	}

	@Test
	public void recommendedPeoplesLoadingRowDrawnTwiceAsksForItsPageOnce() throws Exception {
		// Eight copies of a seeker who expects 服务员 are added. The list first shows 11 rows, and
		// adapter position 11 lies past them, where the loading row is. Drawing that row twice
		// must fetch one more page only: the list reaches 13 and stays at 13 through 20 further
		// steps.
		JsonObject seeker = TestServer.state().find("resumes", "expected_job_position", "服务员");
		for (int i = 0; i < 8; i++) TestServer.state().add("resumes", seeker.deepCopy());
		Activity detail = openJob(0);
		ListView people = (ListView) detail.findViewById(R.id.lv_recommend);
		until(() -> rows(people) == 11);
		people.getAdapter().getView(11, null, people);
		people.getAdapter().getView(11, null, people);
		until(() -> rows(people) == 13);
		for (int i = 0; i < 20; i++) step();
		assertEquals(13, rows(people));
	}

	@Test
	public void withoutALocationTheJobDetailAsksOnceToTurnItOn() throws Exception {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// Clearing every provider's last known location undoes setUp's fix. Three 6-second idles
		// then give the detail repeated chances to prompt, yet exactly one MyDialog may appear.
		for (String p : lm.getAllProviders()) shadowOf(lm).setLastKnownLocation(p, null);
		openJob(0);
		for (int i = 0; i < 3; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof MyDialog).count());
	}

	@Test
	public void urgentAndShareWaitForTheJobsDetail() throws Exception {
		ListView jobs = (ListView) home.findViewById(R.id.lv_position);
		click(jobs.getAdapter().getView(0, null, jobs));
		Intent open = Start.nextStarted(1000);
		// The server stops after the detail's intent is taken but before the detail launches, so
		// its data never arrives. Urgent and share must then open no share dialog, one that
		// contains bottomItemCurrentBg2.
		TestServer.stop();
		Activity detail = Start.launch(open);
		click(detail.findViewById(R.id.rl_Handle));
		click(detail.findViewById(R.id.rl_Share));
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.findViewById(R.id.bottomItemCurrentBg2) != null));
	}

	@Test
	public void aPublishAnsweredWithoutDataCanBeSentAgain() throws Exception {
		// The publish request is answered with success but null data. It must still toast success
		// and leave the form able to publish again.
		TestServer.server.on("jp/app/v1/job/publishJob", req -> Server.javaOk(null));
		Activity form = openForm("服务员");
		click(form.findViewById(R.id.btnFinish));
		until(() -> "招聘发布成功".equals(ShadowToast.getTextOfLatestToast()));
		// The reset clears the first toast, so the second wait can only pass on a new one.
		ShadowToast.reset();
		click(form.findViewById(R.id.btnFinish));
		until(() -> "招聘发布成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void fromSignInACompanyWithoutStoresGetsTheFormAndIsAskedForOne() throws Exception {
		// Every store of company 201 is removed. The form is then opened as it would be after
		// sign-in, and finishing must ask for a store.
		for (JsonObject m : TestServer.state().where("merchants", "company_id", "201")) TestServer.state().remove("merchants", m);
		Activity form = Start.launch(new Intent(app, AddRecruitActivityV2.class).putExtra("from", "login").putExtra("positionid", "1001")
				.putExtra("PositionTitle", "服务员"));
		until(() -> ((ViewGroup) form.findViewById(R.id.llFlowLayout)).getChildCount() == 6);
		click(form.findViewById(R.id.btnFinish));
		assertEquals("请选择招聘门店", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theDayShiftOpensBeforeThePositionsDefaultsArrive() throws Exception {
		// The config reply is delayed 2 seconds and then fails, so the day-shift dialog must open
		// without the position's defaults.
		TestServer.server.on("jp/app/v1/config/getPositionConfig", req -> {
			Thread.sleep(2000);
			return Server.javaFail("职位不存在");
		});
		Activity form = Start.launch(new Intent(app, AddRecruitActivityV2.class).putExtra("positionid", "1001"));
		click(form.findViewById(R.id.llFirst));
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.StartHour));
	}

	/** An entry of the me tab. */
	private View entry(String title) {
		// Returns null when no entry has this title, and click then throws on it.
		return withText(home.findViewById(R.id.llEntries), title);
	}

	/** Home → "+ 发布职位" → the position → the form, once its defaults and tags are in. */
	private Activity openForm(String position) throws Exception {
		// The position list is waited for, then its button is clicked. The form is ready once six
		// tags are shown and both stores are linked by default.
		click(home.findViewById(R.id.rlPostNewRecruit));
		Activity more = Start.launch(Start.nextStarted(1000));
		until(() -> withText(more.findViewById(R.id.llRoot), position) != null);
		click(withText(more.findViewById(R.id.llRoot), position));
		Activity form = Start.launch(Start.nextStarted(3000));
		until(() -> ((ViewGroup) form.findViewById(R.id.llFlowLayout)).getChildCount() == 6
				&& text(form, R.id.tvMerchant).equals("已关联2家门店"));
		return form;
	}

	/** Home → a row of 我的招聘 → the job's detail. */
	private Activity openJob(int row) throws Exception {
		// A non-empty position name is taken as the sign that the detail has loaded.
		ListView jobs = (ListView) home.findViewById(R.id.lv_position);
		click(jobs.getAdapter().getView(row, null, jobs));
		Activity detail = Start.launch(Start.nextStarted(1000));
		until(() -> text(detail, R.id.tvPositionName).length() > 0);
		return detail;
	}

	/** Opens the form's list dialog of a row and picks the label. */
	private static void choose(Activity form, int rowId, String label) throws Exception {
		// Each adapter row must be a TextView. Every row with a matching label is clicked, and if
		// none matches, nothing is clicked here.
		click(form.findViewById(rowId));
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvAllCategory);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (label.equals(((TextView) row).getText().toString())) click(row);
		}
	}

	/** A tap on the wheel's row below the current item. */
	private static void tapNextRow(View wheel) throws Exception {
		// An unlaid-out row has height 0, so the code falls back to 40dp. At density 1, y = 40 ×
		// 3.5 = 140 px, the middle of the fourth row (index 3).
		int h = ((ViewGroup) wheel).getChildAt(0).getHeight();
		float y = (h > 0 ? h : 40 * wheel.getResources().getDisplayMetrics().density) * 3.5f;
		long t = SystemClock.uptimeMillis();
		// Down and up at the same point 50 ms apart make a tap rather than a drag; step then lets
		// the wheel settle.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
		step();
	}

	/** The view under root showing the text, or null. */
	private static View withText(View root, String text) {
		// Depth-first search: the root is checked first, then its children in order, and the first
		// match wins.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	private static String text(Activity a, int id) {
		// Throws if the id is absent or its view is not a TextView.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Rows of the list's own adapter (without header and footer). */
	private static int rows(ListView list) {
		// With headers or footers, ListView wraps its adapter, and the wrapper's count includes
		// them, so they are subtracted; a null adapter counts 0.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Lets time pass on the main looper (the server's replies arrive there) until the check holds. */
	private static void until(Callable<Boolean> check) throws Exception {
		// At most 200 steps, each 50 ms of looper time, so up to 10 s of simulated time. The final
		// assertion fails if the check still does not hold.
		for (int i = 0; i < 200 && !check.call(); i++) step();
		assertTrue(check.call());
	}

	private static void step() throws InterruptedException {
		// The real sleep gives background threads time to post their replies, and idleFor then
		// runs whatever the paused main looper has due.
		Thread.sleep(10);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	private static void click(View v) throws Exception {
		// performClick returns true only when a click listener ran, so clicking a view without one
		// fails the test.
		assertTrue(v.performClick());
		step();
	}
}
