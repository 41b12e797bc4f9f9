/*
 * Lets the user choose a number of people by dragging a circular slider, and opens a full-screen
 * payment dialog when the pay text is tapped. Each slider move turns the reported angle into a
 * multiple of 50 and shows it in countText. The slider is styled in init before its listener is
 * attached.
 */
package dy.dz;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.litesuits.http.log.HttpLog;
import com.love.xiaomei.xm.R;

import dy.job.BaseActivity;
import dy.util.Utility;
import dy.view.CircularSlider;
import dy.view.seekbar.DiscreteSeekBar;

public class SelectLuckyMoneyNumberCircleActivity extends BaseActivity {
    private TextView titleText;
    private ImageView backImage;
    private TextView payText,countText;
    private CircularSlider circularSlider;
    private DiscreteSeekBar salarySeekBar;

    @Override
    public void loadViewLayout() {
          setContentView(R.layout.activity_selectlucky_number_circle_position);
    }
    @Override
    public void init() {
        titleText = (TextView) findViewById(R.id.tvTop);
        backImage = (ImageView) findViewById(R.id.ivBack);
        circularSlider = (CircularSlider) findViewById(R.id.circular);
        countText = (TextView) findViewById(R.id.tvCount);
        payText = (TextView) findViewById(R.id.tvPay);
        salarySeekBar= (DiscreteSeekBar) findViewById(R.id.sb_salary);

        titleText.setText("红包招人");
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectLuckyMoneyNumberCircleActivity.this.finish();
            }
        });

        // The pay text acts as the button that opens the payment dialog.
        payText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPayDialog();
            }
        });


        // Border thickness and thumb size are given in dp and converted to pixels with
        // Utility.dip2px.
        circularSlider.setBorderColor(getResources().getColor(R.color.circle_text_color));
        circularSlider.setBorderThickness(Utility.dip2px(SelectLuckyMoneyNumberCircleActivity.this,10));
        circularSlider.setThumbImage(getResources().getDrawable(R.drawable.resume_point));
        circularSlider.setThumbSize(Utility.dip2px(SelectLuckyMoneyNumberCircleActivity.this, 25));

        circularSlider.setOnSliderMovedListener(new CircularSlider.OnSliderMovedListener() {
            @Override
            public void onSliderMoved(double angle) {
                // x is the reported angle multiplied by 360, and the branches below treat it as
                // degrees. Each value is logged under the tag "aab".
                double x=angle*360;
                HttpLog.i("aab", "x = " + x);
               int number=0;
                // For x from -270 to 0, the degree count is |x|; any other x gives 360 - x. For
                // example, x = -45 gives 45 and x = 30 gives 330.
                if(x<=0&&x>=-90){
                    number= (int) Math.abs(x);
                }else if(x<=-90&&x>=-180){
                    number= (int) Math.abs(x);

                }else if(x<=-180&&x>=-270){
                    number=  (int) Math.abs(x);
                }else{
                     number=(int)(360-x);
                }
                // steps of 50 people per 9 degrees
                number=((number/9)+1)*50;

                // Worked through the step formula: 0 degrees shows 50, 44 degrees shows 250 (44/9
                // = 4), 45 degrees shows 300, and 270 degrees shows 1550.
                countText.setText(number+"");

            }
        });



    }

    private void showPayDialog(){
        View view = getLayoutInflater().inflate(R.layout.pay_layout, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFramePayStyle);
        TextView titleText = (TextView) view.findViewById(R.id.tvTop);
        titleText.setText("支付详情");

        RelativeLayout contentLayout = (RelativeLayout) view.findViewById(R.id.rlMain);
        // This empty listener consumes taps on the content area, so they never reach the root
        // view's dismiss listener below.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Taps on the full-screen root outside the content area close the dialog.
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

            }
        });

        TextView countText = (TextView) view.findViewById(R.id.tvCount);
        TextView payText = (TextView) view.findViewById(R.id.tvPay);
        // The feature request has to come before setContentView, because Android rejects feature
        // requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
