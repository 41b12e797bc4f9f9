package backend;

import static backend.Server.*;
import static backend.State.str;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Server paths of the seeker's own screens (resume parts, topics, feedback, interviews). */
public class SeekerProfileRoutes {

	public void register(final Server server) {
		final State state = server.state;

		// XiaoMeiApi.GETRESUMEPREVIEWINFO {} -> MyResumePreviewInfoResp list.{resumeInfo, workList, educationList}
		server.on("User/getResumePreviewInfo", req -> {
			JsonObject resume = resume(state, req);
			if (resume == null) return phpFail("简历不存在");
			JsonObject list = new JsonObject();
			list.add("resumeInfo", resume);
			list.add("workList", GSON.toJsonTree(state.where("work_experiences", "resume_id", str(resume, "resume_id"))));
			list.add("educationList", GSON.toJsonTree(state.where("educations", "resume_id", str(resume, "resume_id"))));
			return phpOk(list);
		});

		// GETRESUMECHARACTERRESOURCE {resume_id} -> PersonalTraitResp list.characterList [{character_id, title, is_checked}]
		server.on("User/getResumeCharacterResource", req -> {
			JsonObject resume = resume(state, req);
			if (resume == null) return phpFail("简历不存在");
			List<String> checked = Arrays.asList(str(resume, "characterIndex").split(","));
			JsonArray traits = new JsonArray();
			for (JsonObject c : state.rows("characters")) {
				JsonObject trait = c.deepCopy();
				trait.addProperty("is_checked", checked.contains(str(c, "character_id")) ? 1 : 0);
				traits.add(trait);
			}
			JsonObject list = new JsonObject();
			list.add("characterList", traits);
			return phpOk(list);
		});

		// UPDATERESUME {resume_id, fields, e.g. characterIndex "1,3"} -> BaseBean; the fields go into the resume
		server.on("User/updateResume", req -> {
			JsonObject resume = resume(state, req);
			if (resume == null) return phpFail("简历不存在");
			for (Map.Entry<String, String> p : req.params.entrySet()) {
				if (!Arrays.asList("uid", "checkcode", "resume_id").contains(p.getKey())) resume.addProperty(p.getKey(), p.getValue());
			}
			return phpOk();
		});

		// GETWORKEXPERIENCEINFOLIST {resume_id} -> WorkExperienceListResp {list, position_list: the worked positions}
		server.on("User/getWorkExperienceInfoList", req -> {
			JsonObject resume = resume(state, req);
			if (resume == null) return phpFail("简历不存在");
			JsonObject reply = phpOk(state.where("work_experiences", "resume_id", str(resume, "resume_id")));
			reply.add("position_list", resume);
			return reply;
		});

		// UPDATEWORKEXPERIENCE {resume_id, [work_id], company_name, title, [position_id], index_id, content,
		// treatment, in_company_date, start_time, end_time} -> BaseBean; adds one, or edits work_id
		server.on("User/updateWorkExperience", req -> {
			JsonObject resume = resume(state, req);
			if (resume == null || req.get("resume_id") == null) return phpFail("简历不存在");
			JsonObject work = part(state, resume, "work_experiences", "work_id", req.get("work_id", ""));
			if (work == null) return phpFail("工作经历不存在");
			copy(req, work, "company_name", "title", "position_id", "index_id", "content", "treatment", "in_company_date",
					"start_time", "end_time");
			return phpOk();
		});

		// DELWORKEXPERIENCE {work_id} -> BaseBean
		server.on("User/delWorkExperience", req -> {
			JsonObject resume = resume(state, req);
			JsonObject work = state.find("work_experiences", "work_id", req.get("work_id", ""));
			if (resume == null || work == null || !str(work, "resume_id").equals(str(resume, "resume_id"))) {
				return phpFail("工作经历不存在");
			}
			state.remove("work_experiences", work);
			return phpOk();
		});

		// UPDATEMYWORKEXPERIENCE {work_job_position, work_job_position_id, work_job_position_index_id} -> BaseBean
		server.on("User/updateMyWorkExperience", req -> {
			JsonObject resume = resume(state, req);
			if (resume == null) return phpFail("简历不存在");
			copy(req, resume, "work_job_position", "work_job_position_id", "work_job_position_index_id");
			return phpOk();
		});

		// UPDATEEDUCATIONEXPERIENCE {resume_id, [education_id], school_name} -> BaseBean; adds one, or edits education_id
		server.on("User/updateEducationExperience", req -> {
			JsonObject resume = resume(state, req);
			if (resume == null) return phpFail("简历不存在");
			JsonObject education = part(state, resume, "educations", "education_id", req.get("education_id", ""));
			if (education == null) return phpFail("教育经历不存在");
			copy(req, education, "school_name", "title", "start_time", "end_time", "in_school_date", "content");
			return phpOk();
		});

		// FEEDBACK {content, client_type, mobile_brand, os, version, ...} -> BaseBean; kept in "feedbacks"
		server.on("User/addFeedback", req -> {
			if (req.get("content", "").trim().length() == 0) return phpFail("内容不能为空");
			JsonObject feedback = new JsonObject();
			feedback.addProperty("feedback_id", state.newId());
			for (Map.Entry<String, String> p : req.params.entrySet()) {
				if (!p.getKey().equals("checkcode")) feedback.addProperty(p.getKey(), p.getValue());
			}
			state.add("feedbacks", feedback);
			return phpOk();
		});

		// GETUSERTOPICLIST {page_id, review_num, select_type} -> TopicListResp: the signed-in user's topics, a page
		server.on("User/getUserTopicList", req -> {
			JsonObject user = state.user(req);
			if (user == null) return phpFail("请先登录");
			return phpPage(state.where("topics", "user_id", str(user, "user_id")), req.page());
		});

		// DELTOPIC {topic_id} -> BaseBean; only the poster's own
		server.on("User/delTopic", req -> {
			JsonObject user = state.user(req);
			JsonObject topic = state.find("topics", "topic_id", req.get("topic_id", ""));
			if (user == null || topic == null || !str(topic, "user_id").equals(str(user, "user_id"))) return phpFail("话题不存在");
			state.remove("topics", topic);
			return phpOk();
		});

		// GETUSERINTERVIEWLIST {pageId, user_lat, user_lng} -> SubscribeListResp: the signed-in user's interview notices
		server.on("User/getUserInterviewList", req -> {
			JsonObject user = state.user(req);
			if (user == null) return phpFail("请先登录");
			return phpPage(state.where("interviews", "user_id", str(user, "user_id")), req.page());
		});

		// GETSELECTPOSITIONLIST {[index_id] "1001,1003"} -> DzPositionResp list.industries[{industry_id, title,
		// positions[{position_id, index_id, title, is_check}]}], those of index_id checked
		server.on("User/getSelectPositionList", req -> {
			List<String> checked = Arrays.asList(req.get("index_id", "").split(","));
			JsonArray industries = new JsonArray();
			for (JsonObject industry : state.rows("industries")) {
				JsonArray positions = new JsonArray();
				for (JsonObject p : state.where("positions", "industry_id", str(industry, "industry_id"))) {
					JsonObject position = p.deepCopy();
					position.addProperty("is_check", checked.contains(str(p, "index_id")) ? 1 : 0);
					positions.add(position);
				}
				JsonObject row = industry.deepCopy();
				row.add("positions", positions);
				industries.add(row);
			}
			JsonObject list = new JsonObject();
			list.add("industries", industries);
			return phpOk(list);
		});
	}

	/** The signed-in user's resume; null when not signed in or when the resume_id sent is another's. */
	private static JsonObject resume(State state, Server.Req req) {
		JsonObject user = state.user(req);
		JsonObject resume = user == null ? null : state.find("resumes", "user_id", str(user, "user_id"));
		String sent = req.get("resume_id");
		return resume == null || (sent != null && !sent.equals(str(resume, "resume_id"))) ? null : resume;
	}

	/** The resume's record of table with that id, a new one when id is empty, or null when it is not the resume's. */
	private static JsonObject part(State state, JsonObject resume, String table, String idField, String id) {
		if (id.length() > 0) {
			JsonObject row = state.find(table, idField, id);
			return row != null && str(row, "resume_id").equals(str(resume, "resume_id")) ? row : null;
		}
		JsonObject row = new JsonObject();
		row.addProperty(idField, state.newId());
		row.addProperty("resume_id", str(resume, "resume_id"));
		row.addProperty("user_id", str(resume, "user_id"));
		return state.add(table, row);
	}

	private static void copy(Server.Req req, JsonObject into, String... fields) {
		for (String f : fields) {
			if (req.get(f) != null) into.addProperty(f, req.get(f));
		}
	}
}
