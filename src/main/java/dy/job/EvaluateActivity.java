/*
 * Lets a user review a job with free text, a one-to-five overall star score, three one-to-five
 * smiley scores and up to four photos, then sends it all through CommonController.postTopic, whose
 * reply arrives on uploadHandler. The text, scores, titles and jobId are kept as a draft in mCache
 * under "evaluate_temp_edit", and the photo list under "evaluate_postList". This lets the state
 * outlive the trip to the album picker, which finishes this instance. init restores the photo list
 * and merges in any photos passed by intent. onResume then restores the rest of the draft, so init
 * has to run first, since onResume writes to views that init looks up. Camera shots come back
 * through onActivityResult with request code 0 and are added to the same photo list.
 */
package dy.job;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.love.xiaomei.xm.R;

import dy.album.BitmapCache;
import dy.album.ChoosePicActivity;
import dy.album.ImageItem;
import dy.bean.BaseBean;
import dy.bean.EvaluateInfo;
import dy.bean.UploadImageInfo;
import dy.controller.CommonController;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * mCache and map are not declared here, so they come from BaseActivity; this class uses mCache as
 * a key/object store for the draft and map as the form fields of the post.
 */
public class EvaluateActivity extends BaseActivity {
    private TextView titleText;
    private ImageView backButton;
    private TextView jobTitleText;
    private TextView companyTitleText;
    private EditText commentEdit;
    /**
     * The five overall-score stars; updateGeneralRating fills the first N of them, and
     * generalPointText shows the score as text.
     */
    private ImageView generalStar1, generalStar2, generalStar3, generalStar4,generalStar5;
    private TextView generalPointText;
    private ImageView workEnvironmentSmile1, workEnvironmentSmile2, workEnvironmentSmile3, workEnvironmentSmile4,workEnvironmentSmile5;
    private ImageView treatmentSmile1, treatmentSmile2, treatmentSmile3, treatmentSmile4,treatmentSmile5;
    private ImageView ontimeSmile1, ontimeSmile2, ontimeSmile3, ontimeSmile4,ontimeSmile5;
    /**
     * Four fixed photo slots; slot k shows photoItems index k-1, and refreshPhotoViews decides
     * which are visible.
     */
    private ImageView photoView1, photoView2, photoView3, photoView4;
    private TextView photoHintText;
    private BootstrapButton saveButton;
    private TextView commentHintText;
    /**
     * Each score starts at 0 to mean unrated, and it is sent as "0" if the user never taps that
     * row; a tap sets it to 1..5.
     */
    private int generalPoint = 0;
    private int treatmentPoint = 0;
    private int workEnvironmentPoint = 0;
    private int ontimePoint = 0;
    /**
     * Written by the text watcher and only read there, to pick which reward hint to show.
     */
    private int commentLength = 0;
    /**
     * Set when a post is handed off and cleared only by uploadHandler, so repeated taps on save
     * send one request at a time.
     */
    private boolean submitting = false;
    /**
     * The photos that will be uploaded, in slot order; removing an entry shifts later photos one
     * slot to the left.
     */
    private List<ImageItem> photoItems = new ArrayList<ImageItem>();
    /**
     * Photos handed in by the starting intent, either the "eva_picList" list or a single "photo"
     * item; init merges them into photoItems.
     */
    private List<ImageItem> pickedImageList = new ArrayList<ImageItem>();
    private String jobId;
    private String companyTitle;
    private String jobTitle;
    /**
     * Runs on the main thread with the BaseBean parsed from the server reply in msg.obj; success
     * == 1 is the only value treated as success, and every other value shows bean.error and lets
     * the user try again.
     */
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseBean bean = (BaseBean) msg.obj;
            if (bean.success == 1) {
                MentionUtil.showToast(EvaluateActivity.this, getString(R.string.publish_success));
                submitting = false;
                // Stores a true flag under "isTopicListNeedRefresh" so whichever screen reads that
                // preference knows to reload.
                SharedPreferenceUtil.putInfoBoolean(EvaluateActivity.this, "isTopicListNeedRefresh", true);
                // Result code 23 tells the calling activity's onActivityResult that a review was
                // published before this screen closes.
                EvaluateActivity.this.setResult(23);
                EvaluateActivity.this.finish();
            } else {
                MentionUtil.showToast(EvaluateActivity.this, bean.error);
                submitting = false;
            }

        }
    };
    /**
     * Loads photo thumbnails off the calling code's path and reports back through imageCallback;
     * it is created in init before refreshPhotoViews first uses it.
     */
    BitmapCache bitmapCache;
    /**
     * Called by BitmapCache once a bitmap is ready; a null view or bitmap is logged and ignored,
     * leaving the slot's current image.
     */
    BitmapCache.ImageCallback imageCallback = new BitmapCache.ImageCallback() {
        @Override
        public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
            if (imageView == null || bitmap == null) {
                Log.e("aab", "callback, bmp null");
                return;
            }
            // The bitmap is applied only when the first extra argument handed back is non-null;
            // otherwise the slot keeps whatever image it had.
            if (params[0] != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                Log.e("aab", "callback, bmp not match");
            }
        }
    };
    /**
     * Holds the file path handed to the camera app so onActivityResult can find the picture; it is
     * reset to "" after a successful capture.
     */
    private String cameraImagePath = "";

    @Override
    public void init() {
        // May be null or stale on entry; onResume replaces it with the draft's jobId when a draft
        // exists.
        jobId = getIntent().getStringExtra("jobId");
        // A draft that an abandoned album trip left for another job is not this screen's.
        EvaluateInfo draft = (EvaluateInfo) mCache.getAsObject("evaluate_temp_edit");
        // The draft is cleared only when both ids are known and differ; a null jobId or a missing
        // draft leaves the cache as it is.
        if (jobId != null && draft != null && !jobId.equals(draft.jobId)) {
            clearEditCache();
        }
        companyTitle = getIntent().getStringExtra("company_title");
        jobTitle = getIntent().getStringExtra("job_title");
        titleText = (TextView) findViewById(R.id.tvTop);
        titleText.setText(getString(R.string.comment_zhiwei));
        backButton = (ImageView) findViewById(R.id.ivBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEditCache();
                EvaluateActivity.this.finish();
            }
        });
        jobTitleText = (TextView) findViewById(R.id.tv_job_title);
        jobTitleText.setText(jobTitle);
        companyTitleText = (TextView) findViewById(R.id.tv_company_title);
        // Shown in parentheses here, while onResume later sets the restored title without them.
        companyTitleText.setText("(" + companyTitle + ")");
        commentEdit = (EditText) findViewById(R.id.et_comment);
        // Counts the comment with Common.calculateWeiboLength after each edit and switches the
        // reward hint between three states; setText in onResume also fires it, so a restored draft
        // gets the matching hint.
        commentEdit.addTextChangedListener(new TextWatcher() {
            private CharSequence text;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the latest full text so afterTextChanged measures the whole comment rather
                // than only the changed span.
                text = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = commentEdit.getSelectionStart();
                selectionEnd = commentEdit.getSelectionEnd();
                // The length is truncated to int before the comparisons below, so a fractional
                // length such as 49.5 counts as 49 and still shows "1" remaining.
                commentLength = (int) Common.calculateWeiboLength(text);
                if (commentLength <= 0) {
                    String content = "<font color=\"#808080\">" + "真实评价满" + "</font>" + "<font color=\"#FC3863\">" + "50" + "</font>" + "<font color=\"#808080\">" + "个字可领" + "</font>"
                            + "<font color=\"#FC3863\">" + "1元" + "</font>" + "<font color=\"#808080\">" + "奖励哦~";
                    commentHintText.setText(Html.fromHtml(content));
                } else if (commentLength > 0 && commentLength < 50) {
                    String str = (50 - commentLength) + "";
                    String content = "<font color=\"#808080\">" + "还差" + "</font>" + "<font color=\"#FC3863\">" + str + "</font>" + "<font color=\"#808080\">" + "个字即可领取奖励";
                    commentHintText.setText(Html.fromHtml(content));
                } else if (commentLength >= 50) {
                    commentHintText.setText("可获得1元奖励");
                    // The other two states get their colors from inline font tags in the HTML;
                    // this plain string takes its color from the top_bg resource instead.
                    commentHintText.setTextColor(getResources().getColor(R.color.top_bg));
                }
            }
        });
        // Looked up after the watcher is registered, which works because the watcher only fires on
        // later edits, when this field is already set.
        commentHintText = (TextView) findViewById(R.id.tv_comment_hint);

        // A fresh instance starts with an empty list, so the photos saved by a slot click before
        // the album trip are read back from "evaluate_postList"; if nothing was saved, an empty
        // list is used.
        if (photoItems.size() == 0) {
            photoItems = (List<ImageItem>) mCache.getAsObject("evaluate_postList");
            if (photoItems == null) {
                photoItems = new ArrayList<ImageItem>();
            }
        }

        // The cleared list is replaced on the next line; clearing only affects the earlier empty
        // list.
        pickedImageList.clear();
        pickedImageList = (List<ImageItem>) getIntent().getSerializableExtra("eva_picList");
        if (pickedImageList != null) {
            Log.e("aab", "dataList.size() = " + pickedImageList.size());
        } else {
            Log.e("aab", "dataList.size() = null");
        }
        ImageItem photoItem = (ImageItem) getIntent().getSerializableExtra("photo");
        // The single "photo" extra is used only when "eva_picList" is absent; it is marked
        // selected and becomes a one-item list.
        if (pickedImageList == null) {
            pickedImageList = new ArrayList<ImageItem>();
            if (photoItem != null) {
                photoItem.isSelected = true;
                pickedImageList.add(photoItem);
            }
        }
        // removeSame appends the picked photos not already present and drops items whose imageId
        // is "-1"; when the cached list is empty, the picked list itself becomes photoItems.
        photoItems = removeSame(photoItems, pickedImageList);
        Log.e("aab", "allDataList.size() = " + photoItems.size());

        // Sets the same hint as the empty-text state, because the watcher has not fired yet on a
        // new screen.
        String content = "<font color=\"#808080\">" + "真实评价满" + "</font>" + "<font color=\"#FC3863\">" + "50" + "</font>" + "<font color=\"#808080\">" + "个字可领" + "</font>";
        content += "<font color=\"#FC3863\">" + "1元" + "</font>" + "<font color=\"#808080\">" + "奖励哦~";
        commentHintText.setText(Html.fromHtml(content));

        saveButton = (BootstrapButton) findViewById(R.id.btnSave);
        // Must exist before refreshPhotoViews at the end of init, which hands it the first
        // thumbnails.
        bitmapCache = new BitmapCache();
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a comment of only spaces counts as empty and is rejected with a
                // toast.
                String comment = commentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    MentionUtil.showToast(EvaluateActivity.this, "评论内容不能为空");
                } else if (!submitting) {
                    submitting = true;
                    //提交评论
                    Log.e("aab", "jobId = " + jobId);
                    // Scores go in as decimal strings beside the job id and trimmed text; the keys
                    // are the form field names of the post.
                    map.put("job_id", jobId);
                    map.put("content", comment);
                    map.put("general_score", generalPoint + "");
                    map.put("fringe_benefits_score", treatmentPoint + "");
                    map.put("pay_on_time_score", ontimePoint + "");
                    map.put("working_environment_score", workEnvironmentPoint + "");
                    // 遍历所有图片
                    Log.i("aab", "allDataList =" + photoItems.size());
                    List<UploadImageInfo> uploadImageInfos = new ArrayList<UploadImageInfo>();
                    // Only photos with a non-empty imagePath are uploaded, each named after its
                    // index in photoItems, so a skipped entry leaves a gap, e.g. names "0" and
                    // "2".
                    for (int i = 0; i < photoItems.size(); i++) {
                        if (!TextUtils.isEmpty(photoItems.get(i).imagePath)) {
                            System.out.println("imagePath=" + photoItems.get(i).imagePath);
                            Log.i("aab", "imagePath=" + photoItems.get(i).imagePath);
                            UploadImageInfo info = new UploadImageInfo();
                            info.imageName = "" + i;
                            info.imagePath = photoItems.get(i).imagePath;
                            uploadImageInfos.add(info);

                        }
                    }
                    Log.i("aab", "uploadImageInfos =" + uploadImageInfos.size());
                    // The request runs through CommonController, which reports back on
                    // uploadHandler with a BaseBean; this click handler returns at once.
                    CommonController.getInstance().postTopic("https://api.jobs.example/User/addJobComment",
                            EvaluateActivity.this, uploadHandler, uploadImageInfos, map,
                            BaseBean.class);
                    // Drops both cached draft entries as soon as the request is handed off, before
                    // any reply arrives.
                    clearEditCache();

                }
            }
        });

        photoView1 = (ImageView) findViewById(R.id.iv_photo1);
        photoView2 = (ImageView) findViewById(R.id.iv_photo2);
        photoView3 = (ImageView) findViewById(R.id.iv_photo3);
        photoView4 = (ImageView) findViewById(R.id.iv_photo4);
        photoHintText = (TextView) findViewById(R.id.tv_photo_hint);

        // A slot that holds a photo removes it on tap; an empty slot opens the chooser. Because
        // refreshPhotoViews shows only one empty slot, right after the filled ones, the empty
        // branch runs with the list size equal to that slot's index; e.g. with two photos, tapping
        // slot 3 opens the chooser.
        photoView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoItems.size() >= 1) {
                    photoItems.remove(0);
                    refreshPhotoViews();
                } else {
                    showPhotoChooser();
                    // Clearing first wipes "evaluate_postList" too, so the photo list has to be
                    // put back afterwards; the album button then writes the text-and-score half of
                    // the draft.
                    clearEditCache();
                    mCache.put("evaluate_postList", (Serializable) photoItems);
                }

            }
        });
        // Same remove-or-choose rule as slot 1, for index 1.
        photoView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoItems.size() >= 2) {
                    photoItems.remove(1);
                    refreshPhotoViews();
                } else {
                    showPhotoChooser();
                    clearEditCache();
                    mCache.put("evaluate_postList", (Serializable) photoItems);
                }

            }
        });
        // Same remove-or-choose rule as slot 1, for index 2.
        photoView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoItems.size() >= 3) {
                    photoItems.remove(2);
                    refreshPhotoViews();
                } else {
                    showPhotoChooser();
                    clearEditCache();
                    mCache.put("evaluate_postList", (Serializable) photoItems);
                }

            }
        });
        // Same remove-or-choose rule as slot 1, for index 3, the last slot.
        photoView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoItems.size() >= 4) {
                    photoItems.remove(3);
                    refreshPhotoViews();
                } else {
                    showPhotoChooser();
                    clearEditCache();
                    mCache.put("evaluate_postList", (Serializable) photoItems);
                }
            }
        });
        // Rating rows and photo slots are wired last; refreshPhotoViews needs the four slot views
        // and bitmapCache set above.
        initGeneralRating();
        initWorkEnvironmentRating();
        initTreatmentRating();
        initOntimeRating();
        refreshPhotoViews();

    }

    /**
     * Binds the five on-time smileys; tapping smiley N redraws the row for N and stores N in
     * ontimePoint, so a later tap replaces the score rather than adding to it.
     */
    private void initOntimeRating() {
        ontimeSmile1 = (ImageView) findViewById(R.id.iv_ontime_1);
        ontimeSmile2 = (ImageView) findViewById(R.id.iv_ontime_2);
        ontimeSmile3 = (ImageView) findViewById(R.id.iv_ontime_3);
        ontimeSmile4 = (ImageView) findViewById(R.id.iv_ontime_4);
        ontimeSmile5 = (ImageView) findViewById(R.id.iv_ontime_5);
        ontimeSmile1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateOntimeRating(1);
                ontimePoint = 1;
            }
        });
        ontimeSmile2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateOntimeRating(2);
                ontimePoint = 2;
            }
        });

        ontimeSmile3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateOntimeRating(3);
                ontimePoint = 3;
            }
        });
        ontimeSmile4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateOntimeRating(4);
                ontimePoint = 4;
            }
        });
        ontimeSmile5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateOntimeRating(5);
                ontimePoint = 5;
            }
        });
    }

    /**
     * Binds the five treatment smileys the same way, storing the tapped position in
     * treatmentPoint.
     */
    private void initTreatmentRating() {
        treatmentSmile1 = (ImageView) findViewById(R.id.iv_treatment_1);
        treatmentSmile2 = (ImageView) findViewById(R.id.iv_treatment_2);
        treatmentSmile3 = (ImageView) findViewById(R.id.iv_treatment_3);
        treatmentSmile4 = (ImageView) findViewById(R.id.iv_treatment_4);
        treatmentSmile5 = (ImageView) findViewById(R.id.iv_treatment_5);
        treatmentSmile1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTreatmentRating(1);
                treatmentPoint = 1;
            }
        });
        treatmentSmile2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTreatmentRating(2);
                treatmentPoint = 2;
            }
        });
        treatmentSmile3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTreatmentRating(3);
                treatmentPoint = 3;
            }
        });
        treatmentSmile4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTreatmentRating(4);
                treatmentPoint = 4;
            }
        });
        treatmentSmile5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTreatmentRating(5);
                treatmentPoint = 5;
            }
        });
    }

    /**
     * Binds the five work-environment smileys the same way, storing the tapped position in
     * workEnvironmentPoint.
     */
    private void initWorkEnvironmentRating() {
        workEnvironmentSmile1 = (ImageView) findViewById(R.id.iv_workenvironment_1);
        workEnvironmentSmile2 = (ImageView) findViewById(R.id.iv_workenvironment_2);
        workEnvironmentSmile3 = (ImageView) findViewById(R.id.iv_workenvironment_3);
        workEnvironmentSmile4 = (ImageView) findViewById(R.id.iv_workenvironment_4);
        workEnvironmentSmile5 = (ImageView) findViewById(R.id.iv_workenvironment_5);
        workEnvironmentSmile1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateWorkEnvironmentRating(1);
                workEnvironmentPoint = 1;
            }
        });
        workEnvironmentSmile2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateWorkEnvironmentRating(2);
                workEnvironmentPoint = 2;
            }
        });
        workEnvironmentSmile3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateWorkEnvironmentRating(3);
                workEnvironmentPoint = 3;
            }
        });
        workEnvironmentSmile4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateWorkEnvironmentRating(4);
                workEnvironmentPoint = 4;
            }
        });
        workEnvironmentSmile5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateWorkEnvironmentRating(5);
                workEnvironmentPoint = 5;
            }
        });
    }

    /**
     * Binds the five overall stars and the score label; tapping star N redraws with N filled and
     * stores N in generalPoint.
     */
    private void initGeneralRating() {
        generalStar1 = (ImageView) findViewById(R.id.iv_general_1);
        generalStar2 = (ImageView) findViewById(R.id.iv_general_2);
        generalStar3 = (ImageView) findViewById(R.id.iv_general_3);
        generalStar4 = (ImageView) findViewById(R.id.iv_general_4);
        generalStar5 = (ImageView) findViewById(R.id.iv_general_5);
        generalPointText = (TextView) findViewById(R.id.tv_general_point);
        generalStar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateGeneralRating(1);
                generalPoint = 1;
            }
        });
        generalStar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateGeneralRating(2);
                generalPoint = 2;
            }
        });
        generalStar3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateGeneralRating(3);
                generalPoint = 3;
            }
        });
        generalStar4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateGeneralRating(4);
                generalPoint = 4;
            }
        });
        generalStar5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateGeneralRating(5);
                generalPoint = 5;
            }
        });
    }

    /**
     * Lays out the slots by photo count: filled slots get thumbnails from bitmapCache, the next
     * slot shows the default add image, later slots are hidden, and the hint shows only when there
     * are no photos. E.g. two photos fill slots 1 and 2, slot 3 shows the add image, and slot 4 is
     * gone. Four photos leave no add slot, and any count above four falls to the default branch
     * and shows the empty layout.
     */
    private void refreshPhotoViews() {
        switch (photoItems.size()) {
            case 1:
                // Passes both the thumbnail and full image paths, so BitmapCache can use whichever
                // it finds; a camera item has only imagePath set.
                bitmapCache.displayBmp(photoView1, photoItems.get(0).thumbnailPath, photoItems.get(0)
                        .imagePath, imageCallback);
                photoView2.setImageResource(R.drawable.evaluate_photo_default);
                photoView1.setVisibility(View.VISIBLE);
                photoView2.setVisibility(View.VISIBLE);
                photoView3.setVisibility(View.GONE);
                photoView4.setVisibility(View.GONE);
                photoHintText.setVisibility(View.GONE);
                break;
            case 2:
                bitmapCache.displayBmp(photoView1, photoItems.get(0).thumbnailPath, photoItems.get(0)
                        .imagePath, imageCallback);
                bitmapCache.displayBmp(photoView2, photoItems.get(1).thumbnailPath, photoItems.get(1)
                        .imagePath, imageCallback);
                photoView3.setImageResource(R.drawable.evaluate_photo_default);
                photoView1.setVisibility(View.VISIBLE);
                photoView2.setVisibility(View.VISIBLE);
                photoView3.setVisibility(View.VISIBLE);
                photoView4.setVisibility(View.GONE);
                photoHintText.setVisibility(View.GONE);
                break;
            case 3:
                bitmapCache.displayBmp(photoView1, photoItems.get(0).thumbnailPath, photoItems.get(0)
                        .imagePath, imageCallback);
                bitmapCache.displayBmp(photoView2, photoItems.get(1).thumbnailPath, photoItems.get(1)
                        .imagePath, imageCallback);
                bitmapCache.displayBmp(photoView3, photoItems.get(2).thumbnailPath, photoItems.get(2)
                        .imagePath, imageCallback);
                photoView4.setImageResource(R.drawable.evaluate_photo_default);
                photoView1.setVisibility(View.VISIBLE);
                photoView2.setVisibility(View.VISIBLE);
                photoView3.setVisibility(View.VISIBLE);
                photoView4.setVisibility(View.VISIBLE);
                photoHintText.setVisibility(View.GONE);
                break;
            case 4:
                bitmapCache.displayBmp(photoView1, photoItems.get(0).thumbnailPath, photoItems.get(0)
                        .imagePath, imageCallback);
                bitmapCache.displayBmp(photoView2, photoItems.get(1).thumbnailPath, photoItems.get(1)
                        .imagePath, imageCallback);
                bitmapCache.displayBmp(photoView3, photoItems.get(2).thumbnailPath, photoItems.get(2)
                        .imagePath, imageCallback);
                bitmapCache.displayBmp(photoView4, photoItems.get(3).thumbnailPath, photoItems.get(3)
                        .imagePath, imageCallback);
                photoView1.setVisibility(View.VISIBLE);
                photoView2.setVisibility(View.VISIBLE);
                photoView3.setVisibility(View.VISIBLE);
                photoView4.setVisibility(View.VISIBLE);
                photoHintText.setVisibility(View.GONE);
                break;
            case 0:
            default:
                // Resets slot 1 to the add image, since a photo removed from slot 1 would
                // otherwise leave its old bitmap showing.
                photoView1.setImageResource(R.drawable.evaluate_photo_default);
                photoView1.setVisibility(View.VISIBLE);
                photoView2.setVisibility(View.GONE);
                photoView3.setVisibility(View.GONE);
                photoView4.setVisibility(View.GONE);
                photoHintText.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                clearEditCache();
                EvaluateActivity.this.finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens a bottom sheet dialog offering album, camera or cancel; the album path finishes this
     * activity, while the camera path keeps it open and waits for request code 0.
     */
    private void showPhotoChooser() {
        View downDialogView = this.getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStylePhoto);
        dialog.setContentView(downDialogView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the screen height pushes the full-width dialog to the bottom edge.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        downDialogView.findViewById(R.id.btnCancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
        // Saves text, scores, titles and jobId as the draft before leaving, because this instance
        // finishes right after starting the picker. pic_count and total_count tell the picker how
        // many of the four slots are used.
        downDialogView.findViewById(R.id.btnAlbum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EvaluateActivity.this, ChoosePicActivity.class);
                String commentText = commentEdit.getText().toString().trim();
                EvaluateInfo info = new EvaluateInfo();
                info.comment = commentText;
                info.generalPoint = generalPoint;
                info.ontimePoint = ontimePoint;
                info.treatmentPoint = treatmentPoint;
                info.workenviromentPoint = workEnvironmentPoint;
                info.companyTitle = companyTitle;
                info.jobTitle = jobTitle;
                info.jobId = jobId;
                mCache.put("evaluate_temp_edit", info);
                intent.putExtra("pic_count", photoItems.size());
                intent.putExtra("total_count", 4);
                intent.putExtra("class_name", "EvaluateActivity");
                startActivityForResult(intent, 21);
                dialog.cancel();
                // Once finished, this instance never sees request 21 come back, and
                // onActivityResult has no case for it; the cached draft and the intent extras read
                // in init carry the state to the next instance.
                EvaluateActivity.this.finish();
            }
        });
        downDialogView.findViewById(R.id.btnCamera).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The camera writes its full image to the file given in EXTRA_OUTPUT, so
                        // the result intent is not read for the picture; the path kept in
                        // cameraImagePath is used instead.
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        String fileName = createCameraFileName();
                        // The file goes in the external storage root, named by
                        // createCameraFileName plus "image.jpg".
                        File file = new File(Environment.getExternalStorageDirectory(), fileName + "image.jpg");
                        cameraImagePath = file.getPath();
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                        startActivityForResult(intent, 0);
                        dialog.cancel();
                    }
                });
        // The position and size set on wl take effect here, just before the dialog is shown;
        // touching outside cancels it.
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                System.out.println("resultCode=" + resultCode);
                //从摄像头返回
                if (resultCode == RESULT_OK) {
                    ImageItem photoItem = new ImageItem();
                    photoItem.imagePath = cameraImagePath;
                    saveImageToGallery(this, cameraImagePath);
                    photoItems.add(photoItem);
                    refreshPhotoViews();
                    // Reset after use so a later capture cannot reuse this path.
                    cameraImagePath = "";
                } else {
                    Log.e("aab", "requestCode = " + requestCode);
                    Log.e("aab", "resultCode = " + resultCode);
                    Log.e("aab", "data = " + data);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        EvaluateInfo info = (EvaluateInfo) mCache.getAsObject("evaluate_temp_edit");
        if (info != null) {
            commentEdit.setText(info.comment);
            commentEdit.setSelection(info.comment.length());
            companyTitle = info.companyTitle;
            companyTitleText.setText(info.companyTitle);
            jobTitle = info.jobTitle;
            jobTitleText.setText(info.jobTitle);
            jobId = info.jobId;
            generalPoint = info.generalPoint;
            updateGeneralRating(generalPoint);
            treatmentPoint = info.treatmentPoint;
            updateTreatmentRating(treatmentPoint);
            workEnvironmentPoint = info.workenviromentPoint;
            updateWorkEnvironmentRating(workEnvironmentPoint);
            ontimePoint = info.ontimePoint;
            updateOntimeRating(ontimePoint);
            // Restored once, so a later resume keeps what the user changed since.
            mCache.remove("evaluate_temp_edit");
        }
        super.onResume();
    }

    /**
     * 保存image至gallery
     *
     * @param context
     * @param imgFileName
     */
    public static void saveImageToGallery(Context context, String imgFileName) {
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), imgFileName, "image.jpg", null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 通知系统图库进行更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imgFileName)));
    }

    /**
     * Merges dataList into allDataList by imagePath and returns the merged list, which is
     * allDataList itself, changed in place. Trace with all [a,b] and picked [b,c]: b matches at
     * j=1 and is skipped, and c misses a and b, so at j=1, the last index, it is appended. The
     * loop then reaches c itself and breaks. Items with imageId "-1" are then removed. When
     * allDataList is empty, dataList is returned unchanged.
     */
    public List<ImageItem> removeSame(List<ImageItem> allDataList,
                                      List<ImageItem> dataList) {
        if (allDataList.size() != 0) {
            for (int i = 0; i < dataList.size(); i++) {
                String path = dataList.get(i).imagePath;

                for (int j = 0; j < allDataList.size(); j++) {
                    if (path.equals(allDataList.get(j).imagePath)) {
                        break;
                    } else {
                        if (j == allDataList.size() - 1) {
                            allDataList.add(dataList.get(i));
                        }
                    }
                }
            }

            for (int i = 0; i < allDataList.size(); i++) {
                if ("-1".equals(allDataList.get(i).imageId)) {
                    allDataList.remove(i);
                }
            }
            dataList = allDataList;
        }
        return dataList;

    }

    /**
     * Removes both halves of the draft; called on back, on send, on an empty-slot tap and when the
     * draft belongs to another job.
     */
    private void clearEditCache() {
        mCache.remove("evaluate_postList");
        mCache.remove("evaluate_temp_edit");
    }

    /**
     * Builds "X", then the month, day, hour, minute and second as ten digits, then a two-digit
     * random number. (int)(random*89) gives 0..88, so adding 10 gives 10..98.
     */
    private String createCameraFileName() {
        String fileName = "X";
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "MMddHHmmss");
        String date = dateFormat.format(new Date());
        fileName += date;
        String strRandom = String
                .valueOf((int) (Math.random() * 89.0D) + 10);
        fileName = fileName + strRandom;
        return fileName;
    }

    /**
     * Fills the first point stars, clears the rest and writes the score followed by "星" into the
     * label; values outside 1..5, including the unrated 0, change nothing.
     */
    private void updateGeneralRating(int point) {
        switch (point) {
            case 1:
                generalStar1.setImageResource(R.drawable.evaluate_star_did);
                generalStar2.setImageResource(R.drawable.evaluate_star_notyet);
                generalStar3.setImageResource(R.drawable.evaluate_star_notyet);
                generalStar4.setImageResource(R.drawable.evaluate_star_notyet);
                generalStar5.setImageResource(R.drawable.evaluate_star_notyet);
                generalPointText.setText("1星");
                break;
            case 2:
                generalStar1.setImageResource(R.drawable.evaluate_star_did);
                generalStar2.setImageResource(R.drawable.evaluate_star_did);
                generalStar3.setImageResource(R.drawable.evaluate_star_notyet);
                generalStar4.setImageResource(R.drawable.evaluate_star_notyet);
                generalStar5.setImageResource(R.drawable.evaluate_star_notyet);
                generalPointText.setText("2星");
                break;
            case 3:
                generalStar1.setImageResource(R.drawable.evaluate_star_did);
                generalStar2.setImageResource(R.drawable.evaluate_star_did);
                generalStar3.setImageResource(R.drawable.evaluate_star_did);
                generalStar4.setImageResource(R.drawable.evaluate_star_notyet);
                generalStar5.setImageResource(R.drawable.evaluate_star_notyet);
                generalPointText.setText("3星");
                break;
            case 4:
                generalStar1.setImageResource(R.drawable.evaluate_star_did);
                generalStar2.setImageResource(R.drawable.evaluate_star_did);
                generalStar3.setImageResource(R.drawable.evaluate_star_did);
                generalStar4.setImageResource(R.drawable.evaluate_star_did);
                generalStar5.setImageResource(R.drawable.evaluate_star_notyet);
                generalPointText.setText("4星");
                break;
            case 5:
                generalStar1.setImageResource(R.drawable.evaluate_star_did);
                generalStar2.setImageResource(R.drawable.evaluate_star_did);
                generalStar3.setImageResource(R.drawable.evaluate_star_did);
                generalStar4.setImageResource(R.drawable.evaluate_star_did);
                generalStar5.setImageResource(R.drawable.evaluate_star_did);
                generalPointText.setText("5星");
                break;
        }
    }

    /**
     * Fills the first point work-environment smileys and clears the rest; values outside 1..5
     * leave the row untouched.
     */
    private void updateWorkEnvironmentRating(int point) {
        switch (point) {
            case 1:
                workEnvironmentSmile1.setImageResource(R.drawable.evaluate_smile_did);
                workEnvironmentSmile2.setImageResource(R.drawable.evaluate_smile_notyet);
                workEnvironmentSmile3.setImageResource(R.drawable.evaluate_smile_notyet);
                workEnvironmentSmile4.setImageResource(R.drawable.evaluate_smile_notyet);
                workEnvironmentSmile5.setImageResource(R.drawable.evaluate_smile_notyet);
                break;
            case 2:
                workEnvironmentSmile1.setImageResource(R.drawable.evaluate_smile_did);
                workEnvironmentSmile2.setImageResource(R.drawable.evaluate_smile_did);
                workEnvironmentSmile3.setImageResource(R.drawable.evaluate_smile_notyet);
                workEnvironmentSmile4.setImageResource(R.drawable.evaluate_smile_notyet);
                workEnvironmentSmile5.setImageResource(R.drawable.evaluate_smile_notyet);
                break;
            case 3:
                workEnvironmentSmile1.setImageResource(R.drawable.evaluate_smile_did);
                workEnvironmentSmile2.setImageResource(R.drawable.evaluate_smile_did);
                workEnvironmentSmile3.setImageResource(R.drawable.evaluate_smile_did);
                workEnvironmentSmile4.setImageResource(R.drawable.evaluate_smile_notyet);
                workEnvironmentSmile5.setImageResource(R.drawable.evaluate_smile_notyet);
                break;
            case 4:
                workEnvironmentSmile1.setImageResource(R.drawable.evaluate_smile_did);
                workEnvironmentSmile2.setImageResource(R.drawable.evaluate_smile_did);
                workEnvironmentSmile3.setImageResource(R.drawable.evaluate_smile_did);
                workEnvironmentSmile4.setImageResource(R.drawable.evaluate_smile_did);
                workEnvironmentSmile5.setImageResource(R.drawable.evaluate_smile_notyet);
                break;
            case 5:
                workEnvironmentSmile1.setImageResource(R.drawable.evaluate_smile_did);
                workEnvironmentSmile2.setImageResource(R.drawable.evaluate_smile_did);
                workEnvironmentSmile3.setImageResource(R.drawable.evaluate_smile_did);
                workEnvironmentSmile4.setImageResource(R.drawable.evaluate_smile_did);
                workEnvironmentSmile5.setImageResource(R.drawable.evaluate_smile_did);
                break;
        }
    }

    /**
     * Fills the first point treatment smileys and clears the rest; values outside 1..5 leave the
     * row untouched.
     */
    private void updateTreatmentRating(int point) {
        switch (point) {
            case 1:
                treatmentSmile1.setImageResource(R.drawable.evaluate_smile_did);
                treatmentSmile2.setImageResource(R.drawable.evaluate_smile_notyet);
                treatmentSmile3.setImageResource(R.drawable.evaluate_smile_notyet);
                treatmentSmile4.setImageResource(R.drawable.evaluate_smile_notyet);
                treatmentSmile5.setImageResource(R.drawable.evaluate_smile_notyet);
                break;
            case 2:
                treatmentSmile1.setImageResource(R.drawable.evaluate_smile_did);
                treatmentSmile2.setImageResource(R.drawable.evaluate_smile_did);
                treatmentSmile3.setImageResource(R.drawable.evaluate_smile_notyet);
                treatmentSmile4.setImageResource(R.drawable.evaluate_smile_notyet);
                treatmentSmile5.setImageResource(R.drawable.evaluate_smile_notyet);
                break;
            case 3:
                treatmentSmile1.setImageResource(R.drawable.evaluate_smile_did);
                treatmentSmile2.setImageResource(R.drawable.evaluate_smile_did);
                treatmentSmile3.setImageResource(R.drawable.evaluate_smile_did);
                treatmentSmile4.setImageResource(R.drawable.evaluate_smile_notyet);
                treatmentSmile5.setImageResource(R.drawable.evaluate_smile_notyet);
                break;
            case 4:
                treatmentSmile1.setImageResource(R.drawable.evaluate_smile_did);
                treatmentSmile2.setImageResource(R.drawable.evaluate_smile_did);
                treatmentSmile3.setImageResource(R.drawable.evaluate_smile_did);
                treatmentSmile4.setImageResource(R.drawable.evaluate_smile_did);
                treatmentSmile5.setImageResource(R.drawable.evaluate_smile_notyet);
                break;
            case 5:
                treatmentSmile1.setImageResource(R.drawable.evaluate_smile_did);
                treatmentSmile2.setImageResource(R.drawable.evaluate_smile_did);
                treatmentSmile3.setImageResource(R.drawable.evaluate_smile_did);
                treatmentSmile4.setImageResource(R.drawable.evaluate_smile_did);
                treatmentSmile5.setImageResource(R.drawable.evaluate_smile_did);
                break;
        }
    }

    /**
     * Fills the first point on-time smileys and clears the rest; values outside 1..5 leave the row
     * untouched.
     */
    private void updateOntimeRating(int point) {
        switch (point) {
            case 1:
                ontimeSmile1.setImageResource(R.drawable.evaluate_smile_did);
                ontimeSmile2.setImageResource(R.drawable.evaluate_smile_notyet);
                ontimeSmile3.setImageResource(R.drawable.evaluate_smile_notyet);
                ontimeSmile4.setImageResource(R.drawable.evaluate_smile_notyet);
                ontimeSmile5.setImageResource(R.drawable.evaluate_smile_notyet);
                break;
            case 2:
                ontimeSmile1.setImageResource(R.drawable.evaluate_smile_did);
                ontimeSmile2.setImageResource(R.drawable.evaluate_smile_did);
                ontimeSmile3.setImageResource(R.drawable.evaluate_smile_notyet);
                ontimeSmile4.setImageResource(R.drawable.evaluate_smile_notyet);
                ontimeSmile5.setImageResource(R.drawable.evaluate_smile_notyet);
                break;
            case 3:
                ontimeSmile1.setImageResource(R.drawable.evaluate_smile_did);
                ontimeSmile2.setImageResource(R.drawable.evaluate_smile_did);
                ontimeSmile3.setImageResource(R.drawable.evaluate_smile_did);
                ontimeSmile4.setImageResource(R.drawable.evaluate_smile_notyet);
                ontimeSmile5.setImageResource(R.drawable.evaluate_smile_notyet);
                break;
            case 4:
                ontimeSmile1.setImageResource(R.drawable.evaluate_smile_did);
                ontimeSmile2.setImageResource(R.drawable.evaluate_smile_did);
                ontimeSmile3.setImageResource(R.drawable.evaluate_smile_did);
                ontimeSmile4.setImageResource(R.drawable.evaluate_smile_did);
                ontimeSmile5.setImageResource(R.drawable.evaluate_smile_notyet);
                break;
            case 5:
                ontimeSmile1.setImageResource(R.drawable.evaluate_smile_did);
                ontimeSmile2.setImageResource(R.drawable.evaluate_smile_did);
                ontimeSmile3.setImageResource(R.drawable.evaluate_smile_did);
                ontimeSmile4.setImageResource(R.drawable.evaluate_smile_did);
                ontimeSmile5.setImageResource(R.drawable.evaluate_smile_did);
                break;
        }
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.activity_evaluate);
    }
}
