package dy.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedHashMap;

import dy.util.ACache;

/**
 * The tabs' base: context, activity, mCache and imageLoader are set on attach, before the
 * subclass's onCreate runs; the subclass sets view in onCreateView.
 */
public class SuperFragment extends Fragment {
	protected View view;
	protected Context context;
	protected Activity activity;
	protected ACache mCache;
	/**
	 * Request parameters for the subclass's calls. The map starts empty, and a key put for one
	 * call stays for later ones.
	 */
	protected LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
	protected ImageLoader imageLoader;

	/**
	 * context and activity are the same object; both are null until attach.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		context = activity;
		mCache = ACache.get(activity);
		imageLoader = ImageLoader.getInstance();
	}
}
