/*
 * Shows the work-experience entries of the resume named by the "resumeid" extra, and lets the user
 * add, edit and delete entries and pick target positions. onCreate posts the list request.
 * loadHandler and refreshList then install a WorkExperienceAdapter, or a one-item placeholder
 * adapter when there is nothing to show, and draw the position labels into the list header. Row
 * taps, the footer and the header start child screens for a result, and onActivityResult either
 * reloads the list or saves the chosen positions. hasFooter records whether footView is attached,
 * so it is never added twice or removed when absent.
 */
package dy.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.love.xiaomei.xm.R;

import dy.bean.BaseBean;
import dy.bean.WorkExperienceListItem;
import dy.bean.WorkExperienceListResp;
import dy.controller.CommonController;
import dy.dz.MorePositionAcitvity;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.Utility;
import dy.util.ViewHolder;
import dy.view.LabelViewJob;
import dy.view.MyDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ExperienceListActivity extends BaseActivity {

	private ImageView backButton;
	private TextView titleView;
	/**
	 * Header position data, taken from the list response or from the position picker's result, and
	 * sent back in the update request.
	 */
	private String positionTitle, positionIndexId, positionId;

	private ListView listView;
	private RelativeLayout defaultLayout;
	private TextView defaultMentionText;
	private BootstrapButton defaultButton;

	private WorkExperienceAdapter adapter;
	private WorkExperienceListResp experienceResp;

	private View headView;
	private View footView;

	private RelativeLayout experienceLayout;
	private LinearLayout labelLayout;

	/**
	 * True only while footView is attached to listView. Every addFooterView and removeFooterView
	 * call checks it first.
	 */
	private boolean hasFooter = false;

	private String resumeIdExtra;
	/**
	 * Resume id from the launching intent. It goes into every list request and into each detail
	 * screen started here.
	 */
	private String resumeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		screenWidth = Utility.getScreenWidth(this);
		resumeId = getIntent().getStringExtra("resumeid");
		// map comes from the base class. onActivityResult sets the same key again before each
		// reload.
		map.put("resume_id", resumeId);

		resumeIdExtra = getIntent().getStringExtra("resumeid");
		// The reply reaches loadHandler, which touches listView and footView, so init must have
		// set those views before it arrives.
		CommonController.getInstance().post("https://api.jobapp.example/User/getWorkExperienceInfoList", map, this,
				loadHandler, WorkExperienceListResp.class);

	}

	private Handler loadHandler = new Handler() {
		public void handleMessage(Message msg) {
			experienceResp = (WorkExperienceListResp) msg.obj;
			// Any failure shows the same placeholder row as an empty list, so the user can still
			// reach the add action.
			if (experienceResp.success == 1) {
				refreshList();
			} else {
				ArrayList<WorkExperienceListItem> lists = new ArrayList<WorkExperienceListItem>();
				WorkExperienceListItem resume = new WorkExperienceListItem();
				resume.work_id = null;
				lists.add(resume);
				adapter = new WorkExperienceAdapter(ExperienceListActivity.this, R.layout.work_resume_item_new, lists);
				listView.setAdapter(adapter);
				if (hasFooter) {
					hasFooter = false;
					listView.removeFooterView(footView);
				}
			}
		}
	};

	/**
	 * Called only after a successful load. A non-empty list gets its own adapter and the add
	 * footer. A null or empty list gets one placeholder item whose null work_id makes getView show
	 * the no-data view, and the footer is removed. The header labels are rebuilt only when the
	 * response names positions.
	 */
	private void refreshList() {
		if (experienceResp.list != null && experienceResp.list.size() > 0) {
			adapter = new WorkExperienceAdapter(ExperienceListActivity.this, R.layout.work_resume_item_new,
					experienceResp.list);
			listView.setAdapter(adapter);
			footView.setVisibility(View.VISIBLE);
			if (!hasFooter) {
				hasFooter = true;
				listView.addFooterView(footView);
			}
		} else {
			ArrayList<WorkExperienceListItem> lists = new ArrayList<WorkExperienceListItem>();
			WorkExperienceListItem resume = new WorkExperienceListItem();
			resume.work_id = null;
			lists.add(resume);
			adapter = new WorkExperienceAdapter(ExperienceListActivity.this, R.layout.work_resume_item_new, lists);
			listView.setAdapter(adapter);
			if (hasFooter) {
				hasFooter = false;
				listView.removeFooterView(footView);
			}
		}

		if (!TextUtils.isEmpty(experienceResp.position_list.work_job_position)) {
			positionTitle = experienceResp.position_list.work_job_position;
			positionIndexId = experienceResp.position_list.work_job_position_index_id;
			positionId = experienceResp.position_list.work_job_position_id;
			// Full-width commas become ASCII commas so that either separator splits the same way.
			// For example, "A，B,C" yields three labels.
			positionTitle = positionTitle.replaceAll("，", ",");
			String[] title = positionTitle.split(",");
			addLabels(title);
		}
	}

	/**
	 * Binds one entry per row. An item with an empty work_id is the placeholder row and shows the
	 * no-data view instead of details.
	 */
	class WorkExperienceAdapter extends ArrayAdapter<WorkExperienceListItem> {

		LayoutInflater inflater;
		int layoutRes;

		public WorkExperienceAdapter(Context context, int resource, List<WorkExperienceListItem> objects) {
			super(context, resource, objects);
			this.layoutRes = resource;
			this.inflater = getLayoutInflater();

		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			final WorkExperienceListItem workListItem = getItem(position);

			View item = convertView;

			if (item == null) {
				item = inflater.inflate(this.layoutRes, parent, false);
			}

			TextView companyName = ViewHolder.get(item, R.id.tvTitle);// 公司名称
			TextView startEndTime = ViewHolder.get(item, R.id.tvSubTitle);// 开始时间-结束时间
			TextView addExpText = ViewHolder.get(item, R.id.tvAdd);
			// This is the row's own label container, not the header field of the same name.
			LinearLayout labelLayout = ViewHolder.get(item, R.id.ll_label);

			if (TextUtils.isEmpty(workListItem.work_id)) {

				item.findViewById(R.id.rlNoData).setVisibility(View.VISIBLE);
				item.findViewById(R.id.rlInfo).setVisibility(View.GONE);
			} else {

				item.findViewById(R.id.rlNoData).setVisibility(View.GONE);
				item.findViewById(R.id.rlInfo).setVisibility(View.VISIBLE);

				companyName.setText(workListItem.company_name);
				startEndTime.setText(workListItem.start_time + "~" + workListItem.end_time);

				// The title is normalised in place on the item, so rebinding the same row splits
				// it the same way.
				workListItem.title = workListItem.title.replaceAll("，", ",");

				String[] title = workListItem.title.split(",");

				// labels
				LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.jobd_content_layout, null);
				LinearLayout.LayoutParams paramsRoot = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layout.setLayoutParams(paramsRoot);

				// Packs labels into rows the same way addLabels does for the header; see the
				// worked example there.
				for (int j = 0; j < title.length; j++) {
					// 标签一行的线性布局
					LinearLayout layoutSub = new LinearLayout(ExperienceListActivity.this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

					params.rightMargin = Common.dip2px(ExperienceListActivity.this, 1);
					params.leftMargin = Common.dip2px(ExperienceListActivity.this, 1);
					params.topMargin = Common.dip2px(ExperienceListActivity.this, 0);
					layoutSub.setLayoutParams(params);

					int count = Common.dip2px(ExperienceListActivity.this, 2);
					for (; count < screenWidth && j < title.length;) {
						LinearLayout sublayout = (LinearLayout) getLayoutInflater().inflate(R.layout.jobdirection_text,
								null);
						LabelViewJob tv = (LabelViewJob) sublayout.findViewById(R.id.ItemText);
						tv.setLeftText(title[j]);
						sublayout.setTag(j);

						LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

						sublayout.setLayoutParams(paramsText);
						sublayout.requestLayout();
						// Measuring with UNSPECIFIED gives the label's natural width before it is
						// attached, and that width is what count accumulates.
						sublayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
								View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
						count = count + sublayout.getMeasuredWidth();

						if (count + Common.dip2px(ExperienceListActivity.this, 1) > screenWidth) {
							// A label wider than the whole row takes a row of its own.
							if (layoutSub.getChildCount() == 0) {
								layoutSub.addView(sublayout);
							} else {
								// The label did not fit on a row that already holds labels.
								// Stepping j back lets the outer loop's j++ return to it, so it
								// starts the next row.
								j--;
							}
							break;
						}

						layoutSub.addView(sublayout);
						j++;
					}

					layout.addView(layoutSub);
				}

				// Rows are recycled through convertView, so the old labels are cleared before the
				// new block is added.
				labelLayout.removeAllViewsInLayout();
				labelLayout.addView(layout);
			}

			addExpText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent addIntent = null;
					addIntent = new Intent(ExperienceListActivity.this, ExperienceDetailActivity.class);
					addIntent.putExtra("resumeid", resumeId);

					// Request code 50 means adding an entry. A detail screen that finishes with
					// result code 51 causes a reload in onActivityResult.
					startActivityForResult(addIntent, 50);

				}
			});

			item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = null;
					intent = new Intent(ExperienceListActivity.this, ExperienceDetailActivity.class);
					Bundle bundle = new Bundle();
					// The existing entry travels as a serializable item inside a bundle, so the
					// detail screen receives its fields; request code 20.
					bundle.putSerializable("workExperienceListItem", workListItem);
					intent.putExtra("bundle", bundle);
					intent.putExtra("resumeid", resumeId);
					startActivityForResult(intent, 20);
				}
			});

			item.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View arg0) {
					// Placeholder rows have no id to delete, so returning false leaves the long
					// press unconsumed and shows no dialog.
					if (TextUtils.isEmpty(workListItem.work_id)) {
						return false;
					}

					TextView tv = new TextView(ExperienceListActivity.this);
					tv.setText("确认删除？");
					tv.setTextColor(getResources().getColor(R.color.black));

					myDialog = new MyDialog(ExperienceListActivity.this, "提示", "确认删除？", new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// The position is stored because deleteHandler receives only the
							// server reply and needs it to remove the right entry. Confirming a
							// second deletion before the first reply arrives overwrites it.
							deletePosition = position;
							LinkedHashMap<String, String> linkedMap = new LinkedHashMap<String, String>();
							linkedMap.put("work_id", workListItem.work_id);
							CommonController.getInstance().post("https://api.jobapp.example/User/delWorkExperience",
									linkedMap, ExperienceListActivity.this, deleteHandler, BaseBean.class);

							myDialog.dismiss();
						}
					});
					myDialog.show();
					return true;
				}
			});

			return item;
		}
	}

	private int screenWidth;

	private int deletePosition;
	private Handler deleteHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			BaseBean stateResp = (BaseBean) msg.obj;
			if (stateResp.success == 1) {
				MentionUtil.showToast(ExperienceListActivity.this, "删除成功");
				// The adapter was built on experienceResp.list, and ArrayAdapter keeps the list it
				// was given, so removing the item and notifying redraws the rows.
				experienceResp.list.remove(deletePosition);
				adapter.notifyDataSetChanged();
				// Deleting the last entry switches to the placeholder adapter and drops the
				// footer, matching the empty case in refreshList.
				if (experienceResp.list.size() <= 0) {
					ArrayList<WorkExperienceListItem> lists = new ArrayList<WorkExperienceListItem>();
					WorkExperienceListItem resume = new WorkExperienceListItem();
					resume.work_id = null;
					lists.add(resume);
					adapter = new WorkExperienceAdapter(ExperienceListActivity.this, R.layout.work_resume_item_new,
							lists);
					listView.setAdapter(adapter);
					if (hasFooter) {
						hasFooter = false;
						listView.removeFooterView(footView);
					}
				}
			} else {
				MentionUtil.showToast(ExperienceListActivity.this, "删除失败，请稍后重试");
			}
		};
	};

	/**
	 * 意向岗位Activity返回，意向岗位信息
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 23 is the position picker opened from the header. Its result replaces the labels
		// immediately and is saved to the server with a Handler that ignores the reply.
		if (requestCode == 23 && data != null) {
			positionId = data.getStringExtra("positionid");
			positionTitle = data.getStringExtra("title");
			positionIndexId = data.getStringExtra("index_id");
			positionTitle = positionTitle.replaceAll("，", ",");
			String[] title = positionTitle.split(",");
			addLabels(title);

			LinkedHashMap<String, String> linkedMap = new LinkedHashMap<String, String>();
			linkedMap.put("work_job_position", positionTitle);
			linkedMap.put("work_job_position_id", positionId);
			linkedMap.put("work_job_position_index_id", positionIndexId);
			CommonController.getInstance().postNoProgressDialog("https://api.jobapp.example/User/updateMyWorkExperience",
					linkedMap, this, new Handler(), BaseBean.class);
		}
		// This tests resultCode rather than requestCode, so any child screen that finishes with 51
		// triggers a fresh list request through loadHandler.
		if (51 == resultCode) {
			map.put("resume_id", resumeId);
			CommonController.getInstance().post("https://api.jobapp.example/User/getWorkExperienceInfoList", map, this,
					loadHandler, WorkExperienceListResp.class);
		}
	}

	@Override
	public void init() {

		titleView = (TextView) findViewById(R.id.tvTop);
		titleView.setText("工作经历");

		backButton = (ImageView) findViewById(R.id.ivBack);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ExperienceListActivity.this.finish();
			}
		});

		listView = (ListView) findViewById(R.id.lvWorkExperience);

		headView = getLayoutInflater().inflate(R.layout.experience_list_head, null);
		footView = getLayoutInflater().inflate(R.layout.experience_list_foot, null);
		// The header is added once here and holds both the position row and the label container
		// that addLabels fills.
		listView.addHeaderView(headView);

		experienceLayout = (RelativeLayout) headView.findViewById(R.id.rlWorkExperience);

		experienceLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ExperienceListActivity.this, MorePositionAcitvity.class);
				intent.putExtra("index_id", positionIndexId);
				// The current index id is sent to the picker; its answer comes back under request
				// code 23.
				startActivityForResult(intent, 23);
			}
		});

		// The footer is the add-entry action, visible only while the list has real entries.
		footView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ExperienceListActivity.this, ExperienceDetailActivity.class);
				intent.putExtra("resumeid", resumeId);
				startActivityForResult(intent, 50);
			}
		});

		labelLayout = (LinearLayout) headView.findViewById(R.id.ll_label);

		defaultLayout = (RelativeLayout) findViewById(R.id.rlDefault);
		defaultMentionText = (TextView) findViewById(R.id.tvDefaultMention);
		defaultButton = (BootstrapButton) findViewById(R.id.btnDefaultMention);

		// The default add button stays hidden. Adding happens through the footer or the
		// placeholder row's add text.
		defaultButton.setVisibility(View.GONE);

		defaultMentionText.setText("还没有添加工作经历");
		defaultButton.setText("添加");
		defaultButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent addIntent = null;
				addIntent = new Intent(ExperienceListActivity.this, ExperienceDetailActivity.class);
				addIntent.putExtra("resumeid", resumeId);

				startActivityForResult(addIntent, 50);

			}
		});

	}

	/**
	 * Rebuilds the header labels as rows that fit screenWidth. Each inner pass fills one row,
	 * starting count at a 2dp margin and adding each label's measured width. When a label pushes
	 * the total past the width, an empty row keeps it anyway and a non-empty row hands it to the
	 * next row. Example at 3x density, width 1080, labels 400 px each: count goes 6, 406, 806; the
	 * third label makes 1206 > 1080, so i steps back and the third label opens row two.
	 */
	private void addLabels(String[] title) {

		// labels
		LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.jobd_content_layout, null);
		LinearLayout.LayoutParams paramsRoot = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(paramsRoot);

		for (int i = 0; i < title.length; i++) {
			// 标签一行的线性布局
			LinearLayout layoutSub = new LinearLayout(ExperienceListActivity.this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			params.rightMargin = Common.dip2px(ExperienceListActivity.this, 1);
			params.leftMargin = Common.dip2px(ExperienceListActivity.this, 1);
			params.topMargin = Common.dip2px(ExperienceListActivity.this, 0);
			layoutSub.setLayoutParams(params);

			int count = Common.dip2px(ExperienceListActivity.this, 2);
			// count < screenWidth only matters on entry, because after each added label the break
			// check has already kept count within the width.
			for (; count < screenWidth && i < title.length;) {
				LinearLayout sublayout = (LinearLayout) getLayoutInflater().inflate(R.layout.jobdirection_text, null);
				LabelViewJob tv = (LabelViewJob) sublayout.findViewById(R.id.ItemText);
				tv.setLeftText(title[i]);
				sublayout.setTag(i);

				LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

				sublayout.setLayoutParams(paramsText);
				sublayout.requestLayout();
				sublayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				count = count + sublayout.getMeasuredWidth();

				if (count + Common.dip2px(ExperienceListActivity.this, 1) > screenWidth) {
					// A label wider than the whole row takes a row of its own.
					if (layoutSub.getChildCount() == 0) {
						layoutSub.addView(sublayout);
					} else {
						i--;
					}
					break;
				}

				layoutSub.addView(sublayout);
				i++;
			}

			layout.addView(layoutSub);
		}

		// Replaces the previous labels, so repeated calls from refreshList and onActivityResult do
		// not stack blocks.
		labelLayout.removeAllViewsInLayout();
		labelLayout.addView(layout);
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.work_experience_activity);
	}
}
