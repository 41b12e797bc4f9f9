/*
 * Robolectric tests that sign in a seeded job seeker, open the "me" tab of the home screen and
 * work through its entries against TestServer: résumé, work experiences, personal link, traits,
 * feedback, topics and interview notices. Each test checks what the screens show and the rows
 * TestServer's state holds afterwards. Each next screen is built from the intent its parent last
 * started, and results are passed back by hand through returnTo. Answers come back asynchronously,
 * so every wait for data goes through await or settle, which advance the main looper clock and
 * real time together.
 */
package dy.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.love.xiaomei.xm.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Server;
import backend.State;
import backend.TestServer;
import dy.util.SharedPreferenceUtil;
import dy.view.MyDialog;
import kankan.wheel.widget.WheelView;

/** The seeded seeker's own screens, from the "me" tab, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class SeekerProfileTest {
	/**
	 * Rebuilt by openMe, so a test that reseeds TestServer can call openMe again to get a home
	 * screen that loaded the new data.
	 */
	private MainActivity main;
	/**
	 * Root view of the fragment tagged "dyfive"; open searches its touchables for entries by their
	 * text.
	 */
	private View me;

	@Before
	public void setUp() throws Exception {
		// The server starts before the activity is built, because MainActivity's first requests go
		// out during setup.
		TestServer.start();
		Application app = RuntimeEnvironment.getApplication();
		// These preferences sign the seeker in; feedbackWithTextIsStoredAndEmptyIsRefused expects
		// this uid on the stored row.
		SharedPreferenceUtil.putInfoString(app, "uid", "5001");
		SharedPreferenceUtil.putInfoString(app, "checkcode", "seekercode");
		SharedPreferenceUtil.putInfoString(app, "userId", "101");
		SharedPreferenceUtil.putInfoBoolean(app, "is_login", true);
		openMe();
	}

	/** Opens the seeker's home and its "me" tab. */
	private void openMe() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.bottomItemCurrentBg5).performClick();
		// Lets the fragment transaction started by the tab click commit, because findFragmentByTag
		// would otherwise return null.
		ShadowLooper.idleMainLooper();
		me = main.getSupportFragmentManager().findFragmentByTag("dyfive").getView();
	}

	@After
	public void tearDown() {
		// Stopping the server after every test makes the next test start from freshly seeded
		// state.
		TestServer.stop();
	}

	@Test
	public void resumeShowsSeededExperiencesLinkAndTraits() {
		final JobPerviewResumeActivity resume = open("我的简历");
		// Waits for both seeded experience rows and for the trait text to move off its
		// placeholder, because the two come back from separate requests.
		await(() -> workRows(resume).getChildCount() == 2 && !"未填写".equals(text(resume, R.id.tvTrait)));
		assertTrue(text(workRows(resume).getChildAt(0)).startsWith("海底捞  服务员"));
		assertTrue(text(workRows(resume).getChildAt(1)).startsWith("星巴克  收银员"));
		assertEquals("https://weibo.example/lixiaomei", text(resume, R.id.tvPersonLink));
		assertEquals("开朗、吃苦耐劳", text(resume, R.id.tvTrait));
	}

	@Test
	public void addedExperienceShowsInListWithItsDuration() {
		final JobPerviewResumeActivity resume = open("我的简历");
		ExperienceListActivity list = experiences(resume);
		final ListView rows = (ListView) list.findViewById(R.id.lvWorkExperience);
		// Position 3 is the row after the two experience rows at 1 and 2; here it opens an empty
		// experience form.
		row(rows, 3).performClick();
		final ExperienceDetailActivity detail = started(list);
		pickDate(detail, R.id.rlStartTime, 2021, 3);
		pickDate(detail, R.id.rlStopTime, 2024, 10);
		// Position 3 in the picker gives the title 传菜员 that is checked on the server row below.
		submit(detail, "麦当劳", 3);
		returnTo(list, detail);
		// Four rows grow to five once the new experience is added, and the new one shows at
		// position 1.
		await(() -> rows.getCount() == 5);
		assertEquals("麦当劳", text(row(rows, 1), R.id.tvTitle));
		assertEquals("2021年3月~2024年10月", text(row(rows, 1), R.id.tvSubTitle));
		JsonObject saved = TestServer.state().find("work_experiences", "company_name", "麦当劳");
		assertEquals("传菜员", State.str(saved, "title"));
		assertEquals("2000~4000", State.str(saved, "treatment"));
		list.finish();
		returnTo(resume, list);
		await(() -> workRows(resume).getChildCount() == 3);
		// The duration is worked from the picked dates: 2024−2021 gives 3 years and 10−3 gives 7
		// months, so 3年7个月.
		assertEquals("麦当劳  传菜员\n2021年3月~2024年10月（3年7个月）", text(workRows(resume).getChildAt(0)));
	}

	@Test
	public void editingAndDeletingChangeListAndServer() {
		ExperienceListActivity list = experiences(open("我的简历"));
		final ListView rows = (ListView) list.findViewById(R.id.lvWorkExperience);
		row(rows, 1).performClick();
		ExperienceDetailActivity detail = started(list);
		((EditText) detail.findViewById(R.id.etCompanyName)).setText("海底捞火锅");
		detail.findViewById(R.id.btnAchieve).performClick();
		await(detail::isFinishing);
		returnTo(list, detail);
		await(() -> "海底捞火锅".equals(text(row(rows, 1), R.id.tvTitle)));
		assertEquals("海底捞火锅", State.str(TestServer.state().find("work_experiences", "work_id", "311"), "company_name"));

		longPress(row(rows, 2));
		// A long press must not also count as a click that opens the detail screen.
		assertNull(shadowOf(list).getNextStartedActivity());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirm).performClick();
		// Four rows become three once experience 312 at position 2 is deleted.
		await(() -> rows.getCount() == 3);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertNull(TestServer.state().find("work_experiences", "work_id", "312"));
	}

	@Test
	public void personalLinkSavesAndShows() {
		final JobPerviewResumeActivity resume = open("我的简历");
		resume.findViewById(R.id.rlPersonLink).performClick();
		PersonInfoDetailActivity link = started(resume);
		EditText input = (EditText) link.findViewById(R.id.etProjectName);
		assertEquals("https://weibo.example/lixiaomei", input.getText().toString());
		input.setText("https://blog.example/lxm");
		link.findViewById(R.id.btnAchieve).performClick();
		await(link::isFinishing);
		returnTo(resume, link);
		await(() -> "https://blog.example/lxm".equals(text(resume, R.id.tvPersonLink)));
		assertEquals("https://blog.example/lxm", State.str(TestServer.state().find("educations", "education_id", "321"), "school_name"));
	}

	@Test
	public void traitsSaveAndShow() {
		final JobPerviewResumeActivity resume = open("我的简历");
		resume.findViewById(R.id.rlTrait).performClick();
		PersonalityTraitActivity traits = started(resume);
		ViewGroup tags = (ViewGroup) traits.findViewById(R.id.sexangleView);
		tags.getChildAt(0).performClick();
		// Looked up again, so the second tap goes to the tag container as it stands after the
		// first tap.
		tags = (ViewGroup) traits.findViewById(R.id.sexangleView);
		tags.getChildAt(1).performClick();
		traits.findViewById(R.id.btnSave).performClick();
		await(traits::isFinishing);
		// Result code the résumé screen receives through returnTo.
		assertEquals(102, shadowOf(traits).getResultCode());
		returnTo(resume, traits);
		await(() -> "细心、吃苦耐劳".equals(text(resume, R.id.tvTrait)));
		assertEquals("2,3", State.str(TestServer.state().find("resumes", "resume_id", "301"), "characterIndex"));
	}

	@Test
	public void feedbackWithTextIsStoredAndEmptyIsRefused() {
		final FeedBackActivity feedback = open("用户反馈");
		feedback.findViewById(R.id.btn_back).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) feedback.findViewById(R.id.etFeedInfo)).setText("希望多些夜班岗位");
		feedback.findViewById(R.id.btn_back).performClick();
		await(() -> TestServer.state().rows("feedbacks").size() == 1 && feedback.isFinishing());
		JsonObject stored = TestServer.state().rows("feedbacks").get(0);
		assertEquals("希望多些夜班岗位", State.str(stored, "content"));
		assertEquals("5001", State.str(stored, "uid"));
	}

	@Test
	public void myTopicsListAndOneIsDeleted() {
		MyTopicListActtivity topics = open("我的话题");
		final ListView rows = (ListView) topics.findViewById(R.id.lvMyTopic);
		assertEquals(3, rows.getCount());
		assertEquals("第一天上班", text(row(rows, 0), R.id.tvUserName));
		longPress(row(rows, 0).findViewById(R.id.flTopicItemRoot));
		assertNull(shadowOf(topics).getNextStartedActivity());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirm).performClick();
		await(() -> rows.getCount() == 2);
		assertEquals("求同事", text(row(rows, 0), R.id.tvUserName));
		assertNull(TestServer.state().find("topics", "topic_id", "651"));
	}

	@Test
	public void myTopicsNextPageIsAskedOnce() {
		for (int i = 0; i < 9; i++) {
			// Nine copies of topic 653 give twelve topics. The first page shows 11 rows, and
			// loading the rest brings the count to 12.
			TestServer.state().add("topics", TestServer.state().find("topics", "topic_id", "653").deepCopy());
		}
		MyTopicListActtivity topics = open("我的话题");
		ListView rows = (ListView) topics.findViewById(R.id.lvMyTopic);
		assertEquals(11, rows.getCount());
		// Laying out the list binds row 10 once, and the direct getView binds it a second time. A
		// second request for the next page would push the count past 12.
		row(rows, 10);
		rows.getAdapter().getView(10, null, rows);
		settle();
		assertEquals(12, rows.getCount());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void tooWideLabelsTakeRowsOfTheirOwn() {
		String wide = "一家开在很远很远地方的连锁餐厅的夜班值班经理助理岗位";
		// The comma splits the title into two labels, the first far wider than a row.
		TestServer.state().find("work_experiences", "work_id", "311").addProperty("title", wide + ",服务员");
		TestServer.state().find("resumes", "resume_id", "301").addProperty("work_job_position", wide + ",收银员");
		ListView rows = (ListView) experiences(open("我的简历")).findViewById(R.id.lvWorkExperience);
		for (int position = 0; position < 2; position++) {
			ViewGroup labels = (ViewGroup) ((ViewGroup) row(rows, position).findViewById(R.id.ll_label)).getChildAt(0);
			assertEquals(2, labels.getChildCount());
		}
	}

	@Test
	public void traitsWithoutTraitDataSaveNothing() {
		// With the trait resource request failing, the trait screen has no data to save from.
		TestServer.server.on("User/getResumeCharacterResource", req -> Server.phpFail("网络繁忙"));
		JobPerviewResumeActivity resume = open("我的简历");
		resume.findViewById(R.id.rlTrait).performClick();
		PersonalityTraitActivity traits = started(resume);
		traits.findViewById(R.id.btnSave).performClick();
		assertEquals("暂无信息，请稍后重试", ShadowToast.getTextOfLatestToast());
		// The screen stays open, so nothing is returned to the résumé.
		assertFalse(traits.isFinishing());
	}

	@Test
	public void interviewNoticesListSeededInterviews() {
		final ListView rows = (ListView) me.findViewById(R.id.lvSubscribe);
		// Two seeded interviews; the second one's status shows as cancelled.
		await(() -> rows.getCount() == 2);
		View first = row(rows, 0);
		assertEquals("川味火锅", text(first, R.id.tvCompanyName));
		assertEquals("面试", text(first, R.id.tvFlag));
		assertEquals("已取消", text(row(rows, 1), R.id.tvFlag));
		first.findViewById(R.id.llShowContent).performClick();
		InterviewStatusActivity status = started(main);
		assertEquals("601", status.getIntent().getStringExtra("interview_id"));
	}

	@Test
	public void interviewNoticesLoadPage2OnceWhenItsRowIsBoundTwice() {
		for (int i = 0; i < 10; i++) {
			JsonObject copy = TestServer.state().find("interviews", "interview_id", "601").deepCopy();
			// Each copy gets its own interview id, so twelve interviews exist and the first page
			// lists ten plus one more row.
			copy.addProperty("interview_id", "601" + i);
			TestServer.state().add("interviews", copy);
		}
		// The home screen built in setUp loaded before these copies existed, so it is rebuilt.
		openMe();
		final ListView rows = (ListView) me.findViewById(R.id.lvSubscribe);
		await(() -> rows.getCount() == 10 + 1);
		for (int i = 0; i < 2; i++) rows.getAdapter().getView(10, null, rows); // the "more" row, bound twice
		settle();
		assertEquals(12, rows.getCount());
	}

	@Test
	public void noDataRowDeletesNothingAndDatesMustBeSetInOrder() {
		// Removing all of résumé 301's experiences makes the list show its no-data row at position
		// 1.
		for (JsonObject work : TestServer.state().where("work_experiences", "resume_id", "301")) {
			TestServer.state().remove("work_experiences", work);
		}
		JobPerviewResumeActivity resume = open("我的简历");
		resume.findViewById(R.id.llWorkExperience).performClick();
		ExperienceListActivity list = started(resume);
		View noData = row((ListView) list.findViewById(R.id.lvWorkExperience), 1);
		noData.performLongClick();
		// A long press on the no-data row must not raise the MyDialog delete confirmation.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog instanceof MyDialog);
		}
		noData.findViewById(R.id.tvAdd).performClick();
		ExperienceDetailActivity detail = started(list);
		detail.findViewById(R.id.btnAchieve).performClick();
		assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
		pickDate(detail, R.id.rlStopTime, 2015, 1);
		// A start date later than the stop date is refused, and the start field stays empty.
		pickDate(detail, R.id.rlStartTime, 2016, 1);
		assertEquals("入职时间必须小于离职时间", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(detail, R.id.tvStartTime));
		pickDate(detail, R.id.rlStartTime, 2014, 3);
		// A stop date earlier than the start date is refused, and the stop field keeps 2015年1月.
		pickDate(detail, R.id.rlStopTime, 2013, 1);
		assertEquals("入职时间必须小于离职时间", ShadowToast.getTextOfLatestToast());
		assertEquals("2015年1月", text(detail, R.id.tvStopTime));
		submit(detail, "麦香村", 0);
		JsonObject saved = TestServer.state().find("work_experiences", "company_name", "麦香村");
		assertEquals("服务员", State.str(saved, "title"));
		assertEquals("2014年3月", State.str(saved, "start_time"));
		assertEquals("2015年1月", State.str(saved, "end_time"));
		// From 2014年3月 to 2015年1月: (2015×12+1)−(2014×12+3) = 10 months, stored as 0年10个月.
		assertEquals("0年10个月", State.str(saved, "in_company_date"));
	}

	@Test
	public void emptyPersonalLinkIsRefused() {
		JobPerviewResumeActivity resume = open("我的简历");
		resume.findViewById(R.id.rlPersonLink).performClick();
		PersonInfoDetailActivity link = started(resume);
		((EditText) link.findViewById(R.id.etProjectName)).setText(" ");
		link.findViewById(R.id.btnAchieve).performClick();
		assertEquals("请输入链接地址", ShadowToast.getTextOfLatestToast());
		assertFalse(link.isFinishing());
	}

	/** Taps the "me" tab's entry and returns the screen it opened, once its first request came back. */
	private <T extends Activity> T open(String entry) {
		// Clicks every touchable TextView whose text matches. The screen that entry started is
		// then read from main.
		for (View v : me.getTouchables()) {
			if (v instanceof TextView && entry.equals(text(v))) {
				v.performClick();
			}
		}
		T screen = started(main);
		// Runs the posted work from the new screen's start before the caller inspects it.
		ShadowLooper.idleMainLooper();
		return screen;
	}

	private ExperienceListActivity experiences(JobPerviewResumeActivity resume) {
		await(() -> workRows(resume).getChildCount() > 0);
		resume.findViewById(R.id.llWorkExperience).performClick();
		ExperienceListActivity list = started(resume);
		ListView rows = (ListView) list.findViewById(R.id.lvWorkExperience);
		// Four rows: the two seeded experiences at positions 1 and 2, plus the rows at 0 and 3.
		await(() -> rows.getCount() == 4);
		return list;
	}

	private static LinearLayout workRows(Activity resume) {
		return (LinearLayout) resume.findViewById(R.id.llWorkList);
	}

	/** The screen that from started last, created and shown; waits for its first requests. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T started(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			// Builds the screen with the parent's intent, so its extras reach it. A class name
			// that cannot be loaded fails the test.
			T screen = (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
					.setup().get();
			// Gives the new screen's first requests time to be answered.
			settle();
			return screen;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Hands the finished screen's result back to the screen that started it. */
	private static void returnTo(Activity parent, Activity child) {
		// The two screens were built separately, so the child's result code and intent are
		// delivered to the parent here.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		settle();
	}

	/** Fills the experience form's company, position (the picker's row) and salary (2000~4000), and submits it. */
	private static void submit(ExperienceDetailActivity detail, String company, int position) {
		((EditText) detail.findViewById(R.id.etCompanyName)).setText(company);
		detail.findViewById(R.id.rlPositionName).performClick();
		dy.dz.MorePositionAcitvity picker = started(detail);
		final ListView positions = (ListView) picker.findViewById(R.id.lvPosition);
		await(() -> positions.getCount() > 3);
		// Both the position and the id passed are the row index.
		positions.performItemClick(row(positions, position), position, position);
		picker.findViewById(R.id.btnConfirm).performClick();
		returnTo(detail, picker);
		detail.findViewById(R.id.rlMonthly_pay).performClick();
		// Row 2 of the salary dialog gives 2000~4000 on the saved row.
		row((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvAllCategory), 2).performClick();
		detail.findViewById(R.id.btnAchieve).performClick();
		await(detail::isFinishing);
	}

	private static void pickDate(Activity screen, int row, int year, int month) {
		screen.findViewById(row).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((WheelView) dialog.findViewById(R.id.hour)).setCurrentItem(year - 1989, true);
		((WheelView) dialog.findViewById(R.id.mins)).setCurrentItem(month - 1, true);
		dialog.findViewById(R.id.btnConfirm).performClick();
	}

	/** The list's row at position, as laid out on a tall screen. */
	private static View row(ListView list, int position) {
		// A 4000 px tall measure lets every row of these short lists get a child view, so first
		// visible position is 0 and position maps straight to child index.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Holds a finger on the view for a second, then lifts it. */
	private static void longPress(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// Holding the press for a second lets the long-press callback run before the finger lifts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private static String text(Activity screen, int id) {
		return text(screen.findViewById(id));
	}

	private static String text(View row, int id) {
		return text(row.findViewById(id));
	}

	/** Lets requests in flight come back (up to 2 s of quiet). */
	private static void settle() {
		// Twenty steps, each advancing the looper clock 10 ms and sleeping 10 ms of real time.
		for (int i = 0; i < 20; i++) {
			sleep();
		}
	}

	private static void await(BooleanSupplier condition) {
		// Checks up to 500 times. The closing assertTrue fails the test if the condition never
		// became true.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			sleep();
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Lets 10 ms pass, for the server's answers and the screens' delayed steps. */
	private static void sleep() {
		// Advancing the looper runs delayed posts. The real sleep gives the server's threads time
		// to answer.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
