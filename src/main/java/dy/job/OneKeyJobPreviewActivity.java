/*
 * Shows the jobs returned by a one-key job search, lets the user toggle which of them to apply
 * for, and submits the chosen ones in one batch request. onCreate reads the serialized search
 * response from the intent extras and passes its list to addData, which either fills the list
 * through JobListAdapter or shows an empty-state panel. addData uses views that init looks up, so
 * init must have run first. Row taps flip each item's is_apply flag and the shared selectedCount,
 * and the done button turns the flagged items into a job_ids string posted with the search id. The
 * handler takes the parsed reply and, on success, opens the history screen and closes this one.
 */
package dy.job;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.love.xiaomei.xm.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.FastGetWorkRespSure;
import dy.bean.FastGetWorkRespV2;
import dy.bean.JobListItem;
import dy.controller.CommonController;
import dy.util.MentionUtil;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OneKeyJobPreviewActivity extends BaseActivity {
	private ImageView backImage;
	private ListView previewList;
	private RelativeLayout contentLayout;
	private RelativeLayout defaultLayout;
	private TextView defaultMentionView;
	private BootstrapButton defaultButton;
	private TextView doneView;
	private TextView titleView;
	private TextView countView; 
	private DisplayImageOptions imageOptions;
	private JobListAdapter adapter;
	private List<JobListItem> jobItems;
	private int fastFindId;
	private FastGetWorkRespV2 fastGetWorkResp;
	/**
	 * Number shown in the count label. It starts at the list size in addData, moves by one per row
	 * tap, and a value of zero blocks submission.
	 */
	private int selectedCount;
	private FastGetWorkRespSure applyResult;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.find_job_default_bg_640)
		.showImageForEmptyUri(R.drawable.find_job_default_bg_640)
		.showImageOnFail(R.drawable.find_job_default_bg_640)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.build();
		// The intent must carry a FastGetWorkRespV2 under this key. With no extras at all,
		// getExtras returns null and this line throws.
		fastGetWorkResp = (FastGetWorkRespV2)this.getIntent().getExtras().getSerializable("one_key_findjob_resp");
		addData(fastGetWorkResp.list);
		fastFindId = fastGetWorkResp.fastfind_id;
	}
	
	/**
	 * Shows newItems when the list is non-empty, otherwise switches to the empty-state panel. A
	 * null or empty list leaves jobItems as an empty list, so the done loop still has something to
	 * iterate.
	 */
	protected void addData(ArrayList<JobListItem> newItems){		
		if(jobItems==null){
			jobItems = new ArrayList<JobListItem>();
		}
		if(newItems!=null&&newItems.size()>0){
			contentLayout.setVisibility(View.VISIBLE);
			defaultLayout.setVisibility(View.GONE);
			// The incoming list replaces the old one rather than being appended to. The adapter
			// wraps this same list, so is_apply changes made by taps are what the done button
			// later reads.
			jobItems=newItems;
			// The count starts at the full list size, whatever each item's is_apply value is. With
			// 5 items the label reads 5 until rows are tapped.
			selectedCount=newItems.size();
			String countText = "" + selectedCount;
			String html = "<font color=\"#999999\">已匹配</font><font color=\"#FC3863\">" + countText + "</font><font color=\"#999999\">个职位";
			countView.setText(Html.fromHtml(html));
			adapter = new JobListAdapter(this, R.layout.onekey_preview_item, jobItems);
			previewList.setAdapter(adapter);
			previewList.setVisibility(View.VISIBLE);
		}else{
			contentLayout.setVisibility(View.GONE);
			defaultLayout.setVisibility(View.VISIBLE);
			// The empty-state views are looked up only on this path, since the content path never
			// touches them.
			defaultMentionView =(TextView)findViewById(R.id.tvDefaultMention);
			defaultMentionView.setText("暂无相关职位,请修改条件重试");
			defaultButton = (BootstrapButton)findViewById(R.id.btnDefaultMention);
			defaultButton.setVisibility(View.GONE);
		}		
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.activity_onekey_job_preview);
	}

	@Override
	public void init() {
		countView = (TextView)findViewById(R.id.tv_count);
		// Before addData runs, selectedCount is still 0, so the label first reads 0 and addData
		// rewrites it.
		String countText = "" + selectedCount;
		String html = "<font color=\"#999999\">已匹配</font><font color=\"#FC3863\">" + countText + "</font><font color=\"#999999\">个职位";
		countView.setText(Html.fromHtml(html));
		titleView = (TextView)findViewById(R.id.tvTop);
		titleView.setText("一键找工作");
		backImage = (ImageView)findViewById(R.id.ivBack);
		backImage.setVisibility(View.VISIBLE);
		backImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		contentLayout = (RelativeLayout)findViewById(R.id.rl_content);
		defaultLayout = (RelativeLayout)findViewById(R.id.rlDefault);
		previewList = (ListView)findViewById(R.id.lvOnekeyPreview);
		doneView = (TextView)findViewById(R.id.tv_onekeypreview_done);
		doneView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks the running counter rather than rescanning the items.
				if(selectedCount==0){
					MentionUtil.showToast(OneKeyJobPreviewActivity.this, "请至少选择1个职位");
				}else{
					String job_ids = "";
					// Each flagged item adds "jobId_merchantId;". For example, job 12 of merchant
					// 7 and job 15 of merchant 9 give "12_7;15_9;", with a trailing separator.
					for(JobListItem jobItem:jobItems){
						job_ids = jobItem.is_apply==1 ? job_ids+jobItem.job_id+"_"+jobItem.merchant_id+";" : job_ids;
					}
					// map is inherited from the base class. fastfind_id ties this batch back to
					// the search that produced the list.
					map.put("fastfind_id", ""+fastFindId);
					map.put("job_ids", job_ids);
					CommonController.getInstance().post("https://api.jobapp.example/User/batchApplyResume", map, OneKeyJobPreviewActivity.this, handler , FastGetWorkRespSure.class);
				}
			}
		});
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			applyResult = (FastGetWorkRespSure) msg.obj;
			// Only success equal to 1 counts as applied. Any other value shows the server's error
			// text and keeps the screen open so the user can retry.
			if (applyResult.success==1) {
				Log.i("aab", "respSure.list =" + applyResult.list);
				MentionUtil.showToast(OneKeyJobPreviewActivity.this, applyResult.list);
				openActivity(HistoryActivity.class);
				finish();
			}else{
				MentionUtil.showToast(OneKeyJobPreviewActivity.this, applyResult.error);
			}
		}
	};
	
	/**
	 * Binds each JobListItem to a preview row and makes the whole row a toggle for that item's
	 * is_apply flag.
	 */
	class JobListAdapter extends ArrayAdapter<JobListItem>{
		public JobListAdapter(Context context, int resource,List<JobListItem> objects) {
			super(context, resource, objects);
			this.layoutId=resource;
			this.inflater=getLayoutInflater();
		}
		int layoutId;
		LayoutInflater inflater;
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final JobListItem item = getItem(position);
			// Rows are recycled, so a reused convertView still carries the previous item's flag,
			// background and click listener until they are reset below.
			if (convertView == null) {
				convertView = inflater.inflate(layoutId, parent, false);
			}
			final TextView salaryUnitView = (TextView) ViewHolder.get(convertView, R.id.tvSalaryUnit);
			final RelativeLayout rootLayout = (RelativeLayout)ViewHolder.get(convertView, R.id.flJoblistRoot);
			final TextView salaryView = ((TextView) ViewHolder.get(convertView, R.id.tvSalary));
			final TextView subtitleView = ((TextView) ViewHolder.get(convertView, R.id.tvSubtitle));
			final TextView titleText = (TextView) ViewHolder.get(convertView, R.id.tvtitle);
			final TextView positionNameView=(TextView) ViewHolder.get(convertView, R.id.tvPositionName);
			final TextView headCountView = (TextView) ViewHolder.get(convertView, R.id.tvHeadCount);
			final TextView distView = (TextView)ViewHolder.get(convertView, R.id.tvDist);
			final ImageView logoView = (ImageView)ViewHolder.get(convertView, R.id.ivPositionPhoto);
			final ImageView flagView = (ImageView)ViewHolder.get(convertView, R.id.ivFlag);
			imageLoader.displayImage(item.logo, logoView,imageOptions);
			positionNameView.setText(item.job_title);
			titleText.setText(item.title);
			subtitleView.setText(item.sub_title);
			salaryView.setText(item.base_treatment);
			headCountView.setText(item.head_count+"名");
			distView.setText(item.dist+item.dist_unit);
			// selected rows get a faint dark tint
			if(item.is_apply==1){
				// Both branches set the flag image and the background, because a recycled row
				// would otherwise keep the previous item's look.
				flagView.setImageResource(R.drawable.pictures_selected);
				// 0x08 in the alpha byte is about 3% opaque black.
				rootLayout.setBackgroundColor(0x08000000);
			}else{
				flagView.setImageResource(R.drawable.picture_unselected);
				rootLayout.setBackgroundColor(Color.TRANSPARENT);
			}
			// The listener captures this row's item and views and writes is_apply back into the
			// shared list item. That way the choice survives scrolling and is read on submit.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(item.is_apply==1){
						item.is_apply = 0;
						selectedCount--;
						flagView.setImageResource(R.drawable.picture_unselected);
						rootLayout.setBackgroundColor(Color.TRANSPARENT);
					}else{
						item.is_apply = 1;
						selectedCount++;
						flagView.setImageResource(R.drawable.pictures_selected);
						rootLayout.setBackgroundColor(0x08000000);}
						// The label refresh sits after the closing brace of the else, so it runs
						// for both selecting and deselecting. For example, with 5 selected,
						// deselecting one row shows 4.
						String countText = "" + selectedCount;
						String html = "<font color=\"#999999\">已匹配</font><font color=\"#FC3863\">" + countText + "</font><font color=\"#999999\">个职位";
						countView.setText(Html.fromHtml(html));
				}
			});
			return convertView;
		}
	}
}
