package backend;

import static backend.Server.*;
import static backend.OwnerHomeRoutes.pick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Server paths of the seeker's jobs, shops, job fairs and reviews. Lists filter by the params
 * sent ("0" or empty means all) and page by pageId. Favourites ("collects"), applications
 * ("applications") and reviews ("reviews", photos served under upload/) are stored and show in later reads.
 */
public class SeekerJobRoutes {

	public void register(final Server server) {
		final State state = server.state;

		// {city_id, industry_id, position_id, district_id, area_id, keyword, order_type 1 default/2 nearest/3 pay,
		// user_lat, user_lng, pageId} -> JobListResp (footerInfo on the last page)
		server.on("FastRecruit/getJobListV2", req -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			String keyword = req.get("keyword", "");
			for (JsonObject j : openJobs(state)) {
				if (match(req, j, "city_id") && match(req, j, "industry_id") && match(req, j, "position_id")
						&& match(req, j, "district_id") && match(req, j, "area_id")
						&& (State.str(j, "job_title").contains(keyword) || State.str(j, "company_title").contains(keyword))) {
					rows.add(located(j, req));
				}
			}
			sort(rows, req.get("order_type", "1"), "2", "3");
			JsonObject reply = phpPage(rows, req.page());
			if (req.page() >= pageCount(rows, PAGE_SIZE)) {
				JsonObject footer = new JsonObject();
				footer.addProperty("image_url", "");
				reply.add("footerInfo", footer);
			}
			return reply;
		});

		// {city_id} -> CityDistrictListResp: the whole city first, then its districts, each with its whole
		// district (area "0") first
		Server.Route districts = req -> {
			JsonArray list = new JsonArray();
			list.add(district("0", "全城", "全城"));
			for (JsonObject d : state.where("districts", "city_id", req.get("city_id", ""))) {
				JsonObject row = district(State.str(d, "district_id"), State.str(d, "title"), "全部");
				row.getAsJsonArray("areaList").addAll(d.getAsJsonArray("areaList").deepCopy());
				list.add(row);
			}
			return phpOk(list);
		};
		server.on("User/getCityDistrictList", districts);
		server.on("User/getMCityDistrictList", districts);

		// {} -> DzPositionResp list{industries[{title, industry_id, positions[]}], hots[]}
		server.on("System/get_industry_position", req -> {
			JsonArray industries = new JsonArray();
			for (JsonObject i : state.rows("industries")) {
				JsonObject row = i.deepCopy();
				row.add("positions", GSON.toJsonTree(state.where("positions", "industry_id", State.str(i, "industry_id"))));
				industries.add(row);
			}
			JsonObject list = new JsonObject();
			list.add("industries", industries);
			list.add("hots", new JsonArray());
			return phpOk(list);
		});

		// {job_id} -> JobDetailResp: the job with its company, the signed-in seeker's favourite and
		// application, and up to 4 other open jobs of the city nearest to it; success 3 when it is closed
		Server.Route jobInfo = req -> {
			JsonObject job = state.find("jobs", "job_id", req.get("job_id", ""));
			if (job == null || !State.str(job, "status").equals("1")) {
				JsonObject reply = phpFail("招聘已下架");
				reply.addProperty("success", 3);
				return reply;
			}
			JsonObject user = state.user(req);
			String userId = user == null ? "-" : State.str(user, "user_id");
			JsonObject company = state.find("companies", "company_id", State.str(job, "company_id"));
			JsonObject detail = located(job, req);
			detail.addProperty("company_logo", State.str(company, "logo"));
			detail.addProperty("company_description", State.str(company, "description"));
			detail.addProperty("company_subtitle", State.str(job, "merchant_title") + " · " + State.str(job, "address"));
			detail.addProperty("true_name", State.str(company, "true_name"));
			detail.addProperty("position_titile", State.str(company, "position_titile"));
			JsonObject collect = collect(state, userId, State.str(job, "job_id"));
			detail.addProperty("is_collect", collect == null ? 0 : 1);
			detail.addProperty("collect_id", State.str(collect, "collect_id"));
			JsonObject resume = state.find("resumes", "user_id", userId);
			JsonObject apply = null;
			for (JsonObject a : state.where("applications", "job_id", State.str(job, "job_id"))) {
				if (resume != null && State.str(a, "resume_id").equals(State.str(resume, "resume_id"))) apply = a;
			}
			detail.addProperty("is_apply", apply == null ? 0 : 1);
			detail.addProperty("interview_id", State.str(apply, "interview_id"));
			JsonObject share = new JsonObject();
			share.addProperty("title", State.str(job, "company_title") + "招" + State.str(job, "job_title"));
			share.addProperty("content", State.str(job, "base_treatment") + State.str(job, "base_treatment_unit"));
			share.addProperty("url", "http://m.jobapp.example/job/" + State.str(job, "job_id"));
			share.addProperty("imgUrl", "");
			detail.add("shareList", share);
			detail.add("small_photo_list", new JsonArray());
			detail.add("big_photo_list", new JsonArray());
			List<JsonObject> near = new ArrayList<JsonObject>();
			for (JsonObject j : state.where("jobs", "city_id", State.str(job, "city_id"))) {
				if (State.str(j, "status").equals("1") && j != job) near.add(j);
			}
			Collections.sort(near, (a, b) -> Double.compare(State.km(a, State.str(job, "lat"), State.str(job, "lng")),
					State.km(b, State.str(job, "lat"), State.str(job, "lng"))));
			JsonObject reply = phpOk(detail);
			reply.add("NearJobList", GSON.toJsonTree(near.subList(0, Math.min(4, near.size()))));
			reply.addProperty("title2", "附近的其他职位");
			return reply;
		};
		server.on("User/getJobInfo", jobInfo);
		server.on("UserV3/getJobInfoForIM", jobInfo);

		// {link_id (job), merchant_id} -> BaseBean data: the new favourite's collect_id
		server.on("User/addJobCollect", req -> {
			JsonObject user = state.user(req);
			if (user == null) return phpFail("请先登录");
			JsonObject collect = collect(state, State.str(user, "user_id"), req.get("link_id", ""));
			if (collect == null) {
				collect = new JsonObject();
				collect.addProperty("collect_id", state.newId());
				collect.addProperty("user_id", State.str(user, "user_id"));
				collect.addProperty("job_id", req.get("link_id", ""));
				collect.addProperty("merchant_id", req.get("merchant_id", ""));
				collect.addProperty("add_time", now());
				state.add("collects", collect);
			}
			JsonObject reply = phpOk();
			reply.addProperty("data", State.str(collect, "collect_id"));
			return reply;
		});

		// {id (collect_id), link_id} -> BaseBean
		server.on("User/delCollect", req -> {
			JsonObject user = state.user(req);
			if (user == null) return phpFail("请先登录");
			JsonObject collect = collect(state, State.str(user, "user_id"), req.get("link_id", ""));
			if (collect == null) return phpFail("未收藏");
			state.remove("collects", collect);
			return phpOk();
		});

		// {uid} -> BaseBean (after a share)
		server.on("User/ShareApp", req -> phpOk());

		// {job_id, pageId} -> EvaluateListResp: the job's reviews, newest first, and their average score
		server.on("User/getJobCommentList", req -> {
			List<JsonObject> rows = state.where("reviews", "job_id", req.get("job_id", ""));
			if (rows.isEmpty()) return phpFail("暂无职位评价");
			float sum = 0;
			for (JsonObject r : rows) sum += Float.parseFloat(State.str(r, "general_score"));
			JsonObject reply = phpPage(rows, req.page());
			reply.addProperty("average", sum / rows.size());
			return reply;
		});

		// multipart {job_id, content, general_score, fringe_benefits_score, pay_on_time_score,
		// working_environment_score} + photo files -> BaseBean; each photo is then served at upload/<name>
		server.on("User/addJobComment", req -> {
			JsonObject user = state.user(req);
			if (user == null) return phpFail("请先登录");
			if (req.get("content", "").trim().length() == 0) return phpFail("评论内容不能为空");
			if (state.find("jobs", "job_id", req.get("job_id", "")) == null) return phpFail("职位不存在");
			JsonObject review = new JsonObject();
			review.addProperty("comment_id", state.newId());
			for (String k : new String[] { "job_id", "content", "general_score", "fringe_benefits_score",
					"pay_on_time_score", "working_environment_score" }) {
				review.addProperty(k, req.get(k, "0"));
			}
			review.addProperty("user_id", State.str(user, "user_id"));
			review.addProperty("user_name", State.str(user, "true_name"));
			review.addProperty("logo", "");
			review.addProperty("add_time", now().substring(0, 10));
			JsonArray photos = new JsonArray();
			for (final java.util.Map.Entry<String, byte[]> f : req.files.entrySet()) {
				String path = "upload/" + State.str(review, "comment_id") + "_" + f.getKey() + ".jpg";
				server.on(path, get -> f.getValue());
				JsonObject photo = new JsonObject();
				photo.addProperty("logo", "http://127.0.0.1:" + server.port() + "/" + path);
				photo.addProperty("big_logo", State.str(photo, "logo"));
				photos.add(photo);
			}
			review.add("photoList", photos);
			state.add("reviews", review);
			return phpOk();
		});

		// {city_id, group_id, industry_id, district_id, area_id, position_id, order_type 1 nearest/2 default,
		// user_lat, user_lng, pageId} or {merchant_id}: that shop's company's other shops -> MerchantListResp
		server.on("User/getMerchantListV3", req -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			JsonObject self = state.find("merchants", "merchant_id", req.get("merchant_id", ""));
			for (JsonObject m : state.rows("merchants")) {
				boolean keep;
				if (self != null) {
					keep = m != self && State.str(m, "company_id").equals(State.str(self, "company_id"));
				} else {
					keep = match(req, m, "city_id") && match(req, m, "group_id") && match(req, m, "industry_id")
							&& match(req, m, "district_id") && match(req, m, "area_id");
					if (keep && chosen(req.get("position_id"))) {
						keep = false;
						for (JsonObject j : state.where("jobs", "merchant_id", State.str(m, "merchant_id"))) {
							keep |= State.str(j, "position_id").equals(req.get("position_id"));
						}
					}
				}
				if (keep) rows.add(shop(state, m, req));
			}
			sort(rows, req.get("order_type", "2"), "1", "-");
			return phpPage(rows, req.page());
		});

		// {merchant_id} -> MerchantInfoResp list: the shop with its jobs
		server.on("User/getMerchantInfoV2", req -> {
			JsonObject merchant = state.find("merchants", "merchant_id", req.get("merchant_id", ""));
			return merchant == null ? phpFail("门店不存在") : phpOk(shop(state, merchant, req));
		});

		// {} -> MerchantPositionListResp: industries, each with "全部" and its shop categories
		server.on("User/getMerchantCategoryList", req -> {
			JsonArray list = new JsonArray();
			for (JsonObject i : state.rows("industries")) {
				JsonObject row = new JsonObject();
				row.addProperty("industry_title", State.str(i, "industry_title"));
				row.addProperty("industry_id", State.str(i, "industry_id"));
				JsonArray groups = new JsonArray();
				JsonObject whole = new JsonObject();
				whole.addProperty("category_title", "全部");
				whole.addProperty("industry_id", State.str(i, "industry_id"));
				whole.addProperty("group_id", "0");
				groups.add(whole);
				for (JsonObject g : state.where("merchant_groups", "industry_id", State.str(i, "industry_id"))) groups.add(g.deepCopy());
				row.add("list", groups);
				list.add(row);
			}
			return phpOk(list);
		});

		// {city_id} -> FastGetWorkRespV2: the city's open jobs of the seeker's expected position not yet
		// applied to, all chosen (is_apply 1), under a new fastfind_id
		server.on("User/FastGetWorkV2", req -> {
			JsonObject user = state.user(req);
			if (user == null) return phpFail("请先登录");
			JsonObject resume = state.find("resumes", "user_id", State.str(user, "user_id"));
			if (resume == null) return phpFail("请先完善简历");
			JsonArray list = new JsonArray();
			for (JsonObject j : openJobs(state)) {
				if (match(req, j, "city_id") && State.str(j, "position_id").equals(State.str(resume, "expected_job_position_index_id"))
						&& application(state, resume, State.str(j, "job_id")) == null) {
					JsonObject row = located(j, req);
					row.addProperty("is_apply", 1);
					list.add(row);
				}
			}
			JsonObject reply = phpOk(list);
			reply.addProperty("fastfind_id", Integer.parseInt(state.newId()));
			return reply;
		});

		// {fastfind_id, job_ids "job_merchant;..."} -> FastGetWorkRespSure list: the message shown
		server.on("User/batchApplyResume", req -> {
			JsonObject user = state.user(req);
			if (user == null) return phpFail("请先登录");
			JsonObject resume = state.find("resumes", "user_id", State.str(user, "user_id"));
			if (resume == null) return phpFail("请先完善简历");
			int applied = 0;
			for (String pair : req.get("job_ids", "").split(";")) {
				JsonObject job = state.find("jobs", "job_id", pair.split("_")[0]);
				if (job == null || application(state, resume, State.str(job, "job_id")) != null) continue;
				JsonObject application = new JsonObject();
				application.addProperty("apply_id", state.newId());
				application.addProperty("resume_id", State.str(resume, "resume_id"));
				application.addProperty("user_id", State.str(user, "user_id"));
				for (String k : new String[] { "job_id", "merchant_id", "company_id" }) application.addProperty(k, State.str(job, k));
				application.addProperty("fastfind_id", req.get("fastfind_id", ""));
				application.addProperty("status", "1");
				application.addProperty("add_time", now());
				state.add("applications", application);
				applied++;
			}
			if (applied == 0) return phpFail("请至少选择1个职位");
			JsonObject reply = phpOk();
			reply.addProperty("list", "成功申请" + applied + "个职位");
			return reply;
		});

		// {} -> PinResp data{fair_list}
		server.on("job/app/fair/list", req -> {
			JsonObject data = new JsonObject();
			data.add("fair_list", GSON.toJsonTree(state.rows("fairs")));
			return javaOk(data);
		});

		// {fair_id} -> FairDetailResp data{title, brand_count, brand_list}
		server.on("job/app/fair/detail", req -> {
			JsonObject data = pick(state.find("fairs", "fair_id", req.get("fair_id", "")), "title", "brand_count");
			data.add("brand_list", GSON.toJsonTree(state.where("brands", "fair_id", req.get("fair_id", ""))));
			return javaOk(data);
		});

		// {brand_id} -> BrandMerchantListResp data{merchant_list}
		server.on("job/app/brand/merchantList", req -> {
			JsonObject data = new JsonObject();
			data.add("merchant_list", GSON.toJsonTree(state.where("merchants", "brand_id", req.get("brand_id", "-"))));
			return javaOk(data);
		});
	}

	/** True when the param is a real choice (not empty, not "0"). */
	private static boolean chosen(String value) {
		return value != null && value.length() > 0 && !value.equals("0");
	}

	/** The record's field equals the param, or the param chooses all. */
	private static boolean match(Server.Req req, JsonObject record, String field) {
		return !chosen(req.get(field)) || State.str(record, field).equals(req.get(field));
	}

	private static List<JsonObject> openJobs(State state) {
		return state.where("jobs", "status", "1");
	}

	/** A copy of the record with its distance from the user's place, when it is sent. */
	private static JsonObject located(JsonObject record, Server.Req req) {
		JsonObject copy = record.deepCopy();
		if (chosen(req.get("user_lat")) && chosen(req.get("user_lng"))) {
			copy.addProperty("dist", String.format("%.1f", State.km(record, req.get("user_lat"), req.get("user_lng"))));
			copy.addProperty("dist_unit", "km");
		}
		return copy;
	}

	/** Sorts nearest first for the nearest order, best paid first for the pay order. */
	private static void sort(List<JsonObject> rows, String order, String nearest, String pay) {
		if (order.equals(nearest)) {
			Collections.sort(rows, (a, b) -> Double.compare(Double.parseDouble(State.str(a, "dist")), Double.parseDouble(State.str(b, "dist"))));
		} else if (order.equals(pay)) {
			Collections.sort(rows, (a, b) -> Integer.parseInt(State.str(b, "base_treatment_max")) - Integer.parseInt(State.str(a, "base_treatment_max")));
		}
	}

	/** A shop as MerchantListDetailItem: with its company's shop count and its open jobs. */
	private static JsonObject shop(State state, JsonObject merchant, Server.Req req) {
		JsonObject row = located(merchant, req);
		row.addProperty("merchant_count", String.valueOf(state.where("merchants", "company_id", State.str(merchant, "company_id")).size()));
		JsonArray jobs = new JsonArray();
		for (JsonObject j : state.where("jobs", "merchant_id", State.str(merchant, "merchant_id"))) {
			if (State.str(j, "status").equals("1")) jobs.add(j.deepCopy());
		}
		row.add("joblist", jobs);
		return row;
	}

	private static JsonObject district(String id, String title, String wholeTitle) {
		JsonObject district = new JsonObject();
		district.addProperty("district_id", id);
		district.addProperty("title", title);
		JsonArray areas = new JsonArray();
		JsonObject whole = new JsonObject();
		whole.addProperty("area_id", "0");
		whole.addProperty("title", wholeTitle);
		areas.add(whole);
		district.add("areaList", areas);
		return district;
	}

	private static JsonObject collect(State state, String userId, String jobId) {
		for (JsonObject c : state.where("collects", "job_id", jobId)) {
			if (State.str(c, "user_id").equals(userId)) return c;
		}
		return null;
	}

	private static JsonObject application(State state, JsonObject resume, String jobId) {
		for (JsonObject a : state.where("applications", "job_id", jobId)) {
			if (State.str(a, "resume_id").equals(State.str(resume, "resume_id"))) return a;
		}
		return null;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
