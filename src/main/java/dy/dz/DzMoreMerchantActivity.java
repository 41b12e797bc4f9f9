/*
 * Shows positions grouped by industry and turns a tapped position into a new job posting. onCreate
 * posts for the full position list, and listHandler passes a successful reply to renderList.
 * renderList builds, for each group, a heading followed by rows of four equal-width cells inside
 * the llRoot container. Tapping a cell stores the item's title, position id and industry id in the
 * selected fields, fills the shared request map and posts createJob. createJobHandler then saves
 * the ids to preferences, opens AddRecruitActivityV2 with the selection and finishes. Groups of
 * more than twelve items first show eleven positions plus a "more" cell.
 */
package dy.dz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.love.xiaomei.xm.R;

import dy.bean.CreateJobResp;
import dy.bean.MoreMerchantListResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;

/**
 * 大众版-更多商家
 *
 */
public class DzMoreMerchantActivity extends BaseActivity {

	private ImageView backButton;
	private TextView titleView;
	private LinearLayout listContainer;
	private ScrollView scrollView;
	
	/**
	 * Holds the last list reply, assigned whether or not it succeeded.
	 */
	private MoreMerchantListResp response;

	/**
	 * These hold the tapped item across the asynchronous createJob call, so createJobHandler can
	 * pass them to the next screen.
	 */
	private String selectedTitle;
	private String selectedPositionId;
	private String selectedIndustryId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same inherited map is filled later by the click handlers and reused as the createJob
		// request body.
		CommonController.getInstance().post("https://api.jobs.example/company/getAllPositionList",
				map, this, listHandler, MoreMerchantListResp.class);
	}

	private Handler listHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			response = (MoreMerchantListResp) msg.obj;
			// A null reply or any success value other than 1 shows the generic network-error toast
			// and leaves the list unchanged.
			if (response != null && response.success == 1) {
				renderList(response);
			} else {
				MentionUtil.showToast(
						DzMoreMerchantActivity.this, "网络异常，请稍后重试");
			}
		}
	};

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.dz_more_merchant_activity);
	}

	/**
	 * The back arrow simply finishes the activity. llRoot is the container that renderList fills.
	 */
	@Override
	public void init() {
		backButton = (ImageView) findViewById(R.id.ivBack);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.tvTop);
		titleView.setText("选择职位");
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});
		listContainer = (LinearLayout) findViewById(R.id.llRoot);
		scrollView = (ScrollView) findViewById(R.id.sv);
	}

	/**
	 * Clears the container first, so a repeated reply replaces the list rather than appending a
	 * second copy.
	 */
	private void renderList(final MoreMerchantListResp resp) {
		listContainer.removeAllViews();
		for (int sort = 0; sort < resp.list.size(); sort++) {
			LinearLayout inLayout = new LinearLayout(this);
			inLayout.setOrientation(LinearLayout.VERTICAL);
			inLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			TextView moName = new TextView(this);
			moName.setText(resp.list.get(sort).industry_title);
			moName.setPadding(Utility.dip2px(this, 5),
					Utility.dip2px(this, 22), Utility.dip2px(this, 5), 10);
			// Scans every item in the group and sets the heading icon on each match, so the last
			// item with one of the listed industry ids decides the icon. A group with no match
			// gets no icon.
			for (int sort2 = 0; sort2 < resp.list.get(sort).list.size(); sort2++) {
				if ("8801".equals(resp.list.get(sort).list.get(sort2).industry_id)) {
					moName.setCompoundDrawablesWithIntrinsicBounds(getResources()
							.getDrawable(R.drawable.repast), null, null, null);
				} else if ("8802".equals(resp.list.get(sort).list.get(sort2).industry_id)) {
					moName.setCompoundDrawablesWithIntrinsicBounds(getResources()
							.getDrawable(R.drawable.relaxation), null, null, null);
				} else if ("8803".equals(resp.list.get(sort).list.get(sort2).industry_id)) {
					moName.setCompoundDrawablesWithIntrinsicBounds(getResources()
							.getDrawable(R.drawable.shopping), null, null, null);
				}  else if ("8805".equals(resp.list.get(sort).list.get(sort2).industry_id)) {
						moName.setCompoundDrawablesWithIntrinsicBounds(
								getResources().getDrawable(R.drawable.beauty),
								null, null, null);
				} 
			}
			moName.setCompoundDrawablePadding(Utility.dip2px(this, 8));
			moName.setTextColor(getResources().getColor(
					R.color.dialog_top_title));
			moName.setTextSize(16);
			inLayout.addView(moName);
			listContainer.addView(inLayout);
			// Groups above twelve items get tagged, collapsible cells; smaller groups take the
			// plain branch below.
			if(resp.list.get(sort).list.size()>12){
				for (int i = 0; i < resp.list.get(sort).list.size(); i++) {
					// Every fourth item (i = 0, 4, 8, …) starts a new horizontal row, and each
					// cell is then appended to the newest row.
					if (i % 4 == 0) {
						LinearLayout layout = new LinearLayout(this);
						layout.setOrientation(LinearLayout.HORIZONTAL);
						layout.setLayoutParams(new LinearLayout.LayoutParams(
								LayoutParams.FILL_PARENT,
								LayoutParams.WRAP_CONTENT));
						listContainer.addView(layout);
					}
	
					final TextView cell = new TextView(this);
					cell.setPadding(8,Utility.dip2px(this, 14),
							10, Utility.dip2px(this, 14));
	
					cell.setText(resp.list.get(sort).list.get(i).title);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.rightMargin = Utility.dip2px(this, 1);
					lp.leftMargin = Utility.dip2px(this, 1);
					lp.topMargin = Utility.dip2px(this, 2);
					lp.weight = 1;
					cell.setLayoutParams(lp);
					cell.setGravity(Gravity.CENTER);
					cell.setTextSize(12);
					final int groupIndex = sort;
					final int itemIndex = i;
					// The "group-item" tag, for example "2-13", lets the "more" cell find this
					// cell later with findViewWithTag.
					cell.setTag(sort+"-"+i);
					cell.setBackgroundResource(R.color.white);
					cell.setTextColor(getResources().getColor(
							R.color.dialog_title));
					cell.setOnClickListener(new View.OnClickListener() {
						public void onClick(final View view) {
							selectedTitle = resp.list.get(groupIndex).list
									.get(itemIndex)
									.title;
							selectedPositionId = resp.list.get(groupIndex).list
									.get(itemIndex)
									.position_id;
							selectedIndustryId = resp.list.get(groupIndex).list.get(itemIndex).industry_id;
							// The industryId sent with the request comes from preferences, not
							// from the tapped item. The item's own industry id only goes to the
							// next screen.
							map.put(
									"industryId",
									SharedPreferenceUtil.getInfoString(
											DzMoreMerchantActivity.this,
											"industryId"));
							map.put("title", selectedTitle);
							map.put(
									"positionId",
									resp.list.get(groupIndex).list
											.get(itemIndex)
											.position_id);
							map.put("status", "nonepost");
							// Saving positionid here happens before the reply arrives.
							// createJobHandler saves the same value again on success.
							SharedPreferenceUtil.putInfoString(
									DzMoreMerchantActivity.this,
									"positionid",
									resp.list.get(groupIndex).list
											.get(itemIndex)
											.position_id);
							CommonController.getInstance().post(
									"https://api.jobs.example/company/createJob", map,
									DzMoreMerchantActivity.this,
									createJobHandler, CreateJobResp.class);
						}
					});
						// The twelfth cell (index 11, end of the third row) becomes the "more"
						// button. Its listener replaces the one set above, and its empty text
						// marks the collapsed state.
						if (i == 11) {
							cell.setText("");
							cell.setBackgroundResource(R.drawable.moremerchant_more);
							cell.setLayoutParams(lp);
							final int moreGroup = sort;
							final int moreItem=i;
							//点击更多显示其它职位
							cell.setOnClickListener(new View.OnClickListener() {
								public void onClick(View arg0) {
									// On the first tap the text is empty, so every cell of the
									// group is shown and cell 11 gets its real title and white
									// background. Because the text is no longer empty, later taps
									// create a job for item 11.
									if (TextUtils.isEmpty(cell.getText())) {
										for (int j = 0; j <resp.list.get(moreGroup).list.size(); j++) {
											listContainer.findViewWithTag(moreGroup+"-"+j).setVisibility(View.VISIBLE);
										}
										cell.setText(resp.list.get(moreGroup).list.get(11).title);
										cell.setBackgroundResource(R.color.white);
									}else {
										selectedTitle = resp.list.get(moreGroup).list
												.get(moreItem)
												.title;
										selectedPositionId = resp.list.get(moreGroup).list
												.get(moreItem)
												.position_id;
										selectedIndustryId = resp.list.get(moreGroup).list.get(moreItem).industry_id;
										map.put(
												"industryId",
												SharedPreferenceUtil.getInfoString(
														DzMoreMerchantActivity.this,
														"industryId"));
										map.put("title", selectedTitle);
										map.put(
												"positionId",
												resp.list.get(moreGroup).list
														.get(moreItem)
														.position_id);
										map.put("status", "nonepost");
										SharedPreferenceUtil.putInfoString(
												DzMoreMerchantActivity.this,
												"positionid",
												resp.list.get(moreGroup).list
														.get(moreItem)
														.position_id);
										CommonController.getInstance().post(
												"https://api.jobs.example/company/createJob", map,
												DzMoreMerchantActivity.this,
												createJobHandler, CreateJobResp.class);
									}
								}
							});
						}  
					// The last child of the container is always the row created at the latest
					// multiple of four, so the cell lands in the right row.
					LinearLayout linear = (LinearLayout) listContainer
							.getChildAt(listContainer.getChildCount() - 1);
					linear.addView(cell);
					// Items from index 12 onward stay hidden until "more" is tapped. Hidden cells
					// still sit in their rows, and their tags make them reachable.
					if(i>=12){
						cell.setVisibility(View.GONE);
					}
					// After the group's last item, invisible fillers keep the cells of a short
					// last row at quarter width. For 14 items, 14 % 4 = 2, so two fillers join the
					// row holding items 12 and 13. A remainder of 3 adds one filler, and a
					// remainder of 0 or 1 adds none.
					if (resp.list.get(sort).list.size() == (i+1)) {
						int num =resp.list.get(sort).list.size() % 4;
						if (num==2) {
							TextView filler = new TextView(this);
							filler.setLayoutParams(lp);
							filler.setTag("more");
							filler.setVisibility(View.INVISIBLE);
							TextView secondFiller = new TextView(this);
							secondFiller.setLayoutParams(lp);
							secondFiller.setTag("more");
							secondFiller.setVisibility(View.INVISIBLE);
							LinearLayout linear1 = (LinearLayout) listContainer
									.getChildAt(listContainer.getChildCount() - 1);
							linear1.addView(filler);
							LinearLayout linear2 = (LinearLayout) listContainer
									.getChildAt(listContainer.getChildCount() - 1);
							linear2.addView(secondFiller);
							}
						if (num==3) {
							TextView filler = new TextView(this);
							filler.setLayoutParams(lp);
							filler.setTag("more");
							filler.setVisibility(View.INVISIBLE);
							LinearLayout linear1 = (LinearLayout) listContainer
									.getChildAt(listContainer.getChildCount() - 1);
							linear1.addView(filler);
							}
							}
						}
					}else {
				// Groups of twelve or fewer show every item at once, with no tags and no "more"
				// cell. Row building and padding work as above.
				for (int i = 0; i < resp.list.get(sort).list.size(); i++) {
					if (i % 4 == 0) {
						LinearLayout layout = new LinearLayout(this);
						layout.setOrientation(LinearLayout.HORIZONTAL);
						layout.setLayoutParams(new LinearLayout.LayoutParams(
								LayoutParams.FILL_PARENT,
								LayoutParams.WRAP_CONTENT));
						listContainer.addView(layout);
					}

					TextView cell = new TextView(this);
					cell.setPadding(8,Utility.dip2px(this, 14),
							10, Utility.dip2px(this, 14));

					cell.setText(resp.list.get(sort).list
							.get(i).title);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.rightMargin = Utility.dip2px(this, 1);
					lp.leftMargin = Utility.dip2px(this, 1);
					lp.topMargin = Utility.dip2px(this, 2);
					lp.weight = 1;
					cell.setLayoutParams(lp);
					cell.setGravity(Gravity.CENTER);
					cell.setTextSize(12);

					final int groupIndex = sort;
					final int itemIndex = i;
					// In groups of 12 or fewer, a click creates a job for the item, as in the
					// larger groups.
					cell.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							selectedTitle = resp.list.get(groupIndex).list.get(itemIndex).title;
							selectedPositionId = resp.list.get(groupIndex).list.get(itemIndex).position_id;
							selectedIndustryId = resp.list.get(groupIndex).list.get(itemIndex).industry_id;
							map.put("industryId", SharedPreferenceUtil.getInfoString(DzMoreMerchantActivity.this, "industryId"));
							map.put("title", selectedTitle);
							map.put("positionId", selectedPositionId);
							map.put("status", "nonepost");
							SharedPreferenceUtil.putInfoString(DzMoreMerchantActivity.this, "positionid", selectedPositionId);
							CommonController.getInstance().post("https://api.jobs.example/company/createJob", map,
									DzMoreMerchantActivity.this, createJobHandler, CreateJobResp.class);
						}
					});

					LinearLayout linear = (LinearLayout) listContainer
							.getChildAt(listContainer.getChildCount() - 1);
					linear.addView(cell);
						// pad the last row after its final item
						if (resp.list.get(sort).list.size() == i + 1) {
							int num =resp.list.get(sort).list.size() % 4;
							if (num==2) {
								TextView filler = new TextView(this);
								filler.setLayoutParams(lp);
								filler.setTag("more");
								filler.setVisibility(View.INVISIBLE);
								TextView secondFiller = new TextView(this);
								secondFiller.setLayoutParams(lp);
								secondFiller.setTag("more");
								secondFiller.setVisibility(View.INVISIBLE);
								LinearLayout linear1 = (LinearLayout) listContainer
										.getChildAt(listContainer.getChildCount() - 1);
								linear1.addView(filler);
								LinearLayout linear2 = (LinearLayout) listContainer
										.getChildAt(listContainer.getChildCount() - 1);
								linear2.addView(secondFiller);
								}
							if (num==3) {
								TextView filler = new TextView(this);
								filler.setLayoutParams(lp);
								filler.setTag("more");
								filler.setVisibility(View.INVISIBLE);
								LinearLayout linear1 = (LinearLayout) listContainer
										.getChildAt(listContainer.getChildCount() - 1);
								linear1.addView(filler);
								}
								}
							}
							}
						}
			}

	/**
	 * Runs when the createJob reply arrives. It reads the selected fields, so it reflects
	 * whichever cell was tapped most recently.
	 */
	private Handler createJobHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CreateJobResp resp = (CreateJobResp) msg.obj;
			// On success, the new job's id and the position id go to preferences before the next
			// screen starts. On failure, the server's error text is shown as a toast and the user
			// stays on the list.
			if (resp.success == 1) {
				Intent intent = new Intent(
						DzMoreMerchantActivity.this,
						AddRecruitActivityV2.class);
				intent.putExtra("PositionTitle", selectedTitle);
				intent.putExtra("positionid", selectedPositionId);
				intent.putExtra("industry_id", selectedIndustryId);
				SharedPreferenceUtil.putInfoString(
						DzMoreMerchantActivity.this,
						"positionid", selectedPositionId);
				SharedPreferenceUtil.putInfoString(
						DzMoreMerchantActivity.this,
						"jobId", resp.id + "");
				// The activity finishes right after launching the next screen, so it does not stay
				// in the back stack.
				startActivityForResult(intent, 20);
				finish();
			} else {
				MentionUtil.showToast(
						DzMoreMerchantActivity.this, resp.error);
			}
		}
	};

	/**
	 * Only delegates to the default back handling, which closes the screen just like the back
	 * arrow.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
