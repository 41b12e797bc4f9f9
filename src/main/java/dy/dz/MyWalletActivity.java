/*
 * Shows a wallet screen: a header with cash, voucher and total balances plus withdraw and top-up
 * buttons sits above a paged list of bill entries fetched from the wallet endpoint. Each request
 * posts the page number and an account id read from shared preferences, either the company's or
 * the user's. The shared handler formats the balances and appends that page's rows to loadedBills,
 * which backs the adapter. Paging is driven by the list itself: a trailing placeholder row of
 * load_type 1 asks for the next page when it is drawn, and isLoadingMore keeps that to one request
 * at a time.
 */
package dy.dz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.love.xiaomei.xm.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.MyBill;
import dy.bean.MyWalletResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/*
 *钱包信息
 */
public class MyWalletActivity extends BaseActivity{
	private ImageView backView;
	private TextView titleView;
	private ListView listView;
	/**
	 * Next page to request, starting at 1; the handler moves it forward after appending a page
	 * that has data.
	 */
	private int page=1;
	/**
	 * Starts true so the first onResume, which follows onCreate's own request, skips the reload;
	 * every later resume refetches page 1.
	 */
	private boolean resumed = true;
	private DisplayImageOptions imageOptions;
	/**
	 * Holds the rows of the most recent reply only.
	 */
	private ArrayList<MyBill> bills;
	/**
	 * Rows shown by the adapter: all loaded bills plus at most one trailing placeholder, load_type
	 * 1 for "load more" or 2 for "no data".
	 */
	private ArrayList<MyBill> loadedBills;
	private WalletAdapter adapter;
	/**
	 * Total pages reported by the server; 0 means not yet known, and while it stays 0 a page's
	 * rows are not appended.
	 */
	private int pageCount = 0;
	/** True from a "load more" request until its reply arrives. */
	private boolean isLoadingMore = false;
	private View headerView,footerView;
	private TextView moneyView,getCashView,chargeView,cashNumberView,ticketNumberView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.user_logo_default_big)
				.showImageForEmptyUri(R.drawable.user_logo_default_big).showImageOnFail(R.drawable.user_logo_default_big).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).build();
		SharedPreferenceUtil.putInfoBoolean(MyWalletActivity.this, "is_job_my_need_refresh", true);		
		// First request, for page 1; its reply creates the adapter and adds the header.
		getData();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Clears the rows and the header so the page-1 reply can add both again without a second
		// header.
		if (!resumed) {
			page = 1;
			pageCount = 0;
			if(loadedBills == null){
				loadedBills = new ArrayList<MyBill>();
			}
			if(listView.getHeaderViewsCount() > 0){
				listView.removeHeaderView(headerView);
			}
			loadedBills.clear();
			if(adapter != null){
				adapter.notifyDataSetChanged();
			}
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("page_id", page+"");
			if(SharedPreferenceUtil.getInfoBoolean(MyWalletActivity.this, "is_dz", false)){
				params.put("account_id", SharedPreferenceUtil.getInfoString(MyWalletActivity.this, "companyid"));
				params.put("account_type","company");
			}else{
				params.put("account_id", SharedPreferenceUtil.getInfoString(MyWalletActivity.this,"userId"));
				params.put("account_type", "user");
			}
			// Same parameters as getData, but sent through postWithAKNoDialog without the page
			// argument.
			CommonController.getInstance().postWithAKNoDialog(
					"https://jp.walletapi.example/jp/v1/wallet/getPayDetailList", params, MyWalletActivity.this,
					handler, MyWalletResp.class); 
		}
		resumed = false;
	}

	/**
	 * Requests the current page. It is called on create and again from getView when the "load
	 * more" row is bound and no such request is pending, so page must already point to the next
	 * page by then.
	 */
	public void getData() {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("page_id", page+"");
		if(SharedPreferenceUtil.getInfoBoolean(MyWalletActivity.this, "is_dz", false)){
			params.put("account_id", SharedPreferenceUtil.getInfoString(MyWalletActivity.this, "companyid"));
			params.put("account_type","company");
		}else{
			params.put("account_id", SharedPreferenceUtil.getInfoString(MyWalletActivity.this,"userId"));
			params.put("account_type", "user");
		}
		
		CommonController.getInstance().postWithAK(
				"https://jp.walletapi.example/jp/v1/wallet/getPayDetailList", params, MyWalletActivity.this,page,
				handler, MyWalletResp.class); 
	}

	private Handler handler  = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Cleared for every reply, success or not, so a failed page does not block the next
			// "load more" request.
			isLoadingMore = false;
			final MyWalletResp resp = ((MyWalletResp)msg.obj);

			// Any other code only shows the server message; the list and balances stay as they
			// were.
			if(resp.code==1){
				// Balances are updated only when amount is present; ticket_amount is then parsed
				// too and must hold a number.
				if(!TextUtils.isEmpty(resp.data.amount)){
					Double cash = Double.valueOf(resp.data.amount);
					// The pattern keeps two decimals and at least one integer digit: amount "12.5"
					// and ticket "3" show as ¥12.50 and ¥3.00, and their sum 15.5 as ¥15.50.
					DecimalFormat df = new DecimalFormat("######0.00");
					resp.data.amount = df.format(cash);
					cashNumberView.setText("¥"+resp.data.amount);
					Double ticket = Double.valueOf(resp.data.ticket_amount);
					resp.data.ticket_amount = df.format(ticket);
					ticketNumberView.setText("¥"+resp.data.ticket_amount);
					Double total = cash+ticket ;
					moneyView.setText("¥"+df.format(total));
					mCache.put("current_money", resp.data.amount);
				}
				// Rebound on each successful reply so the click reads the latest is_binding_bank:
				// "1" opens withdrawal, anything else the no-card screen.
				getCashView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(TextUtils.equals(resp.data.is_binding_bank, "1")){
							Intent intent = new Intent(MyWalletActivity.this, GetCashActivity.class);
							startActivity(intent);
						}else{
							Intent intent = new Intent(MyWalletActivity.this, NoCardActivity.class);
							startActivity(intent);
						}
					}
				}); 
				
				if (resp.data.list != null && resp.data.list.size() > 0 ) {
					if (bills == null) {
						bills = new ArrayList<MyBill>();
					}
					if(loadedBills == null){
						loadedBills = new ArrayList<MyBill>();
					}
					// The page count is read once, from the first reply whose page.num is
					// non-zero.
					if(pageCount == 0 && resp.data.page.num != 0){
						pageCount = resp.data.page.pageCount;
					}
					bills.clear();
					bills = (ArrayList<MyBill>) resp.data.list;
					// Page 1 builds a fresh adapter over loadedBills and attaches the header
					// before the adapter is set on the list.
					if(page==1){
						adapter = new WalletAdapter(MyWalletActivity.this,
								R.layout.wallet_info_item, loadedBills);						
						listView.addHeaderView(headerView);
						listView.setAdapter(adapter);
					}
					if(pageCount != 0){
						// On later pages the last row is the "load more" placeholder that
						// triggered this request, so it is dropped before the new rows go in;
						// ArrayAdapter.remove edits loadedBills itself, since the adapter wraps
						// that list.
						if(page != 1){
							adapter.remove(adapter.getItem(adapter.getCount()-1));
						}
						loadedBills.addAll(bills);
						// Compares before incrementing: with pageCount 3, replies for pages 1 and
						// 2 add a new placeholder and move page to 2 and 3; the reply for page 3
						// moves page to 4 and adds none, which ends paging.
						if(pageCount > page++){
							MyBill placeholder = new MyBill();
							placeholder.load_type = 1;
							loadedBills.add(placeholder);
						}
						adapter.notifyDataSetChanged();
					}
				}else{
					// An empty page adds a "no data" row. When this happens on page 1, it is the
					// only row under the header; on a later page it takes the "load more" row's place.
					if(loadedBills == null){
						loadedBills = new ArrayList<MyBill>();
					}
					if(page != 1){
						adapter.remove(adapter.getItem(adapter.getCount()-1));
					}
					MyBill placeholder = new MyBill();
		    		placeholder.load_type = 2;
					loadedBills.add(placeholder);
					if(page==1){
						adapter = new WalletAdapter(MyWalletActivity.this,
								R.layout.wallet_info_item, loadedBills);						
						listView.addHeaderView(headerView);
						listView.setAdapter(adapter);
					}
					adapter.notifyDataSetChanged();
				}
			}else{
				Toast.makeText(MyWalletActivity.this, resp.msg, Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void init() {
		backView = (ImageView) findViewById(R.id.ivBack);
		backView.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.tvTop);
		titleView.setText("我的钱包");
		listView = (ListView) findViewById(R.id.lv_newtopic_framgment);
		
		backView.setOnClickListener(new View.OnClickListener() {// 返回事件
			@Override
			public void onClick(View v) {
				MyWalletActivity.this.finish();
			}
		});
		// The header is inflated without a parent and its views are looked up inside it; it is
		// attached to the list only when a page-1 reply arrives.
		headerView = getLayoutInflater().inflate(R.layout.head_wallet, null);
		footerView = getLayoutInflater().inflate(R.layout.foot_wallet, null);
		moneyView = (TextView) headerView.findViewById(R.id.tvMoney);
		// The total balance uses the DIN font loaded from assets.
		Typeface mTypeFace = Typeface.createFromAsset(getAssets(),
				"fonts/DIN-REGULAR.TTF");
		moneyView.setTypeface(mTypeFace);
		
		getCashView = (TextView) headerView.findViewById(R.id.tvGetBalance);
		chargeView = (TextView) headerView.findViewById(R.id.tvCharge);
		cashNumberView = (TextView) headerView.findViewById(R.id.tvCashNumber);
		ticketNumberView = (TextView) headerView.findViewById(R.id.tvTicketNumber);

		chargeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyWalletActivity.this, ChargeActivity.class);
				startActivity(intent);	
			}
		});

	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.activity_my_wallet);
	}
	
	/**
	 * Binds bill rows; each row layout holds content, loading and no-data sections, and getView
	 * shows exactly one of them according to load_type.
	 */
	class WalletAdapter extends ArrayAdapter<MyBill> {
		int layoutId;
		LayoutInflater inflater;

		public WalletAdapter(Context context, int itemLayoutId, List<MyBill> data) {
			super(context, itemLayoutId, data);
			layoutId = itemLayoutId;
			inflater = getLayoutInflater();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final MyBill bill = getItem(position);
			
			if (convertView == null) {
				convertView = inflater.inflate(layoutId, parent, false);
			}
			TextView titleText = ViewHolder.get(convertView, R.id.tvTitle);
			TextView subTitleText = ViewHolder.get(convertView, R.id.tvSubTitle);
			TextView countText = ViewHolder.get(convertView, R.id.tvCount);
			TextView infoText = ViewHolder.get(convertView, R.id.tvInfo);
			
			if (bill.load_type == 1) {
				// Binding the placeholder row triggers the next page request, once until its reply
				// arrives, however often the row is drawn.
				if (!isLoadingMore) {
					isLoadingMore = true;
					getData();
				}
				convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);//隐藏内容
				convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);//显示加载布局
				convertView.findViewById(R.id.rlNoInfo).setVisibility(View.GONE);//隐藏无数据布局
	    	}else if(bill.load_type == 2){
	    		convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
	    		convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
	    		convertView.findViewById(R.id.rlNoInfo).setVisibility(View.VISIBLE);
	    	}else{
	    		convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
				convertView.findViewById(R.id.rlNoInfo).setVisibility(View.GONE);
	    	}
			// Text is bound for every row, placeholders included, though a placeholder's content
			// section is hidden.
			titleText.setText(bill.type);
			// A status replaces the time and uses the highlight color; both branches set the color
			// because convertView may be recycled from a row of the other kind.
			if(!TextUtils.isEmpty(bill.status)){
				subTitleText.setText(bill.status);
				subTitleText.setTextColor(getResources().getColor(R.color.top_bg));
			}else{
				subTitleText.setText(bill.time);
				subTitleText.setTextColor(getResources().getColor(R.color.text_hint_color));	
			}
			countText.setText(bill.account);
			
			//订单号隐藏
			if(!TextUtils.isEmpty(bill.order_id)){
				infoText.setVisibility(View.GONE);
				
			}else{
				infoText.setVisibility(View.GONE);
			}
			
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			return convertView;
		}
	}
}
