/*
 * Shows a details screen where tapping the height or weight row opens a full-screen wheel dialog
 * built by showWheelDialog; confirming writes the picked number plus a two-letter unit back into
 * that row. The row's click handler reads that text back and strips the unit to start the wheel on
 * the stored value. The unit suffix written by the dialog and the two characters stripped by the
 * rows must therefore stay in step.
 */
package dy.dz;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.love.xiaomei.xm.R;

import dy.job.BaseActivity;
import dy.util.Common;
import dy.util.MentionUtil;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelClickedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class DzSpecActivity extends BaseActivity {

    private ImageView backButton;
    private TextView titleView;
    private TextView heightView;
    private TextView weightView;
    private TextView measurementView;
    private TextView faceView;
    private TextView homeTownView;
    private TextView skillView;
    private boolean scrolling = false;
    /**
     * True while the user drags a wheel, so change events during the drag do not rewrite the shown
     * value; every dialog this activity opens shares this field.
     */
    private boolean wheelScrolling = false;

    @Override
    public void init() {
        backButton = (ImageView)findViewById(R.id.ivBack);
        titleView = (TextView)findViewById(R.id.tvTop);
        heightView = (TextView)findViewById(R.id.tvBodyHeight);
        weightView = (TextView)findViewById(R.id.tvBodyWeight);
        measurementView = (TextView)findViewById(R.id.tvMeasurement);
        faceView = (TextView)findViewById(R.id.tvFace);
        homeTownView = (TextView)findViewById(R.id.tvHomeTown);
        skillView = (TextView)findViewById(R.id.tvSkill);

        titleView.setText("更多信息");
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
        findViewById(R.id.rlBodyHeight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty row opens the wheel at 160 within 150 to 210; otherwise the
                // two-character cm suffix is stripped, so 172cm reopens at 172.
                if(TextUtils.isEmpty(heightView.getText())){
                    showWheelDialog(4, 150, 210, 160,"身高");
                } else {
                    String text = (String)heightView.getText();
                    String number = text.substring(0, text.length() - 2);
                    showWheelDialog(4, 150, 210, Integer.valueOf(number),"身高");
                }
            }
        });
        findViewById(R.id.rlBodyWeight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Weight works the same way: range 30 to 100, default 40, and 55kg reopens at 55.
                if(TextUtils.isEmpty(weightView.getText())){
                    showWheelDialog(5, 30, 100, 40,"体重");
                } else {
                    String text = (String)weightView.getText();
                    String number = text.substring(0, text.length() - 2);
                    showWheelDialog(5, 30, 100, Integer.valueOf(number),"体重");
                }
            }
        });

        findViewById(R.id.btnFinish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Type 4 means height in cm and type 5 means weight in kg; any other type shows no unit and
     * writes nothing back. current must lie within min to max, since it becomes the wheel position
     * current - min, e.g. 172 - 150 = 22.
     */
    private void showWheelDialog(final int type, final int min, int max, int current, String title) {
        View selectTime;
        selectTime = getLayoutInflater().inflate(R.layout.time_layout, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);

        final TextView tvTop = (TextView) selectTime.findViewById(R.id.tvTop);
        tvTop.setText(title);

        TextView tvUnit = (TextView) selectTime.findViewById(R.id.tvMaxUnit);
        if(type == 4){
            tvUnit.setText("cm");
        }
        if(type == 5) {
            tvUnit.setText("kg");
        }

        selectTime.findViewById(R.id.rlDialogTop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // tvMax holds the value that confirm reads; the wheel listeners below keep it in step with
        // the wheel position.
        final TextView tvMax = (TextView) selectTime.findViewById(R.id.tvMax);
        tvTop.setText(title);
        tvMax.setTypeface(Common.getTypeFace(this));
        tvMax.setText(current + "");

        selectTime.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmed value is read from tvMax rather than from the wheel, so it is
                // whatever the listeners last wrote there.
                String value = tvMax.getText().toString().trim();

                if (TextUtils.isEmpty(value)) {
                    MentionUtil.showToast(DzSpecActivity.this, "信息为空");
                }

                if(type == 4){
                    heightView.setText(value + "cm");
                }
                if(type == 5) {
                    weightView.setText(value + "kg");
                }
                dialog.cancel();
            }
        });

        final WheelView mins = (WheelView) selectTime.findViewById(R.id.mins);
        // The adapter lists min through max with two-digit formatting, so item index plus min
        // gives the value, as both listeners compute.
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, min, max, "%02d");
        mins.setViewAdapter(numericWheelAdapter);
        mins.setCurrentItem(current - min);
        attachWheelListener(mins, "min");

        mins.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // During a drag wheelScrolling is true and this update is skipped;
                // onScrollingFinished writes the final value once instead.
                if (!wheelScrolling) {
                    scrolling = true;
                    scrolling = false;
                    int item = mins.getCurrentItem() + min;
                    tvMax.setText(item + "");
                }
            }
        });

        mins.addClickingListener(new OnWheelClickedListener() {
            public void onItemClicked(WheelView wheel, int itemIndex) {
                wheel.setCurrentItem(itemIndex, true);
            }
        });

        mins.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
                wheelScrolling = true;
            }

            public void onScrollingFinished(WheelView wheel) {
                wheelScrolling = false;
                scrolling = true;
                scrolling = false;
                int item = mins.getCurrentItem() + min;
                tvMax.setText(item + "");
            }
        });

        // The no-title feature is requested before setContentView, which Android requires for
        // window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(selectTime, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        // Width and height are forced to fill the screen, and a touch outside the content cancels
        // the dialog.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 设置宽度
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Attaches wheel listener
     */
    private void attachWheelListener(WheelView wheel, final String type) {
        wheel.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

            }
        });
    }


    @Override
    public void loadViewLayout() {
        setContentView(R.layout.dz_spec_activity);
    }
}
