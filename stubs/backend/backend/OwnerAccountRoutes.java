package backend;

import static backend.Server.*;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Server paths of the shop owner's account (profile, certification, binding, store types, followed
 * resumes, wallet). The owner is the signed-in user (uid, checkcode); the company is theirs by company_id. Followed
 * resumes are the "marks" records, the certification the company's "certifications" record, the wallet the
 * "wallets" record and its "bills" by account_id/account_type.
 */
public class OwnerAccountRoutes {

	private final Random random = new Random();

	public void register(final Server server) {
		final State state = server.state;

		// {uid (the owner's dz_uid)} -> MyInfoResp list{logo, true_name, merchant_title, description,
		// job_info{total, list[job_id, title, base_treatment_max, unit, subtitle]},
		// merchant_info{total, list[merchant_id, full_name, address]}, merchant_tag[title]}
		server.on("FastRecruit/getCompanyInfoV2", req -> {
			JsonObject company = company(state, req);
			if (company == null) return phpFail("请先登录");
			String id = State.str(company, "company_id");
			JsonObject info = pick(company, "logo", "true_name", "description");
			info.addProperty("merchant_title", State.str(company, "title"));
			JsonArray jobs = new JsonArray();
			for (JsonObject job : state.where("jobs", "company_id", id)) {
				if ("1".equals(State.str(job, "status"))) jobs.add(pick(job, "job_id", "title", "base_treatment_max", "unit", "subtitle"));
			}
			info.add("job_info", total(jobs));
			JsonArray merchants = new JsonArray();
			for (JsonObject m : state.where("merchants", "company_id", id)) merchants.add(pick(m, "merchant_id", "full_name", "address"));
			info.add("merchant_info", total(merchants));
			info.add("merchant_tag", company.has("merchant_tag") ? company.get("merchant_tag").deepCopy() : new JsonArray());
			return phpOk(info);
		});

		// XiaoMeiApi.MODCOMPANYDETAIL {description} -> BaseBean; the company's introduction
		server.on("company/modCompanyDetail", req -> {
			JsonObject company = company(state, req);
			if (company == null) return phpFail("请先登录");
			company.addProperty("description", req.get("description", ""));
			return phpOk();
		});

		// multipart photo1 (ID front), photo2 (ID back), photo3 (licence) -> CertificateResp {success, error, title,
		// expire_time (submitted), last_time (review done by)}; the company's certification is then in review
		server.on("FastRecruit/addCAuthPhoto", req -> {
			JsonObject company = company(state, req);
			if (company == null) return phpFail("请先登录");
			String[] names = { "身份证正面", "身份证反面", "公司营业执照" };
			for (int i = 0; i < 3; i++) {
				if (!req.files.containsKey("photo" + (i + 1))) return phpFail("请上传" + names[i]);
			}
			JsonObject cert = state.find("certifications", "company_id", State.str(company, "company_id"));
			if (cert == null) {
				cert = new JsonObject();
				cert.addProperty("company_id", State.str(company, "company_id"));
				state.add("certifications", cert);
			}
			for (int i = 1; i <= 3; i++) cert.addProperty("photo" + i, req.get("photo" + i));
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			long now = System.currentTimeMillis();
			cert.addProperty("title", State.str(company, "title"));
			cert.addProperty("status", "1");
			cert.addProperty("expire_time", dateFormat.format(new Date(now)));
			cert.addProperty("last_time", dateFormat.format(new Date(now + 3 * 24 * 3600 * 1000L)));
			JsonObject reply = phpOk();
			for (String k : new String[] { "title", "expire_time", "last_time" }) reply.addProperty(k, State.str(cert, k));
			return reply;
		});

		// XiaoMeiApi.SEND_MSG {mobile, msg_token, timestamp, openudid} -> CheckCodeResp; the code goes to the log
		server.on("Message/send_msg", req -> {
			String mobile = req.get("mobile", "");
			if (mobile.length() == 0) return phpFail("手机号不能为空");
			String code = String.valueOf(1000 + random.nextInt(9000));
			state.checkCodes.put(mobile, code);
			server.log("check code for " + mobile + ": " + code);
			return phpOk();
		});

		// {mobile, mCode} -> BaseBean; the signed-in owner's own phone, with the code sent to it
		server.on("company/CheckReplaceMobile", req -> {
			JsonObject user = state.user(req);
			if (user == null) return phpFail("请先登录");
			String mobile = req.get("mobile", "");
			String code = state.checkCodes.get(mobile);
			if (!mobile.equals(State.str(user, "phone"))) return phpFail("不是当前绑定的手机号");
			if (code == null || !code.equals(req.get("mCode", ""))) return phpFail("验证码错误");
			state.checkCodes.remove(mobile);
			return phpOk();
		});

		// {} -> SelectMerchantTypeResp {code, data[title, groups[title, industry_id, index_id]]}: store types by industry
		server.on("jp/app/v1/config/getIndustryGroup", req -> {
			JsonArray data = new JsonArray();
			for (JsonObject industry : state.rows("industries")) {
				JsonObject row = pick(industry, "title");
				JsonArray groups = new JsonArray();
				for (JsonObject t : state.where("merchant_groups", "industry_id", State.str(industry, "industry_id"))) {
					groups.add(pick(t, "title", "industry_id", "index_id"));
				}
				row.add("groups", groups);
				data.add(row);
			}
			return javaOk(data);
		});

		// {company_id, from_merchant_id, mgIds "a,b,c"} -> CreatMerchantResp {code, msg, error}; the store's types
		server.on("jp/app/v1/company/saveMerchant", req -> {
			JsonObject user = state.user(req);
			JsonObject merchant = state.find("merchants", "merchant_id", req.get("from_merchant_id", ""));
			if (user == null || merchant == null || !State.str(merchant, "company_id").equals(State.str(user, "company_id"))) {
				return saveFail("门店不存在");
			}
			JsonArray types = new JsonArray();
			String group = null;
			for (String index : req.get("mgIds", "").split(",")) {
				JsonObject merchantGroup = state.find("merchant_groups", "index_id", index.trim());
				if (merchantGroup == null) continue;
				if (group == null) group = State.str(merchantGroup, "group_id");
				JsonObject type = new JsonObject();
				type.addProperty("type_name", State.str(merchantGroup, "title"));
				types.add(type);
			}
			if (group == null || types.size() > 3) return saveFail("请选择一至三个门店类型");
			merchant.addProperty("group_id", group);
			merchant.add("merchant_type", types);
			return javaOk(new JsonObject());
		});

		// {pageId} -> ResumePreviewList {success, list[ResumePreviewListItem], pageInfo}: the company's followed resumes
		server.on("company/getMarkResumePreviewList", req -> {
			JsonObject user = state.user(req);
			if (user == null) return phpFail("请先登录");
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject mark : state.where("marks", "company_id", State.str(user, "company_id"))) {
				JsonObject resume = state.find("resumes", "resume_id", State.str(mark, "resume_id"));
				if (resume == null || !"1".equals(State.str(mark, "is_mark"))) continue;
				JsonObject row = pick(resume, "resume_id", "user_id", "logo_1", "age", "height", "weight", "full_name", "aword",
						"baseInfoV2", "expectedInfoV2", "profile", "gender", "dist", "dist_unit");
				row.addProperty("is_mark", "1");
				row.addProperty("button_title", "邀请面试");
				row.addProperty("is_click", "1");
				rows.add(row);
			}
			return phpPage(rows, req.page());
		});

		// {user_id, resume_id, status "1" follow / "2" unfollow} -> InviteInterviewResp {success, error}
		server.on("company/addInterestResume", req -> {
			JsonObject user = state.user(req);
			if (user == null) return phpFail("请先登录");
			JsonObject resume = state.find("resumes", "resume_id", req.get("resume_id", ""));
			if (resume == null) return phpFail("简历不存在");
			String company = State.str(user, "company_id");
			JsonObject mark = null;
			for (JsonObject m : state.where("marks", "company_id", company)) {
				if (State.str(m, "resume_id").equals(State.str(resume, "resume_id"))) mark = m;
			}
			if ("2".equals(req.get("status"))) {
				if (mark != null) state.remove("marks", mark);
			} else if (mark == null) {
				mark = new JsonObject();
				mark.addProperty("mark_id", state.newId());
				mark.addProperty("company_id", company);
				mark.addProperty("resume_id", State.str(resume, "resume_id"));
				mark.addProperty("user_id", State.str(resume, "user_id"));
				mark.addProperty("is_mark", "1");
				state.add("marks", mark);
			}
			return phpOk();
		});

		// {page_id, account_id, account_type "company"/"user"} -> MyWalletResp data{amount, ticket_amount,
		// is_binding_bank, list[MyBill], page}: the signed-in user's own account only
		server.on("jp/v1/wallet/getPayDetailList", req -> {
			JsonObject user = state.user(req);
			String type = req.get("account_type", "");
			String account = req.get("account_id", "");
			if (user == null || account.length() == 0
					|| !account.equals(State.str(user, "company".equals(type) ? "company_id" : "user_id"))) {
				return javaFail("请先登录");
			}
			List<JsonObject> bills = new ArrayList<JsonObject>();
			for (JsonObject b : state.where("bills", "account_id", account)) {
				if (State.str(b, "account_type").equals(type)) bills.add(b);
			}
			JsonObject reply = javaPage(bills, req.page());
			JsonObject data = reply.getAsJsonObject("data");
			JsonObject wallet = null;
			for (JsonObject w : state.where("wallets", "account_id", account)) {
				if (State.str(w, "account_type").equals(type)) wallet = w;
			}
			data.addProperty("amount", wallet == null ? "0" : State.str(wallet, "amount"));
			data.addProperty("ticket_amount", wallet == null ? "0" : State.str(wallet, "ticket_amount"));
			data.addProperty("is_binding_bank", wallet == null ? "0" : State.str(wallet, "is_binding_bank"));
			return reply;
		});
	}

	/** The signed-in user's company, or null. */
	private static JsonObject company(State state, Server.Req req) {
		JsonObject user = state.user(req);
		return user == null ? null : state.find("companies", "company_id", State.str(user, "company_id"));
	}

	private static JsonObject pick(JsonObject from, String... fields) {
		JsonObject copy = new JsonObject();
		for (String f : fields) copy.addProperty(f, State.str(from, f));
		return copy;
	}

	private static JsonObject total(JsonArray list) {
		JsonObject part = new JsonObject();
		part.addProperty("total", String.valueOf(list.size()));
		part.add("list", list);
		return part;
	}

	private static JsonObject saveFail(String error) {
		JsonObject reply = javaFail(error);
		reply.addProperty("error", error);
		return reply;
	}
}
