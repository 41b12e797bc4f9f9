/*
 * A ViewPager that builds its own adapter from a list of image URLs. Each page is an ImageView
 * filled by the Universal Image Loader, and a tap reports that page's URL to the listener.
 * startAutoScroll posts a Runnable on the view that moves one page forward, wraps to the first
 * page, and reposts itself. stopScroll and detaching from the window both remove that Runnable.
 */
package dy.autoviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: one page per image URL, turned every few seconds; a tap hands the page's URL to the listener.
 */
public class AutoScrollPoster extends ViewPager {

	public interface OnItemViewClickListener {
		void onItemViewClick(View view, Object item);
	}

	/**
	 * Holds the URLs the adapter reads. addItems replaces its contents in place.
	 */
	private final List<String> items = new ArrayList<String>();
	private OnItemViewClickListener itemClickListener;
	private int interval;
	private final Runnable turn = new Runnable() {
		public void run() {
			// The pager advances and reschedules only while there are at least two pages. With 0
			// or 1 page the chain stops and needs another startAutoScroll. With 3 pages, page 2
			// goes to (2+1)%3 = 0.
			if (items.size() > 1) {
				setCurrentItem((getCurrentItem() + 1) % items.size());
				postDelayed(this, interval);
			}
		}
	};

	public AutoScrollPoster(Context context) {
		super(context);
	}

	public AutoScrollPoster(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows these URLs, one page each. */
	public void addItems(List<String> urls) {
		items.clear();
		items.addAll(urls);
		// A new adapter is set on every call, built over the same items list.
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return items.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				final String url = items.get(position);
				ImageView imageView = new ImageView(getContext());
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setBackgroundColor(0xFFDDDDDD);
				ImageLoader.getInstance().displayImage(url, imageView);
				// url is captured per page, so a tap reports that page's own URL.
				imageView.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (itemClickListener != null) {
							itemClickListener.onItemViewClick(v, url);
						}
					}
				});
				// The page must be added to the container and that same object returned.
				// isViewFromObject matches them by identity, and destroyItem removes it.
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	public void startAutoScroll(int ms) {
		interval = ms;
		// Removing first leaves a single pending turn, so a second startAutoScroll only resets the
		// timer. The first turn comes after ms.
		removeCallbacks(turn);
		postDelayed(turn, ms);
	}

	public void stopScroll() {
		removeCallbacks(turn);
	}

	public void setOnItemViewClickListener(OnItemViewClickListener listener) {
		itemClickListener = listener;
	}

	@Override
	protected void onDetachedFromWindow() {
		// Drops the pending turn so it stops posting to a view that has left the window.
		stopScroll();
		super.onDetachedFromWindow();
	}
}
