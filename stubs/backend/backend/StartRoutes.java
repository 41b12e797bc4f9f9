package backend;

import static backend.Server.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Server paths of the start (SplashActivity, identity choice, sign-up forms, push). */
public class StartRoutes {

	public void register(final Server server) {
		final State state = server.state;

		// XiaoMeiApi.GETDID {dsn, clientType, channel, os, zone, device, app_type, version} -> GetDidResp {did, logo}
		server.on("System/getDIDV2", req -> {
			JsonObject reply = phpOk();
			reply.addProperty("did", "did" + state.newId());
			reply.addProperty("logo", "");
			return reply;
		});

		// XiaoMeiApi.PUSHDEVICE {openudid, client_type, os, channel, zone, device, version, [mobile, link_type, link_id]}:
		// kept in "devices", one record per openudid
		server.on("System/pushDevice", req -> {
			JsonObject device = state.find("devices", "openudid", req.get("openudid", ""));
			if (device == null) device = state.add("devices", new JsonObject());
			for (String k : req.params.keySet()) device.addProperty(k, req.get(k));
			return phpOk();
		});

		// XiaoMeiApi.CHECKVERSION {version, platform, app_id} -> UpdateResp list: the seed's "update" record
		// {version, whatsnew, url, size, is_suport}; the app compares the versions
		server.on("FastRecruit/checkUpdate", req -> phpOk(state.obj("update")));

		// The update's file (the "update" record's url): size bytes
		server.on("download/xm.apk", req -> new byte[state.obj("update").get("size").getAsInt()]);

		// XiaoMeiApi.QUERYADBYCHANNELLOCATION {location_type} -> SplashResp {code, data: the "ads" of that location}
		server.on("jp/app/v1/ad/queryAdByChannelLocationv1", req -> {
			java.util.List<JsonObject> ads = state.where("ads", "location_type", req.get("location_type", ""));
			return ads.isEmpty() ? javaFail("暂无广告") : javaOk(ads);
		});

		// XiaoMeiApi.SETWORKMODE {is_dz} -> the signed-in user's record (as FastRecruit/loginv3): identity chosen
		server.on("User/setWorkMode", req -> {
			JsonObject user = state.user(req);
			if (user == null) return phpFail("请先登录");
			user.addProperty("has_identity", "1");
			user.addProperty("is_dz", req.get("is_dz", "0"));
			if (State.str(user, "user_id").length() == 0) user.addProperty("user_id", state.newId());
			if (State.str(user, "dz_uid").length() == 0)
				user.addProperty("dz_uid", State.str(user, "uid"));
			return userReply(state, user);
		});

		// XiaoMeiApi.CREATEMERCHANT {company_title, title, address, industry_id, mgIds "a,b,c" (store types, may be empty)}
		// -> the user's record: company and first store
		server.on("company/createMerchant", req -> {
			JsonObject user = state.user(req);
			if (user == null) return phpFail("请先登录");
			if (State.str(user, "company_id").length() == 0) {
				JsonObject company = new JsonObject();
				company.addProperty("company_id", state.newId());
				company.addProperty("title", req.get("company_title", ""));
				company.addProperty("company_title", req.get("company_title", ""));
				state.add("companies", company);
				user.addProperty("company_id", State.str(company, "company_id"));
			}
			JsonObject merchant = new JsonObject();
			merchant.addProperty("merchant_id", state.newId());
			merchant.addProperty("company_id", State.str(user, "company_id"));
			merchant.addProperty("title", req.get("title", ""));
			merchant.addProperty("company_title", State.str(state.find("companies", "company_id", State.str(user, "company_id")), "title"));
			merchant.addProperty("address", req.get("address", ""));
			merchant.addProperty("industry_id", req.get("industry_id", ""));
			JsonArray types = new JsonArray();
			for (String index : req.get("mgIds", "").split(",")) {
				JsonObject merchantGroup = state.find("merchant_groups", "index_id", index.trim());
				if (merchantGroup == null) continue;
				if (types.size() == 0) merchant.addProperty("group_id", State.str(merchantGroup, "group_id"));
				JsonObject type = new JsonObject();
				type.addProperty("type_name", State.str(merchantGroup, "title"));
				types.add(type);
			}
			merchant.add("merchant_type", types);
			state.add("merchants", merchant);
			return userReply(state, user);
		});

		// XiaoMeiApi.CREATERESUME {full_name, gender, age, city_name} -> the user's record: the seeker's resume
		server.on("User/createResume", req -> {
			JsonObject user = state.user(req);
			if (user == null) return phpFail("请先登录");
			JsonObject resume = new JsonObject();
			resume.addProperty("resume_id", state.newId());
			resume.addProperty("user_id", State.str(user, "user_id"));
			for (String k : new String[] { "full_name", "gender", "age", "city_name" })
				resume.addProperty(k, req.get(k, ""));
			state.add("resumes", resume);
			return userReply(state, user);
		});
	}

	private static JsonObject userReply(State state, JsonObject user) {
		String company = State.str(user, "company_id");
		user.addProperty("has_merchant", company.length() > 0 && state.find("merchants", "company_id", company) != null ? "1" : "0");
		user.addProperty("has_resume", state.find("resumes", "user_id", State.str(user, "user_id")) != null ? "1" : "0");
		JsonObject reply = phpOk(user);
		reply.addProperty("uid", State.str(user, "uid"));
		return reply;
	}
}
