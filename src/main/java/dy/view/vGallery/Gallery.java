/*
 * Cycles an ImageView through a list of picture URLs. setImgList stores the list and the loader
 * and shows the first picture. startSmooth schedules a step that repeats every INTERVAL ms,
 * advancing the index and wrapping it around. Detaching removes the pending step. Before
 * setImgList the list is empty, so steps show nothing.
 */
package dy.view.vGallery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture part of the carousel: shows one picture after the other, every
 * {@link #INTERVAL} ms once started.
 */
public class Gallery extends ImageView {

	public static final int INTERVAL = 3000;

	private List<String> imgList = new ArrayList<>();
	private ImageLoader imageLoader;
	private int current = 0;

	private Runnable next = new Runnable() {
		@Override
		public void run() {
			if (imgList.size() > 0) {
				// The modulo wraps the index: with 3 pictures the order is 0, 1, 2, 0, and so on.
				show((current + 1) % imgList.size());
			}
			postDelayed(this, INTERVAL);
		}
	};

	public Gallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImgList(List<String> imgList, ImageLoader imageLoader) {
		this.imgList = imgList;
		this.imageLoader = imageLoader;
		if (imgList.size() > 0) {
			show(0);
		}
	}

	public int getCurrent() {
		return current;
	}

	private void show(int index) {
		current = index;
		imageLoader.displayImage(imgList.get(index), this);
	}

	public void startSmooth() {
		// Removing first keeps repeated calls from stacking several loops that would each advance
		// the picture.
		removeCallbacks(next);
		postDelayed(next, INTERVAL);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(next);
		super.onDetachedFromWindow();
	}
}
