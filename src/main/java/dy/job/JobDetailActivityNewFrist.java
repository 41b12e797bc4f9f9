/*
 * Shows one job's detail screen. onCreate posts the job and merchant ids to the job-info endpoint,
 * and jobDetailHandler then either reveals the scroll view and bottom bar and fills them through
 * initJobData, or shows the placeholder layout. The reply is kept in jobDetailResp, which every
 * later click handler reads: collecting, sharing, the address and evaluation screens, and the chat
 * flow. Chat is a chain of three requests: the chat text posts for IM job info, imJobHandler posts
 * a chat check at most once per resume, and checkChatHandler opens ChatActivity. NearJobAdapter
 * draws the nearby jobs from the same reply as a two-column grid.
 */
package dy.job;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.baidu.location.LocationClient;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.love.xiaomei.xm.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import dy.bean.AdimageListItem;
import dy.bean.BaseBean;
import dy.bean.CheckChatResp;
import dy.bean.JobDetailResp;
import dy.bean.JobListItem;
import dy.bean.ShareList;
import dy.controller.CommonController;
import dy.dz.DzCheckCodeLoginActivity;
import dy.huanxin.ui.ChatActivity;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;
import dy.util.ViewHolder;
import dy.view.FlowLayout;
import dy.view.VerticalScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Implements PlatformActionListener so that each share started from the share dialog reports back
 * to onComplete, onCancel or onError on this activity.
 */
public class JobDetailActivityNewFrist extends BaseActivity implements
		PlatformActionListener {
	private TextView titleView;
	private ImageView backImageView, rightImageView, enshrineImageView;
	private TextView enshrineView, shareView;
	private RelativeLayout bottomLayout;

	private TextView jobTitleView;
	private TextView salaryView;
	private TextView workExpView;
	private TextView restTimeView;
	private TextView workTimeView;
	private TextView jobInfoView;

	private RelativeLayout defaultLayout;
	private TextView managerNameView;
	private TextView managerView;
	private ImageView merchantLogoView;
	private RelativeLayout addressLayout;
	private RelativeLayout evaluateLayout;

	private TextView welfareBenefitView;
	private TextView requireView;
	private RelativeLayout requireLayout;

	private TextView infoView;
	private RelativeLayout inviteInfoLayout;

	private TextView awordView;
	private TextView addressView;

	private Dialog shareDialog;
	private TextView merchantTitleView;

	private LinearLayout labelLayout;
	private FlowLayout tagsLayout;

	/**
	 * Widest a label row in addJobAdvs may grow. It is the screen width minus 20 dp, set once in
	 * onCreate. For example, if dip2px(20) gives 60 on a 1080-pixel-wide screen, rows are capped
	 * at 1020 pixels.
	 */
	private int contentWidth;
	private RelativeLayout welfareBenefitLayout;
	private View aboutView;
	private RelativeLayout aboutBottomLayout;
	private RelativeLayout welfareBottomLayout;

	private RelativeLayout aboutShopLayout;
	private TextView aboutShopView;
	private ListView nearbyListView;
	private TextView nearbyTitleView;
	/**
	 * Built only on the first initJobData that finds nearby jobs. Later calls reuse it with the
	 * sub-list it was first given.
	 */
	private NearJobAdapter nearbyAdapter;
	private String jobId;
	private String merchantId;

	private TextView positionDescView;
	private LinearLayout positionDescLayout;
	private TextView submitChatView;
	private TextView defaultMentionView;
	private BootstrapButton defaultMentionButton;

	/**
	 * Starts null. initJobData sets it to an empty list, or to the reply's NearJobList when that
	 * list is non-empty.
	 */
	private List<JobListItem> nearJobList;
	private List<AdimageListItem> adImageItems = new ArrayList<AdimageListItem>();
	/**
	 * Starts false and is only read by the logo click handler, which shows a toast when it is
	 * true.
	 */
	private boolean specialChannel = false;
	private TextView locationView;
	/**
	 * Reloaded from mCache under the key "jobListItems" on every onResume. It becomes an empty
	 * list when nothing is cached.
	 */
	private List<JobListItem> jobListItems;
	/**
	 * Reset in onResume and set after the first successful IM reply. This limits the chat-check
	 * request to one per visit to the screen.
	 */
	private boolean chatChecked = false;
	/**
	 * Id of this job's collect record. It comes from the detail reply, is replaced by resp.data
	 * after a successful add, and is sent as "id" when deleting.
	 */
	private String collectId;
	private VerticalScrollView scrollView;
	private LocationClient locationClient = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registers the activity on the ScreenManager stack. onBackPressed pops it off again.
		super.onCreate(savedInstanceState);

		ScreenManager.getScreenManager().pushActivity(this);

		// Subtracts 20 dp, converted to pixels, from the screen width in pixels.
		contentWidth = Utility.getScreenWidth(this) - Common.dip2px(this, 20);
		loadJobDetail();
	}

	/**
	 * Reuses the inherited map, so any keys put there by earlier requests are still in it. The
	 * reply arrives on jobDetailHandler as a JobDetailResp in msg.obj.
	 */
	private void loadJobDetail() {
		// jobId and merchantId come from the intent extras read in init, so this request needs
		// init to have run first.
		map.put("job_id", jobId);
		map.put("merchant_id", merchantId);

		CommonController.getInstance().post(
				"https://api.jobapp.example/User/getJobInfo",
				map, this, jobDetailHandler, JobDetailResp.class);
	}

	/**
	 * Latest job-detail reply. It stays null until the first reply arrives, and the collect, share
	 * and chat handlers check it before use.
	 */
	private JobDetailResp jobDetailResp;
	/**
	 * Reply to the IM job-info request. Its list is handed to ChatActivity as the job-info extra.
	 */
	private JobDetailResp imResp;

	/**
	 * Turns the detail reply into screen state. Only success 1 fills and shows the content. Every
	 * other code hides the content and bottom bar and shows the placeholder, whose text init sets.
	 */
	private Handler jobDetailHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			jobDetailResp = (JobDetailResp) msg.obj;
			// A success code of 1 is the only path that calls initJobData. Without it the content
			// views stay empty.
			if (jobDetailResp.success == 1) {
				if (jobDetailResp != null) {
					scrollView.setVisibility(View.VISIBLE);
					bottomLayout.setVisibility(View.VISIBLE);
					defaultLayout.setVisibility(View.GONE);
					initJobData();
				} else {
					scrollView.setVisibility(View.GONE);
					bottomLayout.setVisibility(View.GONE);
					defaultLayout.setVisibility(View.VISIBLE);
				}
			} else if (jobDetailResp.success == 3) {
				scrollView.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
				defaultLayout.setVisibility(View.VISIBLE);
			} else {
				scrollView.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
				defaultLayout.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * Handles the IM job-info reply. It only goes on to the chat check when that reply succeeded
	 * and the job detail is already loaded, because the receiver id is built from jobDetailResp.
	 */
	private Handler imJobHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			imResp = (JobDetailResp) msg.obj;
			if (imResp.success == 1 && jobDetailResp != null) {
				if (!chatChecked) {
					// Uses its own map instead of the shared one, so only these three keys are
					// sent. For example, userId "42" and company_id 7 give from_user_id "dy42" and
					// to_user_id "dz7".
					LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
					map.put("from_user_id",
							"dy"
									+ SharedPreferenceUtil.getInfoString(
											JobDetailActivityNewFrist.this,
											"userId"));
					map.put("to_user_id", "dz"
							+ jobDetailResp.list.company_id);
					map.put("job_id", jobId);

					CommonController.getInstance().post(
							"https://api.jobapp.example/FastRecruit/checkEasemobMsgByUSER", map,
							JobDetailActivityNewFrist.this, checkChatHandler,
							CheckChatResp.class);
				}
				// Set even when the post was skipped, so later taps in the same visit ask for IM
				// info again but never repeat the chat check until onResume clears the flag.
				chatChecked = true;
			}
		}
	};

	/**
	 * Opens the chat in two cases. Success 1 also passes the server's greeting as
	 * "extra_say_hello". Success 2 passes resp.error to the chat screen instead of showing it
	 * here. Any other code only shows resp.error in a toast.
	 */
	private Handler checkChatHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CheckChatResp resp = (CheckChatResp) msg.obj;
			if (resp.success == 1) {
				Intent itSixin = new Intent(JobDetailActivityNewFrist.this,
						ChatActivity.class);
				itSixin.putExtra("userId", "dz"
						+ jobDetailResp.list.company_id);
				itSixin.putExtra("nickName", jobDetailResp.list.true_name);
				itSixin.putExtra("extra_say_hello", resp.list.hello_msg);
				// The key spelling "exitra_job_info" must match what ChatActivity reads.
				itSixin.putExtra("exitra_job_info", imResp.list);
				startActivity(itSixin);
			} else if (resp.success == 2) {
				Intent itSixin = new Intent(JobDetailActivityNewFrist.this,
						ChatActivity.class);
				itSixin.putExtra("userId", "dz"
						+ jobDetailResp.list.company_id);
				itSixin.putExtra("nickName", jobDetailResp.list.true_name);
				itSixin.putExtra("exitra_job_info", imResp.list);
				itSixin.putExtra("error", resp.error);
				startActivity(itSixin);
			} else {
				MentionUtil.showToast(JobDetailActivityNewFrist.this,
						resp.error);
			}
		}
	};

	/**
	 * Copies jobDetailResp.list into the views. It also shows the evaluate icon, which init keeps
	 * hidden until a job has loaded.
	 */
	protected void initJobData() {
		rightImageView.setVisibility(View.VISIBLE);
		jobTitleView.setText(jobDetailResp.list.job_title);
		jobInfoView.setText(jobDetailResp.list.company_subtitle);
		// Appends the per-month unit to the upper salary bound. A base_treatment_max of 5000 shows
		// as 5000 with that unit.
		salaryView
				.setText(jobDetailResp.list.base_treatment_max + "元/月");

		// An experience type of "0" shows the no-limit label. Any other value gets the year
		// suffix, so "3" shows as "3年".
		if ("0".equals(jobDetailResp.list.work_experience_type)) {
			workExpView.setText("不限");
		} else {
			workExpView.setText(jobDetailResp.list.work_experience_type + "年");
		}

        // An empty rest time and a work time of "不详" both fall back to the negotiable label, "面议".
        if(TextUtils.isEmpty(jobDetailResp.list.res_time)){
            restTimeView.setText("面议");
        } else {
            restTimeView.setText(jobDetailResp.list.res_time);
        }

        if("不详".equals(jobDetailResp.list.work_time)){
            workTimeView.setText("面议");
        } else {
            workTimeView.setText(jobDetailResp.list.work_time);
        }

		/*
		 * 公司信息
		 */
		imageLoader.displayImage(jobDetailResp.list.company_logo,
				merchantLogoView);
		managerNameView.setText(jobDetailResp.list.position_titile);
		managerView.setText(jobDetailResp.list.true_name);
		
		// With no company description, the whole "about" block is hidden: its layout, the text,
		// the bottom bar and the divider view.
		if (!TextUtils.isEmpty(jobDetailResp.list.company_description)) {
			aboutShopView.setText(jobDetailResp.list.company_description);
		} else {
			aboutShopLayout.setVisibility(View.GONE);
			aboutShopView.setVisibility(View.GONE);
			aboutBottomLayout.setVisibility(View.GONE);
			aboutView.setVisibility(View.GONE);
		}

		/*
		 * 职位描述
		 */
		if (TextUtils.isEmpty(jobDetailResp.list.description)) {
			positionDescLayout.setVisibility(View.GONE);
		} else {
			positionDescLayout.setVisibility(View.VISIBLE);
			positionDescView.setText(jobDetailResp.list.description);
		}

		// With no welfare text, its layout, text and bottom bar are hidden.
		if (!TextUtils.isEmpty(jobDetailResp.list.welfareBenefit)) {
			welfareBenefitView.setText(jobDetailResp.list.welfareBenefit);
		} else {
			welfareBenefitLayout.setVisibility(View.GONE);
			welfareBenefitView.setVisibility(View.GONE);
			welfareBottomLayout.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(jobDetailResp.list.welfare_tags)) {
			requireView.setText(jobDetailResp.list.welfare_tags);
		} else {
			requireView.setVisibility(View.GONE);
		}

		// When the job is collected, the whole "已收藏" label is coloured. Otherwise only the text
		// before "此" is coloured: indexOf gives 2, so the first two characters of the
		// five-character label.
		if (jobDetailResp.list.is_collect > 0) {
			enshrineImageView.setImageResource(R.drawable.enshrine_ok);
			SpannableString msp = new SpannableString("已收藏");
			msp.setSpan(
					new ForegroundColorSpan(getResources().getColor(
							R.color.dz_publishrecruit_yello_color)), 0,
					msp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			enshrineView.setText(msp);
		} else {
			enshrineImageView.setImageResource(R.drawable.enshrine_ok);
			SpannableString msp = new SpannableString("收藏此职位");
			msp.setSpan(
					new ForegroundColorSpan(getResources().getColor(
							R.color.dz_publishrecruit_yello_color)), 0,
					msp.toString().indexOf("此"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			enshrineView.setText(msp);
		}

		// Keeps nearJobList non-null even when the reply has no nearby jobs.
		if(null == nearJobList){
			nearJobList = new ArrayList<JobListItem>();
		}
		
		if(null != jobDetailResp.NearJobList && jobDetailResp.NearJobList.size() > 0){
			nearJobList = jobDetailResp.NearJobList;
			// The adapter is created only once. A second detail reply updates jobDetailResp, which
			// getView reads directly, but keeps the first adapter.
			if (null == nearbyAdapter) {
				// one row lays out every nearby job
				nearbyAdapter = new NearJobAdapter(this,
						R.layout.job_list_item_new, nearJobList.subList(0, 1));
				nearbyListView.setAdapter(nearbyAdapter);
				// The row itself is disabled. Taps reach the listeners that getView sets on each
				// job cell inside it.
				nearbyListView.setEnabled(false);
			}
			
			nearbyTitleView.setVisibility(View.VISIBLE);
			nearbyTitleView.setText(jobDetailResp.title2);
			nearbyListView.setVisibility(View.VISIBLE);
		}else{
			nearbyTitleView.setVisibility(View.GONE);
			nearbyListView.setVisibility(View.GONE);
			// Hides the whole nearby section, not just its title and list.
			findViewById(R.id.rlNearby).setVisibility(View.GONE);
		}

		welfareBenefitView.setText(jobDetailResp.list.welfareBenefit);
		// When welfare_tags is empty, the tag branch below overwrites this text with the
		// negotiable-welfare message and makes requireView visible again.
		requireView.setText(jobDetailResp.list.welfare_tags);

		awordView.setText(jobDetailResp.list.aword);
		// With a merchant title, the name becomes the company title followed by the merchant title
		// in full-width brackets. For example, "A" and "B" give "A（B）".
		if (TextUtils.isEmpty(jobDetailResp.list.merchant_title)) {
			merchantTitleView.setText(jobDetailResp.list.company_title);
		} else {
			merchantTitleView.setText(jobDetailResp.list.company_title + "（"
					+ jobDetailResp.list.merchant_title + "）");
		}

		addressView.setText(jobDetailResp.list.address);
		collectId = jobDetailResp.list.collect_id;

		submitChatView.setText(jobDetailResp.list.talk_msg);

		// is_apply is compared as a string, so this works whatever its field type. Only "1" shows
		// the invite-info row and the filler view under it.
		if (TextUtils.equals("1", "" + jobDetailResp.list.is_apply)) {
			inviteInfoLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.view_fill_bottom).setVisibility(View.VISIBLE);
		} else {
			inviteInfoLayout.setVisibility(View.GONE);
			findViewById(R.id.view_fill_bottom).setVisibility(View.GONE);
		}

		// Opens the interview-status screen for the interview_id in the loaded reply.
		infoView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent inInterview = new Intent(JobDetailActivityNewFrist.this,
						InterviewStatusActivity.class);
				inInterview.putExtra("interview_id",
						jobDetailResp.list.interview_id);
				startActivity(inInterview);
			}
		});

		// Joins distance and unit without a space, so 1.2 and "km" show as "1.2km".
		locationView.setText(jobDetailResp.list.dist
				+ jobDetailResp.list.dist_unit);

		if (jobDetailResp.list.is_collect != 0) {
			enshrineImageView.setImageResource(R.drawable.enshrine_ok);
		} else {
			enshrineImageView.setImageResource(R.drawable.enshrine_ok);
		}

		// Cleared first so that a later detail reply does not append a second set of tag views.
		tagsLayout.removeAllViews();

		if (!TextUtils.isEmpty(jobDetailResp.list.welfare_tags)) {
			// ASCII commas are turned into full-width ones before splitting, so mixed input such
			// as "a,b，c" gives three tags. Split drops trailing empty pieces, but "a,,b" still
			// yields an empty middle tag.
			String welfareTags[] = jobDetailResp.list.welfare_tags.replaceAll(
					",", "，").split("，");
			if (null != welfareTags && welfareTags.length > 0) {
				for (int i = 0; i < welfareTags.length; i++) {
					TextView tv = new TextView(this);
					tv.setText(welfareTags[i]);
					tv.setTextSize(13);
					tv.setTextColor(getResources().getColor(R.color.resume_text));

					tv.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.btn_pink_detail));

					tagsLayout.addView(tv, new ViewGroup.MarginLayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

				}
			}
		} else {
			// With no tags, the flow layout is hidden and requireView shows the negotiable-welfare
			// text instead.
			tagsLayout.setVisibility(View.GONE);
			requireView.setVisibility(View.VISIBLE);
			requireView.setText("福利待遇面议");
		}

		// Job advantages use the same comma handling. addJobAdvs lays them out in rows that fit
		// contentWidth.
		if (!TextUtils.isEmpty(jobDetailResp.list.job_advs)) {

			String jobAdvs[] = jobDetailResp.list.job_advs.replaceAll(",",
					"，").split("，");

			addJobAdvs(jobAdvs);
		}

	}

	/**
	 * Packs the labels greedily into horizontal rows. Each label is measured at its natural width
	 * and added to the current row until the running width plus 1 dp would pass contentWidth. For
	 * example, with contentWidth 1000, a 2 dp start of 6 pixels and labels 300, 400 and 350 pixels
	 * wide, the rows are [300, 400] and [350].
	 */
	private void addJobAdvs(String[] arrays) {

		LinearLayout view = (LinearLayout) getLayoutInflater().inflate(
				R.layout.jobd_content_layout, null);
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		int rowItemWidth;

		int i = 0;
		final int length = arrays.length;
		LinearLayout rowLayout;
		LinearLayout.LayoutParams layoutParams;

		// The inner loop advances i itself. When a label does not fit, i is stepped back one so
		// that the for loop's i++ lands on that same label for the next row.
		for (i = 0; i < length; i++) {
			rowLayout = new LinearLayout(this);
			layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			layoutParams.rightMargin = Common.dip2px(this, 1);
			layoutParams.leftMargin = Common.dip2px(this, 1);
			layoutParams.topMargin = Common.dip2px(this, 0);
			rowLayout.setLayoutParams(layoutParams);

			// Each row starts its width count at 2 dp rather than 0.
			rowItemWidth = Common.dip2px(this, 2);
			while (rowItemWidth < contentWidth && i < length) {

				LinearLayout moduleLayout = (LinearLayout) getLayoutInflater()
						.inflate(R.layout.jobdirection_text_merchant, null);

				TextView textView = (TextView) moduleLayout
						.findViewById(R.id.tvText);
				textView.setText(arrays[i]);

				moduleLayout.setTag(i);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				moduleLayout.setLayoutParams(params);
				moduleLayout.requestLayout();
				// UNSPECIFIED specs let the inflated label measure at its full natural width
				// before it is attached.
				moduleLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(
						0, View.MeasureSpec.UNSPECIFIED));

				final int childWidth = moduleLayout.getMeasuredWidth();
				rowItemWidth += childWidth;
				// The extra 1 dp is a margin in the overflow test. A row therefore always ends
				// below contentWidth, so the while condition normally stops only when the labels
				// run out.
				if (Common.dip2px(this, 1) + rowItemWidth > contentWidth) {
					// a label wider than a whole row gets a row of its own
					if (rowLayout.getChildCount() == 0) {
						rowLayout.addView(moduleLayout);
					} else {
						i--;
					}
					break;
				}
				rowLayout.addView(moduleLayout);
				i++;
			}

			view.addView(rowLayout);
		}

		// Replaces any earlier label block with the single container built here.
		labelLayout.removeAllViewsInLayout();
		labelLayout.addView(view);
	}

	@Override
	public void init() {
		// Both ids come from intent extras. loadJobDetail and the click handlers below send them
		// as they are, including when they are null.
		jobId = getIntent().getStringExtra("jobId");
		merchantId = getIntent().getStringExtra("merchant_id");
		// 职位标题
		jobTitleView = (TextView) findViewById(R.id.tvJobTitle);
		// 价钱
		salaryView = (TextView) findViewById(R.id.tvJobPrice);
		workExpView = (TextView) findViewById(R.id.tvJobWorkExp);
		restTimeView = (TextView) findViewById(R.id.tvJobRestTime);
		workTimeView = (TextView) findViewById(R.id.tvJobWork);
		jobInfoView = (TextView) findViewById(R.id.tvJobInfo);

		aboutView = findViewById(R.id.view_about);

		nearbyListView = (ListView) findViewById(R.id.lvNearbyMerchant);
		nearbyTitleView = (TextView) findViewById(R.id.tvNearbyMerchant);
		submitChatView = (TextView) findViewById(R.id.tvSubmitChat);
		locationView = (TextView) findViewById(R.id.tvLoaction);

		positionDescView = (TextView) findViewById(R.id.tvPositionDesc);
		positionDescLayout = (LinearLayout) findViewById(R.id.llPositionDesc);

		tagsLayout = (FlowLayout) findViewById(R.id.llFlowLayout);
		addressLayout = (RelativeLayout) findViewById(R.id.rlAddress);
		// Opens the route screen with the job's title, address and coordinates. The big and small
		// photo lists are cast to Serializable so they can go into a Bundle.
		addressLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Bundle bundle = new Bundle();
				bundle.putSerializable("big_image",
						(Serializable) jobDetailResp.list.big_photo_list);
				bundle.putSerializable("small_image",
						(Serializable) jobDetailResp.list.small_photo_list);

				Intent itGuideRoad = new Intent(JobDetailActivityNewFrist.this,
						GuideRoadActivity.class);
				itGuideRoad.putExtra("title", jobDetailResp.list.title);
				itGuideRoad.putExtra("address", jobDetailResp.list.address);

				itGuideRoad.putExtra("curLat", jobDetailResp.list.lat);
				itGuideRoad.putExtra("curLng", jobDetailResp.list.lng);
				itGuideRoad.putExtra("bundle", bundle);
				startActivity(itGuideRoad);

			}

		});

		evaluateLayout = (RelativeLayout) findViewById(R.id.rlEvaluate);
		// Opens the evaluation list for this job, with the company and job titles taken from the
		// loaded reply.
		evaluateLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent inEvaluate = new Intent(JobDetailActivityNewFrist.this,
						EvaluateListActivity.class);
				inEvaluate.putExtra("jobId", jobId);
				inEvaluate.putExtra("company_title",
						jobDetailResp.list.company_title);
				inEvaluate.putExtra("job_title", jobDetailResp.list.job_title);
				startActivity(inEvaluate);

			}
		});

		// Hidden until initJobData shows it. Tapping it opens EvaluateActivity only for a
		// logged-in user; otherwise it opens the code-login screen.
		rightImageView = (ImageView) findViewById(R.id.ivRight);
		rightImageView.setImageResource(R.drawable.icon_evaluate);
		rightImageView.setVisibility(View.GONE);
		rightImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SharedPreferenceUtil.isLogin(JobDetailActivityNewFrist.this)) {
					try {
						Intent inEvaluate = new Intent(
								JobDetailActivityNewFrist.this,
								EvaluateActivity.class);
						inEvaluate.putExtra("jobId", jobId);
						inEvaluate.putExtra("company_title",
								jobDetailResp.list.company_title);
						inEvaluate.putExtra("job_title",
								jobDetailResp.list.job_title);
						startActivity(inEvaluate);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Intent itCheckCode = new Intent(
							JobDetailActivityNewFrist.this,
							DzCheckCodeLoginActivity.class);
					startActivity(itCheckCode);
				}
			}

		});

		/*
		 * 公司信息
		 */
		merchantLogoView = (ImageView) findViewById(R.id.ivMerchantLogo);
		managerNameView = (TextView) findViewById(R.id.tvManagerName);
		managerView = (TextView) findViewById(R.id.tvManager);
		aboutShopView = (TextView) findViewById(R.id.tvAboutThisShop);
		aboutShopLayout = (RelativeLayout) findViewById(R.id.rlAboutThisShop);
		aboutBottomLayout = (RelativeLayout) findViewById(R.id.rlAboutBottom);
		welfareBottomLayout = (RelativeLayout) findViewById(R.id.rlWelfareBottom);

		welfareBenefitLayout = (RelativeLayout) findViewById(R.id.rlWelfareBenefit);
		requireLayout = (RelativeLayout) findViewById(R.id.rlRequire);
		inviteInfoLayout = (RelativeLayout) findViewById(R.id.rlInviteInfo);
		infoView = (TextView) findViewById(R.id.tvInfo);

		titleView = (TextView) findViewById(R.id.tvTop);
		titleView.setText("职位详情");
		welfareBenefitView = (TextView) findViewById(R.id.tvWelfareBenefit);

		requireView = (TextView) findViewById(R.id.tvRequire);
		awordView = (TextView) findViewById(R.id.tvAword);

		addressView = (TextView) findViewById(R.id.tvAddress);
		merchantTitleView = (TextView) findViewById(R.id.tvMerchantTitle);

		labelLayout = (LinearLayout) findViewById(R.id.ll_label);

		backImageView = (ImageView) findViewById(R.id.ivBack);
		backImageView.setVisibility(View.VISIBLE);
		backImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		enshrineImageView = (ImageView) findViewById(R.id.ivEnshrine);
		enshrineView = (TextView) findViewById(R.id.tvEnshrine);
		shareView = (TextView) findViewById(R.id.tvShare);

		// Sets the collect label shown before any reply arrives. Only the text before "此" (index
		// 2) is coloured.
		SpannableString msp = new SpannableString("收藏此职位");
		msp.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.dz_publishrecruit_yello_color)), 0, msp
						.toString().indexOf("此"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		enshrineView.setText(msp);

		// The share label colours the text before "给", which is the first two characters of
		// "推荐给好友".
		SpannableString msp2 = new SpannableString("推荐给好友");
		msp2.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.dz_publishrecruit_text_color)), 0, msp2
						.toString().indexOf("给"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		shareView.setText(msp2);

		// Toggles the collect state. It needs a logged-in user and a loaded reply, and shows a
		// toast when the stored success code is 3. The request goes to the delete endpoint, with
		// collectId as "id", when is_collect is above 0, and to the add endpoint otherwise.
		findViewById(R.id.btnEnshrine).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (SharedPreferenceUtil
								.isLogin(JobDetailActivityNewFrist.this)) {
							if (jobDetailResp != null
									&& jobDetailResp.list != null) {
								if (jobDetailResp.success == 3) {
									MentionUtil.showToast(
											JobDetailActivityNewFrist.this,
											"该招聘已下架");
								} else {
									// These go into the shared map, so keys left there by earlier
									// requests, such as job_id, go out with this request too.
									map.put("link_id", jobId);
									map.put("merchant_id", merchantId);
									if (jobDetailResp.list.is_collect > 0) {
										map.put("id", collectId);
										CommonController.getInstance().post(
												"https://api.jobapp.example/User/delCollect",
												map,
												JobDetailActivityNewFrist.this,
												collectHandler, BaseBean.class);
									} else {
										CommonController.getInstance().post(
												"https://api.jobapp.example/User/addJobCollect",
												map,
												JobDetailActivityNewFrist.this,
												collectHandler, BaseBean.class);
									}
								}
							}
						} else {
							openActivity(DzCheckCodeLoginActivity.class);
						}

					}
				});

		// Does nothing until the reply and its shareList are loaded. Then it copies them into a
		// new ShareList for the dialog.
		findViewById(R.id.btnShare).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (jobDetailResp != null
								&& jobDetailResp.list != null
								&& jobDetailResp.list.shareList != null) {
							ShareList shareInfo = new ShareList();
							shareInfo.title = jobDetailResp.list.shareList.title;
							shareInfo.url = jobDetailResp.list.shareList.url;
							shareInfo.content_text = jobDetailResp.list.shareList.content;
							shareInfo.imgUrl = jobDetailResp.list.shareList.imgUrl;
							// The plain content is the title, a space, the URL and a trailing
							// space. For example, "T" and "u" give "T u ". Only the QQ button
							// sends this text.
							shareInfo.content = jobDetailResp.list.shareList.title
									+ " "
									+ jobDetailResp.list.shareList.url
									+ " ";

							showShareDialog(shareInfo);
						}
					}
				});

		// Starts the chat chain by asking for the job's IM info. The reply goes to imJobHandler.
		findViewById(R.id.tvSubmitChat).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						map.put("job_id", jobId);
						map.put("merchant_id", merchantId);

						CommonController.getInstance().post(
								"https://api.jobapp.example/UserV3/getJobInfoForIM",
								map, JobDetailActivityNewFrist.this,
								imJobHandler, JobDetailResp.class);
					}
				});

		scrollView = (VerticalScrollView) findViewById(R.id.sv);
		
		bottomLayout = (RelativeLayout) findViewById(R.id.rlBottom);
		defaultLayout = (RelativeLayout) findViewById(R.id.rlDefault);
		defaultMentionView = (TextView) findViewById(R.id.tvDefaultMention);
		defaultMentionButton = (BootstrapButton) findViewById(R.id.btnDefaultMention);

		// Fixes the placeholder text to "招聘已下架" and hides its button. jobDetailHandler shows this
		// view for every failed reply.
		defaultMentionView.setText("招聘已下架");
		defaultMentionButton.setVisibility(View.GONE);

		// Shows a toast only when specialChannel is true. Otherwise the tap does nothing.
		findViewById(R.id.rlUserLogoTemp).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (specialChannel) {
							MentionUtil.showToast(
									JobDetailActivityNewFrist.this, "这是特殊通道");
						}
					}
				});

	}

	// 收藏
	private Handler collectHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			BaseBean resp = (BaseBean) msg.obj;
			if (resp.success == 1) {
				if (jobDetailResp.list.is_collect > 0) {
					jobDetailResp.list.is_collect = 0;
					enshrineImageView.setImageResource(R.drawable.enshrine_ok);
					SpannableString msp = new SpannableString("收藏此职位");
					msp.setSpan(
							new ForegroundColorSpan(getResources().getColor(
									R.color.dz_publishrecruit_yello_color)), 0,
							msp.toString().indexOf("此"),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					enshrineView.setText(msp);
					MentionUtil.showToast(JobDetailActivityNewFrist.this,
							"取消收藏");
				} else {
					collectId = resp.data;
					jobDetailResp.list.is_collect = 1;
					enshrineImageView.setImageResource(R.drawable.enshrine_ok);
					SpannableString msp = new SpannableString("已收藏");
					msp.setSpan(
							new ForegroundColorSpan(getResources().getColor(
									R.color.dz_publishrecruit_yello_color)), 0,
							msp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					enshrineView.setText(msp);
					MentionUtil.showToast(JobDetailActivityNewFrist.this,
							"收藏成功");
				}
			} else {
				MentionUtil.showToast(JobDetailActivityNewFrist.this,
						resp.error);
			}
		}

	};

	/**
	 * Supplies the layout that the finds in init look up.
	 */
	@Override
	public void loadViewLayout() {
		setContentView(R.layout.job_detail_activity_new_v1);
	}

	/**
	 * Pops the activity from the ScreenManager stack after the normal back handling.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		ScreenManager.getScreenManager().popActivity(this);
	}

	/**
	 * Called when a share finishes. It thanks the user and reports the share with the user's uid.
	 * The report goes to a fresh Handler that ignores the reply.
	 */
	@Override
	public void onComplete(Platform platform, int arg1,
			HashMap<String, Object> arg2) {
		Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
		map.put("uid", Common.getUID(this));
		CommonController.getInstance().post(
				"https://api.jobapp.example/User/ShareApp", map, this,
				new Handler(), BaseBean.class);
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {

	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {

	}

	/**
	 * Clears chatChecked so the chat check can run again after returning to this screen, and
	 * reloads the cached job list.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		chatChecked = false;
		jobListItems = (List<JobListItem>) mCache.getAsObject("jobListItems");
		if (null == jobListItems) {
			jobListItems = new ArrayList<JobListItem>();
		}
	}

	/**
	 * Shows a bottom share sheet with four targets: buttons 1 to 4 share to WechatMoments, Wechat,
	 * QZone and QQ. Setting wl.y to the display height pushes the dialog to the bottom edge. The
	 * attributes are applied through onWindowAttributesChanged just before show.
	 */
	private void showShareDialog(final ShareList shareInfo) {
		View view = getLayoutInflater().inflate(R.layout.share_choose_dialog,
				null);
		shareDialog = new Dialog(this,
				R.style.transparentFrameWindowStyleSharePhoto);
		shareDialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		Window window = shareDialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		view.findViewById(R.id.bottomItemCurrentBg1).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Platform.ShareParams shareParams = new Platform.ShareParams();
						shareParams.setTitle(shareInfo.title); // 分享title
						shareParams.setText(shareInfo.content_text); // 分享内容
						shareParams.setUrl(shareInfo.url); // 分享链接
						// The two WeChat targets set an image only when imgUrl is non-empty. The
						// QZone and QQ targets always pass it.
						if (!TextUtils.isEmpty(shareInfo.imgUrl)) {
							shareParams.setImageUrl(shareInfo.imgUrl);
						}

						// 微信分享参数
						shareParams.setShareType(Platform.SHARE_WEBPAGE); // 分享类型
						Platform wxPlatform = ShareSDK
								.getPlatform(
										JobDetailActivityNewFrist.this,
										WechatMoments.NAME);
						// Each target checks that its client app is installed. The dialog closes
						// only when the share starts; otherwise a toast appears and the sheet
						// stays open for another choice.
						if (wxPlatform.isClientValid()) {
							wxPlatform
									.setPlatformActionListener(JobDetailActivityNewFrist.this);
							wxPlatform.share(shareParams);
							shareDialog.dismiss();
						} else {
							Toast.makeText(JobDetailActivityNewFrist.this,
									"您未安装微信", Toast.LENGTH_SHORT).show();
						}
					}
				});

		view.findViewById(R.id.bottomItemCurrentBg2).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Platform.ShareParams shareParams = new Platform.ShareParams();
						shareParams.setTitle(shareInfo.title); // 分享title
						shareParams.setText(shareInfo.content_text); // 分享内容
						shareParams.setUrl(shareInfo.url); // 分享链接
						if (!TextUtils.isEmpty(shareInfo.imgUrl)) {
							shareParams.setImageUrl(shareInfo.imgUrl);
						}

						// 微信分享参数
						shareParams.setShareType(Platform.SHARE_WEBPAGE); // 分享类型
						Platform wxPlatform = ShareSDK
								.getPlatform(
										JobDetailActivityNewFrist.this,
										Wechat.NAME);
						if (wxPlatform.isClientValid()) {
							wxPlatform
									.setPlatformActionListener(JobDetailActivityNewFrist.this);
							wxPlatform.share(shareParams);
							shareDialog.dismiss();
						} else {
							Toast.makeText(JobDetailActivityNewFrist.this,
									"您未安装微信", Toast.LENGTH_SHORT).show();
						}

					}
				});

		view.findViewById(R.id.bottomItemCurrentBg3).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Platform.ShareParams shareParams = new Platform.ShareParams();
						shareParams.setTitle(shareInfo.title); // 分享title
						shareParams.setText(shareInfo.content_text); // 分享内容
						shareParams.setUrl(shareInfo.url); // 分享链接

						// QZone also needs a title link and a comment, set here to the job URL and
						// a fixed recommendation word.
						shareParams.setTitleUrl(shareInfo.url); // 标题的超链接
						shareParams.setComment("推荐"); // 评论参数
						shareParams.setImageUrl(shareInfo.imgUrl);

						// QQ空间分享
						Platform qzonePlatform = ShareSDK
								.getPlatform(
										JobDetailActivityNewFrist.this,
										QZone.NAME);
						if (qzonePlatform.isClientValid()) {
							qzonePlatform
									.setPlatformActionListener(JobDetailActivityNewFrist.this);
							qzonePlatform.share(shareParams);
							shareDialog.dismiss();
						} else {
							Toast.makeText(JobDetailActivityNewFrist.this,
									"您未安装QQ", Toast.LENGTH_SHORT).show();
						}

					}
				});

		view.findViewById(R.id.bottomItemCurrentBg4).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Platform.ShareParams shareParams = new Platform.ShareParams();

						shareParams.setComment("推荐"); // 评论参数
						shareParams.setTitle(shareInfo.title);
						shareParams.setUrl(shareInfo.url);
						shareParams.setTitleUrl(shareInfo.url);
						// QQ sends the combined "title url " text instead of content_text.
						shareParams.setText(shareInfo.content);
						shareParams.setImageUrl(shareInfo.imgUrl);

						Platform tencentPlatform = ShareSDK
								.getPlatform(
										JobDetailActivityNewFrist.this,
										QQ.NAME);
						if (tencentPlatform.isClientValid()) { // 判断QQ客户端是否已经安装
							tencentPlatform
									.setPlatformActionListener(JobDetailActivityNewFrist.this);
							tencentPlatform.share(shareParams);
							shareDialog.dismiss();
						} else {
							Toast.makeText(JobDetailActivityNewFrist.this,
									"您未安装QQ", Toast.LENGTH_SHORT).show();
						}

					}
				});

		shareDialog.onWindowAttributesChanged(wl);
		shareDialog.setCanceledOnTouchOutside(true);
		shareDialog.show();
	}

	/**
	 * Static set-up for the global ImageLoader. It uses one priority below normal for loading
	 * threads, one cached size per image in memory, MD5-named disk files and a 15 MB disk cache
	 * (15,728,640 bytes). LIFO order serves the newest requests first.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 1)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.discCacheSize(15 * 1024 * 1024).build();

		ImageLoader.getInstance().init(config);
	}

	/**
	 * Inner adapter. It reads NearJobList straight from the outer jobDetailResp, so its one row
	 * shows whatever the current reply holds rather than its own item list.
	 */
	class NearJobAdapter extends ArrayAdapter<JobListItem> {

		int layoutResId;
		LayoutInflater inflater;

		public NearJobAdapter(Context context, int layoutResId,
				List<JobListItem> objects) {
			super(context, layoutResId, objects);
			this.layoutResId = layoutResId;
			inflater = getLayoutInflater();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// The item only decides between the loading state and the content state. The content
			// is built from jobDetailResp.NearJobList.
			final JobListItem item = getItem(position);

			if (null == convertView) {
				convertView = inflater.inflate(layoutResId, parent, false);
			}

			// A null item sends a fresh detail request and swaps the content for the loading
			// footer.
			if (null == item) {
				loadJobDetail();

				convertView.findViewById(R.id.llShowContent).setVisibility(
						View.GONE);
				convertView.findViewById(R.id.llBottomloading).setVisibility(
						View.VISIBLE);
			} else {
				convertView.findViewById(R.id.llShowContent).setVisibility(
						View.VISIBLE);
				convertView.findViewById(R.id.llBottomloading).setVisibility(
						View.GONE);

				LinearLayout llPosition = ViewHolder.get(convertView,
						R.id.llPosition);
				// Cleared because a recycled convertView would still hold the cells from its last
				// bind.
				llPosition.removeAllViews();

				for (int i = 0; i < jobDetailResp.NearJobList.size(); i++) {

					// Every even index starts a new horizontal row, so the jobs pair up: 0 and 1,
					// 2 and 3, and so on.
					if (i % 2 == 0) {
						LinearLayout horizonLayout = new LinearLayout(
								JobDetailActivityNewFrist.this);
						horizonLayout.setOrientation(LinearLayout.HORIZONTAL);
						horizonLayout
								.setLayoutParams(new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT,
										LinearLayout.LayoutParams.WRAP_CONTENT));
						llPosition.addView(horizonLayout);
					}

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// A weight of 1 makes each row's two cells share its width equally.
					params.weight = 1.0f;
					View jobView = getLayoutInflater().inflate(
							R.layout.merchant_list_item_new_item, null);
					TextView tvTitle = (TextView) jobView
							.findViewById(R.id.tvRecruitPositionName); // 职位名
					TextView tvPriceTems = (TextView) jobView
							.findViewById(R.id.tvPrice);
					TextView tvPriceDate = (TextView) jobView
							.findViewById(R.id.tvSufPrice);

					RelativeLayout nlLayout = (RelativeLayout) jobView
							.findViewById(R.id.rlNormal);
					final RelativeLayout rlMore = (RelativeLayout) jobView
							.findViewById(R.id.rlMore);

					ImageView ivJpTag = (ImageView) jobView
							.findViewById(R.id.ivJp);
					tvPriceDate.setVisibility(View.GONE);

					// Only an is_jp value of exactly "1" shows the tag image.
					if (TextUtils.equals(
							jobDetailResp.NearJobList.get(i).is_jp, "1")) {
						ivJpTag.setVisibility(View.VISIBLE);
					} else {
						ivJpTag.setVisibility(View.GONE);
					}

					nlLayout.setVisibility(View.VISIBLE);
					rlMore.setVisibility(View.INVISIBLE);

					tvTitle.setText(jobDetailResp.NearJobList.get(i).job_title);
					tvPriceTems
							.setText(jobDetailResp.NearJobList.get(i).base_treatment);
					// The salary font is loaded from assets again for every cell on each bind.
					tvPriceTems.setTypeface(Typeface.createFromAsset(
							getAssets(), "fonts/DIN-REGULAR.TTF"));

					jobView.setLayoutParams(params);

					// Appends to the row most recently created by the even-index step.
					LinearLayout lastRow = (LinearLayout) llPosition
							.getChildAt(llPosition.getChildCount() - 1);

					lastRow.addView(jobView);
					final int pos = i;

					// With an odd count, the last job gets an invisible weight-1 partner, so it
					// stays half width. Five jobs give rows [0,1], [2,3] and [4, blank].
					if ((jobDetailResp.NearJobList.size() == (i + 1))
							&& (jobDetailResp.NearJobList.size() % 2 == 1)) {
						TextView view = new TextView(
								JobDetailActivityNewFrist.this);
						view.setLayoutParams(params);
						view.setTag("more");
						view.setVisibility(View.INVISIBLE);
						lastRow = (LinearLayout) llPosition.getChildAt(llPosition
								.getChildCount() - 1);
						lastRow.addView(view);
					}

					// Opens JobDetailActivityNewSecond for the tapped job and then finishes this
					// screen. Integer.valueOf throws NumberFormatException if position_id is not a
					// whole number.
					jobView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent it = new Intent(
									JobDetailActivityNewFrist.this,
									JobDetailActivityNewSecond.class);
							Bundle b = new Bundle();
							b.putString("jobId",
									jobDetailResp.NearJobList.get(pos).job_id);
							b.putString("merchant_id",
									jobDetailResp.NearJobList.get(pos).merchant_id);
							b.putString("merchantTitle",
									jobDetailResp.NearJobList.get(pos).title);
							b.putInt(
									"positionid",
									Integer.valueOf(jobDetailResp.NearJobList
											.get(pos).position_id));
							it.putExtras(b);
							startActivity(it);
							finish();
						}
					});

				}

				// After the loop, one more cell of weight 2 goes into the last row, with both of
				// its inner sections hidden. This needs at least one row, which holds because the
				// adapter is created only when the nearby list is non-empty.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.weight = 2.0f;
				View jobView = getLayoutInflater().inflate(
						R.layout.merchant_list_item_new_item, null);
				RelativeLayout nlLayout = (RelativeLayout) jobView
						.findViewById(R.id.rlNormal);
				RelativeLayout rlMore = (RelativeLayout) jobView
						.findViewById(R.id.rlMore);
				nlLayout.setVisibility(View.GONE);
				rlMore.setVisibility(View.GONE);

				jobView.setLayoutParams(params);

				LinearLayout lastRow = (LinearLayout) llPosition.getChildAt(llPosition.getChildCount() - 1);
				lastRow.addView(jobView);
				// An empty listener still makes the view clickable, so taps on it are taken and do
				// nothing.
				jobView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});

				// Same on the whole row, so taps that miss a job cell are taken without effect.
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});
			}


			return convertView;
		}

	}
}
