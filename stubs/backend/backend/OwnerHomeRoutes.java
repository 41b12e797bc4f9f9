package backend;

import static backend.Server.*;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Server paths of the shop owner's home (DzMainActivity, RecruitNewFragment, talent views). Seekers are
 * the "resumes" records; the owner's company, jobs (with their "talks" and "visits"), "banners" (owner_up,
 * owner_down) and "applications" are theirs by company_id. Distances are from the owner's last reported location
 * (updatePushInfo), else from the company's first store.
 */
public class OwnerHomeRoutes {

	public void register(final Server server) {
		final State state = server.state;

		// {openudid, clientType, company_id, mobile, os} -> BaseBean; keeps the owner's device
		server.on("System/getCompanyDID", req -> keep(state, req, "openudid", "os", "mobile"));

		// {push_id, platform, [lat, lng, uid]} -> BaseBean; keeps the user's location and push id
		server.on("FastRecruit/updatePushInfo", req -> keep(state, req, "push_id", "lat", "lng"));

		// {company_id} -> RecruitBaseResp {success, msg, data{company, consumatetitle, jobs, adList}}
		server.on("FastRecruit/getCompanyIndex", req -> {
			JsonObject company = state.find("companies", "company_id", req.get("company_id", ""));
			if (company == null) return fail("公司不存在");
			JsonObject data = new JsonObject();
			data.add("company", pick(company, "company_id", "title", "logo", "subtitle", "foottitle", "buttontitle"));
			data.add("consumatetitle", company.has("consumatetitle") ? company.get("consumatetitle").deepCopy() : new JsonObject());
			JsonArray jobs = new JsonArray();
			for (JsonObject job : jobs(state, State.str(company, "company_id"))) {
				JsonObject row = pick(job, "job_id", "title", "weight", "treatment", "treatment_unit");
				count(state, row, "talks", job, "talk_count", "has_new_talk");
				count(state, row, "visits", job, "guest_count", "has_new_guest");
				row.addProperty("is_redpack_job", "1".equals(State.str(job, "is_redpack_job")) ? "1" : "0");
				jobs.add(row);
			}
			data.add("jobs", jobs);
			JsonObject ads = new JsonObject();
			String[][] places = { { "job_ad_up", "owner_up" }, { "job_ad_down", "owner_down" } };
			for (String[] place : places) {
				JsonArray banners = new JsonArray();
				for (JsonObject ad : state.where("banners", "place", place[1])) banners.add(pick(ad, "add_img", "link_type", "title", "link_url"));
				ads.add(place[0], banners);
			}
			data.add("adList", ads);
			JsonObject reply = new JsonObject();
			reply.addProperty("success", 1);
			reply.addProperty("msg", "");
			reply.add("data", data);
			return reply;
		});

		// {} -> MessageCountResp list{message_count, job_count, redpack_count}: the owner's unread counts
		server.on("FastRecruit/getUnreadMsgCountDZ", req -> {
			JsonObject user = state.user(req);
			if (user == null) return phpFail("请先登录");
			JsonObject counts = new JsonObject();
			for (String k : new String[] { "message_count", "job_count", "redpack_count" }) {
				counts.addProperty(k, Integer.parseInt("0" + State.str(user, k)));
			}
			return phpOk(counts);
		});

		// {page_id, size, [position_id]} -> RecommendPersonResp: seekers, those expecting one of the owner's jobs first
		server.on("jp/app/v1/company/getUserByMechart", req -> {
			JsonObject user = state.user(req);
			if (user == null) return javaFail("请先登录");
			final List<String> wanted = new ArrayList<String>();
			for (JsonObject job : jobs(state, State.str(user, "company_id"))) {
				if (req.get("position_id", State.str(job, "position_id")).equals(State.str(job, "position_id"))) {
					wanted.add(positionTitle(state, job));
				}
			}
			List<JsonObject> seekers = seekers(state);
			if (req.get("position_id") != null) seekers.removeIf(r -> !wanted.contains(State.str(r, "expected_job_position")));
			seekers.sort(Comparator.comparing(r -> wanted.contains(State.str(r, "expected_job_position")) ? 0 : 1));
			return javaPage(friends(state, user, seekers), req.page(), req.getInt("size", PAGE_SIZE));
		});

		// {pageId, [position_id]} -> ComFriendListResp: seekers by distance from the owner
		server.on("FastRecruit/showNearUserList", req -> {
			final JsonObject user = state.user(req);
			if (user == null) return phpFail("请先登录");
			List<JsonObject> seekers = seekers(state);
			seekers.removeIf(r -> !r.has("lat"));
			seekers.sort(Comparator.comparingDouble(r -> distance(state, user, r)));
			return friendPage(state, user, seekers, req);
		});

		// {pageId, [position_id]} -> ComFriendListResp: seekers by sign-up time, newest first
		server.on("FastRecruit/showNewUserList", req -> {
			JsonObject user = state.user(req);
			if (user == null) return phpFail("请先登录");
			List<JsonObject> seekers = seekers(state);
			seekers.sort(Comparator.comparing((JsonObject r) -> State.str(r, "add_time")).reversed());
			return friendPage(state, user, seekers, req);
		});

		// {user_id} -> MyResumePreviewInfoResp list{resumeInfo, educationList, workList, work_experience_tags}
		server.on("User/getResumePreviewInfoV3", req -> {
			JsonObject resume = state.find("resumes", "user_id", req.get("user_id", ""));
			if (resume == null) return phpFail("简历不存在");
			String resumeId = State.str(resume, "resume_id");
			JsonObject list = new JsonObject();
			list.add("resumeInfo", resume.deepCopy());
			JsonArray educations = new JsonArray(), works = new JsonArray(), tags = new JsonArray();
			for (JsonObject e : state.where("educations", "resume_id", resumeId)) educations.add(e.deepCopy());
			for (JsonObject w : state.where("work_experiences", "resume_id", resumeId)) {
				works.add(w.deepCopy());
				tags.add(pick(w, "title"));
			}
			list.add("educationList", educations);
			list.add("workList", works);
			list.add("work_experience_tags", tags);
			return phpOk(list);
		});

		// {} -> AllPositionList {success, list[{job_id, title}]}: the owner's jobs to chat about
		server.on("company/getJobListByTalk", req -> {
			JsonObject user = state.user(req);
			if (user == null) return phpFail("请先登录");
			JsonArray list = new JsonArray();
			for (JsonObject job : jobs(state, State.str(user, "company_id"))) list.add(pick(job, "job_id", "title", "job_title"));
			return phpOk(list);
		});

		// {from_user_id, to_user_id, job_id} -> CheckChatResp: opens a chat about the job; the job's talk count grows
		server.on("FastRecruit/checkEasemobMsg", req -> {
			JsonObject user = state.user(req);
			JsonObject job = state.find("jobs", "job_id", req.get("job_id", ""));
			if (user == null || job == null || !State.str(job, "company_id").equals(State.str(user, "company_id"))) {
				return phpFail("职位不存在");
			}
			String seeker = req.get("to_user_id", "").replaceFirst("^dy", "");
			JsonObject talk = null;
			for (JsonObject t : state.where("talks", "job_id", State.str(job, "job_id"))) {
				if (State.str(t, "user_id").equals(seeker)) talk = t;
			}
			if (talk == null) {
				talk = new JsonObject();
				talk.addProperty("job_id", State.str(job, "job_id"));
				talk.addProperty("user_id", seeker);
				talk.addProperty("company_id", State.str(job, "company_id"));
				talk.addProperty("talk_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
				talk.addProperty("is_new", "0");
				state.add("talks", talk);
			}
			JsonObject company = state.find("companies", "company_id", State.str(job, "company_id"));
			JsonObject hello = new JsonObject();
			hello.addProperty("hello_msg", State.str(company, "hello_msg"));
			return phpOk(hello);
		});

		// {page_id, status} -> ResumeListNewResp: the applies to the owner's company with that status (4: set aside)
		server.on("jp/app/v1/resume/resumeListv1", req -> {
			JsonObject user = state.user(req);
			if (user == null) return javaFail("请先登录");
			List<JsonElement> rows = new ArrayList<JsonElement>();
			for (JsonObject apply : state.where("applications", "company_id", State.str(user, "company_id"))) {
				if (!State.str(apply, "status").equals(req.get("status", State.str(apply, "status")))) continue;
				JsonObject row = pick(state.find("resumes", "resume_id", State.str(apply, "resume_id")), "logo", "gender", "full_name", "age",
						"city_name", "work_exp_show", "aword");
				row.addProperty("apply_id", State.str(apply, "apply_id"));
				row.addProperty("resume_id", State.str(apply, "resume_id"));
				row.add("interview", pick(state.find("jobs", "job_id", State.str(apply, "job_id")), "title"));
				rows.add(row);
			}
			return javaPage(rows, req.page());
		});

		// {select_type (99: all), page_id} -> AllPositionResp data{list[PositionItem], page}: the owner's published jobs
		server.on("jp/app/v1/job/publishJobList", req -> {
			JsonObject user = state.user(req);
			if (user == null) return javaFail("请先登录");
			List<JsonElement> rows = new ArrayList<JsonElement>();
			for (JsonObject job : jobs(state, State.str(user, "company_id"))) {
				JsonObject row = pick(job, "job_id", "title", "job_title", "head_count", "base_treatment", "logo");
				if (job.has("icons")) row.add("icons", job.get("icons").deepCopy());
				rows.add(row);
			}
			return javaPage(rows, req.page());
		});
	}

	/** The company's open jobs, newest first. */
	static List<JsonObject> jobs(State state, String companyId) {
		List<JsonObject> jobs = state.where("jobs", "company_id", companyId);
		jobs.removeIf(j -> "0".equals(State.str(j, "status")));
		return jobs;
	}

	/** The title of the job's position (the job's own title may be another name). */
	static String positionTitle(State state, JsonObject job) {
		return State.str(state.find("positions", "position_id", State.str(job, "position_id")), "title");
	}

	/** Keeps the request's non-empty fields on the signed-in user. */
	private static JsonObject keep(State state, Server.Req req, String... fields) {
		JsonObject user = state.user(req);
		if (user != null) {
			for (String k : fields) {
				if (req.get(k, "").length() > 0) user.addProperty(k, req.get(k));
			}
		}
		return phpOk();
	}

	/** The seekers: every resume with a name. */
	static List<JsonObject> seekers(State state) {
		List<JsonObject> seekers = state.rows("resumes");
		seekers.removeIf(r -> State.str(r, "full_name").isEmpty());
		return seekers;
	}

	/** km between the owner (own last location, else the company's first store) and a seeker; far when either has none. */
	static double distance(State state, JsonObject owner, JsonObject seeker) {
		JsonObject from = owner.has("lat") ? owner : state.find("merchants", "company_id", State.str(owner, "company_id"));
		if (from == null || !from.has("lat") || !seeker.has("lat")) return 99999;
		return State.km(seeker, State.str(from, "lat"), State.str(from, "lng"));
	}

	/** Sets a job row's count of the job's records in table (talks, visits), and whether any is new. */
	static void count(State state, JsonObject row, String table, JsonObject job, String countField, String newField) {
		List<JsonObject> records = state.where(table, "job_id", State.str(job, "job_id"));
		row.addProperty(countField, String.valueOf(records.size()));
		row.addProperty(newField, records.stream().anyMatch(o -> "1".equals(State.str(o, "is_new"))) ? "1" : "0");
	}

	/** Seekers as FriendInfo rows. */
	static List<JsonElement> friends(State state, JsonObject owner, List<JsonObject> seekers) {
		List<JsonElement> rows = new ArrayList<JsonElement>();
		for (JsonObject r : seekers) {
			JsonObject friend = pick(r, "user_id", "full_name", "true_name", "gender", "is_vip", "expected_job_position", "expected_job_place",
					"work_experience_max");
			friend.addProperty("user_name", State.str(r, "full_name"));
			friend.addProperty("logo", State.str(r, "logo"));
			friend.addProperty("position", State.str(r, "expected_job_position"));
			friend.addProperty("expected_treatment", State.str(r, "expected_treatment_min") + "-" + State.str(r, "expected_treatment_max"));
			friend.addProperty("expected_treatment_max", State.str(r, "expected_treatment_max"));
			friend.addProperty("work_experience", State.str(r, "work_experience_max") + "年");
			friend.addProperty("city", State.str(r, "present_city"));
			double km = distance(state, owner, r);
			friend.addProperty("dist", km >= 99999 ? "" : String.format("%.1fkm", km));
			rows.add(friend);
		}
		return rows;
	}

	static JsonObject friendPage(State state, JsonObject owner, List<JsonObject> seekers, Server.Req req) {
		JsonObject reply = phpPage(friends(state, owner, seekers), req.page());
		reply.addProperty("listmsg", "");
		return reply;
	}

	/** A copy of the named fields of a record ("" for those it lacks; none when the record is null). */
	static JsonObject pick(JsonObject from, String... fields) {
		JsonObject copy = new JsonObject();
		for (String f : fields) {
			JsonElement element = from == null ? null : from.get(f);
			if (element != null && !element.isJsonPrimitive()) copy.add(f, element.deepCopy());
			else copy.addProperty(f, State.str(from, f));
		}
		return copy;
	}

	/** RecruitBaseResp's failure: {success:0, msg}. */
	static JsonObject fail(String msg) {
		JsonObject reply = new JsonObject();
		reply.addProperty("success", 0);
		reply.addProperty("msg", msg);
		return reply;
	}
}
