package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.TitleLayout;
import cn.sharesdk.framework.a;
import cn.sharesdk.framework.authorize.AuthorizeHelper;
import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.b.b.b;
import cn.sharesdk.framework.b.c;
import cn.sharesdk.framework.b.e;
import cn.sharesdk.framework.f;
import cn.sharesdk.framework.i;
import cn.sharesdk.framework.l;
import cn.sharesdk.framework.n;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.sina.weibo.d;
import cn.sharesdk.sina.weibo.g;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.tools.utils.DeviceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Plays the share SDK's part for the callbacks in unnamed/: creates each listener, thread and view the
 * way its constructor says, calls it as the SDK would, and reports each one's effect as a line.
 */
public class ShareSdkExample {

	/**
	 * Lines are also added from the started threads, so the list is synchronized. Joining each
	 * thread before the next step keeps the order fixed.
	 */
	final List<String> out = Collections.synchronizedList(new ArrayList<String>());

	/** A PlatformActionListener that writes what it is told. */
	class Recorder implements PlatformActionListener {
		final String who;
		Recorder(String who) { this.who = who; }
		public void onComplete(Platform p, int action, HashMap<String, Object> res) {
			// A null result prints as "null". The key set shows which entries a callback added,
			// for example [ShareParams].
			out.add(who + ": onComplete " + p.getName() + " " + action + " " + (res == null ? null : res.keySet()));
		}
		public void onError(Platform p, int action, Throwable t) {
			out.add(who + ": onError " + p.getName() + " " + action + " " + t.getMessage());
		}
		public void onCancel(Platform p, int action) {
			out.add(who + ": onCancel " + p.getName() + " " + action);
		}
	}

	/** An AuthorizeListener that writes what it is told. */
	class AuthRecorder implements AuthorizeListener {
		final String who;
		AuthRecorder(String who) { this.who = who; }
		public void onComplete(Bundle values) { out.add(who + ": onComplete token=" + values.getString("access_token")); }
		public void onError(Throwable t) { out.add(who + ": onError " + t.getMessage()); }
		public void onCancel() { out.add(who + ": onCancel"); }
	}

	public static List<String> run(Context ctx) throws Exception {
		return new ShareSdkExample().play(ctx);
	}

	List<String> play(Context ctx) throws Exception {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle("job");

		// QQ sign-in: the SDK hands QQ's answer to QqAuthListener, which stores the token in QQ's db
		QQ qq = new QQ(ctx);
		qq.setPlatformActionListener(new Recorder("QQ listener"));
		cn.sharesdk.tencent.qq.e qqHelper = new cn.sharesdk.tencent.qq.e();
		Bundle qqAnswer = new Bundle();
		qqAnswer.putString("open_id", "qq-user");
		qqAnswer.putString("access_token", "qq-token");
		qqAnswer.putString("expires_in", "7776000");
		qqAnswer.putString("pf", "desktop_m_qq");
		new QqAuthListener(qq, qqHelper).onComplete(qqAnswer);
		out.add("QqAuthListener: db token=" + qq.getDb().getToken() + " user=" + qq.getDb().getUserId()
				+ " expires=" + qq.getDb().getExpiresIn() + " pf=" + qq.getDb().get("pf") + "; helper " + qqHelper.userId);
		// The expected line shows this listener passing the result on to QQ's listener with a
		// ShareParams entry added.
		new QqShareListener(qq, sp).onComplete(qq, 9, new HashMap<String, Object>());

		// an action that waited for authorization: the SDK's class a swaps in PlatformAuthCallback
		Recorder app = new Recorder("app listener");
		a sdk = new a(null);
		PlatformAuthCallback auth = new PlatformAuthCallback(sdk, app, 9, new HashMap<String, Object>());
		// This must come before onComplete, or the callback would have no listener to restore
		// ("listener restored=true").
		a.a(sdk, auth);
		HashMap<String, Object> user = new HashMap<String, Object>();
		user.put("nickname", "Tom");
		auth.onComplete(qq, 1, user);
		// The record's user id and token come from QQ's db filled at 182, so the QQ sign-in has to
		// run first.
		b record = e.a(ctx, null).records.get(0);
		out.add("PlatformAuthCallback: listener restored=" + (a.a(sdk) == app) + " record " + record.a + " "
				+ record.b + " " + record.c + " " + record.d + "; done " + sdk.done);
		// With a null result, the expected line is an onError for action 9 saying the QQ client is
		// not installed.
		new RegisterCallback(sdk, app, 9, sp).onComplete(qq, 1, null);

		// the authorizer's threads
		Thread t = new CheckAuthorizeThread(new f(qq), 8, null);
		t.start();
		// Each thread is joined before the next step, so its line and its db writes are in place
		// before anything reads them.
		t.join();
		SinaWeibo weibo = new SinaWeibo(ctx);
		weibo.setPlatformActionListener(new Recorder("Weibo listener"));
		t = new DoAuthorizeThread(new f(weibo), new String[] { "follow_app_official_microblog" });
		t.start();
		t.join();

		// Weibo: the token thread asks Weibo's OAuth server; its answer goes to WeiboAuthListener
		g weiboHelper = g.a(weibo);
		WeiboAuthListener weiboAuth = new WeiboAuthListener(weibo, weiboHelper);
		t = new WeiboTokenThread(new d(weiboAuth), weibo, "abc");
		t.start();
		t.join();
		out.add("WeiboTokenThread+WeiboAuthListener: db token=" + weibo.getDb().getToken() + " user="
				+ weibo.getDb().getUserId() + " expires=" + weibo.getDb().getExpiresIn() + "; helper " + weiboHelper.token);
		// An empty code is expected to reach the listener as onError "no authorization code".
		t = new WeiboTokenThread(new d(new AuthRecorder("token listener")), weibo, "");
		t.start();
		t.join();
		// SSO: the handler step finds no Weibo client; the SSO listener falls back to web authorization
		AuthRecorder webAuth = new AuthRecorder("web listener");
		WeiboSsoListener sso = new WeiboSsoListener(weiboHelper, webAuth);
		new WeiboHandlerCallback(new cn.sharesdk.sina.weibo.a(sso)).handleMessage(Message.obtain());
		out.add("WeiboHandlerCallback+WeiboSsoListener: fell back to web=" + (weiboHelper.webListener == webAuth));
		Bundle bad = new Bundle();
		// This value cannot be parsed as a number. The expected line shows the SSO listener
		// falling back to web authorization.
		bad.putString("expires_in", "soon");
		// Clearing this first shows that the fallback happened again on this call, rather than
		// being left over from 224.
		weiboHelper.webListener = null;
		sso.onComplete(bad);
		out.add("WeiboSsoListener: bad expires_in fell back to web=" + (weiboHelper.webListener == webAuth));
		new WeiboShareAuthListener(weiboHelper, app, sp).onComplete(new Bundle());

		// SMS: when the messaging app leaves the front, the poll handler reports the start as a share
		ShortMessage sms = new ShortMessage(ctx);
		sms.setPlatformActionListener(new Recorder("SMS listener"));
		HashMap<String, Object> extras = new HashMap<String, Object>();
		// The extras reach the result as their own key, as in [ShareParams, address].
		extras.put("address", "10086");
		new TopTaskPollHandler(new cn.sharesdk.system.text.a(), DeviceHelper.getInstance(ctx), "com.android.mms", true,
				new ShortMessageActionListener(sms, sp), extras).handleMessage(Message.obtain());

		// settings sync with the SDK's server
		n host = new n();
		// The expected line has the same map both applied and saved: {sms=1}.
		host.server.put("sms", 1);
		cn.sharesdk.framework.b.a store = new cn.sharesdk.framework.b.a();
		t = new DataSyncThread(host, store);
		t.start();
		t.join();
		out.add("DataSyncThread: applied " + host.applied + " saved " + store.g());
		n host2 = new n();
		host2.server.put("open", true);
		t = new StateSyncThread(host2);
		t.start();
		t.join();
		out.add("StateSyncThread: applied " + host2.applied);

		// identity, logs, sorting, buffers
		ShareSdkProduct product = new ShareSdkProduct(new c("appkey1"));
		out.add("ShareSdkProduct: " + product.getProductAppkey() + " " + product.getProductTag() + " " + product.getSdkver());
		out.add("SdkLogsCollector: " + new SdkLogsCollector(cn.sharesdk.framework.utils.d.a(), ctx, 80, "appkey1").log("started"));
		List<Platform> platforms = new ArrayList<Platform>(Arrays.asList(qq, weibo, new Wechat(ctx)));
		// The expected order is SinaWeibo, Wechat, QQ, which is not alphabetical by name.
		Collections.sort(platforms, new PlatformComparator(new l()));
		out.add("PlatformComparator: " + platforms.get(0).getName() + " " + platforms.get(1).getName() + " " + platforms.get(2).getName());
		out.add("CharBufferLocal: " + new CharBufferLocal().get().length);

		// views and dialogs of the SDK's pages
		ImageView icon = new ImageView(ctx);
		new VisibilityTextView(new TitleLayout(ctx), ctx, icon).setVisibility(View.GONE);
		out.add("VisibilityTextView: icon gone=" + (icon.getVisibility() == View.GONE));
		DialogInterface dialog = new DialogInterface() {
			// dismiss records a line; the expected list shows each SSL listener dismissing the
			// dialog before it proceeds or cancels.
			public void cancel() { }
			public void dismiss() { out.add("dialog dismissed"); }
		};
		SslErrorHandler ssl = new SslErrorHandler() {
			public void proceed() { out.add("SSL proceed"); }
			public void cancel() { out.add("SSL cancel"); }
		};
		new SslProceedClickListener(new i(), ssl).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		new SslCancelClickListener(new i(), ssl).onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
		cn.sharesdk.framework.authorize.g page = new cn.sharesdk.framework.authorize.g(new AuthorizeHelper(new AuthRecorder("page listener")));
		// the page's cancel button starts a thread that sends a back key (no input system takes it here);
		// where the key cannot be sent, as from the main thread, the page cancels and finishes itself
		CancelClickListener cancel = new CancelClickListener(page);
		cancel.onClick(new View(ctx));
		// run(), not start(): the key is sent from this thread, which is the case where the page
		// cancels and finishes itself.
		new BackKeyThread(cancel).run();
		out.add("CancelClickListener/BackKeyThread: page finished=" + page.finished);
		// The copy is an ordinary list, so later adds to out cannot change what the caller holds.
		return new ArrayList<String>(out);
	}
}
