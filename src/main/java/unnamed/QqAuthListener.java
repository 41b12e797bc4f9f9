/*
 * Passes QQ authorization results to the QQ platform's listener, always with
 * Platform.ACTION_AUTHORIZING. On success it stores the returned credentials and payment fields
 * before calling QQ.a(qq, ACTION_AUTHORIZING, null).
 */
package unnamed;

import android.os.Bundle;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.utils.d;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qq.e;

import com.mob.tools.utils.R;

public class QqAuthListener implements AuthorizeListener {
	
	final QQ qq;
	final e helper;
	
	public QqAuthListener(QQ qq, e helper) {
		this.qq = qq;
		this.helper = helper;
	}
	
	@Override
	public void onCancel() {
		if (QQ.j(qq) != null) {
			QQ.k(qq).onCancel(qq, Platform.ACTION_AUTHORIZING);
		}
	}

	@Override
	public void onComplete(Bundle data) {
		String uid = data.getString("open_id");
		String token = data.getString("access_token");
		String expires = data.getString("expires_in");

		QQ.c(qq).putToken(token);
		QQ.d(qq).putTokenSecret("");
		// A missing or non-numeric expires_in only skips the expiry; the user id and payment
		// fields below are still stored.
		try {
			QQ.e(qq).putExpiresIn(R.parseLong(expires));
		} catch (Throwable t) {
			d.a().d(t);
		}
		QQ.f(qq).putUserId(uid);

		String pf = data.getString("pf");
		String pfkey = data.getString("pfkey");
		String payToken = data.getString("pay_token");
		QQ.g(qq).put("pf", pf);
		QQ.h(qq).put("pfkey", pfkey);
		QQ.i(qq).put("pay_token", payToken);

		// helper gets the open id and the token only after everything is stored, and QQ.a runs
		// last.
		helper.b(uid);
		helper.d(token);
		QQ.a(qq, Platform.ACTION_AUTHORIZING, null);
	}

	@Override
	public void onError(Throwable t) {
		if (QQ.a(qq) != null) {
			QQ.b(qq).onError(qq, Platform.ACTION_AUTHORIZING, t);
		}
	}
	
}
