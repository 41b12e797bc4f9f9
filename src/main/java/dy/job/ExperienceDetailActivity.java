/*
 * Lets the user add or edit one work-experience entry of a résumé, then posts it to a server. init
 * fills the form from an entry passed in the launching intent's bundle. It parses that entry's
 * start and end text into year and month ints and wires the pickers: a salary list dialog, a
 * year/month wheel dialog, and a position chooser activity whose answer returns through
 * onActivityResult. The submit listener checks the dates and fields, works out the tenure text,
 * fills the inherited map (already holding resume_id from onCreate) and posts it. submitHandler
 * then either closes the screen with result 51 or shows the server's error.
 */
package dy.job;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.love.xiaomei.xm.R;

import dy.adapter.CategoryAdapter;
import dy.bean.BaseBean;
import dy.bean.CategoryItemBean;
import dy.bean.WorkExperienceListItem;
import dy.controller.CommonController;
import dy.dz.MorePositionAcitvity;
import dy.util.Common;
import dy.util.MentionUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelClickedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * 添加 编辑工作经历
 */
public class ExperienceDetailActivity extends BaseActivity {
    /**
     * Disabled on a successful response so it cannot be tapped again before the screen finishes.
     */
    BootstrapButton submitButton;
    EditText honorInput;

    private String resumeId;

    private EditText companyNameInput;
    private TextView positionView, salaryView;
    private TextView startTimeView, endTimeView;

    private TextView titleText, durationView;
    private ImageView backView;

    private Animation fadeOutAnimation;

    /**
     * Filled from the position chooser's result; indexId is also seeded from the edited entry and
     * handed back to the chooser when it opens.
     */
    private String positionTitle, positionId, indexId;

    /**
     * False from the moment the form is sent until submitHandler receives the response, so a
     * second submit is refused while a request is in flight.
     */
    private boolean postFinished = true; // 不在提交
    /**
     * Set on a submit tap and cleared by a timer thread 2000 ms later, so taps within two seconds
     * of each other are dropped.
     */
    private boolean submitting = false;

    /**
     * Receives the parsed BaseBean in msg.obj after the post made by the submit listener; success
     * equal to 1 means the server stored the entry.
     */
    private Handler submitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseBean response = (BaseBean) msg.obj;
            submitButton.setEnabled(true);
            postFinished = true;

            // On success the button stays disabled and result code 51 is handed to the starting
            // activity before the screen closes; otherwise the button is usable again and the
            // server's error text is shown.
            if (response.success == 1) {
                submitButton.setEnabled(false);
                setResult(51);
                finish();
            } else {
                MentionUtil.showToast(ExperienceDetailActivity.this, response.error);
            }
        }
    };

    /**
     * Year and month of the chosen dates, with 0 meaning not chosen yet; current values come from
     * the device clock in init and cap both pickers.
     */
    private int startYear = 0, startMonth = 0, endYear = 0, endMonth = 0, currentYear = 0, currentMonth = 0;

    /**
     * Null when adding and non-null when editing; this decides the title text and whether work_id
     * is sent.
     */
    private WorkExperienceListItem workExperience; // 工作经历项目

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out_five_s);
        // The inherited map receives resume_id here, before any other key, so every submit from
        // this screen carries it.
        resumeId = getIntent().getStringExtra("resumeid");
        map.put("resume_id", resumeId);
    }

    @Override
    public void init() {
        // In edit mode the entry arrives as a Serializable under the key workExperienceListItem
        // inside a bundle extra; without it the screen is in add mode.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null && bundle.containsKey("workExperienceListItem")) {
            workExperience = (WorkExperienceListItem) bundle.getSerializable("workExperienceListItem");
            indexId = workExperience.index_id;
        }

        titleText = (TextView) findViewById(R.id.tvTop);
        titleText.setText("工作经历");

        backView = (ImageView) findViewById(R.id.ivBack);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Date today = Calendar.getInstance().getTime();
        // Date.getYear counts from 1900 and getMonth is zero-based, so both are shifted to give a
        // full year and a month from 1 to 12, matching the month wheel.
        currentYear = today.getYear() + 1900;
        currentMonth = today.getMonth() + 1;

        honorInput = (EditText) findViewById(R.id.etHonor);
        companyNameInput = (EditText) findViewById(R.id.etCompanyName);
        positionView = (TextView) findViewById(R.id.etPositionName);
        salaryView = (TextView) findViewById(R.id.tvMonthly_pay);
        startTimeView = (TextView) findViewById(R.id.tvStartTime);
        endTimeView = (TextView) findViewById(R.id.tvStopTime);
        durationView = (TextView) findViewById(R.id.tvDuration);

        findViewById(R.id.rlPositionName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExperienceDetailActivity.this, MorePositionAcitvity.class);
                // The current indexId goes to the chooser; its answer comes back under request
                // code 23.
                intent.putExtra("index_id", indexId);
                startActivityForResult(intent, 23);
            }
        });

        // Edit mode copies the stored texts straight into the views; content is copied only when
        // non-empty so the field keeps its empty state otherwise.
        if (workExperience != null) {
            if (!TextUtils.isEmpty(workExperience.content)) {
                honorInput.setText(workExperience.content);
            }
            companyNameInput.setText(workExperience.company_name);
            positionView.setText(workExperience.title);
            salaryView.setText(workExperience.treatment);
            startTimeView.setText(workExperience.start_time);
            endTimeView.setText(workExperience.end_time);
            durationView.setText(workExperience.in_company_date);
            titleText.setText("编辑工作经历");
        } else {
            titleText.setText("添加工作经历");
        }

        if (workExperience != null && ! TextUtils.isEmpty(workExperience.start_time)){
            // The stored text is read as digits before 年 for the year and digits between 年 and 月
            // for the month; it must contain both markers with digits around them, or substring or
            // parseInt throws.
            startYear = Integer.parseInt(workExperience.start_time.substring(0, workExperience.start_time.indexOf("年")));
            startMonth = Integer.parseInt(workExperience.start_time.substring(workExperience.start_time.indexOf("年") + 1, workExperience.start_time.indexOf("月")));
        }

        if (workExperience != null && ! TextUtils.isEmpty(workExperience.end_time)){
            endYear = Integer.parseInt(workExperience.end_time.substring(0, workExperience.end_time.indexOf("年")));
            endMonth = Integer.parseInt(workExperience.end_time.substring(workExperience.end_time.indexOf("年") + 1, workExperience.end_time.indexOf("月")));
        }

        // Submission is handled by SubmitClickListener below.
        submitButton = (BootstrapButton) findViewById(R.id.btnAchieve);
        submitButton.setOnClickListener(new SubmitClickListener());

        findViewById(R.id.rlMonthly_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<CategoryItemBean> items = new ArrayList<CategoryItemBean>();
                // Every item has type 8, which showCategoryDialog routes to salaryView; the label
                // itself is what later goes to the server as treatment.
                items.add(new CategoryItemBean(8, "2", "1000及以下"));
                items.add(new CategoryItemBean(8, "3", "1000~2000"));
                items.add(new CategoryItemBean(8, "4", "2000~4000"));
                items.add(new CategoryItemBean(8, "5", "4000~6000"));
                items.add(new CategoryItemBean(8, "6", "6000~8000"));
                items.add(new CategoryItemBean(8, "7", "8000及以上"));

                showCategoryDialog(items, "薪资");
            }
        });

        findViewById(R.id.rlStartTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no date has been picked yet, the wheels open on a preset year and month. Both
                // values must lie inside the wheel's range, from 1989 to the current year.
                if(startYear == 0 && startMonth == 0){
                    startYear = 2008;
                    startMonth = 5;
                }
                showDateDialog(29, 1989, currentYear, startYear, startMonth, "入职时间");
            }
        });

        findViewById(R.id.rlStopTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same preset rule as the start picker, one month later.
                if(endYear == 0 && endMonth == 0){
                    endYear = 2008;
                    endMonth = 6;
                }

                // Type 30 selects the end-date checks in showDateDialog; the wheel spans 1989 up
                // to the current year.
                showDateDialog(30, 1989, currentYear, endYear, endMonth, "离职时间");
            }
        });
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.experience_detail_activity);
    }

    /**
     * Shows a full-screen list dialog of items; picking one of type 8 writes its name into
     * salaryView with the fade animation, and the back icon or the title closes the dialog.
     */
    private void showCategoryDialog(List<CategoryItemBean> items, String title) {
        LayoutInflater inflater = getLayoutInflater();
        final View layout = inflater.inflate(R.layout.recruit_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);

        final ListView listView = (ListView) layout.findViewById(R.id.lvAllCategory);
        final ImageView backImage = (ImageView) layout.findViewById(R.id.ivDialogBack);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final TextView titleTextView = (TextView) layout.findViewById(R.id.tvTop);
        titleTextView.setText(title);
        titleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        CategoryAdapter categoryAdapter = new CategoryAdapter(this, items, new CategoryAdapter.ItemClickEvent() {
            @Override
            public void eventType(CategoryItemBean item) {

                int colorDefault = item.name.equals("不限") ? getResources().getColor(R.color.input_value_font_color) : getResources().getColor(R.color.input_value_font_color);

                // Items of other types only close the dialog without changing any field.
                if (item.type == 8) {
                    setTextAndAnimate(salaryView, item.name, colorDefault);  // 月薪
                }
                dialog.cancel();
            }
        });
        listView.setAdapter(categoryAdapter);

        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // The edited attributes are passed back so the window spans the whole screen.
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Builds a year wheel from fromYear to toYear and a month wheel from 1 to 12. The wheel
     * listeners copy the current positions into minView (year) and maxView (month), and confirm
     * reads those texts back. Confirm checks the pick against typeId (29 start, 30 end), stores it
     * in the matching fields and shows it as 年/月 text.
     */
    private void showDateDialog(int typeId, int fromYear, final int toYear, int presetYear, int presetMonth, String title) {

        LayoutInflater inflater = getLayoutInflater();
        final View layout = inflater.inflate(R.layout.time_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowTimeStyle);

        final ImageView backImage = (ImageView) layout.findViewById(R.id.ivBack);
        backImage.setVisibility(View.VISIBLE);
        backImage.setImageResource(R.drawable.icon_close);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final TextView titleTextView = (TextView) layout.findViewById(R.id.tvTop);
        titleTextView.setText(title);
        titleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final TextView minView = (TextView) layout.findViewById(R.id.tvMin);
        final TextView maxView = (TextView) layout.findViewById(R.id.tvMax);
        titleTextView.setText(title);

        Typeface typeFace = Common.getTypeFace(this);
        minView.setTypeface(typeFace);
        maxView.setTypeface(typeFace);
        // The preset is shown before any scrolling, so confirming at once returns the preset year
        // and month.
        minView.setText(String.valueOf(presetYear) + "");
        maxView.setText(String.valueOf(presetMonth) + "");

        layout.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String yearStr = minView.getText().toString().trim();
                String monthStr = maxView.getText().toString().trim();

                if (TextUtils.isEmpty(yearStr) || TextUtils.isEmpty(monthStr)) {
                    MentionUtil.showToast(ExperienceDetailActivity.this, "信息为空");
                }
                int color = getResources().getColor(R.color.all_education_item);


                // The pick is parsed from the two text views, not read from the wheels, so it is
                // whatever the listeners last wrote there.
                int pickedYear = Integer.parseInt(yearStr);
                int pickedMonth = Integer.parseInt(monthStr);

                // A pick is kept only once its checks pass, so a refused one leaves the earlier date.
                if (typeId == 29) {
                    // year*12+month turns a date into one month count, so a single comparison
                    // orders both parts: year Y month 11 gives 12Y+11, below 12(Y+1)+1 for the
                    // next January.
                    if (pickedYear * 12 + pickedMonth > currentYear * 12 + currentMonth) {
                        Toast.makeText(ExperienceDetailActivity.this, "入职时间必须小于当前时间", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The end date is compared only once both its parts are set; an equal start
                    // and end month passes because only a strictly later start is refused.
                    if (endYear != 0 && endMonth != 0) {

                        if (pickedYear * 12 + pickedMonth > endYear * 12 + endMonth) {
                            Toast.makeText(ExperienceDetailActivity.this, "入职时间必须小于离职时间", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    startYear = pickedYear;
                    startMonth = pickedMonth;
                    setTextAndAnimate(startTimeView, yearStr + "年" + monthStr + "月", color);

                } else if (typeId == 30) {
                    if (pickedYear * 12 + pickedMonth > currentYear * 12 + currentMonth) {
                        Toast.makeText(ExperienceDetailActivity.this, "离职时间必须小于当前时间", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Mirrors the start check: an unset start skips it, and an end in the same
                    // month as the start is accepted.
                    if (startYear != 0 && startMonth != 0) {
                        if (startYear * 12 + startMonth > pickedYear * 12 + pickedMonth) {
                            Toast.makeText(ExperienceDetailActivity.this, "入职时间必须小于离职时间", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    endYear = pickedYear;
                    endMonth = pickedMonth;

                    setTextAndAnimate(endTimeView, yearStr + "年" + monthStr + "月", color);
                }
                // Reached only after acceptance; every refused branch returns first, leaving the
                // dialog open for another pick.
                dialog.cancel();
            }
        });

        // 年
        WheelView hours = (WheelView) layout.findViewById(R.id.hour);
        // Wheel index 0 holds fromYear, so an index is turned into a year by adding fromYear.
        NumericWheelAdapter hourAdapter = new NumericWheelAdapter(this, fromYear, toYear, "%02d");
        hours.setViewAdapter(hourAdapter);

        WheelView mins = (WheelView) layout.findViewById(R.id.mins);
        NumericWheelAdapter minAdapter = new NumericWheelAdapter(this, 1, 12, "%02d");
        mins.setViewAdapter(minAdapter);

        // Preset values become indexes, e.g. the preset year 2008 with fromYear 1989 gives index
        // 19, and month 5 gives index 4.
        hours.setCurrentItem(presetYear - fromYear);
        mins.setCurrentItem(presetMonth - 1);


        bindWheelView(mins, "min");
        bindWheelView(hours, "hour");

        // set current time
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Changes during a scroll are ignored here; onScrollingFinished writes the final
                // values instead, while taps and programmatic moves update the texts at once.
                if (!wheelScrolling) {
                    wheelChanging = true;
                    wheelChanging = false;
                    int currYear = hours.getCurrentItem() + fromYear;
                    int currMonth = mins.getCurrentItem() + 1;
                    minView.setText("" + currYear);
                    maxView.setText("" + currMonth);
                }
            }
        };

        hours.addChangingListener(listener);
        mins.addChangingListener(listener);

        OnWheelClickedListener click = new OnWheelClickedListener() {
            @Override
            public void onItemClicked(WheelView wheel, int itemIndex) {
                // A tapped item is scrolled to the centre with animation, which then fires the
                // change and scroll listeners that update the texts.
                wheel.setCurrentItem(itemIndex, true);
            }
        };
        hours.addClickingListener(click);
        mins.addClickingListener(click);

        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                // Raised for the whole scroll so the change listener above skips intermediate
                // positions.
                wheelScrolling = true;
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                wheelScrolling = false;
                wheelChanging = true;
                wheelChanging = false;

                //获取当前指向的数值
                int currYear = hours.getCurrentItem() + fromYear;
                int currMonth = mins.getCurrentItem() + 1;

                minView.setText("" + currYear);
                maxView.setText("" + currMonth);
            }
        };

        hours.addScrollingListener(scrollListener);
        mins.addScrollingListener(scrollListener);


        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Shared by every date dialog this activity opens; only the scroll listener sets it.
     */
    private boolean wheelScrolling = false;
    private boolean wheelChanging = false;

    private void bindWheelView(WheelView wheelView, String type) {
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });

    }

    /**
     * The Animation instance loaded in onCreate is reused for every field it is started on.
     */
    private void setTextAndAnimate(TextView view, String text, int color) {
        view.setText(text);
        view.setTextColor(color);
        view.startAnimation(fadeOutAnimation);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked, so any return from the chooser that carries data
        // replaces the position title, id and indexId.
        if (requestCode == 23 && data != null) {
            positionId = data.getStringExtra("positionid");
            positionTitle = data.getStringExtra("title");
            indexId = data.getStringExtra("index_id");
            positionView.setText(positionTitle);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs the whole submit path: date check, tenure text, tap guards, network check, field
     * checks, then filling the map and posting.
     */
    class SubmitClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Log.e("aab", "isPostFinish = " + postFinished);

            // In edit mode these texts come from the stored entry, so they pass even if the
            // pickers were never opened.
            if (!TextUtils.isEmpty(startTimeView.getText().toString().trim()) && !TextUtils.isEmpty(endTimeView.getText().toString().trim())) {

                // Months borrow from years: start month 10 and end month 3, two years apart, give
                // 2-1 years and -7+12 months, so 1 year 5 months.
                int yearMention = endYear - startYear;
                int monthMention = endMonth - startMonth;

                if ((endMonth - startMonth) < 0) {
                    yearMention = yearMention - 1;
                    monthMention = monthMention + 12;
                }

                // A negative year count means the end lies before the start, and nothing is
                // posted.
                if (yearMention < 0) {
                    MentionUtil.showToast(ExperienceDetailActivity.this, getString(R.string.year_mention));
                } else {
                    // The duration text is written before the later checks, so it changes even
                    // when the submit is then refused.
                    durationView.setText(yearMention + "年" + monthMention + "个月");

                    // A new Timer is created on each accepted tap; its task runs on a background
                    // thread after 2000 ms.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            submitting = false;
                        }
                    }, 2000);

                    // Leaves when a request is still pending or another tap came within the last
                    // two seconds.
                    if (!postFinished || submitting) return;
                    if (submitting == false) {
                        submitting = true;
                    }

                    if (Common.isNetAvailable(ExperienceDetailActivity.this)) {


                        String companyStr = companyNameInput.getText().toString().trim();
                        if (TextUtils.isEmpty(companyStr)) {
                            MentionUtil.showToast(ExperienceDetailActivity.this, "请输入企业名字");
                        } else {
                            String positionStr = positionView.getText().toString();
                            if (TextUtils.isEmpty(positionStr)) {
                                MentionUtil.showToast(ExperienceDetailActivity.this, "请输入岗位名字");
                            } else {

                                // A salary text equal to 选择薪资 is treated as no salary chosen.
                                if (salaryView.getText().toString().equals("选择薪资")) {
                                    MentionUtil.showToast(ExperienceDetailActivity.this, "请选择历史薪资");
                                } else {
                                    // Cleared before posting and set back in submitHandler when
                                    // the response arrives.
                                    postFinished = false;
                                    map.put("company_name", companyStr);
                                    map.put("title", positionStr);
                                    // In edit mode positionId stays null unless the chooser has
                                    // returned a position.
                                    map.put("position_id", positionId);
                                    map.put("index_id", indexId);

                                    String honorStr = honorInput.getText().toString();
                                    // The content key ends up as the untrimmed honour text, or "0"
                                    // when that text is empty.
                                    map.put("content", honorInput.getText().toString().trim());
                                    if (!TextUtils.isEmpty(honorStr)) {
                                        map.put("content", honorStr);
                                    } else {
                                        map.put("content", "0");
                                    }

                                    map.put("treatment", salaryView.getText().toString());
                                    map.put("in_company_date", durationView.getText().toString());

                                    map.put("start_time", startTimeView.getText().toString());
                                    map.put("end_time", endTimeView.getText().toString());

                                    //提交到服务器
                                    if (workExperience != null) {   //更新的情况下
                                        // Both branches post to the same endpoint; only edit mode
                                        // adds work_id. The map keeps its keys between submits, so
                                        // values from an earlier attempt stay until replaced.
                                        map.put("work_id", workExperience.work_id);
                                        CommonController.getInstance().post("https://api.jobs.example/User/updateWorkExperience", map, ExperienceDetailActivity.this, submitHandler, BaseBean.class);
                                    } else {
                                        //初次添加
                                        CommonController.getInstance().post("https://api.jobs.example/User/updateWorkExperience", map, ExperienceDetailActivity.this, submitHandler, BaseBean.class);
                                    }
                                }

                            }
                        }

                    } else {
                        MentionUtil.showToast(ExperienceDetailActivity.this, "网络错误，请稍后再试");
                    }
                }
            } else {
                MentionUtil.showToast(ExperienceDetailActivity.this, "请选择时间");
            }
        }
    }
}
