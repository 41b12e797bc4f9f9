/*
 * Robolectric tests of the seeker's job lists, job detail, reviews, shops, job fairs and one-key
 * apply, run against TestServer with user 101 signed in through preferences. Screens are opened
 * the way the app opens them: follow drains queued start intents, taps a view and launches the
 * next started intent through Start.launch, and tap first finds the view by its text. until polls
 * a check for up to 15 seconds, each step sleeping 10 ms and then advancing the main looper 50 ms.
 * rows counts only the adapter's own rows, without headers and footers, so expected counts are
 * job, shop or review numbers plus any loading row.
 */
package dy.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.love.xiaomei.xm.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Server;
import backend.Start;
import backend.State;
import backend.TestServer;
import dy.bean.EvaluateListItem;
import dy.bean.JobListItem;
import dy.huanxin.ui.ChatActivity;
import dy.util.SharedPreferenceUtil;

/** The seeker's job screens (job lists, job detail, shops, job fairs, reviews) against the server replacement, as the seeded seeker (user 101). */
@RunWith(RobolectricTestRunner.class)
public class SeekerJobsTest {
	/**
	 * The application context, used for preferences, intents, string resources and the content
	 * resolver.
	 */
	private Context app;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		app = RuntimeEnvironment.getApplication();
		SharedPreferenceUtil.putInfoBoolean(app, "is_login", true);
		SharedPreferenceUtil.putInfoString(app, "uid", "5001");
		SharedPreferenceUtil.putInfoString(app, "checkcode", "seekercode");
		SharedPreferenceUtil.putInfoString(app, "userId", "101");
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	@Test
	public void jobListFiltersByDistrictAndLoadsPage2() throws Exception {
		// The home's grid item 服务员 opens the job list, which starts with four rows for that
		// position.
		Activity list = tap(home().findViewById(R.id.viewPagerForGridView), "服务员");
		ListView jobs = (ListView) list.findViewById(R.id.lvMerchant);
		until(() -> rows(jobs) == 4);
		// position popup: "全部" of the industry, 14 jobs: page 1 and the loading row
		click(list.findViewById(R.id.rlPaizi));
		// Row 0 of the left list is 全部, as the comment above says.
		click(row(popupList(R.id.lvLeft), 0));
		// 11 rows: the first page of ten jobs and the loading row.
		until(() -> rows(jobs) == 11);
		// Selecting row 10 brings the loading row on screen, which loads the remaining jobs and
		// leaves 14 rows.
		jobs.setSelection(10);
		until(() -> rows(jobs) == 14);
		// area popup: 朝阳区, its "全部" row
		click(list.findViewById(R.id.rlAllMerchant));
		// Left row 1 is 朝阳区 and right row 0 is its 全部 entry; the list then shows five jobs and the
		// area label changes.
		click(row(popupList(R.id.lvLeft), 1));
		click(row(popupList(R.id.lvRight), 0));
		until(() -> rows(jobs) == 5);
		assertEquals("朝阳区", text(list, R.id.tvArea));
	}

	@Test
	public void filterTabMadeInCodeDrawsWithItsArrow() {
		// The tab is built in code instead of from a layout, with its arrow drawing turned on.
		dy.view.MyTextView tab = new dy.view.MyTextView(app);
		tab.isDraw(true);
		tab.layout(0, 0, 100, 40);
		// The test passes when drawing onto a 100 by 40 bitmap does not throw.
		tab.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(100, 40, android.graphics.Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void jobDetailFavouriteShareAndChat() throws Exception {
		Activity detail = openJob(0);
		assertEquals("服务员", text(detail, R.id.tvJobTitle));
		assertEquals("小美餐饮（小美餐厅(三里屯店)）", text(detail, R.id.tvMerchantTitle));
		// Each tap toggles the favourite: the server's collects for user 101 go from 1 to 0, and
		// the label follows each change.
		click(detail.findViewById(R.id.btnEnshrine));
		until(() -> collects() == 1);
		until(() -> text(detail, R.id.tvEnshrine).equals("已收藏"));
		click(detail.findViewById(R.id.btnEnshrine));
		until(() -> collects() == 0);
		until(() -> text(detail, R.id.tvEnshrine).equals("收藏此职位"));
		click(detail.findViewById(R.id.btnShare));
		// The share dialog's second item is tapped; the expected toast says the needed app is not
		// installed.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.bottomItemCurrentBg2));
		assertEquals("您未安装微信", ShadowToast.getTextOfLatestToast());
		click(detail.findViewById(R.id.tvSubmitChat));
		Intent chat = Start.nextStarted(15000);
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// The chat partner id for the first job is "dz201".
		assertEquals("dz201", chat.getStringExtra("userId"));
		Start.launch(chat);
	}

	@Test
	public void reviewWithRatingsAndPhotoIsStoredAndListed() throws Exception {
		Activity detail = openJob(0);
		Activity evaluate = follow(detail.findViewById(R.id.ivRight));
		// Saving with an empty comment only shows a toast and stores nothing.
		click(evaluate.findViewById(R.id.btnSave));
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		// a picture in the device's media store, picked in the album
		ContentValues picture = new ContentValues();
		picture.put(MediaStore.Images.Media.DISPLAY_NAME, "p1.jpg");
		Cursor stored = app.getContentResolver().query(app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture),
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		stored.moveToFirst();
		// The path comes from the DATA column of the inserted image; three bytes are written so
		// that a real file exists there.
		File photo = new File(stored.getString(0));
		stored.close();
		photo.getParentFile().mkdirs();
		Files.write(photo.toPath(), new byte[] { 1, 2, 3 });
		click(evaluate.findViewById(R.id.iv_photo1));
		Activity album = follow(ShadowDialog.getLatestDialog().findViewById(R.id.btnAlbum));
		GridView grid = (GridView) album.findViewById(R.id.gvPic);
		// The cell view for item 0 is built from the grid's adapter and passed to
		// performItemClick, which picks the photo.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		// Done starts a new EvaluateActivity, so evaluate is replaced by that screen.
		evaluate = follow(album.findViewById(R.id.tvDone));
		((EditText) evaluate.findViewById(R.id.et_comment)).setText("店长人很好，包吃住");
		// Each id is one star in one rating row: general 4, work environment 5, treatment 3 and on
		// time 5, which the stored "4 5 3 5" checks.
		for (int id : new int[] { R.id.iv_general_4, R.id.iv_workenvironment_5, R.id.iv_treatment_3, R.id.iv_ontime_5 }) {
			click(evaluate.findViewById(id));
		}
		click(evaluate.findViewById(R.id.btnSave));
		// The screen finishes once the server has accepted the review.
		until(evaluate::isFinishing);
		JsonObject review = TestServer.state().where("reviews", "job_id", "501").get(0);
		assertEquals("店长人很好，包吃住", State.str(review, "content"));
		assertEquals("4 5 3 5", State.str(review, "general_score") + " " + State.str(review, "working_environment_score") + " "
				+ State.str(review, "fringe_benefits_score") + " " + State.str(review, "pay_on_time_score"));
		assertEquals(1, review.getAsJsonArray("photoList").size());
		Activity reviews = follow(detail.findViewById(R.id.rlEvaluate));
		// The review list shows two reviews, the seeded one and the new one.
		until(() -> rows((ListView) reviews.findViewById(R.id.lvMyTopic)) == 2);
		assertEquals("4.5分", text(reviews, R.id.tv_general_point));
		assertTrue(Start.visibleText(reviews).contains("店长人很好，包吃住"));
	}

	@Test
	public void reviewListLoadsItsLastPage() throws Exception {
		// Twelve copies of review 903 are moved to job 502 so that its list needs a second page.
		for (int i = 0; i < 12; i++) {
			JsonObject review = TestServer.state().find("reviews", "comment_id", "903").deepCopy();
			review.addProperty("job_id", "502");
			TestServer.state().add("reviews", review);
		}
		Activity reviews = follow(openJob(1).findViewById(R.id.rlEvaluate));
		ListView list = (ListView) reviews.findViewById(R.id.lvMyTopic);
		// 11 rows are ten reviews and the loading row; building view 10 triggers the next page.
		until(() -> rows(list) == 11);
		list.setSelection(10);
		list.getAdapter().getView(10, null, list);
		// Item 10 gets a user_id once the loading row has been replaced by a real review; the idle
		// afterwards confirms the list stays at 12 rows with no loading row left.
		until(() -> ((EvaluateListItem) list.getAdapter().getItem(10)).user_id != null);
		Start.idle(1000);
		assertEquals(12, rows(list));
	}

	@Test
	public void recycledReviewRowShowsOnlyItsOwnPhotos() throws Exception {
		JsonObject review = TestServer.state().find("reviews", "comment_id", "903");
		// The seeded review gets one photo, and its copy added below gets four.
		review.add("photoList", JsonParser.parseString("[{}]"));
		TestServer.state().add("reviews", review.deepCopy()).add("photoList", JsonParser.parseString("[{},{},{},{}]"));
		Activity reviews = follow(openJob(0).findViewById(R.id.rlEvaluate));
		ListView list = (ListView) reviews.findViewById(R.id.lvMyTopic);
		until(() -> rows(list) == 2);
		// The view built for position 0 is reused for position 1; the review bound to it last has
		// a single photo, so its second photo slot must be hidden.
		View recycled = list.getAdapter().getView(0, null, list);
		list.getAdapter().getView(1, recycled, list);
		assertEquals(View.GONE, recycled.findViewById(R.id.iv_photo2).getVisibility());
	}

	@Test
	public void reviewDraftBackFromAlbumKeepsLaterEdits() throws Exception {
		Activity evaluate = follow(openJob(0).findViewById(R.id.ivRight));
		((EditText) evaluate.findViewById(R.id.et_comment)).setText("包吃住");
		click(evaluate.findViewById(R.id.iv_photo1));
		Activity album = follow(ShadowDialog.getLatestDialog().findViewById(R.id.btnAlbum));
		click(album.findViewById(R.id.tvDone));
		// Done starts EvaluateActivity again; a controller is kept so the test can drive its
		// lifecycle.
		ActivityController<EvaluateActivity> back = Robolectric.buildActivity(EvaluateActivity.class, Start.nextStarted(15000)).setup();
		EditText comment = (EditText) back.get().findViewById(R.id.et_comment);
		assertEquals("包吃住", comment.getText().toString());
		comment.setText("包吃住，店长人很好");
		// A full stop and restart must keep the edit made after returning from the album rather
		// than restoring the older draft.
		back.pause().stop().restart().start().resume();
		assertEquals("包吃住，店长人很好", comment.getText().toString());
	}

	@Test
	public void reviewOfAnotherJobStartsWithoutAnAbandonedDraft() throws Exception {
		Activity evaluate = follow(openJob(0).findViewById(R.id.ivRight));
		((EditText) evaluate.findViewById(R.id.et_comment)).setText("包吃住");
		click(evaluate.findViewById(R.id.iv_photo1));
		// The album is closed without picking a photo, leaving a draft for job 0; the review of
		// job 1 must still start empty.
		follow(ShadowDialog.getLatestDialog().findViewById(R.id.btnAlbum)).finish();
		Activity other = follow(openJob(1).findViewById(R.id.ivRight));
		assertEquals("", ((EditText) other.findViewById(R.id.et_comment)).getText().toString());
	}

	@Test
	public void oneKeyApplyAppliesToTheChosenJobs() throws Exception {
		Activity search = follow(home().findViewById(R.id.rlOnekey));
		Activity preview = follow(search.findViewById(R.id.tvAction));
		ListView jobs = (ListView) preview.findViewById(R.id.lvOnekeyPreview);
		// The preview lists four jobs; tapping row 0 deselects it, leaving three chosen.
		assertEquals(4, rows(jobs));
		click(row(jobs, 0));
		assertTrue(text(preview, R.id.tv_count).contains("3"));
		click(preview.findViewById(R.id.tv_onekeypreview_done));
		assertEquals(HistoryActivity.class.getName(), Start.nextStarted(15000).getComponent().getClassName());
		assertEquals("成功申请3个职位", ShadowToast.getTextOfLatestToast());
		// Three applications for resume 301, none of them for job 501, show that the deselected
		// row 0 was job 501.
		List<JsonObject> applied = TestServer.state().where("applications", "resume_id", "301");
		assertEquals(3, applied.size());
		for (JsonObject a : applied) assertTrue(!State.str(a, "job_id").equals("501"));
	}

	@Test
	public void shopCategoryPopupDetailAndOtherShops() throws Exception {
		Activity list = tap(home().findViewById(R.id.llMerchantRoot), "快餐");
		ListView shops = (ListView) list.findViewById(R.id.lvMerchant);
		// The category 快餐 lists a single shop; tapping it opens a popup rather than a screen.
		until(() -> rows(shops) == 1);
		click(row(shops, 0));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertEquals("郑店长 店长", ((TextView) popup.getContentView().findViewById(R.id.tvName)).getText().toString());
		View cells = popup.getContentView().findViewById(R.id.llPositionPop);
		// The second child of the popup's second cell opens the shop detail, which receives
		// evaluate_point "4".
		Activity detail = follow(((ViewGroup) ((ViewGroup) cells).getChildAt(1)).getChildAt(1));
		assertEquals("4", detail.getIntent().getStringExtra("evaluate_point"));
		until(() -> rows((ListView) detail.findViewById(R.id.lvContent)) == 5);
		// The detail's action opens the other shops list, which shows one shop.
		Activity others = follow(detail.findViewById(R.id.tvAction));
		until(() -> rows((ListView) others.findViewById(R.id.lvMerchant)) == 1);
		assertTrue(Start.visibleText(others).contains("(快乐快餐(陆家嘴店))"));
	}

	@Test
	public void shopListWithoutIndustryFillsItsFilters() throws Exception {
		// the server sends the home a shop category without its industry
		TestServer.state().find("merchant_groups", "group_id", "73").remove("industry_id");
		Activity list = tap(home().findViewById(R.id.llMerchantRoot), "快餐");
		until(() -> rows((ListView) list.findViewById(R.id.lvMerchant)) == 1);
		click(list.findViewById(R.id.rlAllMerchant));
		// The area popup still has four rows although the category has no industry_id.
		assertEquals(4, rows(popupList(R.id.lvLeft)));
	}

	@Test
	public void jobFairBrandListsItsShops() throws Exception {
		Activity main = home();
		// The fifth tab holds the job fair entry, which is found by its string resource.
		click(main.findViewById(R.id.bottomItemCurrentBg5));
		Activity fairs = tap(main.getWindow().getDecorView(), app.getString(R.string.job_fairs));
		ListView fairList = (ListView) fairs.findViewById(R.id.lvPin);
		until(() -> rows(fairList) == 2);
		Activity fair = follow(row(fairList, 0));
		ListView brands = (ListView) fair.findViewById(R.id.lvContent);
		until(() -> rows(brands) == 2);
		// performItemClick is used instead of follow, so queued intents are drained here first.
		clearStarted();
		brands.performItemClick(row(brands, 0), 0, 0);
		Activity shops = Start.launch(Start.nextStarted(15000));
		assertEquals("全部门店(川味火锅)", text(shops, R.id.tvTop));
		until(() -> rows((ListView) shops.findViewById(R.id.lvPin)) == 3);
	}

	@Test
	public void jobListHeaderAndLoadingRowOpenNothing() throws Exception {
		// JobListActivity is started directly with a head_title; its first page gives 11 rows.
		Activity list = Start.launch(new Intent(app, JobListActivity.class).putExtra("head_title", "服务员"));
		ListView jobs = (ListView) list.findViewById(R.id.lvMerchant);
		until(() -> rows(jobs) == 11);
		// Tapping the header and then the loading row must start nothing.
		jobs.performItemClick(jobs.getChildAt(0), 0, 0);
		row(jobs, 10).performClick();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		nextPageOnce(jobs, 21);
	}

	@Test
	public void shopListsLoadEachPageOnce() throws Exception {
		// Eleven copies of shop 411 with new merchant ids make both shop lists need a second page.
		for (int i = 0; i < 11; i++) {
			JsonObject shop = TestServer.state().find("merchants", "merchant_id", "411").deepCopy();
			shop.addProperty("merchant_id", "49" + i);
			TestServer.state().add("merchants", shop);
		}
		Activity list = tap(home().findViewById(R.id.llMerchantRoot), "快餐");
		nextPageOnce((ListView) list.findViewById(R.id.lvMerchant), 12);
		Activity others = Start.launch(new Intent(app, OtherMerchantListActivity.class).putExtra("merchant_id", "411"));
		nextPageOnce((ListView) others.findViewById(R.id.lvMerchant), 12);
	}

	@Test
	public void nearbyJobsShowOnceAndAWideAdvantageTakesItsOwnRow() throws Exception {
		// A 400-character advantage placed between two short ones must get its own row without
		// hiding the others.
		String wide = "长".repeat(400);
		for (JsonObject j : TestServer.state().rows("jobs")) j.addProperty("job_advs", "晋升快," + wide + ",团队年轻");
		ListView near = (ListView) openJob(0).findViewById(R.id.lvNearbyMerchant);
		// The job detail lists one nearby job; tapping it opens a second detail, which must show
		// both the last advantage and the long one.
		assertEquals(1, rows(near));
		Activity second = tap(row(near, 0), ((JobListItem) near.getAdapter().getItem(0)).job_title);
		until(() -> Start.visibleText(second).contains("团队年轻"));
		assertTrue(Start.visibleText(second).contains(wide));
	}

	@Test
	public void tabTappedBeforeTheFirstUidArrivesStaysShown() throws Exception {
		// With no stored uid the home asks the server for one; the handler holds its answer until
		// the tab has been tapped, or returns null after 15 seconds.
		SharedPreferenceUtil.putInfoString(app, "uid", "");
		// a new user's uid comes back only after the tap
		CountDownLatch tapped = new CountDownLatch(1);
		TestServer.server.on("User/getUid", req -> tapped.await(15, TimeUnit.SECONDS) ? Server.phpOk() : null);
		MainActivity main = (MainActivity) Start.launch(new Intent(app, MainActivity.class));
		click(main.findViewById(R.id.bottomItemCurrentBg3));
		tapped.countDown();
		Start.idle(1000);
		FragmentManager fragments = main.getSupportFragmentManager();
		// The third tab stays shown after the uid arrives, and the first tab's fragment is never
		// created.
		assertTrue(fragments.findFragmentByTag("dythree").isVisible());
		assertNull(fragments.findFragmentByTag("dyone"));
	}

	/** Draws the list's loading row (row 10) twice more before the next page arrives; that page is then added once. */
	private static void nextPageOnce(ListView list, int total) throws Exception {
		until(() -> rows(list) == 11);
		// The adapter position is 10 plus the headers, meaning the loading row; it is built twice
		// before the next page arrives.
		for (int i = 0; i < 2; i++) list.getAdapter().getView(10 + list.getHeaderViewsCount(), null, list);
		until(() -> rows(list) == total);
		// The extra second of looper time proves the page was not added twice.
		Start.idle(1000);
		assertEquals(total, rows(list));
	}

	/** The seeker's home as the app starts it after sign-in, once its jobs and shop categories have loaded. */
	private Activity home() throws Exception {
		Activity main = Start.launch(new Intent(app, MainActivity.class));
		// The home is ready when the job list has more than ten rows and the shop categories have
		// views.
		until(() -> rows((ListView) main.findViewById(R.id.lvMerchant)) > 10
				&& ((ViewGroup) main.findViewById(R.id.llMerchantRoot)).getChildCount() > 0);
		return main;
	}

	/** The detail of the job in the home's list row, as the row opens it, once loaded. */
	private Activity openJob(int position) throws Exception {
		Activity detail = follow(row((ListView) home().findViewById(R.id.lvMerchant), position));
		// The right-hand title button becomes visible once the job detail has loaded.
		until(() -> detail.findViewById(R.id.ivRight).getVisibility() == View.VISIBLE);
		return detail;
	}

	/** Taps the view under root showing the text (or the item holding it) and opens the screen the app starts. */
	private static Activity tap(View root, String text) throws Exception {
		until(() -> find(root, text) != null);
		View v = find(root, text);
		while (!v.hasOnClickListeners()) v = (View) v.getParent();
		return follow(v);
	}

	/** Taps the view and opens the screen the app starts from it, as Android would. */
	private static Activity follow(View v) throws Exception {
		clearStarted();
		click(v);
		return Start.launch(Start.nextStarted(15000));
	}

	/**
	 * Drains every intent already queued, so the next one read is the one the tap started.
	 */
	private static void clearStarted() {
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
	}

	private static View find(View v, String text) {
		// Depth first, exact text match; the first match found is returned.
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	private static int collects() {
		return TestServer.state().where("collects", "user_id", "101").size();
	}

	/** Lets time pass on the main looper (the server's replies and the screens' delayed posts run there) until the check holds. */
	private static void until(Callable<Boolean> check) throws Exception {
		// The deadline is 15 seconds of wall-clock time, not looper time; the final assert reports
		// a check that never held.
		for (long end = System.currentTimeMillis() + 15000; !check.call() && System.currentTimeMillis() < end;) step();
		assertTrue(check.call());
	}

	private static void step() throws InterruptedException {
		Thread.sleep(10);
		// 50 ms of looper time run the server replies and delayed posts that are due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	private static void click(View v) throws Exception {
		// performClick returns true only when a listener handled the tap, so tapping a view
		// without one fails the test.
		assertTrue(v.performClick());
		step();
	}

	/** Rows of the list's own adapter (without header and footer). */
	private static int rows(ListView list) {
		// The adapter count includes headers and footers; for example 13 rows with one header and
		// one footer give 11, meaning ten jobs and the loading row.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The row as the list shows it. */
	private static View row(ListView list, int position) {
		// The child index among visible rows; when the row is off screen, a new view is built from
		// the adapter for it instead.
		int i = position + list.getHeaderViewsCount() - list.getFirstVisiblePosition();
		return i < list.getChildCount() ? list.getChildAt(i) : list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
	}

	/** A list of the popup just opened, once it has rows. */
	private static ListView popupList(int id) throws Exception {
		// The latest popup shown by the application; the list is looked up by id in its content
		// view.
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
		until(() -> rows(list) > 0);
		return list;
	}

	private static String text(Activity a, int id) {
		// Throws if the view with that id is not a TextView.
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
