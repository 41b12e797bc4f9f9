/*
 * Lets the user pick up to three merchant types from a single industry group. onCreate requests
 * the group list; resultHandler stores the reply and passes it to renderResult, which draws each
 * group as a heading followed by rows of four tappable cells, and collapses groups of more than
 * twelve behind a more tile. Every cell tap goes through toggleItem, which keeps selectedViews,
 * selectedItems and selectedIndex in step. The confirm button set up in init turns the selection
 * into comma-joined ids and a display title, then either posts them with saveHandler taking the
 * reply, or returns them to the caller as result extras.
 */
package dy.dz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.love.xiaomei.xm.R;

import dy.bean.CreatMerchantResp;
import dy.bean.MoreMechantDetailItem;
import dy.bean.SelectMerchantTypeResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DzSelectedMerchantTypeActivity extends BaseActivity {

    private ImageView backButton;
    private TextView titleView;
    private LinearLayout container;
    private SelectMerchantTypeResp resultData;
    private ScrollView scrollView;
    private BootstrapButton confirmButton;
    /**
     * Beans of the chosen cells in tap order, kept parallel to selectedViews by toggleItem; the
     * first entry supplies industry_id on confirm, and the list never holds more than three.
     */
    private ArrayList<MoreMechantDetailItem> selectedItems = new ArrayList<>();
    /**
     * Highlighted cell views; their string tags of the form group-item are what toggleItem
     * compares to detect a second tap on the same cell.
     */
    private List<TextView> selectedViews = new ArrayList<>();
    /**
     * Index into resultData.data of the group the selection belongs to, or -1 before any tap;
     * confirm reads the group title at this index, which works because a non-empty selection
     * implies a tap has set it.
     */
    private int selectedIndex = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinkedHashMap<String, String> map = new LinkedHashMap<>();

        // The request carries no parameters, and the parsed reply arrives in resultHandler, so the
        // grid exists only after that reply comes back.
        CommonController.getInstance().postWithAK("https://jobs.example/jp/app/v1/config/getIndustryGroup", map,
                this, resultHandler, SelectMerchantTypeResp.class);
    }

    /**
     * The response is kept in resultData as well as rendered, because the confirm click later
     * takes the chosen group's title from resultData.data.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Without groups (no parsed response, or the bean of a failed request) a toast is shown
            // and no grid is built.
            resultData = (SelectMerchantTypeResp)msg.obj;
            if(resultData != null && resultData.data != null){
                renderResult(resultData);
            } else {
                MentionUtil.showToast(DzSelectedMerchantTypeActivity.this
                        , "网络异常，请稍后重试");
            }
        }
    };

    private Handler saveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            CreatMerchantResp creatMerchantResp = (CreatMerchantResp)msg.obj;
            // Code 1 means the claim was saved: the title extra this screen was started with is
            // cached under merchantTitle before closing; any other code shows the server's error
            // text and keeps the screen open.
            if(creatMerchantResp.code == 1){
                mCache.put("merchantTitle", getIntent().getStringExtra("title"));
                finish();
            } else {
                Toast.makeText(DzSelectedMerchantTypeActivity.this,creatMerchantResp.error ,Toast.LENGTH_SHORT).show();

            }
        }
    };

    @Override
    public void init() {
        backButton = (ImageView)findViewById(R.id.ivBack);
        backButton.setVisibility(View.VISIBLE);
        titleView = (TextView)findViewById(R.id.tvTop);
        titleView.setText("选择企业类型");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        container = (LinearLayout)findViewById(R.id.llRoot);
        scrollView = (ScrollView)findViewById(R.id.sv);
        confirmButton = (BootstrapButton)findViewById(R.id.btnBottomConfirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing selected only a toast is shown; otherwise the selection becomes an
                // id list and a title.
                if(selectedItems != null && selectedItems.size() > 0){
                    // Only the first item's industry_id is passed on; toggleItem keeps every
                    // selected item within one group.
                    String industry_id =selectedItems.get(0).industry_id;
                    String index_id  = "";
                    String title = "";

                    // Example: three items with ids 4, 9, 12 and titles A, B, C build index_id
                    // 4,9,12, and title A·B·等·, because only the first two titles are kept and the
                    // third contributes the marker 等 instead.
                    for (int i = 0; i < selectedItems.size(); i++) {
                        index_id  = index_id + selectedItems.get(i).index_id +",";
                        if(i < 2) {
                            title = title + selectedItems.get(i).title + "·";
                        } else {
                            title = title + "等·";
                        }
                    }
                    // Both strings end in one separator character, cut here to give 4,9,12 and
                    // A·B·等; the non-empty selection means neither string is empty at this point.
                    index_id = index_id.substring(0, index_id.length() - 1);
                    title = title.substring(0, title.length() - 1);
                    // The group title wraps the item list, so group G yields G(A·B·等), and a
                    // single item A yields G(A).
                    title = resultData.data.get(selectedIndex).title + "(" + title + ")";

                    // When from is claim, the ids are posted and saveHandler decides whether to
                    // close; any other value returns the selection directly to the caller.
                    if(TextUtils.equals(getIntent().getStringExtra("from"), "claim")){
                        Log.i("aab","claim");
                        // The company id stored in shared preferences is paired with the
                        // merchant_id extra, and the joined ids go out as mgIds.
                        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                        map.put("company_id", SharedPreferenceUtil.getInfoString(DzSelectedMerchantTypeActivity.this, "companyid"));
                        map.put("from_merchant_id", getIntent().getStringExtra("merchant_id"));
                        map.put("mgIds", index_id);
                        CommonController.getInstance().postWithAK("https://jobs.example/jp/app/v1/company/saveMerchant", map,
                                DzSelectedMerchantTypeActivity.this, saveHandler, CreatMerchantResp.class);
                    } else {

                        // The caller receives industry_id, the joined ids under id, and the
                        // composed title, with result code 0.
                        Intent intent = new Intent();
                        intent.putExtra("industry_id", industry_id);
                        intent.putExtra("id", index_id);
                        intent.putExtra("title",title);
                        setResult(0, intent);
                        finish();

                    }
                } else {
                    Toast.makeText(DzSelectedMerchantTypeActivity.this,"请至少选择一个门店类型" ,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Clears the container and then, per group, appends a heading layout followed by that group's
     * rows straight into container, so headings and rows are siblings in one vertical list. Groups
     * of up to twelve cells go to renderGroups; larger groups are drawn here with the first eleven
     * cells shown, the twelfth slot used as a more tile, and the rest hidden.
     */
    private void renderResult(final SelectMerchantTypeResp result){
        container.removeAllViews();
        LinearLayout llRoot =null;

        for (int i = 0; i < result.data.size(); i++) {
            LinearLayout groupLayout = new LinearLayout(this);
            groupLayout.setOrientation(LinearLayout.VERTICAL);
            groupLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    ,ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView tvTitle = new TextView(this);
            tvTitle.setText(result.data.get(i).title);
            for (int j = 0; j < result.data.get(i).groups.size(); j++) {
                tvTitle.setCompoundDrawablesWithIntrinsicBounds
                        (getResources().getDrawable(R.drawable.default_left_line), null, null, null);
            }
            tvTitle.setCompoundDrawablePadding(Utility.dip2px(this, 8));
            tvTitle.setTextColor(getResources().getColor(R.color.top_bg));
            tvTitle.setTextSize(16);
            tvTitle.setPadding(Utility.dip2px(this,5), Utility.dip2px(this,10),Utility.dip2px(this, 5),10);
            groupLayout.addView(tvTitle);
            container.addView(groupLayout);
            // Example with 14 cells: rows start at k = 0, 4, 8 and 12; the fourth row and cells 12
            // and 13 start hidden, and cell 11 becomes the more tile.
            if(result.data.get(i).groups.size() > 12){
                Log.i("aab", "i = " + i + "; result.data.get(i).groups.size() = " + result.data.get(i).groups.size());
                for (int k = 0; k < result.data.get(i).groups.size(); k++) {
                    // A new row starts every fourth cell; cells are always added to the last child
                    // of container, which is the row appended here.
                    if(k%4 == 0){
                        llRoot = new LinearLayout(this);
                        llRoot.setOrientation(LinearLayout.HORIZONTAL);
                        llRoot.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                                ,ViewGroup.LayoutParams.WRAP_CONTENT));
                        // Rows from the fourth on start hidden and are tagged group~k, with k the
                        // first cell of that row, so the more tile can find them.
                        if(k/4 >= 3){
                            llRoot.setVisibility(View.GONE);
                            llRoot.setTag(i + "~" + k);
                            Log.i("aab", "i + ~ + k = " + i + "~" + k);
                        }
                        container.addView(llRoot);
                    }

                    final TextView itemView = new TextView(this);
                    itemView.setPadding(8,Utility.dip2px(this, 14),10,Utility.dip2px(this, 14));
                    itemView.setText(result.data.get(i).groups.get(k).title);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                            ,ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.rightMargin = Utility.dip2px(this,1);
                    layoutParams.leftMargin = Utility.dip2px(this,1);
                    layoutParams.topMargin = Utility.dip2px(this,2);
                    layoutParams.weight = 1;
                    itemView.setLayoutParams(layoutParams);
                    itemView.setGravity(Gravity.CENTER);
                    itemView.setTextSize(12);
                    final int index = i;
                    final int itemIndex = k;
                    // Group-item tags are unique across the whole grid; toggleItem compares them,
                    // and the more tile looks cells up by them.
                    itemView.setTag(i + "-" + itemIndex);

                    itemView.setBackgroundResource(R.color.white);
                    itemView.setTextColor(getResources().getColor(R.color.dialog_title));
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toggleItem(index, itemView, result.data.get(index).groups.get(itemIndex));
                        }
                    });

                    // Cell 11 becomes the more tile: its text is cleared and its toggle listener
                    // is replaced, so empty text marks the collapsed state.
                    if( k == 11) {
                        itemView.setText("");
                        itemView.setBackgroundResource(R.drawable.moremerchant_more);
                        itemView.setLayoutParams(layoutParams);
                        final int moreGroup = i;
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Empty text means the group is still collapsed: every cell of the
                                // group and each hidden row (tags group~12, group~16 and so on) is
                                // made visible, then the tile gets item 11's title back, so later
                                // taps go to toggleItem.
                                if(TextUtils.isEmpty(itemView.getText())){
                                    for (int j = 0; j < result.data.get(moreGroup).groups.size(); j++) {
                                        container.findViewWithTag(moreGroup + "-" + j)
                                                .setVisibility(View.VISIBLE);

                                            if(j % 4 == 0){
                                                if(j/4 >= 3){
                                                    Log.i("aab", "i + ~ + k = " + moreGroup + "~" + j);
                                                    container.findViewWithTag(moreGroup + "~" + j)
                                                            .setVisibility(View.VISIBLE);
                                                }
                                            }

                                    }
                                    itemView.setText(result.data.get(moreGroup).groups.get(11).title);
                                    itemView.setBackgroundResource(R.color.white);
                                } else {
                                    toggleItem(moreGroup, itemView, result.data.get(moreGroup).groups.get(11));
                                }
                            }
                        });
                    }
                    ((LinearLayout)container.getChildAt(container.getChildCount() - 1))
                            .addView(itemView);
                    // Cells past the first twelve are hidden one by one as well as through their
                    // row; the more tile makes both visible again.
                    if(k >= 12){
                        itemView.setVisibility(View.GONE);
                    }
                    // After the last cell, the final row is padded with invisible placeholders to
                    // four equal-weight slots so its cells match the width of full rows; 14 cells
                    // leave remainder 2 and get two placeholders, while a multiple of four gets
                    // none.
                    if(result.data.get(i).groups.size() == k +1){
                        int remainder = result.data.get(i).groups.size() % 4;

                        if (remainder == 1) {
                            TextView itemView1 = new TextView(this);
                            itemView1.setLayoutParams(layoutParams);
                            itemView1.setTag("more");
                            itemView1.setVisibility(View.INVISIBLE);
                            TextView itemView2 = new TextView(this);
                            itemView2.setLayoutParams(layoutParams);
                            itemView2.setTag("more");
                            itemView2.setVisibility(View.INVISIBLE);
                            TextView itemView3 = new TextView(this);
                            itemView3.setLayoutParams(layoutParams);
                            itemView3.setTag("more");
                            itemView3.setVisibility(View.INVISIBLE);

                            ((LinearLayout)container.getChildAt(container.getChildCount() - 1))
                                    .addView(itemView1);
                            ((LinearLayout)container.getChildAt(container.getChildCount() - 1))
                                    .addView(itemView2);
                            ((LinearLayout)container.getChildAt(container.getChildCount() - 1))
                                    .addView(itemView3);
                        }
                        if (remainder == 2) {
                            TextView itemView1 = new TextView(this);
                            itemView1.setLayoutParams(layoutParams);
                            itemView1.setTag("more");
                            itemView1.setVisibility(View.INVISIBLE);
                            TextView itemView2 = new TextView(this);
                            itemView2.setLayoutParams(layoutParams);
                            itemView2.setTag("more");
                            itemView2.setVisibility(View.INVISIBLE);
                            ((LinearLayout)container.getChildAt(container.getChildCount() - 1))
                                    .addView(itemView1);
                            ((LinearLayout)container.getChildAt(container.getChildCount() - 1))
                                    .addView(itemView2);
                        }
                        if (remainder == 3) {
                            TextView itemView1 = new TextView(this);
                            itemView1.setLayoutParams(layoutParams);
                            itemView1.setTag("more");
                            itemView1.setVisibility(View.INVISIBLE);
                            ((LinearLayout)container.getChildAt(container.getChildCount() - 1))
                                    .addView(itemView1);
                        }
                    }
            }
            } else {
                renderGroups(result,i);
            }
        }
    }

    /**
     * Applies one cell tap to the selection. A tap in a group other than selectedIndex first
     * un-highlights and drops the previous selection, so selected cells always share one group. A
     * cell already selected is then deselected; a new cell is added unless three are already
     * chosen, in which case a toast is shown and the method returns before the label or
     * selectedIndex change. Otherwise the label shows the count and selectedIndex becomes the
     * tapped group.
     */
    private void toggleItem(int index, TextView itemView, MoreMechantDetailItem item) {
        boolean isInList = false;
        if (selectedIndex != index) {
            for (int j = 0; j < selectedViews.size(); j++) {
                selectedViews.get(j).setBackgroundResource(R.color.white);
                selectedViews.get(j).setTextColor(getResources().getColor(R.color.dialog_title));
            }
            selectedViews.clear();
            selectedItems.clear();
            selectedIndex = -1;
        }

        if (selectedViews.size() > 0) {
            for (int j = 0; j < selectedViews.size(); j++) {
                // Tags are compared by equals, and distinct cells never match because their
                // group-item tags differ.
                if (selectedViews.get(j).getTag().equals(itemView.getTag())) {
                    isInList = true;
                    break;
                }
            }
            if (!isInList) {
                if(selectedViews.size() >= 3){
                    MentionUtil.showToast(DzSelectedMerchantTypeActivity.this, "只能选择三种类型哦~");
                    return;
                } else {
                    itemView.setBackgroundResource(R.color.select_merchant_color);
                    itemView.setTextColor(getResources().getColor(R.color.white));
                    selectedViews.add(itemView);
                    selectedItems.add(item);
                }
            } else {
                itemView.setBackgroundResource(R.color.white);
                itemView.setTextColor(getResources().getColor(R.color.dialog_title));
                // Both lists drop the entry for this cell, so they stay the same length.
                selectedViews.remove(itemView);
                selectedItems.remove(item);
            }
        } else {
            // An empty selection, including one just cleared by a group switch, takes the tapped
            // cell without a limit check.
            selectedViews.add(itemView);
            selectedItems.add(item);
            itemView.setBackgroundResource(R.color.select_merchant_color);
            itemView.setTextColor(getResources().getColor(R.color.white));
        }
        // The count is shown out of three, e.g. 2/3 after two picks.
        confirmButton.setText("确定（ " + selectedViews.size() + "/3 ）");
        selectedIndex = index;
    }

    /**
     * Draws one group of at most twelve cells as rows of four with nothing hidden and no more
     * tile, using the same tags and padding rule as renderResult; for example, 6 cells give rows
     * at j = 0 and j = 4, and the second row is padded with two placeholders. A group with no
     * cells adds no rows, leaving just its heading.
     */
    private void renderGroups(final SelectMerchantTypeResp result, final int index) {
        LinearLayout llRoot;
        for (int j = 0; j < result.data.get(index).groups.size(); j++) {

            if(j%4 == 0){
                llRoot = new LinearLayout(this);
                llRoot.setOrientation(LinearLayout.HORIZONTAL);
                llRoot.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                        ,ViewGroup.LayoutParams.WRAP_CONTENT));
                container.addView(llRoot);
            }

            final TextView itemView = new TextView(this);
            itemView.setPadding(8,Utility.dip2px(this, 14),10,Utility.dip2px(this, 14));
            itemView.setText(result.data.get(index).groups.get(j).title);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    ,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = Utility.dip2px(this,1);
            layoutParams.leftMargin = Utility.dip2px(this,1);
            layoutParams.topMargin = Utility.dip2px(this,2);
            layoutParams.weight = 1;
            itemView.setLayoutParams(layoutParams);
            itemView.setGravity(Gravity.CENTER);
            itemView.setTextSize(12);
            final int itemIndex = j;
            itemView.setTag(index + "-" + itemIndex);

            itemView.setBackgroundResource(R.color.white);
            itemView.setTextColor(getResources().getColor(R.color.dialog_title));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleItem(index, itemView, result.data.get(index).groups.get(itemIndex));
                }
            });

            ((LinearLayout)container.getChildAt(container.getChildCount() - 1))
                    .addView(itemView);
            // The last row is padded to four slots as in renderResult; placeholders reuse the last
            // cell's layout params, so they take the same weight.
            if(result.data.get(index).groups.size() == j +1){
                int remainder = result.data.get(index).groups.size() % 4;

                if (remainder == 1) {
                    TextView itemView1 = new TextView(this);
                    itemView1.setLayoutParams(layoutParams);
                    itemView1.setTag("more");
                    itemView1.setVisibility(View.INVISIBLE);
                    TextView itemView2 = new TextView(this);
                    itemView2.setLayoutParams(layoutParams);
                    itemView2.setTag("more");
                    itemView2.setVisibility(View.INVISIBLE);
                    TextView itemView3 = new TextView(this);
                    itemView3.setLayoutParams(layoutParams);
                    itemView3.setTag("more");
                    itemView3.setVisibility(View.INVISIBLE);

                    ((LinearLayout)container.getChildAt(container.getChildCount() - 1))
                            .addView(itemView1);
                    ((LinearLayout)container.getChildAt(container.getChildCount() - 1))
                            .addView(itemView2);
                    ((LinearLayout)container.getChildAt(container.getChildCount() - 1))
                            .addView(itemView3);
                }
                if (remainder == 2) {
                    TextView itemView1 = new TextView(this);
                    itemView1.setLayoutParams(layoutParams);
                    itemView1.setTag("more");
                    itemView1.setVisibility(View.INVISIBLE);
                    TextView itemView2 = new TextView(this);
                    itemView2.setLayoutParams(layoutParams);
                    itemView2.setTag("more");
                    itemView2.setVisibility(View.INVISIBLE);
                    ((LinearLayout)container.getChildAt(container.getChildCount() - 1))
                            .addView(itemView1);
                    ((LinearLayout)container.getChildAt(container.getChildCount() - 1))
                            .addView(itemView2);
                }
                if (remainder == 3) {
                    TextView itemView1 = new TextView(this);
                    itemView1.setLayoutParams(layoutParams);
                    itemView1.setTag("more");
                    itemView1.setVisibility(View.INVISIBLE);
                    ((LinearLayout)container.getChildAt(container.getChildCount() - 1))
                            .addView(itemView1);
                }
            }
        }

    }

    @Override
    public void loadViewLayout() {
        // The views that init looks up come from this layout.
        setContentView(R.layout.dz_select_merchant_type_activity);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
