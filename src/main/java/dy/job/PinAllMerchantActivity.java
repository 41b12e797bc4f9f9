/*
 * Lists every store of one brand and opens a store's job list on tap. init finds the views and
 * adds the list header. onCreate then puts the brand name into the title and posts brand_id to the
 * merchant-list endpoint. merchantHandler either shows the stores through MerchantAdapter or
 * switches to the empty layout. Each row forwards its merchant_id and the brand title to
 * PinJobListActivity.
 */
package dy.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import dy.bean.BrandMerchantListResp;
import dy.bean.MerchantListItem;
import dy.controller.CommonController;
import dy.util.MentionUtil;
import dy.util.ViewHolder;

import java.util.List;

public class PinAllMerchantActivity extends BaseActivity {
  private TextView titleView;
  private ImageView backButton;
  private ListView listView;
  private RelativeLayout emptyLayout;
  private BootstrapButton defaultButton;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String name = getIntent().getStringExtra("brand_title");
    // titleView is assigned in init, so init must have run by this point. This replaces the plain
    // title set there with one that includes the brand name.
    titleView.setText("全部门店(" + name + ")");
    String brand_id = getIntent().getStringExtra("brand_id");
    // brand_id is the only parameter this activity adds to the shared request map before posting.
    map.put("brand_id", brand_id);
    CommonController.getInstance().postWithAK("https://jp.jobapp.example/job/app/brand/merchantList", map,
            PinAllMerchantActivity.this, merchantHandler, BrandMerchantListResp.class);
  }

  @Override
  public void init() {
    titleView = (TextView) findViewById(R.id.tvTop);
    backButton = (ImageView) findViewById(R.id.ivBack);
    titleView.setText("全部门店");
    backButton.setVisibility(View.VISIBLE);
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    listView = (ListView) findViewById(R.id.lvPin);
    View view = getLayoutInflater().inflate(R.layout.pin_all_head, null);
    // The header is added before the adapter is set, which older ListView versions require. It
    // sits above the rows and is not one of the adapter's items.
    listView.addHeaderView(view);

    emptyLayout = (RelativeLayout) findViewById(R.id.rlDefault);
    defaultButton=(BootstrapButton)findViewById(R.id.btnDefaultMention);
    defaultButton.setVisibility(View.GONE);
  }

  private Handler merchantHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      BrandMerchantListResp resp = (BrandMerchantListResp) msg.obj;
      // A code of 1 means success; any other code shows the server's msg as a toast.
      if (resp.code == 1) {
        if(resp.data.merchant_list!=null&&resp.data.merchant_list.size()>0){
          showMerchants(resp);
        }else {
          // Hiding the list also hides the header that belongs to it.
          listView.setVisibility(View.GONE);
          emptyLayout.setVisibility(View.VISIBLE);
        }
      } else {
        MentionUtil.showToast(PinAllMerchantActivity.this, resp.msg);
      }
    }
  };

  private void showMerchants(BrandMerchantListResp resp) {
    if (resp != null) {
      MerchantAdapter adapter = new MerchantAdapter(this, R.layout.brand_merchant_list_item, resp.data.merchant_list);
      listView.setAdapter(adapter);
    }
  }

  @Override
  public void loadViewLayout() {
    setContentView(R.layout.pin_allmerchant_activity);
  }

  /**
   * Binds one store per row from the layout id given at construction. Rows are reused through
   * convertView when one is passed in.
   */
  class MerchantAdapter extends ArrayAdapter<MerchantListItem> {

    LayoutInflater inflater;
    int layoutId;

    public MerchantAdapter(Context context, int resource, List<MerchantListItem> objects) {
      super(context, resource, objects);
      layoutId = resource;
      inflater = getLayoutInflater();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      final MerchantListItem item = getItem(position);
      if (convertView == null) {
        convertView = inflater.inflate(layoutId, parent, false);
      }
      TextView titleText = ViewHolder.get(convertView, R.id.tvTitle);
      TextView subtitleText = ViewHolder.get(convertView, R.id.tvSubtitle);
      TextView distText = ViewHolder.get(convertView, R.id.tvDist);
      titleText.setText(item.title);
      subtitleText.setText(item.address);
      // dist is shown exactly as the server sends it, with no formatting.
      distText.setText(item.dist);
      // The listener is reset on every bind, so a recycled row opens the store it currently shows.
      convertView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(PinAllMerchantActivity.this, PinJobListActivity.class);
          intent.putExtra("merchant_id", item.merchant_id);
          // The brand title is read from this activity's own intent at click time, not from the
          // item.
          intent.putExtra("brand_title", getIntent().getStringExtra("brand_title"));
          startActivity(intent);
        }
      });
      return convertView;
    }
  }
}
