/*
 * Robolectric tests drive the seeker's home screen, MainActivity, against TestServer. setUp starts
 * the server and stores a signed-in seeker in preferences, and tearDown stops the server. Most
 * tests open the home through startHome and then poll with await, which sleeps and idles the main
 * looper in turns until a condition holds. Assertions compare screen text, list counts, started
 * intents and shown dialogs with values read from TestServer.state(), so expected numbers follow
 * the seed data. Some tests stop TestServer.server before or after loading to reach the failure
 * paths.
 */
package dy.job;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.love.xiaomei.xm.R;

import java.util.Comparator;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Server;
import backend.State;
import backend.TestServer;
import dy.huanxin.ui.ChatActivity;
import dy.util.SharedPreferenceUtil;
import dy.view.MyGiftSuccessDialog;
import dy.view.MyLuckyMoneyDialog;
import dy.view.Rotate3DDemo;

/** The job seeker's home, signed in as the seeded seeker, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The home under test; startHome or the test itself assigns it, and the helpers list, back,
	 * row, next and pickCity all read it, so it must be set before any of them runs.
	 */
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		// The server is started before the preferences are written, so the activity built later
		// finds both the server and the stored sign-in.
		TestServer.start();
		// The seeded seeker's credentials; together with is_login set to true they make
		// MainActivity open as a signed-in user instead of asking for a login.
		String[][] seeker = { { "uid", "5001" }, { "checkcode", "seekercode" }, { "userId", "101" } };
		for (String[] kv : seeker) {
			SharedPreferenceUtil.putInfoString(RuntimeEnvironment.getApplication(), kv[0], kv[1]);
		}
		SharedPreferenceUtil.putInfoBoolean(RuntimeEnvironment.getApplication(), "is_login", true);
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	/**
	 * The number of seeded jobs whose city_id matches; "10000" is the city the home names 北京 and
	 * "10001" the one it names 上海, as the assertions below show.
	 */
	private static int jobs(String city) {
		return TestServer.state().where("jobs", "city_id", city).size();
	}

	private MainActivity startHome() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Both parts must hold: the header's job count for the city and more than ten rows,
		// meaning the header plus a first page of ten have arrived.
		await(() -> text(main).contains("北京共有" + jobs("10000") + "个职位") && list().getCount() > 10);
		return main;
	}

	/**
	 * Runs at most 400 rounds of a 5 ms sleep, which lets other threads answer, followed by 20 ms
	 * of main-looper time, which runs the callbacks they posted; the final assertTrue fails the
	 * test if the check still does not hold.
	 */
	static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 400 && !done.call(); i++) {
			Thread.sleep(5);
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
		assertTrue(done.call());
	}

	/** All the text a view shows, children included. */
	static String text(Object o) {
		// An activity is searched from its window's decor view; anything else is cast to View, so
		// other types throw.
		View v = o instanceof Activity ? ((Activity) o).getWindow().getDecorView() : (View) o;
		// Each TextView adds its text and a "|", depth first, so "A|B|" asserts that two texts sit
		// next to each other in tree order.
		StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			sb.append(text(((ViewGroup) v).getChildAt(i)));
		}
		return sb.toString();
	}

	static <T extends Dialog> T dialog(Class<T> kind) {
		// Only dialogs that are still showing count; the method returns null otherwise, which is
		// what the await loops poll on.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (kind.isInstance(d) && d.isShowing()) return kind.cast(d);
		}
		return null;
	}

	private void back() {
		// A down event followed by an up event makes one complete press of the back key.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** The list row of a position, scrolled into view. */
	private View row(int position) throws Exception {
		// ListView only holds children for visible rows, so the child index is the position minus
		// the first visible position once the row has scrolled in.
		list().setSelection(position);
		await(() -> list().getLastVisiblePosition() >= position);
		return list().getChildAt(position - list().getFirstVisiblePosition());
	}

	private ListView list() {
		return (ListView) main.findViewById(R.id.lvMerchant);
	}

	private Intent next(Class<?> screen) {
		// getNextStartedActivity removes the intent it returns, so each started screen can be
		// checked once; if nothing was started, intent is null and getComponent throws.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Taps a city label and picks the hot city at that index; the home gets the choice. */
	private void pickCity(View label, int index) throws Exception {
		label.performClick();
		Intent pick = next(CityActivity.class);
		CityActivity city = Robolectric.buildActivity(CityActivity.class, pick).setup().get();
		ListView cities = (ListView) city.findViewById(R.id.lvCity);
		// The city screen lists three hot cities; picking one must finish it with result code 22,
		// which is handed back to the home as if Android delivered the result.
		await(() -> cities.getCount() == 3);
		cities.performItemClick(null, index, index);
		assertEquals(22, shadowOf(city).getResultCode());
		shadowOf(main).receiveResult(pick, 22, shadowOf(city).getResultIntent());
	}

	/** The shops tab (the second), opened. */
	private View shopsTab() throws Exception {
		// The second tab's fragment is tagged "dytwo" and created on the tap, so the wait covers
		// both the fragment and its view.
		main.findViewById(R.id.bottomItemCurrentBg2).performClick();
		await(() -> main.getSupportFragmentManager().findFragmentByTag("dytwo") != null
				&& main.getSupportFragmentManager().findFragmentByTag("dytwo").getView() != null);
		return main.getSupportFragmentManager().findFragmentByTag("dytwo").getView();
	}

	/** Pulls the job list down from its top, as a finger does. */
	private void pull() {
		View swipe = main.findViewById(R.id.swipe);
		long t = SystemClock.uptimeMillis();
		// A fixed x of 100 and y going 100, 200, 400 form a downward drag from the top; all events
		// share the same down and event time.
		int[][] moves = { { MotionEvent.ACTION_DOWN, 100 }, { MotionEvent.ACTION_MOVE, 200 }, { MotionEvent.ACTION_UP, 400 } };
		for (int[] m : moves) swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, m[0], 100, m[1], 0));
	}

	@Test
	public void homeShowsTitlesIconsAndJobsAndScrollingLoadsPage2() throws Exception {
		startHome();
		assertTrue(text(main).contains("小美招聘|找餐饮服务工作，上小美|"));
		assertEquals(View.VISIBLE, main.findViewById(R.id.tv_dymessage_count).getVisibility()); // unread messages
		assertTrue(text(main.findViewById(R.id.viewPagerForGridView)).contains("服务员|厨师|收银员"));
		// 13 rows: the header, ten jobs, the loading row and the footer.
		assertEquals(1 + 10 + 1 + 1, list().getCount()); // header, page 1, loading row, footer
		list().setSelection(list().getCount() - 2);
		// Scrolling onto the loading row fetches page 2. With 25 jobs that gives 1 + 20 + 2 = 23
		// rows, since more pages remain and the loading row stays; with 18 jobs it gives 1 + 18 +
		// 1 = 20, since only the footer is left.
		await(() -> list().getCount() == 1 + Math.min(20, jobs("10000")) + (jobs("10000") > 20 ? 2 : 1));
	}

	@Test
	public void anotherCityReloadsHomeAndJobList() throws Exception {
		startHome();
		pickCity(main.findViewById(R.id.tv_city), 1);
		// For 上海 the list is expected to hold the header, every job of the city and the footer,
		// with no loading row.
		await(() -> text(main).contains("上海共有" + jobs("10001") + "个职位") && list().getCount() == 1 + jobs("10001") + 1);
		assertEquals("10001", SharedPreferenceUtil.getInfoString(main, "selectCityId"));
	}

	@Test
	public void tappingAJobOpensItsDetail() throws Exception {
		startHome();
		// Row 0 is the header, so row 1 is the first job, expected to be job 501.
		row(1).performClick();
		assertEquals("501", next(JobDetailActivityNewFrist.class).getStringExtra("jobId"));
	}

	@Test
	public void nearbyShopOpensPopupWhoseChatOpensChatActivity() throws Exception {
		startHome();
		main.findViewById(R.id.bottomItemCurrentBg2).performClick();
		// The expected first shop is the city's merchant with the smallest "dist" parsed as a
		// double.
		JsonObject shop = TestServer.state().where("merchants", "city_id", "10000").stream()
				.min(Comparator.comparingDouble(m -> Double.parseDouble(State.str(m, "dist")))).get();
		JsonObject company = TestServer.state().find("companies", "company_id", State.str(shop, "company_id"));
		await(() -> text(main).contains(State.str(shop, "true_name") + " / " + State.str(shop, "position_title")));
		ListView shops = (ListView) main.getSupportFragmentManager().findFragmentByTag("dytwo").getView()
				.findViewById(R.id.lvMerchant);
		shops.getChildAt(0).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertTrue(text(popup.getContentView()).contains(State.str(company, "company_title") + "/"
				+ TestServer.state().where("merchants", "company_id", State.str(company, "company_id")).size() + "家门店"));
		popup.getContentView().findViewById(R.id.tvSubmitChat).performClick();
		await(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent chat = next(ChatActivity.class);
		// The chat partner id is "dz" followed by the company id.
		assertEquals("dz" + State.str(company, "company_id"), chat.getStringExtra("userId"));
		ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
		assertTrue(text(screen).contains(State.str(company, "hello_msg")));
		((TextView) screen.findViewById(R.id.etMessage)).setText("您好，还招人吗");
		screen.findViewById(R.id.btnSend).performClick();
		// Sending puts the text in the EMClient conversation for that id as its last message.
		assertEquals("您好，还招人吗", EMClient.getInstance().chatManager().getConversation(chat.getStringExtra("userId"), null, false)
				.getLastMessage().getText());
		main.findViewById(R.id.bottomItemCurrentBg4).performClick(); // the conversation is listed
		// The fourth tab lists the conversation as its id, a newline and the last message.
		await(() -> text(main).contains(chat.getStringExtra("userId") + "\n您好，还招人吗"));
	}

	@Test
	public void eachTabOpensAndBackTwiceLeaves() throws Exception {
		startHome();
		main.findViewById(R.id.bottomItemCurrentBg3).performClick();
		await(() -> text(main).contains("服务员入门：点餐礼仪"));
		// Three seconds of looper time let the carousel turn to its next item.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertTrue(text(main).contains("厨房安全十要点")); // the carousel moves on
		main.findViewById(R.id.bottomItemCurrentBg4).performClick();
		await(() -> main.getSupportFragmentManager().findFragmentByTag("dyfour") != null);
		main.findViewById(R.id.bottomItemCurrentBg5).performClick();
		await(() -> text(main).contains("李小美"));
		assertTrue(main.findViewById(R.id.bottomItemCurrentBg5).isSelected());
		// The first back press returns from the fifth tab to the first, the second only shows a
		// toast, and the third finishes the activity.
		back(); // to the first tab
		await(() -> main.getSupportFragmentManager().findFragmentByTag("dyone").isVisible());
		back();
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		back();
		assertTrue(main.isFinishing());
	}

	@Test
	public void redPacketOpensAndTheReceivedOneShowsItsAmount() throws Exception {
		startHome();
		// The red packet dialog opens by itself once the home has loaded.
		await(() -> dialog(MyLuckyMoneyDialog.class) != null);
		Dialog packet = dialog(MyLuckyMoneyDialog.class);
		assertTrue(text(packet.getWindow().getDecorView()).contains("小美餐饮给你发了一个红包|快来领红包"));
		packet.findViewById(R.id.ivOpen).performClick();
		await(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent received = next(LuckyMoneyReceiverNewActivity.class);
		assertEquals("701", received.getStringExtra("hb_id"));
		await(() -> text(main).contains("已领取1个红包"));
		Robolectric.buildActivity(LuckyMoneyReceiverNewActivity.class, received).setup();
		await(() -> dialog(MyGiftSuccessDialog.class) != null);
		assertTrue(text(dialog(MyGiftSuccessDialog.class).getWindow().getDecorView())
				.contains("小美餐饮给你发了一个红包|5.00|"));
		// The seeker's wallet in the server state holds 10.00 after the packet is received.
		assertEquals("10.00", State.str(TestServer.state().find("wallets", "account_id", "101"), "amount"));
	}

	@Test
	public void closingTheRedPacketIgnoresIt() throws Exception {
		startHome();
		await(() -> dialog(MyLuckyMoneyDialog.class) != null);
		dialog(MyLuckyMoneyDialog.class).findViewById(R.id.rlClose).performClick();
		// Closing the dialog must make the server mark packet 701 as ignored.
		await(() -> State.str(TestServer.state().find("red_packs", "hb_id", "701"), "ignored").equals("1"));
	}

	@Test
	public void failedFirstLoadKeepsTheHeaderAndItsRowOpensNothing() throws Exception {
		// With the server stopped before the home starts, the list ends up with the header, a
		// single row and the footer, and tapping that row starts nothing.
		TestServer.server.stop();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		await(() -> list().getCount() == 1 + 1 + 1);
		assertEquals(1, list().getHeaderViewsCount());
		row(1).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void shopsTabOfACityWithoutShopsListsNone() throws Exception {
		startHome();
		View tab = shopsTab();
		ListView shops = (ListView) tab.findViewById(R.id.lvMerchant);
		await(() -> shops.getCount() > 0);
		pickCity(tab.findViewById(R.id.tv_city), 2);
		// The city at index 2 has no jobs, so the header reads 0 and the shop list is hidden.
		await(() -> text(tab).contains("广州共有0个职位") && shops.getVisibility() == View.GONE);
	}

	@Test
	public void offlineShopsTabStaysAndItsBannerOpensNothing() throws Exception {
		TestServer.server.stop();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View tab = shopsTab();
		// The first tap happens before any banner index exists; the hint text shows that the load
		// failed, and the sleep and idle let the other failing request finish before the second
		// tap.
		tab.findViewById(R.id.ivBanner).performClick(); // no index yet
		await(() -> ((TextView) tab.findViewById(R.id.tvInfoHint)).getText().length() > 0);
		Thread.sleep(100);
		ShadowLooper.idleMainLooper(); // the red packet count's failure too
		tab.findViewById(R.id.ivBanner).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void homeWithoutBannersShowsAndItsBannerOpensNothing() throws Exception {
		// Removing the seeker_home banner leaves the home with no banner to open.
		TestServer.state().remove("banners", TestServer.state().find("banners", "place", "seeker_home"));
		startHome();
		main.findViewById(R.id.ivBanner).performClick();
		View tab = shopsTab();
		await(() -> ((ListView) tab.findViewById(R.id.lvMerchant)).getCount() > 0);
		tab.findViewById(R.id.ivBanner).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void failedNextPageAddsItsRowOnce() throws Exception {
		startHome();
		// The server is stopped after page 1, so the page 2 request fails.
		TestServer.server.stop();
		list().setSelection(list().getCount() - 2);
		// 14 rows: the header, ten jobs, the loading row, a no-data row and the footer; the extra
		// idle below proves the failure adds its row only once.
		await(() -> list().getCount() == 1 + 10 + 2 + 1); // header, page 1, loading and no-data rows, footer
		Thread.sleep(100);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(1 + 10 + 2 + 1, list().getCount());
	}

	@Test
	public void scrollingBackToTheLoadingRowLoadsItsPageOnce() throws Exception {
		startHome();
		// Holding the state's monitor keeps the server from answering while the list goes down to
		// the loading row, back to row 1 and down again.
		synchronized (TestServer.state()) { // the server answers after the user came back to the loading row
			for (int p : new int[] { list().getCount() - 2, 1, list().getCount() - 2 }) {
				list().setSelection(p);
				ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			}
		}
		// Page 2 must be added only once even though the loading row was shown twice; 22 rows are
		// the header, 20 jobs and the footer.
		await(() -> list().getCount() == 1 + 20 + 1);
		Thread.sleep(100);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(1 + 20 + 1, list().getCount());
	}

	@Test
	public void pullToRefreshReloadsTheFirstPage() throws Exception {
		startHome();
		// The pull and five scrolls of 400 pixels happen before the refresh answer can arrive;
		// afterwards the list must hold just the first page again.
		synchronized (TestServer.state()) { // the user scrolls before the server answers
			pull();
			for (int i = 0; i < 5; i++) list().scrollListBy(400);
		}
		await(() -> list().getCount() == 1 + 10 + 1 + 1);
	}

	@Test
	public void failedRedPacketCountKeepsTheHome() throws Exception {
		boolean[] asked = { false };
		// The handler records that the red packet count was requested and answers with a failure.
		TestServer.server.on("FastRecruit/refreshRedPackV1", req -> {
			asked[0] = true;
			return Server.phpFail("网络异常");
		});
		startHome();
		await(() -> dialog(MyLuckyMoneyDialog.class) != null);
		dialog(MyLuckyMoneyDialog.class).findViewById(R.id.ivOpen).performClick();
		await(() -> asked[0]);
		Thread.sleep(100);
		ShadowLooper.idleMainLooper();
		// The receiving screen is started even though the count request failed.
		assertEquals("701", next(LuckyMoneyReceiverNewActivity.class).getStringExtra("hb_id"));
	}

	@Test
	public void rotateDemoStartsAndFlipsOnTap() {
		Rotate3DDemo demo = Robolectric.buildActivity(Rotate3DDemo.class).setup().get();
		ViewGroup container = (ViewGroup) demo.findViewById(R.id.fl);
		// The container's last child is tapped; an animation set on the container shows that the
		// flip began.
		container.getChildAt(container.getChildCount() - 1).performClick();
		assertNotNull(container.getAnimation());
	}
}
