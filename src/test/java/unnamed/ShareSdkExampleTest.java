/*
 * Runs ShareSdkExample.run under Robolectric and checks the whole list of strings it returns
 * against a fixed expected list. The check covers both the text and the order of the strings.
 * Adding, dropping or moving any step in the example therefore means editing this list to match.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * Robolectric supplies an Android runtime on the JVM. The config uses the base Application class,
 * so no custom application's onCreate runs, and RuntimeEnvironment.getApplication() returns that
 * plain instance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareSdkExampleTest {

	@Test
	public void exampleShowsEachCallbacksEffect() throws Exception {
		// assertEquals on two Lists uses List.equals, which compares element by element, so
		// position matters as well as text. For example, "dialog dismissed" appears twice: once
		// just before "SSL proceed" and once just before "SSL cancel", and each must be at its own
		// index.
		assertEquals(Arrays.asList(
				"QQ listener: onComplete QQ 1 []",
				"QqAuthListener: db token=qq-token user=qq-user expires=7776000 pf=desktop_m_qq; helper qq-user",
				"QQ listener: onComplete QQ 9 [ShareParams]",
				"app listener: onComplete QQ 9 []",
				"PlatformAuthCallback: listener restored=true record 24 qq-user {\"nickname\":\"Tom\"} qq-token; done [QQ:1]",
				"QQ listener: onError QQ 9 QQ client is not installed",
				"QQ listener: onComplete QQ 8 []",
				"Weibo listener: onError SinaWeibo 1 SinaWeibo client is not installed",
				"Weibo listener: onComplete SinaWeibo 1 []",
				"WeiboTokenThread+WeiboAuthListener: db token=2.00abc user=96354 expires=157679999; helper 2.00abc",
				"token listener: onError no authorization code",
				"WeiboHandlerCallback+WeiboSsoListener: fell back to web=true",
				"WeiboSsoListener: bad expires_in fell back to web=true",
				"app listener: onComplete SinaWeibo 9 [ShareParams]",
				"SMS listener: onComplete ShortMessage 9 [ShareParams, address]",
				"DataSyncThread: applied {sms=1} saved {sms=1}",
				"StateSyncThread: applied {open=true}",
				"ShareSdkProduct: appkey1 SHARESDK 60080",
				"SdkLogsCollector: SHARESDK 80 [appkey1] started",
				"PlatformComparator: SinaWeibo Wechat QQ",
				"CharBufferLocal: 1024",
				"VisibilityTextView: icon gone=true",
				"dialog dismissed",
				"SSL proceed",
				"dialog dismissed",
				"SSL cancel",
				"page listener: onCancel",
				"CancelClickListener/BackKeyThread: page finished=true"),
				ShareSdkExample.run(RuntimeEnvironment.getApplication()));
	}
}
