/*
 * Checks that CommonController's post variants reach TestServer in the background and hand back
 * the parsed bean. post and postNoProgressDialog deliver the bean as msg.obj to a main-looper
 * handler, and postAsync passes it to a callback. Slot 0 of result is filled by the handler and
 * slot 1 by the callback. await pumps the main looper until the expected slots are filled.
 */
package dy.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.LinkedHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.TestServer;
import dy.bean.BaseBean;
import dy.bean.CompleteResp;
import dy.bean.JavaBaseBean;
import dy.dao.CommonDao;
import dy.util.SharedPreferenceUtil;
import dy.util.XiaoMeiApi;

/** A request through CommonController to the server replacement and back into a handler. */
@RunWith(RobolectricTestRunner.class)
public class CommonControllerTest {
	/**
	 * Slot 0 takes the handler's message object, and slot 1 takes the async callback's bean.
	 */
	private final Object[] result = new Object[2];
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			result[0] = msg.obj;
		}
	};
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	/** Runs the main looper until the background request has handed back its answer(s). */
	private void await(int answers) throws InterruptedException {
		// Up to 1000 rounds of 10 ms, about 10 s. With answers 2 it waits for both slots; with
		// answers 1 it waits only for slot 0.
		for (int i = 0; i < 1000 && (result[0] == null || result[answers - 1] == null); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}

	@Test
	public void checkCodeRequestReachesServerAndComesBack() throws Exception {
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("mobile", "13800001111");
		CommonController.getInstance().post(XiaoMeiApi.GETCHECKCODE, map, app, handler, BaseBean.class);
		await(1);
		assertEquals(1, ((BaseBean) result[0]).success);
		assertNotNull(TestServer.state().checkCodes.get("13800001111"));
	}

	@Test
	public void signedInUserIsSentExceptByPostNoToken() throws Exception {
		// Storing uid and checkcode signs a user in for the requests below.
		SharedPreferenceUtil.putInfoString(app, "uid", "5001");
		SharedPreferenceUtil.putInfoString(app, "checkcode", "seekercode");
		CommonController.getInstance().postNoProgressDialog(XiaoMeiApi.ISCOMPLETE,
				new LinkedHashMap<String, String>(), app, handler, CompleteResp.class);
		await(1);
		assertEquals("1", ((CompleteResp) result[0]).list.user_is_complete);
		// Slot 0 is cleared so that the second await waits for the new answer instead of returning
		// at once.
		result[0] = null;
		CommonController.getInstance().postNoToken(XiaoMeiApi.ISCOMPLETE,
				new LinkedHashMap<String, String>(), app, handler, CompleteResp.class);
		await(1);
		// Without the user sent, the server's completeness flag differs: "1" with the signed-in
		// user, "-1" through postNoToken.
		assertEquals("-1", ((CompleteResp) result[0]).list.user_is_complete);
	}

	@Test
	public void serverDownDeliversErrorBean() throws Exception {
		// api.base is saved before stopping and set back afterwards, so requests still go to the
		// server's address, which no longer answers.
		String base = System.getProperty("api.base");
		TestServer.stop();
		System.setProperty("api.base", base);
		CommonController.getInstance().postNoProgressDialog(XiaoMeiApi.GETCHECKCODE,
				new LinkedHashMap<String, String>(), app, handler, BaseBean.class);
		CommonController.getInstance().postAsync(XiaoMeiApi.GETCHECKCODE, new LinkedHashMap<String, String>(), app,
				JavaBaseBean.class, new CommonDao.AsyncEvent() {
					public void eventType(Object bean) {
						result[1] = bean;
					}
				});
		// Both the handler path and the async path must fail. Each yields a bean with failure code
		// 0 and a non-empty error text.
		await(2);
		BaseBean bean = (BaseBean) result[0];
		assertEquals(0, bean.success);
		assertTrue(bean.error.length() > 0);
		JavaBaseBean javaBean = (JavaBaseBean) result[1];
		assertEquals(0, javaBean.code);
		assertTrue(javaBean.msg.length() > 0);
	}
}
