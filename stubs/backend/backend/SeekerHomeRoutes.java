package backend;

import static backend.Server.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Server paths of the job seeker's home (MainActivity, FindJobNewFragment, tabs). The home and
 * the job list are those of the city sent (city_id); nearby shops come nearest first when the user's
 * location is sent. Red packets are the "red_packs" records of the signed-in seeker: opened (is_receive
 * "1"), ignored ("ignored" "1") or taken into the seeker's wallet ("paid" "1").
 */
public class SeekerHomeRoutes {

	public void register(final Server server) {
		final State state = server.state;

		// {city_id, city_name, user_lat, user_lng} -> FindJobResp list{app_title, app_subtitle, app_datamsg,
		// industryList, adimageList, merchantCategoryList, NearMerchantList}
		Server.Route index = req -> {
			String city = req.get("city_id", "10000");
			JsonObject home = state.db.getAsJsonObject("seeker_home");
			JsonObject list = new JsonObject();
			list.addProperty("app_title", State.str(home, "app_title"));
			list.addProperty("app_subtitle", State.str(home, "app_subtitle"));
			list.addProperty("app_datamsg", req.get("city_name", "") + "共有" + state.where("jobs", "city_id", city).size() + "个职位");
			JsonArray icons = new JsonArray();
			for (JsonObject p : state.rows("positions")) {
				JsonObject icon = new JsonObject();
				for (String k : new String[] { "title", "icon", "logo", "industry_id", "position_id" }) icon.addProperty(k, State.str(p, k));
				icons.add(icon);
			}
			icons.add(icon("title", "全部"));
			list.add("industryList", icons);
			list.add("adimageList", GSON.toJsonTree(state.where("banners", "place", "seeker_home")));
			List<JsonObject> merchants = state.where("merchants", "city_id", city);
			JsonArray groups = new JsonArray();
			for (JsonObject g : state.rows("merchant_groups")) {
				for (JsonObject m : merchants) {
					if (State.str(m, "group_id").equals(State.str(g, "group_id"))) {
						groups.add(g.deepCopy());
						break;
					}
				}
			}
			groups.add(icon("group_title", "更多"));
			list.add("merchantCategoryList", groups);
			list.add("NearMerchantList", nearMerchants(state, merchants, req.get("user_lat", "0"), req.get("user_lng", "0")));
			return phpOk(list);
		};
		server.on("FastRecruit/findJobIndex", index);
		server.on("User/workIndex", index);

		// {user_lat, user_lng, city_id, city_name, pageId} -> JobListResp (the city's open jobs, paged)
		server.on("UserV3/getJobListByESV3", req -> {
			List<JsonObject> jobs = new ArrayList<JsonObject>();
			for (JsonObject j : state.where("jobs", "city_id", req.get("city_id", "10000"))) {
				if (State.str(j, "status").equals("1")) jobs.add(j);
			}
			return phpPage(jobs, req.page());
		});

		// {} -> BaseBean: 1 when the signed-in seeker's resume has a name, else 0 and the hint
		server.on("FastRecruit/checkUserInfoIsPerfect", req -> {
			JsonObject user = state.user(req);
			JsonObject resume = user == null ? null : state.find("resumes", "user_id", State.str(user, "user_id"));
			if (resume != null && State.str(resume, "full_name").length() > 0) return phpOk();
			return phpFail("简历还不完善，完善后更容易找到工作");
		});

		// {} -> MessageCountResp list{message_count, job_count, visitor_count, redpack_count}
		server.on("FastRecruit/getUnreadMsgCountDY", req -> {
			JsonObject user = state.user(req);
			if (user == null) return phpFail("请先登录");
			JsonObject counts = new JsonObject();
			for (String k : new String[] { "message_count", "job_count", "visitor_count", "redpack_count" }) {
				counts.addProperty(k, user.has(k) ? user.get(k).getAsInt() : 0);
			}
			return phpOk(counts);
		});

		// {} -> RedPackListResp list{redpack_list: the seeker's packets, wait_open: those neither opened nor ignored}
		server.on("FastRecruit/refreshRedPackListV2", req -> {
			JsonObject user = state.user(req);
			if (user == null) return phpFail("请先登录");
			List<JsonObject> all = state.where("red_packs", "user_id", State.str(user, "user_id"));
			JsonArray wait = new JsonArray();
			for (JsonObject p : all) {
				if (State.str(p, "is_receive").equals("0") && !State.str(p, "ignored").equals("1")) wait.add(p.deepCopy());
			}
			JsonObject list = new JsonObject();
			list.add("redpack_list", GSON.toJsonTree(all));
			list.add("wait_open", wait);
			return phpOk(list);
		});

		// {hb_id} -> GetLuckyMoneyResp list{is_receive}: "1" when the packet is opened now, "0" when expired ("-1")
		server.on("FastRecruit/getRedPack", req -> {
			JsonObject packet = pack(state, req);
			if (packet == null) return phpFail("红包不存在");
			if (!State.str(packet, "status").equals("-1")) packet.addProperty("is_receive", "1");
			JsonObject list = new JsonObject();
			list.addProperty("is_receive", State.str(packet, "is_receive"));
			return phpOk(list);
		});

		// {hb_id} -> BaseBean: the packet is not offered again
		server.on("FastRecruit/ignoreRedPack", req -> {
			JsonObject packet = pack(state, req);
			if (packet == null) return phpFail("红包不存在");
			packet.addProperty("ignored", "1");
			return phpOk();
		});

		// {ftype} -> GetRedPackResp list{title, button_title, subtitle, not_get}
		server.on("FastRecruit/refreshRedPackV1", req -> {
			JsonObject user = state.user(req);
			if (user == null) return phpFail("请先登录");
			int got = 0, notGot = 0;
			for (JsonObject p : state.where("red_packs", "user_id", State.str(user, "user_id"))) {
				if (State.str(p, "is_receive").equals("1")) got++;
				else if (!State.str(p, "status").equals("-1")) notGot++;
			}
			JsonObject list = new JsonObject();
			list.addProperty("title", "已领取" + got + "个红包");
			list.addProperty("button_title", "我的红包");
			list.addProperty("subtitle", "还有" + notGot + "个红包待领取");
			list.addProperty("not_get", String.valueOf(notGot));
			return phpOk(list);
		});

		// {hb_id} -> PayRedPackResp list{title, money}: an opened packet's amount goes into the seeker's wallet, once
		server.on("FastRecruit/Payredpack", req -> {
			JsonObject packet = pack(state, req);
			if (packet == null || !State.str(packet, "is_receive").equals("1")) return phpFail("红包不存在");
			if (State.str(packet, "paid").equals("1")) return phpFail("红包已领取");
			packet.addProperty("paid", "1");
			for (JsonObject w : state.where("wallets", "account_id", State.str(packet, "user_id"))) {
				if (State.str(w, "account_type").equals("user")) {
					w.addProperty("amount", String.format("%.2f",
							Double.parseDouble(State.str(w, "amount")) + Double.parseDouble(State.str(packet, "amount"))));
				}
			}
			JsonObject list = new JsonObject();
			list.addProperty("title", State.str(packet, "headtitle"));
			list.addProperty("money", State.str(packet, "amount"));
			return phpOk(list);
		});

		// {} -> HotCityResp list[{city_id, city_name}]: the hot cities
		server.on("User/getHotCityList", req -> phpOk(state.where("cities", "is_hot", "1")));

		// {} -> SchoolIndexResp list[{imgUrl, title}]: the academy's items
		server.on("User/getSchoolIndex", req -> {
			JsonArray items = new JsonArray();
			for (JsonObject a : state.rows("academy")) {
				JsonObject item = icon("title", State.str(a, "title"));
				item.addProperty("imgUrl", State.str(a, "logo"));
				items.add(item);
			}
			return phpOk(items);
		});

		// {} -> UserIndexResp list{full_name, logo}: the signed-in seeker
		server.on("User/getUserIndex", req -> {
			JsonObject user = state.user(req);
			if (user == null) return phpFail("请先登录");
			JsonObject resume = state.find("resumes", "user_id", State.str(user, "user_id"));
			JsonObject list = icon("full_name", resume != null ? State.str(resume, "full_name") : State.str(user, "true_name"));
			list.addProperty("logo", State.str(resume, "logo"));
			return phpOk(list);
		});

		// {from_user_id "dy"+user_id, to_user_id "dz"+company_id, [job_id]} -> CheckChatResp list{hello_msg}:
		// 1 with the company's greeting; 2 when the seeker has no resume yet; 0 not signed in / no such company
		server.on("FastRecruit/checkEasemobMsgByUSER", req -> {
			JsonObject user = state.user(req);
			if (user == null) return phpFail("请先登录");
			JsonObject company = state.find("companies", "company_id", req.get("to_user_id", "").replaceFirst("^dz", ""));
			if (company == null) return phpFail("商家不存在");
			if (state.find("resumes", "user_id", State.str(user, "user_id")) == null) {
				JsonObject reply = phpFail("先完善简历，商家更愿意和你聊");
				reply.addProperty("success", 2);
				return reply;
			}
			return phpOk(icon("hello_msg", State.str(company, "hello_msg")));
		});
	}

	private static double num(String text) {
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static JsonObject icon(String field, String value) {
		JsonObject item = new JsonObject();
		item.addProperty(field, value);
		return item;
	}

	/** The signed-in seeker's packet hb_id, or null. */
	private static JsonObject pack(State state, Server.Req req) {
		JsonObject user = state.user(req);
		JsonObject packet = state.find("red_packs", "hb_id", req.get("hb_id", ""));
		return user == null || packet == null || !State.str(packet, "user_id").equals(State.str(user, "user_id")) ? null : packet;
	}

	/** The city's shops as MerchantListDetailItem, with their open jobs, nearest first when the user's place is known. */
	private static JsonArray nearMerchants(State state, List<JsonObject> merchants, final String lat, final String lng) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject m : merchants) {
			JsonObject row = m.deepCopy();
			JsonObject company = state.find("companies", "company_id", State.str(m, "company_id"));
			row.addProperty("merchant_count", String.valueOf(state.where("merchants", "company_id", State.str(m, "company_id")).size()));
			row.addProperty("hello_msg", State.str(company, "hello_msg"));
			if (num(lat) > 0 && num(lng) > 0) {
				row.addProperty("dist", String.format("%.1f", State.km(m, lat, lng)));
				row.addProperty("dist_unit", "km");
			}
			JsonArray jobs = new JsonArray();
			for (JsonObject j : state.where("jobs", "merchant_id", State.str(m, "merchant_id"))) {
				if (State.str(j, "status").equals("1")) jobs.add(j.deepCopy());
			}
			row.add("joblist", jobs);
			rows.add(row);
		}
		Collections.sort(rows, (a, b) -> Double.compare(num(State.str(a, "dist")), num(State.str(b, "dist"))));
		JsonArray array = new JsonArray();
		for (JsonObject r : rows) array.add(r);
		return array;
	}
}
