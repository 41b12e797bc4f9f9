package backend;

import static backend.Server.*;

import java.util.Random;

import com.google.gson.JsonObject;

/**
 * Server paths of sign-in: sign-in by SMS check code (no SMS gateway: the code is kept in the state and
 * printed to the server's log), the anonymous uid, and the profile-complete flags.
 */
public class SignInRoutes {

	private final Random random = new Random();

	public void register(final Server server) {
		final State state = server.state;

		// XiaoMeiApi.GETCHECKCODE {mobile} -> BaseBean
		server.on("Message/sms", req -> {
			String mobile = req.get("mobile", "");
			if (mobile.length() == 0) return phpFail("请输入手机号");
			String code = String.valueOf(1000 + random.nextInt(9000));
			state.checkCodes.put(mobile, code);
			server.log("check code for " + mobile + ": " + code);
			return phpOk();
		});

		// XiaoMeiApi.DZLOGIN {mobile, mCode} -> {success, error, uid, list: the user's record}
		// (uid, checkcode, phone, user_id, company_id, dz_uid, has_identity, is_dz, has_merchant, has_resume)
		server.on("FastRecruit/loginv3", req -> {
			String mobile = req.get("mobile", "");
			if (mobile.length() == 0) return phpFail("请输入手机号");
			String code = state.checkCodes.get(mobile);
			if (code == null || !code.equals(req.get("mCode", ""))) return phpFail("验证码错误");
			state.checkCodes.remove(mobile);
			JsonObject user = state.find("users", "phone", mobile);
			if (user == null) {
				user = new JsonObject();
				user.addProperty("uid", state.newId());
				user.addProperty("phone", mobile);
				user.addProperty("user_id", "");
				user.addProperty("company_id", "");
				user.addProperty("dz_uid", State.str(user, "uid"));
				user.addProperty("has_identity", "0");
				user.addProperty("is_dz", "0");
				state.add("users", user);
			}
			if (State.str(user, "checkcode").length() == 0) user.addProperty("checkcode", Integer.toHexString(random.nextInt()));
			user.addProperty("has_resume", state.find("resumes", "user_id", State.str(user, "user_id")) != null ? "1" : "0");
			user.addProperty("has_merchant", hasStore(state, user) ? "1" : "0");
			JsonObject reply = phpOk(user);
			reply.addProperty("uid", State.str(user, "uid"));
			return reply;
		});

		// XiaoMeiApi.GETUID {} -> BaseBean.uid: an anonymous uid
		server.on("User/getUid", req -> {
			JsonObject reply = phpOk();
			reply.addProperty("uid", "guest" + state.newId());
			return reply;
		});

		// XiaoMeiApi.ISCOMPLETE {company_id, user_id} -> CompleteResp list.{company_is_complete, user_is_complete}
		// "1" has a store / a resume, "0" not yet, "-1" not signed in.
		server.on("FastRecruit/isComplete", req -> {
			JsonObject user = state.user(req);
			JsonObject flags = new JsonObject();
			flags.addProperty("company_is_complete", user == null ? "-1" : hasStore(state, user) ? "1" : "0");
			flags.addProperty("user_is_complete", user == null ? "-1"
					: state.find("resumes", "user_id", State.str(user, "user_id")) != null ? "1" : "0");
			return phpOk(flags);
		});
	}

	private static boolean hasStore(State state, JsonObject user) {
		String company = State.str(user, "company_id");
		return company.length() > 0 && state.find("merchants", "company_id", company) != null;
	}
}
