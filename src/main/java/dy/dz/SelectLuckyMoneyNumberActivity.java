/*
 * Shows four reward tiers from a server rule list and lets the user pick one before paying through
 * a full-screen dialog that opens PayDetailActivity. onCreate reads the job extras, registers with
 * EventBus and posts the rules request. resultHandler receives the RedRulesResp, fills the four
 * cards and preselects the first one. Card clicks go through selectType. Both the handler and
 * selectType write the shared fields peopleCount and price, which showPayDialog later reads. A
 * LuckyMoneySuccessEvent closes the activity, and onDestroy unregisters from EventBus.
 */
package dy.dz;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.love.xiaomei.xm.R;

import dy.activity.PayDetailActivity;
import dy.bean.LuckyMoneySuccessEvent;
import dy.bean.RedRulesResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.Common;
import dy.util.ScreenUtil;
import dy.view.ColorArcProgressBar;
import dy.view.seekbar.DiscreteSeekBar;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectLuckyMoneyNumberActivity extends BaseActivity {
    private ScrollView scrollView;
    private TextView titleText;
    private TextView hintText;
    private ImageView backImage;
    private BootstrapButton confirmButton;
    private TextView moneyText,descriptionText;

    private RelativeLayout typeLayout1,typeLayout2,typeLayout3,typeLayout4;
    private TextView people1Text,subtitle1Text,unit1Text;
    private TextView people2Text,subtitle2Text,unit2Text;
    private TextView people3Text,subtitle3Text,unit3Text;
    private TextView people4Text,subtitle4Text,unit4Text;
    private ImageView check1Image,check2Image,check3Image,check4Image;
    private ColorArcProgressBar progressBar;
    private LinearLayout typeLayout,numberLayout;
    /**
     * Width in pixels computed once in init: the screen width minus 82dp.
     */
    private int itemWidth;
    /**
     * Taken from the "count" extra, defaulting to 1 when the extra is absent.
     */
    private int count;
    /**
     * Null until resultHandler stores the server reply; selectType dereferences it, so card clicks
     * depend on the reply having arrived.
     */
    private RedRulesResp rulesResp;
    /**
     * Pattern "######0.00" always gives two decimals and at least one integer digit, so 5 becomes
     * "5.00" and 0.5 becomes "0.50".
     */
    private DecimalFormat  priceFormat;
    /**
     * Current selection as strings: the rule's people value and its formatted price. Both are
     * first set by resultHandler, replaced on each selectType call, and read by showPayDialog.
     */
    private String peopleCount,price;
    private String jobId;
    private String jobTitle;

    private DiscreteSeekBar salarySeekBar;

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.activity_selectlucky_number_position);
    }
    @Override
    public void init() {
        titleText = (TextView) findViewById(R.id.tvTop);
        backImage = (ImageView) findViewById(R.id.ivBack);
        confirmButton = (BootstrapButton) findViewById(R.id.btnConfirm);
        hintText= (TextView) findViewById(R.id.tvHint);

        people1Text = (TextView) findViewById(R.id.tvType1);
        subtitle1Text = (TextView) findViewById(R.id.tvTypeHint1);
        people2Text = (TextView) findViewById(R.id.tvType2);
        subtitle2Text = (TextView) findViewById(R.id.tvTypeHint2);
        people3Text = (TextView) findViewById(R.id.tvType3);
        subtitle3Text = (TextView) findViewById(R.id.tvTypeHint3);
        people4Text = (TextView) findViewById(R.id.tvType4);
        subtitle4Text = (TextView) findViewById(R.id.tvTypeHint4);
        unit1Text = (TextView) findViewById(R.id.tvTypeUnit1);
        unit2Text = (TextView) findViewById(R.id.tvTypeUnit2);
        unit3Text = (TextView) findViewById(R.id.tvTypeUnit3);
        unit4Text = (TextView) findViewById(R.id.tvTypeUnit4);

        check1Image = (ImageView) findViewById(R.id.ivTypeSelect1);
        check2Image= (ImageView) findViewById(R.id.ivTypeSelect2);
        check3Image= (ImageView) findViewById(R.id.ivTypeSelect3);
        check4Image= (ImageView) findViewById(R.id.ivTypeSelect4);
        typeLayout1= (RelativeLayout) findViewById(R.id.rlSelectType1);
        typeLayout2= (RelativeLayout) findViewById(R.id.rlSelectType2);
        typeLayout3= (RelativeLayout) findViewById(R.id.rlSelectType3);
        typeLayout4= (RelativeLayout) findViewById(R.id.rlSelectType4);

        moneyText= (TextView) findViewById(R.id.tvMoney);
        descriptionText= (TextView) findViewById(R.id.tvDescription);
        salarySeekBar= (DiscreteSeekBar) findViewById(R.id.sb_salary);

        numberLayout= (LinearLayout) findViewById(R.id.llNumber);
        typeLayout = (LinearLayout) findViewById(R.id.llType);
        scrollView = (ScrollView) findViewById(R.id.sv);

        // For example, on a 1080px-wide screen where 82dp converts to 246px, itemWidth is 834.
        itemWidth= ScreenUtil.instance(this).getScreenWidth()-Common.dip2px(SelectLuckyMoneyNumberActivity.this, 82);
        progressBar = (ColorArcProgressBar) findViewById(R.id.bar2);

        // The DIN font is loaded into a local here; showPayDialog loads the same asset again for
        // its own text.
        Typeface mType = Typeface.createFromAsset(getAssets(),
                "fonts/DIN-REGULAR.TTF");

        // Each card passes its 1-based number (1 to 4) to selectType, which uses rule index number
        // - 1.
        typeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectType(1);

            }

        });
        typeLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectType(2);

            }
        });
        typeLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectType(3);

            }
        });
        typeLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectType(4);

            }
        });

        titleText.setText("红包招人");
        backImage.setVisibility(View.VISIBLE);

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectLuckyMoneyNumberActivity.this.finish();
            }
        });

        // The dialog is built from peopleCount and price as they stand at the moment of the click.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showPayDialog();
            }
        });

    }
    @Subscribe
    public void onEventMainThread(LuckyMoneySuccessEvent event) {
          finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the activity stops receiving events
        // once it is destroyed.
        EventBus.getDefault().register(this);

        jobTitle=getIntent().getStringExtra("title");
        jobId=getIntent().getStringExtra("jobId");
        count=getIntent().getIntExtra("count",1);
        // Built before the request is posted, because the reply handler formats the first price
        // with it.
        priceFormat = new DecimalFormat("######0.00");

        // The reply is handed to resultHandler as a RedRulesResp; from there the cards are filled.
        CommonController.getInstance().post("https://api.recruit.example/FastRecruit/chooseRedRulsV2", map,
                SelectLuckyMoneyNumberActivity.this, resultHandler,
                RedRulesResp.class);
    }

    /**
     * Created with no Looper argument during construction of the activity, so it is bound to the
     * main thread's looper and handleMessage may touch views.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            rulesResp=  (RedRulesResp) msg.obj;
            // Only a reply with success == 1 updates the screen; any other reply leaves every view
            // unchanged.
            if(rulesResp.success==1){
                int size=rulesResp.list.ruls.size();
                // The arc's maximum is the last rule's people count and its starting value is the
                // first rule's. With rules of 50, 100, 200 and 500 people, the maximum is 500 and
                // the bar starts at 50. Each people string must parse as an integer for
                // Integer.valueOf.
                progressBar.setMaxValues(Integer.valueOf(rulesResp.list.ruls.get(size-1).people));
                progressBar.setCurrentValues(Integer.valueOf(rulesResp.list.ruls.get(0).people));
                hintText.setText(rulesResp.list.tips);

                // Indices 0 to 3 are read, so the list must hold at least four rules.
                people1Text.setText(rulesResp.list.ruls.get(0).people);
                subtitle1Text.setText(rulesResp.list.ruls.get(0).subtitle);
                people2Text.setText(rulesResp.list.ruls.get(1).people);
                subtitle2Text.setText(rulesResp.list.ruls.get(1).subtitle);
                people3Text.setText(rulesResp.list.ruls.get(2).people);
                subtitle3Text.setText(rulesResp.list.ruls.get(2).subtitle);
                people4Text.setText(rulesResp.list.ruls.get(3).people);
                subtitle4Text.setText(rulesResp.list.ruls.get(3).subtitle);

                // Preselects card 1 with the same highlight that selectType(1) applies. The other
                // cards are not reset here and keep the styling the layout gave them.
                people1Text.setTextColor(getResources().getColor(R.color.top_bg));
                subtitle1Text.setTextColor(getResources().getColor(R.color.top_bg));
                unit1Text.setTextColor(getResources().getColor(R.color.top_bg));

                check1Image.setVisibility(View.VISIBLE);
                typeLayout1.setBackgroundResource(R.drawable.shape_round_pink_2);

                // The money view shows the server's price string unchanged, while price holds the
                // formatted copy: "8" is shown as "8" but stored as "8.00".
                moneyText.setText(rulesResp.list.ruls.get(0).price);
                descriptionText.setText(rulesResp.list.ruls.get(0).description);
                Double tempPrice = Double.valueOf(rulesResp.list.ruls.get(0).price);
                peopleCount=rulesResp.list.ruls.get(0).people;
                price=priceFormat.format(tempPrice);
                // The scroll view holding the cards is made visible here, once a successful reply
                // has filled them.
                scrollView.setVisibility(View.VISIBLE);


            }

        }
    };

    /**
     * Card numbers are 1 to 4 and map to rule index card - 1. The selected card gets top_bg text, a
     * visible check mark and the pink background, while the other three are reset to
     * recommond_text and gray. This reads rulesResp, so it depends on the rules reply having
     * already arrived.
     */
    private void selectType(int card){

        switch (card){
            case 1:
                people1Text.setTextColor(getResources().getColor(R.color.top_bg));
                subtitle1Text.setTextColor(getResources().getColor(R.color.top_bg));
                unit1Text.setTextColor(getResources().getColor(R.color.top_bg));

                people2Text.setTextColor(getResources().getColor(R.color.recommond_text));
                subtitle2Text.setTextColor(getResources().getColor(R.color.recommond_text));
                unit2Text.setTextColor(getResources().getColor(R.color.recommond_text));

                people3Text.setTextColor(getResources().getColor(R.color.recommond_text));
                subtitle3Text.setTextColor(getResources().getColor(R.color.recommond_text));
                unit3Text.setTextColor(getResources().getColor(R.color.recommond_text));

                people4Text.setTextColor(getResources().getColor(R.color.recommond_text));
                subtitle4Text.setTextColor(getResources().getColor(R.color.recommond_text));
                unit4Text.setTextColor(getResources().getColor(R.color.recommond_text));

                check1Image.setVisibility(View.VISIBLE);
                check2Image.setVisibility(View.GONE);
                check3Image.setVisibility(View.GONE);
                check4Image.setVisibility(View.GONE);
                typeLayout1.setBackgroundResource(R.drawable.shape_round_pink_2);
                typeLayout2.setBackgroundResource(R.drawable.shape_round_gray_2);
                typeLayout3.setBackgroundResource(R.drawable.shape_round_gray_2);
                typeLayout4.setBackgroundResource(R.drawable.shape_round_gray_2);
                break;
            case 2:
                people1Text.setTextColor(getResources().getColor(R.color.recommond_text));
                subtitle1Text.setTextColor(getResources().getColor(R.color.recommond_text));
                unit1Text.setTextColor(getResources().getColor(R.color.recommond_text));

                people2Text.setTextColor(getResources().getColor(R.color.top_bg));
                subtitle2Text.setTextColor(getResources().getColor(R.color.top_bg));
                unit2Text.setTextColor(getResources().getColor(R.color.top_bg));

                people3Text.setTextColor(getResources().getColor(R.color.recommond_text));
                subtitle3Text.setTextColor(getResources().getColor(R.color.recommond_text));
                unit3Text.setTextColor(getResources().getColor(R.color.recommond_text));

                people4Text.setTextColor(getResources().getColor(R.color.recommond_text));
                subtitle4Text.setTextColor(getResources().getColor(R.color.recommond_text));
                unit4Text.setTextColor(getResources().getColor(R.color.recommond_text));

                check1Image.setVisibility(View.GONE);
                check2Image.setVisibility(View.VISIBLE);
                check3Image.setVisibility(View.GONE);
                check4Image.setVisibility(View.GONE);
                typeLayout1.setBackgroundResource(R.drawable.shape_round_gray_2);
                typeLayout2.setBackgroundResource(R.drawable.shape_round_pink_2);
                typeLayout3.setBackgroundResource(R.drawable.shape_round_gray_2);
                typeLayout4.setBackgroundResource(R.drawable.shape_round_gray_2);
                break;

            case 3:
                people1Text.setTextColor(getResources().getColor(R.color.recommond_text));
                subtitle1Text.setTextColor(getResources().getColor(R.color.recommond_text));
                unit1Text.setTextColor(getResources().getColor(R.color.recommond_text));

                people2Text.setTextColor(getResources().getColor(R.color.recommond_text));
                subtitle2Text.setTextColor(getResources().getColor(R.color.recommond_text));
                unit2Text.setTextColor(getResources().getColor(R.color.recommond_text));

                people3Text.setTextColor(getResources().getColor(R.color.top_bg));
                subtitle3Text.setTextColor(getResources().getColor(R.color.top_bg));
                unit3Text.setTextColor(getResources().getColor(R.color.top_bg));

                people4Text.setTextColor(getResources().getColor(R.color.recommond_text));
                subtitle4Text.setTextColor(getResources().getColor(R.color.recommond_text));
                unit4Text.setTextColor(getResources().getColor(R.color.recommond_text));

                check1Image.setVisibility(View.GONE);
                check2Image.setVisibility(View.GONE);
                check3Image.setVisibility(View.VISIBLE);
                check4Image.setVisibility(View.GONE);
                typeLayout1.setBackgroundResource(R.drawable.shape_round_gray_2);
                typeLayout2.setBackgroundResource(R.drawable.shape_round_gray_2);
                typeLayout3.setBackgroundResource(R.drawable.shape_round_pink_2);
                typeLayout4.setBackgroundResource(R.drawable.shape_round_gray_2);
                break;
            case 4:
                people1Text.setTextColor(getResources().getColor(R.color.recommond_text));
                subtitle1Text.setTextColor(getResources().getColor(R.color.recommond_text));
                unit1Text.setTextColor(getResources().getColor(R.color.recommond_text));

                people2Text.setTextColor(getResources().getColor(R.color.recommond_text));
                subtitle2Text.setTextColor(getResources().getColor(R.color.recommond_text));
                unit2Text.setTextColor(getResources().getColor(R.color.recommond_text));

                people3Text.setTextColor(getResources().getColor(R.color.recommond_text));
                subtitle3Text.setTextColor(getResources().getColor(R.color.recommond_text));
                unit3Text.setTextColor(getResources().getColor(R.color.recommond_text));

                people4Text.setTextColor(getResources().getColor(R.color.top_bg));
                subtitle4Text.setTextColor(getResources().getColor(R.color.top_bg));
                unit4Text.setTextColor(getResources().getColor(R.color.top_bg));

                check1Image.setVisibility(View.GONE);
                check2Image.setVisibility(View.GONE);
                check3Image.setVisibility(View.GONE);
                check4Image.setVisibility(View.VISIBLE);
                typeLayout1.setBackgroundResource(R.drawable.shape_round_gray_2);
                typeLayout2.setBackgroundResource(R.drawable.shape_round_gray_2);
                typeLayout3.setBackgroundResource(R.drawable.shape_round_gray_2);
                typeLayout4.setBackgroundResource(R.drawable.shape_round_pink_2);
                break;

        }
        // Moves the arc to the chosen tier's people count. For card 3 this reads rule index 2.
        progressBar.setCurrentValues(Integer.valueOf(rulesResp.list.ruls.get(card-1).people));

        moneyText.setText(rulesResp.list.ruls.get(card-1).price);
        descriptionText.setText(rulesResp.list.ruls.get(card-1).description);
        // Re-derives price the same way the handler does, so the dialog and PayDetailActivity
        // always get the two-decimal form of the selected tier.
        Double tempPrice = Double.valueOf(rulesResp.list.ruls.get(card-1).price);
        peopleCount=rulesResp.list.ruls.get(card-1).people;
        price=priceFormat.format(tempPrice);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void showPayDialog(){
        // Inflated with no parent; the dialog's setContentView call below supplies full-screen
        // layout params.
        View view = getLayoutInflater().inflate(R.layout.pay_layout, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFramePayStyle);
        TextView titleText = (TextView) view.findViewById(R.id.tvTop);
        titleText.setText("支付详情");
        // A click on the root view, including any tap that no child consumes, closes the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ImageView closeImage = (ImageView) view.findViewById(R.id.ivDialogBack);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        BootstrapButton confirmButton = (BootstrapButton) view.findViewById(R.id.btnConfirm);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the selection to PayDetailActivity. "count" is the peopleCount String
                // rather than an int, and "price" is the formatted string.
                Intent intent = new Intent(SelectLuckyMoneyNumberActivity.this, PayDetailActivity.class);
                intent.putExtra("count",peopleCount);
                intent.putExtra("jobId",jobId);
                intent.putExtra("price",price);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        TextView countText = (TextView) view.findViewById(R.id.tvCount);
        TextView payText = (TextView) view.findViewById(R.id.tvPay);
        TextView positionText = (TextView) view.findViewById(R.id.tvPosition);
        TextView payTitleText = (TextView) view.findViewById(R.id.tvPayLabel);
        positionText.setText(jobTitle);
        // The count is shown with a unit character appended to the people value.
        countText.setText(peopleCount+"人");
        payText.setText(price);
        Typeface mtypeface = Typeface.createFromAsset(getAssets(), "fonts/DIN-REGULAR.TTF");
        payText.setTypeface(mtypeface);
        payTitleText.setTypeface(mtypeface);
        // Fake bold is set on the paint, so the price is drawn emboldened in the regular DIN font.
        TextPaint tp = payText.getPaint();
        tp.setFakeBoldText(true);

        // Android requires window features to be requested before content is added, so this call
        // must stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // Width and height are set to MATCH_PARENT, and onWindowAttributesChanged applies them so
        // the dialog fills the screen.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.onWindowAttributesChanged(wl);
        // With this set, a touch outside the dialog window also cancels it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

}
