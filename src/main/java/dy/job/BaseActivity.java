/*
 * Base for the app's screens. onCreate sets context, mCache and imageLoader, then calls
 * loadViewLayout and init in that order. Subclasses must therefore call setContentView in
 * loadViewLayout before init looks up views. The shared map holds the request parameters that
 * subclasses fill and post. setTopBar sets up a title bar whose back button closes the screen, and
 * the openActivity overloads start other screens, with or without a request code and extras.
 */
package dy.job;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.love.xiaomei.xm.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedHashMap;

import dy.util.ACache;
import dy.view.MyDialog;

/**
 * The screens' base: onCreate runs loadViewLayout() (setContentView) and then init() (views).
 */
public abstract class BaseActivity extends Activity {
	protected Context context;
	protected LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
	protected ACache mCache;
	protected ImageLoader imageLoader;
	protected MyDialog myDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		mCache = ACache.get(this);
		imageLoader = ImageLoader.getInstance();
		// Must run before init, because findViewById in init returns null until a layout is set.
		loadViewLayout();
		init();
	}

	public abstract void loadViewLayout();

	public abstract void init();

	/** The title bar: ivBack shown and closing the screen, tvTop the title. */
	protected void setTopBar(CharSequence title) {
		((TextView) findViewById(R.id.tvTop)).setText(title);
		View back = findViewById(R.id.ivBack);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	protected void openActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	protected void openActivity(Class<?> cls, int requestCode) {
		startActivityForResult(new Intent(this, cls), requestCode);
	}

	protected void openActivity(Class<?> cls, Bundle extras, int requestCode) {
		Intent intent = new Intent(this, cls);
		intent.putExtras(extras);
		// The result comes back to this activity's onActivityResult under requestCode.
		startActivityForResult(intent, requestCode);
	}
}
