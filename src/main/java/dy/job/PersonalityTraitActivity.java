/*
 * Lets the user pick personal traits for a resume from a grid and saves the picks to the server.
 * init reads the trait response from the launching intent and finds the views. onCreate reads the
 * resume id and binds the trait list. Each tap flips that trait's is_checked flag in place. Saving
 * joins the checked ids and posts them with the resume id, and resultHandler then hands the same
 * response object, now carrying the new flags, back to the caller and closes.
 */
package dy.job;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.love.xiaomei.xm.R;

import dy.adapter.MainSexangleAdapter;
import dy.bean.BaseBean;
import dy.bean.PersonalTraitItem;
import dy.bean.PersonalTraitResp;
import dy.controller.CommonController;
import dy.util.MentionUtil;

import java.util.List;

public class PersonalityTraitActivity extends BaseActivity {
  private MainSexangleAdapter adapter;
  private PersonalTraitResp traitResp;
  private TextView titleView;
  private ImageView backButton;
  private String resumeId;
  private CustomListView listView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    // The resumeid extra is sent unchanged as resume_id when saving; nothing here checks it.
    resumeId=intent.getStringExtra("resumeid");
    // traitResp and listView are only assigned in init, so this check needs init to have run
    // before super.onCreate returns. A null at any level of the response skips binding and shows a
    // toast instead.
    if(traitResp!=null&&traitResp.list!=null&&traitResp.list.characterList!=null)
    {
      setupList(traitResp.list.characterList);
    }else {
      MentionUtil.showToast(this,"暂无信息，请稍后重试");
    }
  }

  /**
   * items is the very list held by traitResp, so the flags toggled here are the ones the save
   * button reads and the ones resultHandler returns to the caller.
   */
  private void setupList(final List<PersonalTraitItem> items) {
    adapter=new MainSexangleAdapter(this,items);
    listView.setDividerHeight(10);
    listView.setDividerWidth(10);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new OnItemClickListener(){
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Toggle the checked state of the tapped trait
        if(items.get(position).is_checked==0){
          items.get(position).is_checked=1;
        }else {
          items.get(position).is_checked=0;
        }
        adapter.notifyCustomListView(listView);
        adapter.notifyDataSetChanged();
      }
    });
    listView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // Returning true consumes the long press so it goes no further.
        return true;
      }
    });
  }

  private Handler resultHandler = new Handler(){
    @Override
    public void handleMessage(Message msg) {
      BaseBean baseBean=(BaseBean)msg.obj;
      // A success value of 1 is the only case treated as saved; anything else shows the server's
      // error text and keeps the screen open.
      if (baseBean.success==1){
        Intent intent=new Intent();
        intent.putExtra("personalTraitResp",traitResp);
        // The caller receives result code 102 together with traitResp, whose flags reflect the
        // user's taps.
        setResult(102,intent);
        finish();
      }else {
        MentionUtil.showToast(PersonalityTraitActivity.this,baseBean.error);
      }
    }
  };

  @Override
  public void init() {
    traitResp= (PersonalTraitResp) getIntent().getSerializableExtra("personalTraitResp");

    titleView=(TextView)findViewById(R.id.tvTop);
    titleView.setText("个人特点");
    backButton=(ImageView)findViewById(R.id.ivBack);
    backButton.setVisibility(View.VISIBLE);
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    listView = (CustomListView)findViewById(R.id.sexangleView);

    findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // This is the same guard as in onCreate, since the list may never have been bound.
        if(traitResp==null||traitResp.list==null||traitResp.list.characterList==null){
          MentionUtil.showToast(PersonalityTraitActivity.this,"暂无信息，请稍后重试");
          return;
        }
        // Join the ids of all checked traits with commas
        String keyWord="";
        for (int i=0;i<traitResp.list.characterList.size();i++){
          if(traitResp.list.characterList.get(i).is_checked==1){
            // If traits with ids 3 and 7 are checked in that order, the first match sets keyWord
            // to 3 and the second appends to give 3,7.
            keyWord=TextUtils.isEmpty(keyWord)? traitResp.list.characterList.get(i).character_id:keyWord+","+ traitResp.list.characterList.get(i).character_id;
          }
        }
        // When no trait is checked, keyWord stays empty and nothing is posted.
        if(TextUtils.isEmpty(keyWord)){
          MentionUtil.showToast(PersonalityTraitActivity.this,"请选择个人特点");
        }else {
          // These entries go into the shared request map and overwrite their previous values on
          // each save.
          map.put("characterIndex",keyWord);
          map.put("resume_id",resumeId);
          CommonController.getInstance().post("https://api.jobapp.example/User/updateResume",map,PersonalityTraitActivity.this,resultHandler, BaseBean.class);
        }
      }
    });
  }

  @Override
  public void loadViewLayout() {
    setContentView(R.layout.personality_trait_activity);
  }

}
