/*
 * Edits a job description locally, starting from extra selfIntroduce, with no server call. 确定
 * returns the trimmed text to the caller as selfIntroduce with RESULT_OK.
 */
package dy.dz;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.love.xiaomei.xm.R;

import dy.job.BaseActivity;

/**
 * 职位描述: edits the text of extra selfIntroduce; 确定 returns it as selfIntroduce.
 */
public class EditPositionIntrduceActivity extends BaseActivity {
	private EditText introduceEdit;

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.edit_position_introduce_activity);
	}

	@Override
	public void init() {
		setTopBar("职位描述");
		introduceEdit = (EditText) findViewById(R.id.etIntroduce);
		introduceEdit.setText(getIntent().getStringExtra("selfIntroduce"));
		findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				// The text is trimmed, so a blank field comes back as an empty string rather than
				// no extra.
				data.putExtra("selfIntroduce", introduceEdit.getText().toString().trim());
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}
}
