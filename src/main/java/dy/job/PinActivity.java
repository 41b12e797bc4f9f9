/*
 * Shows a list of job fairs fetched from the server, each drawn as a banner that opens the fair's
 * detail screen. onCreate posts the fair-list request, builds the image options and asks for a uid
 * when none is stored. fairHandler and uidHandler receive those two replies. fairHandler either
 * fills the list through PinItemAdapter or swaps in the empty layout. Each row's click passes the
 * fair's id, title and merchant count to PinDetailActivity.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.love.xiaomei.xm.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.BaseBean;
import dy.bean.PinItem;
import dy.bean.PinResp;
import dy.controller.CommonController;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.ScreenInfo;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;
import dy.util.ViewHolder;

import java.util.LinkedHashMap;
import java.util.List;

public class PinActivity extends BaseActivity {
  private TextView titleView;
  private ImageView backButton;
  private ListView listView;
  private DisplayImageOptions imageOptions;
  private int imagePadding;
  private RelativeLayout emptyLayout;
  private BootstrapButton defaultButton;

  @Override
  public void init() {
    titleView = (TextView) findViewById(R.id.tvTop);
    titleView.setText("大招聘");
    listView = (ListView) findViewById(R.id.lvPin);
    // The footer is added before any adapter is set, which older ListView versions require for
    // header and footer views.
    listView.addFooterView(View.inflate(this, R.layout.jpfoot, null));
    backButton = (ImageView) findViewById(R.id.ivBack);
    backButton.setVisibility(View.VISIBLE);
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    emptyLayout = (RelativeLayout) findViewById(R.id.rlDefault);
    defaultButton=(BootstrapButton)findViewById(R.id.btnDefaultMention);
    // The empty layout's action button is hidden, so the empty state shows no button.
    defaultButton.setVisibility(View.GONE);
  }

  @Override
  public void loadViewLayout() {
    setContentView(R.layout.pin_fragment);
  }

  private void showFairs(PinResp resp) {
    // A null response sets no adapter. resp.data is not checked here because the caller has
    // already read its fair list.
    if (resp != null) {
      PinItemAdapter adapter = new PinItemAdapter(this, R.layout.pin_list_item, resp.data.fair_list);
      listView.setAdapter(adapter);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The request is sent before the image options and padding are set up. Its reply goes to
    // fairHandler.
    CommonController.getInstance().postWithAK("https://jp.jobapp.example/job/app/fair/list", map, PinActivity.this, fairHandler, PinResp.class);
    imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.topic_bg_default)
            .showImageForEmptyUri(R.drawable.topic_bg_default)
            .showImageOnFail(R.drawable.topic_bg_default).cacheInMemory(true)
            .cacheOnDisc(true).build();
    // This is 10dp in pixels, used as the banner's left, top and right padding.
    imagePadding = Common.dip2px(this, 10);
    // Request a uid when none has been stored yet
    String uid = SharedPreferenceUtil.getInfoString(this, "uid");
    if (TextUtils.isEmpty(uid)) {
      // This request is posted with an empty parameter map and no progress dialog; its reply goes
      // to uidHandler.
      CommonController.getInstance().postNoProgressDialog("https://api.jobapp.example/User/getUid",
              new LinkedHashMap<String, String>(), PinActivity.this, uidHandler, BaseBean.class);
    }
  }

  private Handler uidHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      BaseBean bean = (BaseBean) msg.obj;
      if (bean != null) {
        // The uid from the reply is stored only while the user is not logged in, and the stored
        // check code is cleared at the same time. A logged-in user keeps both values.
        if (!SharedPreferenceUtil.isLogin(PinActivity.this)) {
          SharedPreferenceUtil.putInfoString(PinActivity.this, "checkcode",
                  "");
          SharedPreferenceUtil.putInfoString(PinActivity.this, "uid", bean.uid);
        }
      }
    }
  };
  private Handler fairHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Any exception while reading the reply, such as a null resp or null data, is printed and
      // the screen is left as it was.
      try {
        PinResp resp = (PinResp) msg.obj;
        if (resp.code == 1) {
          // Only a successful response is cached, under the key pinresp, and this happens before
          // the list or the empty state is chosen.
          mCache.put("pinresp", resp, 3600 * 1);
          if (resp.data.fair_list != null && resp.data.fair_list.size() > 0) {
            showFairs(resp);
          } else {
            // An empty or missing fair list hides the whole list, footer included, and shows the
            // empty layout.
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
          }
        } else {
          MentionUtil.showToast(PinActivity.this, resp.msg);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  /**
   * Binds one fair per row from the layout id given at construction. Rows are reused through
   * convertView when one is passed in.
   */
  class PinItemAdapter extends ArrayAdapter<PinItem> {
    int layoutId;
    LayoutInflater inflater;

    public PinItemAdapter(Context context, int resource, List<PinItem> objects) {
      super(context, resource, objects);
      layoutId = resource;
      inflater = getLayoutInflater();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      final PinItem item = getItem(position);
      if (convertView == null) {
        convertView = inflater.inflate(layoutId, parent, false);
      }
      TextView titleText = ViewHolder.get(convertView, R.id.tvTitle);
      TextView countText = ViewHolder.get(convertView, R.id.tvCount);
      ImageView logoView = ViewHolder.get(convertView, R.id.iv_big_img);
      titleText.setText(item.title);
      countText.setText(item.brand_count + "个商户在招聘");
      // Scale the banner to the screen width with a 700:370 aspect ratio
      int width = ScreenInfo.getScreenInfo(PinActivity.this).widthPixels
              - Utility.dip2px(PinActivity.this, 20);
      // For example, a 1080px-wide screen at density 3 gives a width of 1080 - 60 = 1020. The
      // height is then 1020 * 370 / 700 = 539, since integer division drops the fraction.
      int height = width * 370 / 700;
      logoView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
      // The bottom padding is 0, so only the sides and top get the 10dp inset.
      logoView.setPadding(imagePadding, imagePadding, imagePadding, 0);
      imageLoader.displayImage(item.logo, logoView, imageOptions);
      // The listener is set on every bind, so a recycled row always opens the item it currently
      // shows.
      convertView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(PinActivity.this, PinDetailActivity.class);
          intent.putExtra("fair_id", item.fair_id);
          intent.putExtra("title", item.title);
          intent.putExtra("brand_count", item.brand_count);
          startActivity(intent);
        }
      });
      return convertView;
    }
  }
}
