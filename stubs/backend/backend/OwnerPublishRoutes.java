package backend;

import static backend.Server.*;
import static backend.OwnerHomeRoutes.pick;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Server paths of the shop owner's publishing: the owner picks a position (the seed's "positions" by "industries"),
 * publishes a job (a "jobs" record like the seeded ones, open to seekers at once), follows it (its
 * "applications", "interviews", "talks", "visits"), marks it urgent (weight +100, once a day a kind) and
 * looks at red-packet tiers ("red_rules") and nearby sample jobs.
 */
public class OwnerPublishRoutes {

	/** What publishJob needs, in the form's order, with the name it gives when one is missing. */
	private static final String[][] REQUIRED = { { "position_id", "职位" }, { "head_count", "招聘人数" },
			{ "base_treatment", "基本薪资" }, { "gender", "性别" }, { "age", "年龄" }, { "work_experience", "工作经验" },
			{ "res_time", "休息方式" }, { "work_time", "工作时间" }, { "merchant_ids", "招聘门店" } };

	public void register(final Server server) {
		final State state = server.state;

		// {} -> MoreMerchantListResp list[{industry_title, list[{industry_id, title, position_id, index_id}]}]
		server.on("company/getAllPositionList", req -> {
			JsonArray groups = new JsonArray();
			for (JsonObject industry : state.rows("industries")) {
				JsonObject group = new JsonObject();
				group.addProperty("industry_title", State.str(industry, "industry_title"));
				JsonArray list = new JsonArray();
				for (JsonObject p : state.where("positions", "industry_id", State.str(industry, "industry_id"))) {
					list.add(pick(p, "industry_id", "title", "position_id", "index_id"));
				}
				group.add("list", list);
				groups.add(group);
			}
			return phpOk(groups);
		});

		// {industryId, title, positionId, status} -> CreateJobResp {success, id}: a draft, kept apart from the jobs
		server.on("company/createJob", req -> {
			JsonObject user = state.user(req);
			if (user == null) return phpFail("请先登录");
			if (state.find("positions", "position_id", req.get("positionId", "")) == null) return phpFail("职位不存在");
			JsonObject draft = pick(user, "company_id");
			draft.addProperty("id", state.newId());
			draft.addProperty("position_id", req.get("positionId"));
			draft.addProperty("title", req.get("title", ""));
			draft.addProperty("status", req.get("status", ""));
			state.add("job_drafts", draft);
			JsonObject reply = phpOk();
			reply.addProperty("id", State.str(draft, "id"));
			return reply;
		});

		// {position_id, industry_id} -> PositionConfigResp data: the form's defaults
		server.on("jp/app/v1/config/getPositionConfig", req -> {
			if (state.find("positions", "position_id", req.get("position_id", "")) == null) return javaFail("职位不存在");
			return javaOk(state.obj("position_config"));
		});

		// {position_id, industry_id} -> DefaultMerchantResp data{count, merchant_id}: all the owner's stores
		server.on("jp/app/v2/company/getPushJobDefaultMerchant", req -> {
			JsonObject user = state.user(req);
			if (user == null) return javaFail("请先登录");
			List<String> ids = new ArrayList<String>();
			for (JsonObject m : state.where("merchants", "company_id", State.str(user, "company_id"))) ids.add(State.str(m, "merchant_id"));
			JsonObject data = new JsonObject();
			data.addProperty("count", String.valueOf(ids.size()));
			data.addProperty("merchant_id", String.join(",", ids));
			return javaOk(data);
		});

		// {position_id, industry_id} -> JobTagResp data[{title}]: welfare tags / advantage tags
		server.on("jp/app/v1/config/getJobtag", req -> javaOk(state.rows("job_tags")));
		server.on("jp/app/v1/config/getJobAdvTag", req -> javaOk(state.rows("job_adv_tags")));

		// {} -> merchantlist.MerchantListResp list[{city_id, merchants[{merchant_id, title}]}]: the owner's stores by city
		server.on("Company/getJobMerchantListForCity", req -> {
			JsonObject user = state.user(req);
			if (user == null) return phpFail("请先登录");
			Map<String, JsonArray> byCity = new LinkedHashMap<String, JsonArray>();
			for (JsonObject m : state.where("merchants", "company_id", State.str(user, "company_id"))) {
				byCity.computeIfAbsent(State.str(m, "city_id"), k -> new JsonArray()).add(pick(m, "merchant_id", "title"));
			}
			JsonArray list = new JsonArray();
			for (Map.Entry<String, JsonArray> e : byCity.entrySet()) {
				JsonObject city = new JsonObject();
				city.addProperty("city_id", e.getKey());
				city.add("merchants", e.getValue());
				list.add(city);
			}
			return phpOk(list);
		});

		// the form's fields (see REQUIRED, title, title_alias, job_advs, welfare_tags, work_time_N_start/end,
		// [description], ...) -> PublishJobResp data{job_id, weight, bill, share}
		server.on("jp/app/v1/job/publishJob", req -> {
			JsonObject user = state.user(req);
			if (user == null) return javaFail("请先登录");
			for (String[] f : REQUIRED) {
				if (req.get(f[0], "").length() == 0) return javaFail("请选择" + f[1]);
			}
			JsonObject position = state.find("positions", "position_id", req.get("position_id"));
			List<JsonObject> stores = new ArrayList<JsonObject>();
			for (String id : req.get("merchant_ids").split(",")) {
				JsonObject merchant = state.find("merchants", "merchant_id", id.trim());
				if (merchant == null || !State.str(merchant, "company_id").equals(State.str(user, "company_id"))) return javaFail("门店不存在");
				stores.add(merchant);
			}
			JsonObject job = newJob(state, req, position, stores.get(0));
			state.add("jobs", job);
			JsonObject data = new JsonObject();
			data.addProperty("job_id", State.str(job, "job_id"));
			data.addProperty("weight", State.str(job, "weight"));
			data.addProperty("bill", "0");
			data.add("share", share(job));
			return javaOk(data);
		});

		// {job_id (plain or AES)} -> merchantlist.JobDetailResp data{jobDetail, statistics, share}: one of my jobs
		server.on("jp/app/v1/job/publishJobDetail", req -> {
			JsonObject job = state.find("jobs", "job_id", plain(req.get("job_id", "")));
			if (job == null) return javaFail("职位不存在");
			String today = LocalDate.now().toString();
			JsonObject detail = pick(job, "position_id", "title", "welfare_tags");
			detail.addProperty("subtitle", State.str(job, "base_treatment") + State.str(job, "base_treatment_unit") + " | 招"
					+ State.str(job, "head_count") + "人 | " + State.str(job, "work_time"));
			detail.addProperty("weight", Integer.parseInt("0" + State.str(job, "weight")));
			detail.addProperty("weightTitle", "加急后职位排在前面，被更多求职者看到");
			detail.addProperty("is_canWeight_t1", today.equals(State.str(job, "weight_day_1")) ? 1 : 0);
			detail.addProperty("is_canWeight_t2", today.equals(State.str(job, "weight_day_2")) ? 1 : 0);
			detail.addProperty("nearPersonHead", String.valueOf(recommended(state, job).size()));
			JsonObject stats = new JsonObject();
			stats.addProperty("resume", String.valueOf(state.where("applications", "job_id", State.str(job, "job_id")).size()));
			stats.addProperty("interview", String.valueOf(state.where("interviews", "job_id", State.str(job, "job_id")).size()));
			String stores = State.str(job, "merchant_ids");
			stats.addProperty("merchant", stores.isEmpty() ? "-" : String.valueOf(stores.split(",").length));
			JsonObject data = new JsonObject();
			data.add("jobDetail", detail);
			data.add("statistics", stats);
			data.add("share", share(job));
			return javaOk(data);
		});

		// {job_id} -> UserInfoForPositionResp list{talk_count, guest_count, talk_list[{logo}], visitor_list[{logo}]}
		server.on("FastRecruit/getJobMsgByUser", req -> {
			JsonObject list = new JsonObject();
			String[][] kinds = { { "talks", "talk" }, { "visits", "guest" } };
			for (String[] k : kinds) {
				JsonArray people = new JsonArray();
				for (JsonObject t : state.where(k[0], "job_id", req.get("job_id", ""))) {
					people.add(pick(state.find("resumes", "user_id", State.str(t, "user_id")), "user_id", "logo"));
				}
				list.addProperty(k[1] + "_count", String.valueOf(people.size()));
				list.add(k[1].equals("talk") ? "talk_list" : "visitor_list", people);
			}
			return phpOk(list);
		});

		// {page_id, job_id, user_id} -> RecommendPersonResp: the seekers expecting the job's position
		server.on("jp/app/v1/company/getUserByJobId", req -> {
			JsonObject user = state.user(req);
			if (user == null) return javaFail("请先登录");
			JsonObject job = state.find("jobs", "job_id", req.get("job_id", ""));
			if (job == null) return javaFail("职位不存在");
			return javaPage(OwnerHomeRoutes.friends(state, user, recommended(state, job)), req.page());
		});

		// {type (1: by hand, 2: by sharing), job_id (AES)} -> AddweightResp: weight +100, once a day a type
		server.on("jp/app/v1/job/addWeight", req -> {
			JsonObject user = state.user(req);
			JsonObject job = state.find("jobs", "job_id", plain(req.get("job_id", "")));
			if (user == null || job == null || !State.str(job, "company_id").equals(State.str(user, "company_id"))) {
				return javaFail("职位不存在");
			}
			String day = "weight_day_" + req.get("type", "1");
			if (LocalDate.now().toString().equals(State.str(job, day))) return javaFail("今日已加急");
			job.addProperty(day, LocalDate.now().toString());
			job.addProperty("weight", String.valueOf(Integer.parseInt("0" + State.str(job, "weight")) + 100));
			return javaOk(State.str(job, "weight"));
		});

		// {job_id, type} -> ShareQrResp list{img_url}: no picture is made, so the app shares the page
		server.on("Mp/getShareQRcode", req -> {
			JsonObject list = new JsonObject();
			list.addProperty("img_url", "");
			return phpOk(list);
		});

		// {} -> RedRulesResp list{tips, ruls[{people, subtitle, price, description}]}
		server.on("FastRecruit/chooseRedRulsV2", req -> phpOk(state.obj("red_rules")));

		// {page_id, job_id} -> GuestResp: the seekers who chatted about the job, newest first
		server.on("FastRecruit/getTalkbyJob", req -> {
			JsonObject job = state.find("jobs", "job_id", req.get("job_id", ""));
			if (job == null) return phpFail("职位不存在");
			List<JsonObject> talks = state.where("talks", "job_id", State.str(job, "job_id"));
			talks.sort(Comparator.comparing((JsonObject t) -> State.str(t, "talk_time")).reversed());
			String position = OwnerHomeRoutes.positionTitle(state, job);
			List<JsonElement> rows = new ArrayList<JsonElement>();
			for (JsonObject t : talks) {
				JsonObject resume = state.find("resumes", "user_id", State.str(t, "user_id"));
				JsonObject guest = pick(resume, "user_id", "true_name", "logo", "city_title", "highest_degree", "work_experience_max", "gender");
				guest.addProperty("talk_time", State.str(t, "talk_time"));
				guest.addProperty("company_id", State.str(t, "company_id"));
				guest.add("expected_job_position", labels(State.str(resume, "expected_job_position"), position));
				guest.add("work_job_position", labels(State.str(resume, "work_job_position"), position));
				rows.add(guest);
			}
			return phpPage(rows, req.page());
		});

		// {user_lat, user_lng} -> JobListResp list: the open jobs nearest to the place, 10 at most
		server.on("company/getExampleJobList", req -> {
			List<JsonObject> jobs = state.where("jobs", "status", "1");
			String lat = req.get("user_lat", ""), lng = req.get("user_lng", "");
			jobs.sort(Comparator.comparingDouble(j -> State.km(j, lat, lng)));
			JsonArray list = new JsonArray();
			for (JsonObject j : jobs.subList(0, Math.min(10, jobs.size()))) {
				JsonObject row = j.deepCopy();
				row.addProperty("title", State.str(j, "merchant_title"));
				row.addProperty("dist", String.format("%.1f", State.km(j, lat, lng)));
				row.addProperty("dist_unit", "km");
				list.add(row);
			}
			return phpOk(list);
		});
	}

	/** A job record like the seeded ones, from the form, its position and its first store. */
	private static JsonObject newJob(State state, Server.Req req, JsonObject position, JsonObject store) {
		JsonObject job = pick(store, "merchant_id", "company_id", "city_id", "district_id", "area_id", "group_id", "company_title",
				"logo", "address", "lat", "lng");
		job.addProperty("job_id", state.newId());
		job.addProperty("merchant_title", State.str(store, "title"));
		job.addProperty("position_id", State.str(position, "position_id"));
		job.addProperty("industry_id", State.str(position, "industry_id"));
		String title = req.get("title_alias", req.get("title", State.str(position, "title")));
		job.addProperty("job_title", title);
		job.addProperty("title", title);
		job.addProperty("job_title_mini", title.substring(0, Math.min(2, title.length())));
		String pay = req.get("base_treatment").replace("元/月", "");
		String[] range = pay.split("~");
		job.addProperty("base_treatment", pay.replace('~', '-'));
		job.addProperty("base_treatment_min", range[0]);
		job.addProperty("base_treatment_max", range[range.length - 1]);
		job.addProperty("treatment", pay.replace('~', '-'));
		for (String f : new String[] { "base_treatment_unit", "treatment_unit", "unit" }) job.addProperty(f, "元/月");
		String count = req.get("head_count").replaceAll("[^0-9]", "");
		job.addProperty("head_count", count.isEmpty() ? "若干" : count);
		String welfare = req.get("welfare_tags", "").replace('，', ',');
		job.addProperty("sub_title", welfare);
		job.addProperty("subtitle", welfare);
		job.addProperty("welfare_tags", welfare);
		job.addProperty("job_advs", req.get("job_advs", "").replace('，', ','));
		for (String f : new String[] { "gender", "age", "work_experience", "res_time", "work_time", "work_time_1_start", "work_time_1_end",
				"work_time_2_start", "work_time_2_end", "work_time_3_start", "work_time_3_end", "height", "weight_limit", "face",
				"house_hold", "certificate", "language", "merchant_ids" }) {
			job.addProperty(f, req.get(f.equals("weight_limit") ? "weight" : f, ""));
		}
		String years = req.get("work_experience", "").replaceAll("[^0-9]", "");
		job.addProperty("work_experience_type", years.isEmpty() ? "0" : years);
		job.addProperty("description", req.get("description", "负责" + title + "的日常工作。"));
		job.addProperty("talk_msg", "和店长聊聊");
		JsonObject icons = new JsonObject();
		icons.addProperty("is_bonus", welfare.contains("奖") ? "1" : "");
		icons.addProperty("res_time", "双休".equals(req.get("res_time")) ? "1" : "");
		icons.addProperty("meals", welfare.contains("包吃") ? "1" : "");
		icons.addProperty("is_accommodation", welfare.contains("包住") ? "1" : "");
		icons.addProperty("work_experience_type", State.str(job, "work_experience_type"));
		icons.addProperty("insurance", welfare.contains("险") ? "1" : "");
		job.add("icons", icons);
		job.addProperty("is_jp", "0");
		job.addProperty("weight", "100");
		job.addProperty("status", "1");
		job.addProperty("add_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
		return job;
	}

	private static JsonObject share(JsonObject job) {
		JsonObject share = new JsonObject();
		share.addProperty("title", State.str(job, "company_title") + "招" + State.str(job, "job_title"));
		share.addProperty("content", State.str(job, "base_treatment") + State.str(job, "base_treatment_unit") + "，" + State.str(job, "description"));
		share.addProperty("imgUrl", "");
		share.addProperty("url", "http://m.jobapp.example/job/" + State.str(job, "job_id"));
		return share;
	}

	/** The seekers expecting the job's position. */
	private static List<JsonObject> recommended(State state, JsonObject job) {
		List<JsonObject> seekers = OwnerHomeRoutes.seekers(state);
		String position = OwnerHomeRoutes.positionTitle(state, job);
		seekers.removeIf(r -> !position.equals(State.str(r, "expected_job_position")));
		return seekers;
	}

	/** "a,b" as PositionInfo [{position, highlight}], highlighted where it is the job's position. */
	private static JsonArray labels(String positions, String positionTitle) {
		JsonArray list = new JsonArray();
		for (String p : positions.split("[,，]")) {
			if (p.isEmpty()) continue;
			JsonObject label = new JsonObject();
			label.addProperty("position", p);
			label.addProperty("highlight", p.equals(positionTitle) ? "1" : "0");
			list.add(label);
		}
		return list;
	}

	/** A job id as sent: the app encrypts it (AESUtilNew) for addWeight; plain ids pass through. */
	static String plain(String id) {
		if (id.matches("[0-9]+")) return id;
		try {
			Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec("xiaomei0job0key0".getBytes(StandardCharsets.UTF_8), "AES"));
			return new String(c.doFinal(Base64.getDecoder().decode(id)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return id;
		}
	}
}
