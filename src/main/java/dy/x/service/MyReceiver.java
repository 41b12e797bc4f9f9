/*
 * Handles broadcasts from the JPush SDK by branching on the intent action. Registration ids,
 * received notifications, rich-push callbacks and connection changes are only logged, and custom
 * messages are logged and handed to processCustomMessage. An opened notification becomes an
 * activity launch: the JSON in the extras is parsed into a PushMessageContengBean, and its type
 * string picks the target screen and the fields passed to it. Afterwards the system notification
 * with the bundled id is cancelled. printBundle only feeds the log line written at the start of
 * every broadcast.
 */
package dy.x.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import dy.activity.SplashActivity;
import dy.bean.PushMessageContengBean;
import dy.dao.BaseDao;
import dy.dz.AuthenticationActivity;
import dy.dz.DzCandidateDetailActivity_2;
import dy.dz.DzJobPerviewResumeActivity;
import dy.dz.DzMessageActivity;
import dy.dz.DzMoreMerchantActivity;
import dy.dz.MyWalletActivity;
import dy.dz.RecruitPreviewActivity;
import dy.dz.RelevanceStoreActivity;
import dy.huanxin.ui.ChatActivity;
import dy.job.GrabLuckyMoneyActivity;
import dy.job.InterviewStatusActivity;
import dy.job.JobDetailActivityNewFrist;
import dy.job.JobPerviewResumeActivity;
import dy.job.MainActivity;
import dy.job.PinDetailActivity;
import dy.job.SystemVisitorActivity;
import dy.util.CommonUtil;
import dy.util.SharedPreferenceUtil;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver implements BaseDao {

	/**
	 * Runs once per broadcast; each branch compares the action with a JPush constant, and an
	 * action matching none falls through to the final log-only else.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// The extras are read before the action is checked because the first log line prints all
		// of them through printBundle.
		Bundle bundle = intent.getExtras();
		Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        // The registration id is only logged; nothing here stores it.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d("JPush", "[MyReceiver] 接收Registration Id : " + regId);
 
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            // The custom message text is logged on the line above, then the whole bundle is passed
            // on.
            processCustomMessage(context, bundle);
        
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");
            // Read only for logging; getInt gives 0 when the extra is absent.
            int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 用户点击打开了通知");

            // gson comes from the implemented BaseDao interface; a null parse result skips all
            // routing but still reaches the cancel step below.
            PushMessageContengBean pushMessageContengBean = gson.fromJson(bundle.getString(JPushInterface.EXTRA_EXTRA),PushMessageContengBean.class);
            if(pushMessageContengBean!=null) {
			// TextUtils.isEmpty treats both a null and an empty type as no target: the main screen
			// opens and the method returns at once, so the cancel step after the routing is not
			// reached on this path.
			if(TextUtils.isEmpty(pushMessageContengBean.type)){//主页
				Intent main_intent = new Intent(context, MainActivity.class);
				// Every launch here adds FLAG_ACTIVITY_NEW_TASK because a receiver's context is
				// not an activity, and Android requires that flag to start an activity from such a
				// context.
				main_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(main_intent);
				return;
			}else{
				if(pushMessageContengBean.type.equals("topic")) {
					// These screens are named by fully qualified string through a ComponentName
					// rather than by class literal, so the string must match a declared activity
					// exactly or the launch fails when it is attempted.
					ComponentName component = new ComponentName(context, "dy.job.TopicDetailActivity");
					Intent topicDetail_intent = new Intent();
					topicDetail_intent.setComponent(component);
					topicDetail_intent.setAction("android.intent.action.VIEW");
					topicDetail_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// Only the id comes from the push; "from" and "currentPosition" are fixed
					// values.
					topicDetail_intent.putExtra("topicId", pushMessageContengBean.topic_id);
					topicDetail_intent.putExtra("from", "myPushReceive");
					topicDetail_intent.putExtra("currentPosition", 0);
					context.startActivity(topicDetail_intent);
				}else if (pushMessageContengBean.type.equals("item")) {//话题
					ComponentName component = new ComponentName(context, "dy.TopicNewDetailActivity");
					Intent topicDetail_intent = new Intent();
					topicDetail_intent.setComponent(component);
					topicDetail_intent.setAction("android.intent.action.VIEW");
					topicDetail_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// Same launch shape as "topic", but item_id is sent under the same "topicId"
					// key, so the target reads one key for both types.
					topicDetail_intent.putExtra("topicId", pushMessageContengBean.item_id);
					topicDetail_intent.putExtra("from", "myPushReceive");
					topicDetail_intent.putExtra("currentPosition", 0);
					context.startActivity(topicDetail_intent);
				}else if (pushMessageContengBean.type.equals("interview")) {//面试界面
					ComponentName component = new ComponentName(context, "dy.job.InterviewStatusActivity");
					Intent interview_intent = new Intent();
					interview_intent.setComponent(component);
					interview_intent.setAction("android.intent.action.VIEW");
					interview_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// The interview screen gets interview_id plus the same fixed "from" and
					// "currentPosition" extras as the topic screens.
					interview_intent.putExtra("interview_id", pushMessageContengBean.interview_id);
					interview_intent.putExtra("from", "myPushReceive");
					interview_intent.putExtra("currentPosition", 0);
					context.startActivity(interview_intent);
				}else if (pushMessageContengBean.type.equals("url")) {//跳转到单独的fragment界面
					ComponentName component = new ComponentName(context, "dy.job.UrlFragmentActivity");
					Intent url_intent = new Intent();
					url_intent.setComponent(component);
					url_intent.setAction("android.intent.action.VIEW");
					url_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// The "url" type passes a title and the url string; no id is sent.
					url_intent.putExtra("from", "myPushReceive");
					url_intent.putExtra("title", pushMessageContengBean.title);
					url_intent.putExtra("url_string", pushMessageContengBean.url);
					context.startActivity(url_intent);
				}else if (pushMessageContengBean.type.equals("job_info")) {//职位信息
					Intent jobDetail_intent = new Intent(context, JobDetailActivityNewFrist.class);
					jobDetail_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					jobDetail_intent.putExtra("jobId", pushMessageContengBean.job_id);
					jobDetail_intent.putExtra("merchant_id", pushMessageContengBean.merchant_id);
					// merchantTitle is sent only for "job_info"; the "job" branch below opens the
					// same screen without it.
					jobDetail_intent.putExtra("merchantTitle", pushMessageContengBean.merchant_title);
					context.startActivity(jobDetail_intent);
				}else if (pushMessageContengBean.type.equals("hb_send_c")) {
					//不打开任何界面
				}else if (pushMessageContengBean.type.equals("get_redpack_new")) {//抢红包界面
					// The red-packet screen opens only when the stored "is_login" flag is true,
					// which defaults to false when never stored. Otherwise the splash screen opens
					// only if CommonUtil.isRunning returns false, so with that check true no
					// screen opens.
					if(SharedPreferenceUtil.getInfoBoolean(context,"is_login",false)){
						Intent openRedPacketSuccess_Message_intent = new Intent(context,GrabLuckyMoneyActivity.class);
						openRedPacketSuccess_Message_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// "from" here is "push", not the "myPushReceive" value used by the
						// string-named launches above.
						openRedPacketSuccess_Message_intent.putExtra("from","push");
						openRedPacketSuccess_Message_intent.putExtra("hb_id", pushMessageContengBean.hb_id);
						openRedPacketSuccess_Message_intent.putExtra("title", pushMessageContengBean.title);
						openRedPacketSuccess_Message_intent.putExtra("subtitle", pushMessageContengBean.subtitle);
						context.startActivity(openRedPacketSuccess_Message_intent);
					}else{
						//判断服务是否正在运行
						if(!CommonUtil.isRunning(context)) {
							Intent splash_intent = new Intent(context,SplashActivity.class);
							splash_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(splash_intent);
						}
					}
				}else if (pushMessageContengBean.type.equals("withdraw")) {//提现
					// Withdrawal pushes open the wallet screen with no extras.
					Intent wallet_intent = new Intent(context,MyWalletActivity.class);
					wallet_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(wallet_intent);
				}else if(pushMessageContengBean.type.equals("job")) {
					// Same target and keys as "job_info", minus merchantTitle.
					Intent jobDetail_intent = new Intent(context, JobDetailActivityNewFrist.class);
					jobDetail_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					jobDetail_intent.putExtra("jobId", pushMessageContengBean.job_id);
					jobDetail_intent.putExtra("merchant_id", pushMessageContengBean.merchant_id);
					context.startActivity(jobDetail_intent);
				}else if(pushMessageContengBean.type.equals("apply_job")) {//候选人详情
					// The candidate screen needs both apply_id and resume_id from the same push.
					Intent candidateDetail_intent = new Intent(context,DzCandidateDetailActivity_2.class);
					candidateDetail_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					candidateDetail_intent.putExtra("apply_id",pushMessageContengBean.apply_id);
		    		candidateDetail_intent.putExtra("resume_id",pushMessageContengBean.resume_id);
					context.startActivity(candidateDetail_intent);
				}else if(pushMessageContengBean.type.equals("interview")){//面试状态
					Intent interviewStatus_intent = new Intent(context,InterviewStatusActivity.class);
					interviewStatus_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					interviewStatus_intent.putExtra("interview_id",pushMessageContengBean.interview_id);
					context.startActivity(interviewStatus_intent);
				}else if(pushMessageContengBean.type.equals("resume")) {//简历预览
					Intent jobPerviewResume_Intent = new Intent(context,DzJobPerviewResumeActivity.class);
					jobPerviewResume_Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					jobPerviewResume_Intent.putExtra("userId", pushMessageContengBean.user_id);
					context.startActivity(jobPerviewResume_Intent);
				}else if(pushMessageContengBean.type.equals("resume")) {//简历预览
					Intent jobPerviewResume_Intent = new Intent(context,DzJobPerviewResumeActivity.class);
					jobPerviewResume_Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					jobPerviewResume_Intent.putExtra("userId", pushMessageContengBean.user_id);
					context.startActivity(jobPerviewResume_Intent);
				}else if(pushMessageContengBean.type.equals("edit_company")){//关联商家（编辑商家）
					// This and the next three types open their screens with no extras from the
					// push.
					Intent relevanceStore_intent = new Intent(context,RelevanceStoreActivity.class);
					relevanceStore_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(relevanceStore_intent);
				}else if(pushMessageContengBean.type.equals("auth_msg")){//认证相关
					Intent authentication_intent = new Intent(context,AuthenticationActivity.class);
					authentication_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(authentication_intent);
				}else if(pushMessageContengBean.type.equals("push_job")){//推荐职位
					Intent moreMerchant_intent = new Intent(context,DzMoreMerchantActivity.class);
					moreMerchant_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(moreMerchant_intent);
				}else if(pushMessageContengBean.type.equals("job_msg")){//职位消息
					Intent recruitPreview_intent = new Intent(context,RecruitPreviewActivity.class);
					// "job_msg" opens the recruit preview for the pushed job_id.
					recruitPreview_intent.putExtra("jobId",pushMessageContengBean.job_id);
					recruitPreview_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(recruitPreview_intent);
				}else if(pushMessageContengBean.type.equals("visitor_company")){//访客消息
					Intent message_intent = new Intent(context,DzMessageActivity.class);
					message_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(message_intent);
				}else if(pushMessageContengBean.type.equals("talk")){//聊天
					Intent chat_intent = new Intent(context,ChatActivity.class);
					// The chat id is the push's user_id with "dy" in front; for example, user_id
					// "42" becomes "dy42", and the bare user_id is not passed.
					chat_intent.putExtra("userId","dy"+pushMessageContengBean.user_id);
					chat_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(chat_intent);
				}else if(pushMessageContengBean.type.equals("edit_resume")){//待编辑的简历
					Intent jobPerviewResume_Intent = new Intent(context,JobPerviewResumeActivity.class);
					jobPerviewResume_Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(jobPerviewResume_Intent);
				}else if(pushMessageContengBean.type.equals("apply_msg")){//投递消息（先去首页）
					// Opens the main screen like an empty type does, but unlike that case it
					// continues to the cancel step.
					Intent thisJobAlreadyApply_intent = new Intent(context, MainActivity.class);
					thisJobAlreadyApply_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(thisJobAlreadyApply_intent);
				}else if(pushMessageContengBean.type.equals("job_fair")) {//人才市场详情
					Intent pinDetail_intent = new Intent(context, PinDetailActivity.class);
					// The pushed fair_id goes under a key of the same name.
					pinDetail_intent.putExtra("fair_id", pushMessageContengBean.fair_id);
					pinDetail_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(pinDetail_intent);
				}else if(pushMessageContengBean.type.equals("visitor_user")){//系统访客
					// Visitor pushes open the system visitor screen with no extras.
					Intent visitor_intent = new Intent(context,SystemVisitorActivity.class);
					visitor_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(visitor_intent);
				}else{//启动页
					//判断服务是否正在运行
					if(!CommonUtil.isRunning(context)) {
						// Any type not matched above lands here: the splash screen opens only when
						// CommonUtil.isRunning returns false; otherwise nothing opens.
						Intent splash_intent = new Intent(context, SplashActivity.class);
						splash_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(splash_intent);
					}
				}
			}
			}
            // Reached for every opened notification except the empty-type case, including
            // "hb_send_c", which opens no screen. The id in the extras picks the notification to
            // cancel, and a missing id reads as 0.
            int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            // NOTIFICATION_SERVICE is the static Context constant, reached here through the
            // instance.
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notificationId);
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			// Rich-push callbacks are only logged with their extra JSON.
			Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        	
        } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
        	// Defaults to false when the extra is absent, so a missing value logs as disconnected.
        	boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
        	Log.w("JPush", "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
        } else {
        	Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// Builds one "key:…, value:…" line per extra, each starting with a newline; an empty
		// bundle gives an empty string.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			// The notification id is read as int and the connection flag as boolean, so their
			// values print correctly.
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)){
				 sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				// Every other key goes through getString, which returns null for a non-string
				// value, so such values print as "null".
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
	
	private void processCustomMessage(Context context, Bundle bundle) {
	}

}
