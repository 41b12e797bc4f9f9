/*
 * Lists recruitment posts near the device's current position: onCreate posts the application's
 * latitude and longitude once, and the handler either fills the list with the returned jobs or
 * shows an empty layout with the server's error. Each row shows title, company, salary unit, head
 * count, distance, a logo and six benefit icons that are coloured when the matching field is
 * non-empty and grey otherwise. Tapping a row opens the job detail screen with the job id,
 * merchant id and merchant title. There is no paging; the whole list comes in one reply.
 */
package dy.dz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.love.xiaomei.xm.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import dy.activity.MyApplication;
import dy.bean.JobListItem;
import dy.bean.JobListResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.job.JobDetailActivityNewFrist;
import dy.util.MentionUtil;
import dy.util.ViewHolder;

import java.util.LinkedHashMap;
import java.util.List;

public class NearJobListNewActivity extends BaseActivity{
	private TextView titleView;
	private ImageView backView;

	private TextView warningView;
	private Context context;
    private JobListAdapter adapter;
    private ListView listView;
    private RelativeLayout emptyLayout;
    private TextView emptyText;
    private BootstrapButton emptyButton;
    private DisplayImageOptions imageOptions;
    private MyApplication app;
    /**
     * Shared loader instance, used by the adapter to fetch each job logo.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A job logo falls back to the default photo while loading, when the logo is empty and
		// when loading fails, and is cached in memory and on disk.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_job_photo)
				.showImageForEmptyUri(R.drawable.default_job_photo)
				.showImageOnFail(R.drawable.default_job_photo)
				.cacheInMemory(true).cacheOnDisc(true)
				.build();
        context = this;
		// Location comes from fields on the application object and is sent as strings, with
		// whatever values they hold at this moment.
		app = (MyApplication) ((Activity) context).getApplication();
        // setupViews uses listView and looks up the empty-layout views, so init must already have
        // run.
        setupViews();
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("user_lat", app.curLat+"");
		params.put("user_lng", app.curLng+"");
        // A single request with no page parameter; the handler receives it as a JobListResp.
        CommonController.getInstance().post(
            "https://api.walletapi.example/company/getExampleJobList", params, context, handler,
                JobListResp.class);

    }

    private void setupViews(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter the list holds at click time, the one set by the
                // last successful reply.
                JobListItem item = (JobListItem) parent.getAdapter().getItem(position);
                Intent intent = new Intent(context, JobDetailActivityNewFrist.class);
 			   	intent.putExtra("jobId", item.job_id);
				intent.putExtra("merchant_id", item.merchant_id);
 			   	intent.putExtra("merchantTitle", item.merchant_title);
                context.startActivity(intent);

            }
		});
        //空布局
        emptyLayout= (RelativeLayout) findViewById(R.id.rlDefault);
        emptyText= (TextView) findViewById(R.id.tvDefaultMention);
        emptyButton= (BootstrapButton) findViewById(R.id.btnDefaultMention);
    	// The empty layout's text is fixed here and its button hidden, so the empty state offers
    	// no action.
    	emptyText.setText("暂无相关招聘");
        emptyButton.setVisibility(View.GONE);    
        
    }
    @Override
    public void init() {
        titleView = (TextView) findViewById(R.id.tvTop);
        titleView.setText("附近招聘");
       
        warningView = (TextView) findViewById(R.id.tv_warning);

        backView = (ImageView) findViewById(R.id.ivBack);
        backView.setVisibility(View.VISIBLE);

        // The list is found here but gets its click listener and adapter later, in setupViews and
        // the handler.
        listView = (ListView) findViewById(R.id.lvJob);


        backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NearJobListNewActivity.this.finish();
			}
		});
    }

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.near_job_list_activity_new);
	}
	
	 /**
	  * Binds JobListItem rows into job_list_item, reusing recycled views through ViewHolder
	  * lookups.
	  */
	 class JobListAdapter extends ArrayAdapter<JobListItem> {
	        int layoutId;
	        LayoutInflater inflater;
	        public JobListAdapter(Context context, int layoutId, List<JobListItem> data){
	            super(context, layoutId, data);
	            this.layoutId = layoutId;
	            // The inflater comes from the activity held in context, which onCreate sets before
	            // any adapter is built.
	            this.inflater = ((Activity) NearJobListNewActivity.this.context).getLayoutInflater();
	        }
	        @Override
	        public View getView(int position, View convertView, ViewGroup parent) {
	            JobListItem job = getItem(position);
	            if(convertView == null){
	                convertView = inflater.inflate(layoutId, parent, false);
	            }

	            TextView subtitleView = ViewHolder.get(convertView, R.id.tvSubtitle);//岗位
	            TextView salaryUnitView = ViewHolder.get(convertView, R.id.tvSalaryUnit);
	            TextView companyNameView = ViewHolder.get(convertView, R.id.tvCompanyName);
	            TextView positionNameView = ViewHolder.get(convertView, R.id.tvPositionName);
	            TextView headCountView = ViewHolder.get(convertView, R.id.tvHeadCount);//招聘人数
	            TextView distView = ViewHolder.get(convertView, R.id.tvDist);

	            //icon view
	            ImageView ivBonus = ViewHolder.get(convertView, R.id.ivBonus);
	            ImageView ivDoubleRest = ViewHolder.get(convertView, R.id.ivDoubleRest);
	            ImageView ivEat = ViewHolder.get(convertView, R.id.ivEat);
	            ImageView ivLive = ViewHolder.get(convertView, R.id.ivLive);
	            ImageView ivFresh = ViewHolder.get(convertView, R.id.ivFresh);
	            ImageView ivInsure = ViewHolder.get(convertView, R.id.ivInsure);
	            
	            ImageView ivPositionPhoto = ViewHolder.get(convertView, R.id.ivPositionPhoto);//招聘图标
	            // Each icon is coloured when its field is non-empty and grey when empty; when
	            // icons is null, none of the six images is set.
	            if(job.icons != null){
	            	if(TextUtils.isEmpty(job.icons.is_bonus)){
	                	ivBonus.setImageResource(R.drawable.s_bonus_grey);
	                }else{
	                	ivBonus.setImageResource(R.drawable.s_bonus);
	                }
	            	if(TextUtils.isEmpty(job.icons.res_time)){
	            		ivDoubleRest.setImageResource(R.drawable.s_double_rest_grey);
	                }else{
	                	ivDoubleRest.setImageResource(R.drawable.s_double_rest);
	                }
	            	if(TextUtils.isEmpty(job.icons.meals)){
	            		ivEat.setImageResource(R.drawable.s_eat_grey);
	            	}else{
	            		ivEat.setImageResource(R.drawable.s_eat);
	            	}
	            	if(TextUtils.isEmpty(job.icons.is_accommodation)){
	            		ivLive.setImageResource(R.drawable.s_live_grey);
	                }else{
	                	ivLive.setImageResource(R.drawable.s_live);
	                }
	            	if(TextUtils.isEmpty(job.icons.work_experience_type)){
	            		ivFresh.setImageResource(R.drawable.s_fresh_grey);
	            	}else{
	            		ivFresh.setImageResource(R.drawable.s_fresh);
	            	}
	            	if(TextUtils.isEmpty(job.icons.insurance)){
	            		ivInsure.setImageResource(R.drawable.s_insure_grey);
	            	}else{
	            		ivInsure.setImageResource(R.drawable.s_insure);
	            	}
	            }

	            positionNameView.setText(job.job_title);
				companyNameView.setText(job.title);
				salaryUnitView.setText(job.base_treatment_unit);
	            // The subtitle is cleared explicitly so a recycled row never keeps an earlier
	            // job's text.
	            if(!TextUtils.isEmpty(job.sub_title)){
					subtitleView.setText(job.sub_title);
	            }else{
					subtitleView.setText("");
	            }
	            
	            // The head count gets the 名 suffix, so 5 shows as "5名".
	            headCountView.setText(job.head_count+"名");
               
	            // A distance with no real value (empty, "暂无数据" or "0") is shown as it is;
	            // otherwise the unit is appended, so "1.2" with "km" shows "1.2km".
	            if (TextUtils.isEmpty(job.dist) || job.dist.equals("暂无数据") || job.dist.equals("0")) {
	            	distView.setText(job.dist);
				} else {
					distView.setText(job.dist+job.dist_unit);
				}
	            
	            imageLoader.displayImage(job.logo, ivPositionPhoto, imageOptions);
	            return convertView;
	        }
	    }

	private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
        	JobListResp resp = ((JobListResp)msg.obj);
            // success 1 shows the list and the number of returned jobs in the warning line; any
            // other value hides the list, shows the empty layout and toasts resp.error.
            if(resp.success == 1){
            	listView.setVisibility(View.VISIBLE);
            	emptyLayout.setVisibility(View.GONE);
            	// Counts only this reply's list, so 8 jobs give "您目前只能看到附近8家".
            	int nearCount = resp.list.size();
            	warningView.setText("您目前只能看到附近"+nearCount+"家");
                // A new adapter replaces any earlier one and is built directly over resp.list.
                adapter = new JobListAdapter(context, R.layout.job_list_item, resp.list);
                listView.setAdapter(adapter);
            }else{
            	listView.setVisibility(View.GONE);
            	emptyLayout.setVisibility(View.VISIBLE);
                MentionUtil.showToast(NearJobListNewActivity.this, resp.error);
            }
        }
    };
}
