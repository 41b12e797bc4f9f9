/*
 * Exercises the shop owner's side of the app under Robolectric against TestServer. It covers the
 * home and its lists, the talent lists and the resume popup, starting a chat, red-packet
 * positions, paging and row recycling in several lists, and the back key and info-bar behaviour.
 * setUp writes the signed-in owner's preferences, so each screen opens as it would after login.
 * home builds DzMainActivity and waits for the server's company index. Helpers find shown views
 * across the window and the popup's own window, poll with until, and seed extra server records so
 * lists need a second page.
 */
package dy.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.hyphenate.easeui.model.MessageEvent;
import com.love.xiaomei.xm.R;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import backend.Server;
import backend.Start;
import backend.State;
import backend.TestServer;
import dy.autoviewpager.AutoScrollPoster;
import dy.bean.ResumeListItem;
import dy.huanxin.ui.ChatActivity;
import dy.util.ACache;
import dy.util.SharedPreferenceUtil;

/** The shop owner's home, signed in as the seeded owner (uid 5002, company 201), against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class OwnerHomeTest {
	private Application app;
	/**
	 * Kept so that tearDown can destroy the home; each call to home() replaces it.
	 */
	private ActivityController<DzMainActivity> controller;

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
		SharedPreferenceUtil.putInfoBoolean(app, "is_dz", true);
	}

	@After
	public void tearDown() {
		// Only tests that built the home have a controller; the others use separate activities.
		if (controller != null) controller.pause().stop().destroy();
		TestServer.stop();
	}

	/** Opens the owner's home as SplashActivity does and waits for the server's company index (not the cached one). */
	private DzMainActivity home() throws Exception {
		// Removing the cached index makes home wait for the server's answer, since cached text
		// could otherwise satisfy the wait.
		ACache.get(app).remove("RecruitBaseResp");
		controller = Robolectric.buildActivity(DzMainActivity.class, new Intent(app, DzMainActivity.class)).setup();
		final DzMainActivity a = controller.get();
		// "Today 3 people viewed your jobs" comes from the seeded index, so seeing it marks the
		// server's reply as applied.
		until(() -> text(a).contains("今天有3人看过你的职位"));
		return a;
	}

	/** Runs the main looper (frames and the server's replies) until cond holds. */
	private static void until(Callable<Boolean> cond) throws Exception {
		// A 20 s deadline. Each round advances the main looper's clock by 20 ms so posted frames
		// and delayed replies run, then sleeps 10 ms to let background threads work.
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (cond.call()) return;
			Thread.sleep(10);
		}
		fail("timed out");
	}

	private static String text(Activity a) {
		return Start.visibleText(a);
	}

	/**
	 * Asserts that the next started activity is c and returns its intent, so the test can build
	 * that activity.
	 */
	private static Intent started(Class<?> c) throws Exception {
		Intent next = Start.nextStarted(15000);
		assertNotNull(next);
		assertEquals(c.getName(), next.getComponent().getClassName());
		return next;
	}

	/** The shown list with that id. */
	private static ListView shownList(Activity a, int id) {
		// The search starts at the decor view so the list found is the shown one; several tabs use
		// the same list id.
		return (ListView) find(a.getWindow().getDecorView(), id);
	}

	private static View find(View v, int id) {
		// Only a shown view matches, so hidden views with the same id are skipped; the search goes
		// depth first and returns the first match.
		if (v.getId() == id && v.isShown()) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), id);
				if (f != null) return f;
			}
		}
		return null;
	}

	/** A shown view of the resume popup (a window of its own). */
	private static View popup(int id) {
		// The popup is a window of its own, so every root the window manager holds is searched.
		// The root that contains the chat button is taken as the popup.
		for (View root : ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication()
				.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
			if (find(root, R.id.tvSubmitChat) != null) return find(root, id);
		}
		return null;
	}

	/** In tab 2's list at tab, taps the row of name; the popup then shows that seeker's resume. */
	private void openResume(DzMainActivity a, int tab, final String name) throws Exception {
		a.findViewById(R.id.bottomItemCurrentBg2).performClick();
		// Waits for the sub-tab label, which is shown only once the talent tab is up.
		until(() -> a.findViewById(tab) != null && a.findViewById(tab).isShown());
		a.findViewById(tab).performClick();
		until(() -> shownList(a, R.id.lvPeoplelist) != null && text(a).contains(name));
		ListView list = shownList(a, R.id.lvPeoplelist);
		// Taps every row whose name matches; the lookup only covers the rows currently laid out.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString().equals(name)) {
				list.getChildAt(i).performClick();
			}
		}
		// Waits until the popup shows this seeker, so a popup left over from an earlier seeker
		// cannot pass the check.
		until(() -> popup(R.id.tvName) != null && name.equals(((TextView) popup(R.id.tvName)).getText().toString()));
	}

	@Test
	public void homeShowsTitlesJobsAndRecommendedPeopleWithPage2OnScroll() throws Exception {
		final DzMainActivity a = home();
		String screen = text(a);
		// The home text must hold the red-packet banner, the three seeded job titles and the
		// company-profile prompt.
		assertTrue(screen, screen.contains("发个红包，招人更快") && screen.contains("红包招人"));
		assertTrue(screen, screen.contains("服务员") && screen.contains("厨师") && screen.contains("收银员"));
		assertTrue(screen, screen.contains("完善企业资料，让求职者更了解你"));
		until(() -> a.findViewById(R.id.tv_recruit_count).isShown() && a.findViewById(R.id.tv_allmessage_count).isShown());
		final ListView people = (ListView) a.findViewById(R.id.lvRecommendPeopleList);
		until(() -> people.getAdapter().getCount() == 13); // head, 10 people, "more" row, foot
		// Row 11 is the "more" row, a FriendInfo whose user_id is -1.
		assertEquals("-1", ((dy.bean.FriendInfo) people.getItemAtPosition(11)).user_id);
		assertFalse(a.findViewById(R.id.rl_foot).isShown());
		// Selecting the foot row scrolls to the end; page 2 then arrives, row 11 holds a person
		// from it, and the foot is shown.
		people.setSelection(12);
		until(() -> "刘洋".equals(((dy.bean.FriendInfo) people.getItemAtPosition(11)).full_name));
		until(() -> a.findViewById(R.id.rl_foot).isShown());
	}

	@Test
	public void reportsItsLocationToTheServer() throws Exception {
		shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(39.94);
		here.setLongitude(116.46);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		home();
		final JsonObject owner = TestServer.state().find("users", "uid", "5002");
		// Polls the server's owner record until both coordinates match the fix.
		until(() -> "39.94".equals(State.str(owner, "lat")) && "116.46".equals(State.str(owner, "lng")));
		// The home also stores the latitude locally as curLat.
		assertEquals("39.94", SharedPreferenceUtil.getInfoString(app, "curLat"));
	}

	@Test
	public void eachTabOpens() throws Exception {
		final DzMainActivity a = home();
		// Each bottom tab is tapped in turn. Tabs 2 and 4 are checked through their text, and tabs
		// 3 and 1 through their fragments' tags.
		a.findViewById(R.id.bottomItemCurrentBg2).performClick();
		until(() -> text(a).contains("发现人才"));
		assertTrue(a.findViewById(R.id.bottomItemCurrentBg2).isSelected());
		a.findViewById(R.id.bottomItemCurrentBg3).performClick();
		until(() -> a.getSupportFragmentManager().findFragmentByTag("dzthree").isVisible());
		a.findViewById(R.id.bottomItemCurrentBg4).performClick();
		until(() -> text(a).contains("小美餐饮") && text(a).contains("不考虑的简历"));
		a.findViewById(R.id.bottomItemCurrentBg1).performClick();
		until(() -> a.getSupportFragmentManager().findFragmentByTag("dzone").isVisible());
		// Back on tab 1, the talent tab's title is no longer shown.
		assertFalse(text(a).contains("发现人才"));
	}

	@Test
	public void talentListsShowSeekersAndATapOpensTheResume() throws Exception {
		final DzMainActivity a = home();
		// Each talent list (recommended, nearby, new) is used to open a different seeker's resume.
		openResume(a, R.id.tvRecommend, "张伟");
		assertEquals("25岁", ((TextView) popup(R.id.tvAge)).getText().toString());
		openResume(a, R.id.tvNear, "赵雪");
		openResume(a, R.id.tvNew, "孙浩");
		assertEquals("现居北京", ((TextView) popup(R.id.tvLocation)).getText().toString());
	}

	@Test
	public void chatWithSeveralJobsOffersTheJobThenOpensTheChat() throws Exception {
		final DzMainActivity a = home();
		openResume(a, R.id.tvNew, "孙浩");
		popup(R.id.tvSubmitChat).performClick();
		Intent choice = started(SelectTalkPositionActivity.class);
		// With several open jobs the chat first asks which job; the extra carries the seeker's
		// user id.
		assertEquals("112", choice.getStringExtra("userId"));
		final Activity select = Robolectric.buildActivity(SelectTalkPositionActivity.class, choice).setup().get();
		until(() -> text(select).contains("收银员"));
		ListView jobs = (ListView) ((ViewGroup) select.findViewById(R.id.flContent)).getChildAt(0);
		// Picks the first job, which must then be recorded with the talk on the server.
		jobs.performItemClick(jobs.getChildAt(0), 0, 0);
		Intent chat = started(ChatActivity.class);
		// The chat's user id is the seeker's id with a "dy" prefix, e.g. 112 becomes dy112.
		assertEquals("dy112", chat.getStringExtra("userId"));
		assertEquals("你好，我是小美餐饮的王店长，欢迎来聊聊", chat.getStringExtra("extra_say_hello"));
		boolean talked = false;
		// Any talk row for this seeker with job 501 will do, so earlier talks do not matter.
		for (JsonObject t : TestServer.state().where("talks", "user_id", "112")) talked |= "501".equals(State.str(t, "job_id"));
		assertTrue(talked);
	}

	@Test
	public void chatWithOneJobOpensTheChatAndWithNoneAsksToPostFirst() throws Exception {
		// Closing jobs 502 and 503 leaves one open job, so the chat opens directly without the job
		// choice.
		for (String job : new String[] { "502", "503" }) TestServer.state().find("jobs", "job_id", job).addProperty("status", "0");
		final DzMainActivity a = home();
		openResume(a, R.id.tvNear, "张伟");
		popup(R.id.tvSubmitChat).performClick();
		Intent chat = started(ChatActivity.class);
		assertEquals("dy103", chat.getStringExtra("userId"));
		assertEquals("张伟", chat.getStringExtra("nickName"));

		// With 501 closed as well, no job is open, and the chat button only shows a toast.
		TestServer.state().find("jobs", "job_id", "501").addProperty("status", "0");
		openResume(a, R.id.tvNear, "张伟");
		popup(R.id.tvSubmitChat).performClick();
		until(() -> "请先发布职位".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void meTabShowsTheSetAsideResumes() throws Exception {
		final DzMainActivity a = home();
		a.findViewById(R.id.bottomItemCurrentBg4).performClick();
		until(() -> shownList(a, R.id.lvNewEnlist) != null && text(a).contains("张伟"));
		ListView list = shownList(a, R.id.lvNewEnlist);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) instanceof ResumeListItem) names.append(((ResumeListItem) list.getItemAtPosition(i)).full_name);
		}
		assertEquals("张伟王芳", names.toString()); // 刘洋's application is not set aside
	}

	@Test
	public void redPacketRecruitingListsThePublishedPositions() throws Exception {
		final DzMainActivity a = home();
		a.findViewById(R.id.tv_luckymoney).performClick();
		final Activity positions = Robolectric.buildActivity(SelectLuckyMoneyPositionActivity.class,
				started(SelectLuckyMoneyPositionActivity.class)).setup().get();
		until(() -> text(positions).contains("服务员") && text(positions).contains("厨师") && text(positions).contains("收银员"));
		ListView list = shownList(positions, R.id.lvHistoryPosition);
		list.getChildAt(1).findViewById(R.id.llShowContent).performClick(); // row 0 is the header
		assertEquals("501", started(PositionDetailsActivity.class).getStringExtra("jobId"));
	}

	/** Adds n copies of the seeded record whose field is id, each under a new id. */
	private static void copies(String table, String field, String id, int n) {
		for (int i = 0; i < n; i++) {
			JsonObject copy = TestServer.state().find(table, field, id).deepCopy();
			copy.addProperty(field, id + i);
			TestServer.state().add(table, copy);
		}
	}

	/** Binds the list's last row, the "more" row, twice (as repeated layout passes do); lets the replies come back. */
	private static void bindLastRowTwice(ListView list) throws Exception {
		// Binds the last position twice with no recycled view, as layout passes can do. The
		// adapter must start the page-2 request only once.
		for (int i = 0; i < 2; i++) list.getAdapter().getView(list.getCount() - 1, null, list);
		// 1.5 s lets the reply arrive and be applied before the count is checked.
		Start.idle(1500);
	}

	@Test
	public void setAsideResumesLoadPage2OnceWhenItsRowIsBoundTwice() throws Exception {
		// Ten extra applications make a full first page: a header, 10 rows and the "more" row (1 +
		// 10 + 1).
		copies("applications", "apply_id", "621", 10);
		final DzMainActivity a = home();
		a.findViewById(R.id.bottomItemCurrentBg4).performClick();
		until(() -> shownList(a, R.id.lvNewEnlist) != null && shownList(a, R.id.lvNewEnlist).getCount() == 1 + 10 + 1);
		ListView list = shownList(a, R.id.lvNewEnlist);
		bindLastRowTwice(list);
		// After a single page 2, the list holds the header plus 12 rows.
		assertEquals(1 + 12, list.getCount());
	}

	@Test
	public void talentListsLoadPage2OnceWhenItsRowIsBoundTwice() throws Exception {
		// One more resume gives each talent list more than one page.
		copies("resumes", "resume_id", "303", 1);
		final DzMainActivity a = home();
		a.findViewById(R.id.bottomItemCurrentBg2).performClick();
		for (final int tab : new int[] { R.id.tvRecommend, R.id.tvNew }) {
			until(() -> a.findViewById(tab) != null && a.findViewById(tab).isShown());
			a.findViewById(tab).performClick();
			until(() -> shownList(a, R.id.lvPeoplelist) != null && shownList(a, R.id.lvPeoplelist).getCount() == 10 + 1);
			ListView list = shownList(a, R.id.lvPeoplelist);
			bindLastRowTwice(list);
			assertEquals(12, list.getCount());
		}
	}

	@Test
	public void publishedPositionsLoadPage2OnceAndARecycledRowShowsOnlyItsJobsBenefits() throws Exception {
		// Nine copies of job 501 bring the positions up to a full first page.
		copies("jobs", "job_id", "501", 9);
		// Empty meals and lodging icons on job 503 make its row hide both labels.
		JsonObject icons = TestServer.state().find("jobs", "job_id", "503").getAsJsonObject("icons");
		icons.addProperty("meals", "");
		icons.addProperty("is_accommodation", "");
		final Activity positions = Robolectric.buildActivity(SelectLuckyMoneyPositionActivity.class).setup().get();
		until(() -> shownList(positions, R.id.lvHistoryPosition) != null && shownList(positions, R.id.lvHistoryPosition).getCount() == 1 + 10 + 1);
		ListView list = shownList(positions, R.id.lvHistoryPosition);
		bindLastRowTwice(list);
		assertEquals(1 + 12, list.getCount());
		View row = list.getAdapter().getView(10, null, list); // job 501: meals and lodging
		assertEquals(View.VISIBLE, row.findViewById(R.id.tvEat).getVisibility());
		// Binding 503 into the view made for 501 must reset both labels instead of keeping their
		// earlier visible state.
		list.getAdapter().getView(12, row, list); // job 503: neither
		assertEquals(View.GONE, row.findViewById(R.id.tvEat).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.tvLive).getVisibility());
	}

	@Test
	public void radarMeasuresItsCircles() throws Exception {
		final Activity radar = Robolectric.buildActivity(TestRarderActivity.class).setup().get();
		// Waits until the radar's container has children, then lets layout run for 500 ms before
		// checking the size.
		until(() -> ((ViewGroup) ((ViewGroup) radar.findViewById(R.id.flContent)).getChildAt(0)).getChildCount() > 0);
		View circle = ((ViewGroup) ((ViewGroup) radar.findViewById(R.id.flContent)).getChildAt(0)).getChildAt(0);
		Start.idle(500);
		assertTrue(circle.getWidth() > 0 && circle.getHeight() > 0);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured for real, so a row measured too narrow grows taller
	public void homeJobListIsAsTallAsItsRows() throws Exception {
		ListView jobs = (ListView) home().findViewById(R.id.lv_position);
		Start.idle(200);
		// The list's height equals the bottom of its last child, so it was sized to fit every row,
		// with no gap and nothing cut off.
		assertEquals(jobs.getChildAt(jobs.getChildCount() - 1).getBottom(), jobs.getHeight());
	}

	@Test
	public void backTwiceLeaves() throws Exception {
		final DzMainActivity a = home();
		// Back is sent as key down then key up. The first press only warns; the second finishes
		// the activity.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}

	@Test
	public void reloadedHomeKeepsOneCopyOfEachBanner() throws Exception {
		final DzMainActivity a = home();
		// The event reloads the home. The banners must not be appended again, leaving 2 at the top
		// and 1 at the bottom.
		EventBus.getDefault().post(new MessageEvent("PostSuccessActivity"));
		Start.idle(1000);
		until(() -> ((AutoScrollPoster) a.findViewById(R.id.viewPager)).getAdapter().getCount() == 2);
		assertEquals(1, ((AutoScrollPoster) a.findViewById(R.id.viewPagerBottom)).getAdapter().getCount());
	}

	@Test
	public void closedInfoBarStaysClosedForADay() throws Exception {
		DzMainActivity a = home();
		assertTrue(a.findViewById(R.id.rlInfo).isShown());
		a.findViewById(R.id.ivClose).performClick();
		assertFalse(a.findViewById(R.id.rlInfo).isShown());
		// Destroys the current home before home() builds a new one under the same controller
		// field.
		controller.pause().stop().destroy();
		a = home();
		assertFalse(a.findViewById(R.id.rlInfo).isShown());
		// A close time 25 h in the past lies beyond the one-day window, so the bar shows again.
		// The earlier reopen, within the day, kept it hidden.
		SharedPreferenceUtil.putInfoString(app, "dz_close_time", "" + (System.currentTimeMillis() - 25 * 3600 * 1000L));
		controller.pause().stop().destroy();
		a = home();
		assertTrue(a.findViewById(R.id.rlInfo).isShown());
	}

	/** Adds copies of the first n seekers under new user ids, so that the people lists take a second page. */
	private static void moreSeekers(int n) {
		for (JsonObject r : TestServer.state().rows("resumes").subList(0, n)) {
			JsonObject c = r.deepCopy();
			// Each copy's user id gets a "9" prefix, e.g. 103 becomes 9103, so it counts as a new
			// seeker.
			c.addProperty("user_id", "9" + State.str(r, "user_id"));
			TestServer.state().add("resumes", c);
		}
	}

	/** Adds to table a record per seeker: the seeker's field and the given name, value pairs. */
	private static void onePerSeeker(String table, String field, String... pairs) {
		for (JsonObject r : TestServer.state().rows("resumes")) {
			JsonObject o = new JsonObject();
			// Each new record copies the seeker's field and then the fixed pairs, read two at a
			// time; for example, "job_id", "501" gives job_id=501.
			o.addProperty(field, State.str(r, field));
			for (int i = 0; i < pairs.length; i += 2) o.addProperty(pairs[i], pairs[i + 1]);
			TestServer.state().add(table, o);
		}
	}

	/** Binds the list's loading row twice before its page arrives (as a relayout or a return to the screen does). */
	private static void bindTwice(ListView l, int position) throws Exception {
		// Binds with no convert view, as a relayout would, before the page has arrived.
		for (int i = 0; i < 2; i++) l.getAdapter().getView(position, null, l);
		Start.idle(1500);
	}

	/** The row of position j bound into the view first bound for position i, as a scrolled list recycles it. */
	private static View recycled(ListView l, int i, int j) {
		// Binds row i into a fresh view, then binds row j into that same view, as a scrolled list
		// reuses a row.
		return l.getAdapter().getView(j, l.getAdapter().getView(i, null, l), l);
	}

	@Test
	public void homeAsksForEachPageOfPeopleOnceAndARecycledRowDropsOldPositions() throws Exception {
		moreSeekers(2);
		// Seeker 103 gets a null expected position. A row bound with no position labels must hide
		// any labels left in the view it reuses.
		TestServer.state().find("resumes", "user_id", "103").add("expected_job_position", JsonNull.INSTANCE);
		final ListView people = (ListView) home().findViewById(R.id.lvRecommendPeopleList);
		until(() -> people.getAdapter().getCount() == 13);
		bindTwice(people, 11);
		assertEquals(15, people.getAdapter().getCount()); // head, 13 people, foot
		assertEquals(View.GONE, recycled(people, 1, 12).findViewById(R.id.tv_label_view_1).getVisibility());
	}

	@Test
	public void recommendedPeopleAskForEachPageOnceAndARecycledRowDropsOldPositions() throws Exception {
		moreSeekers(2);
		TestServer.state().find("resumes", "user_id", "103").add("expected_job_position", JsonNull.INSTANCE);
		home().findViewById(R.id.rlRecommendPersonTitle).performClick();
		final ListView people = (ListView) Start.launch(started(DzRecommendActivity.class)).findViewById(R.id.lv);
		until(() -> people.getAdapter().getCount() == 12); // 10 people, the loading row, foot
		bindTwice(people, 10);
		assertEquals(14, people.getAdapter().getCount());
		assertEquals(View.GONE, recycled(people, 0, 11).findViewById(R.id.tv_label_view_1).getVisibility());
	}

	@Test
	public void chatsOfAJobAskForEachPageOnceAndARecycledRowDropsOldPositions() throws Exception {
		// One talk per seeker for job 501 makes the chat list long enough for a second page.
		onePerSeeker("talks", "user_id", "job_id", "501");
		// An empty expected position leaves that seeker's row with no labels, so the recycled
		// row's label container must end up empty.
		TestServer.state().find("resumes", "user_id", "112").addProperty("expected_job_position", "");
		final ListView talks = (ListView) Start.launch(new Intent(app, DzConnectActivity.class).putExtra("jobId", "501")).findViewById(R.id.lv);
		until(() -> talks.getAdapter().getCount() == 11);
		bindTwice(talks, 10);
		assertEquals(13, talks.getAdapter().getCount());
		assertEquals(0, ((ViewGroup) recycled(talks, 0, 2).findViewById(R.id.ll_expect_label)).getChildCount());
	}

	@Test
	public void followedResumesAskForEachPageOnceAndARecycledRowDropsTheOldWord() throws Exception {
		// One mark per resume for company 201 fills the followed list past one page.
		onePerSeeker("marks", "resume_id", "company_id", "201", "is_mark", "1");
		TestServer.state().find("resumes", "user_id", "112").addProperty("aword", "勤快");
		final ListView list = (ListView) Start.launch(new Intent(app, FavoriteListActtivity.class)).findViewById(R.id.lvFavorite);
		until(() -> list.getAdapter().getCount() == 11);
		bindTwice(list, 10);
		assertEquals(13, list.getAdapter().getCount());
		// Row 1's seeker has no word of their own, so the word view reused from row 0 must be
		// hidden.
		assertEquals(View.GONE, recycled(list, 0, 1).findViewById(R.id.tvAword).getVisibility());
	}

	@Test
	public void aRecycledNearbyJobRowShowsNoOldSubtitle() throws Exception {
		TestServer.state().find("jobs", "job_id", "519").addProperty("sub_title", ""); // the second row, after 503
		final ListView jobs = (ListView) Start.launch(new Intent(app, NearJobListNewActivity.class)).findViewById(R.id.lvJob);
		until(() -> jobs.getAdapter() != null && jobs.getAdapter().getCount() == 10);
		// The empty subtitle must replace the first row's subtitle, not keep it.
		assertEquals("", ((TextView) recycled(jobs, 0, 1).findViewById(R.id.tvSubtitle)).getText().toString());
	}

	@Test
	public void resumePopupShowsNoOldSalaryAndGivesATagWiderThanTheScreenItsOwnRow() throws Exception {
		// A zero maximum salary must give an empty salary text, not the value from an earlier
		// seeker.
		TestServer.state().find("resumes", "user_id", "112").addProperty("expected_treatment_max", "0");
		// 200 repeats of a three-character title give 600 characters, a tag wider than the screen.
		TestServer.state().find("work_experiences", "work_id", "311").addProperty("title", "服务员".repeat(200));
		final DzMainActivity a = home();
		openResume(a, R.id.tvRecommend, "张伟");
		openResume(a, R.id.tvNew, "孙浩");
		assertEquals("", ((TextView) popup(R.id.tvSalary)).getText().toString());
		openResume(a, R.id.tvRecommend, "李小美");
		assertEquals(2, ((ViewGroup) ((ViewGroup) popup(R.id.ll_label)).getChildAt(0)).getChildCount()); // the long tag, 收银员
	}

	@Test
	public void resumeWithoutTagsShowsAndOneWithoutResumeInfoLeavesThePopupAsItWas() throws Exception {
		final DzMainActivity a = home();
		final JsonObject list = new JsonObject();
		list.add("resumeInfo", TestServer.state().find("resumes", "user_id", "103").deepCopy());
		// The preview endpoint is made to return the shared list object, so removing resumeInfo
		// from it changes the replies that follow.
		TestServer.server.on("User/getResumePreviewInfoV3", req -> Server.phpOk(list));
		openResume(a, R.id.tvRecommend, "张伟");
		list.remove("resumeInfo");
		// The second open gets a reply without resumeInfo; the popup must keep showing the seeker
		// from the first open.
		openResume(a, R.id.tvRecommend, "张伟");
		// Lets the second reply arrive before the popup is checked.
		Start.idle(1000);
		assertEquals("张伟", ((TextView) popup(R.id.tvName)).getText().toString());
	}
}
