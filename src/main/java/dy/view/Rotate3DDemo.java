/*
 * Activity that shows one default avatar inside the fl container and flips it on each click in two
 * halves built from Rotate3d. The first half turns the container from 0 to -90 degrees, or to 90
 * once flipped, on an accelerating curve. Its listener then posts a FlipRunnable that turns from
 * the opposite edge back to 0 on a decelerating curve and toggles flipped. Each half lasts 100 ms
 * and keeps its end state.
 */
package dy.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.love.xiaomei.xm.R;

public class Rotate3DDemo extends Activity {

	ImageView imageView;
	/**
	 * The whole container, not the image, is animated, and its size sets the rotation center.
	 */
	ViewGroup container;
	// 是否已翻转
	private boolean flipped = false;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		container = (ViewGroup) findViewById(R.id.fl);
		this.imageView = new ImageView(this);
		this.imageView.setImageResource(R.drawable.user_logo_default_big);
		container.addView(this.imageView);
		this.imageView.setClickable(true);
		this.imageView.setFocusable(true);
		this.imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!flipped) {
					startRotation(0, 0, -90);
				} else {
					startRotation(0, 0, 90);
				}
			}
		});

	}

	/**
	 * The pivot is the container's center, for example (200, 150) for a 400 by 300 container.
	 */
	private void startRotation(int type, float fromDegrees, float toDegrees) {
		// 找到container的中心位置
		float centerX = this.container.getWidth() / 2.0F;
		float centerY = this.container.getHeight() / 2.0F;

		Rotate3d rotation = new Rotate3d(fromDegrees, toDegrees, centerX,
				centerY, 310.0F, true);
		rotation.setDuration(100L);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());

		rotation.setAnimationListener(new FlipAnimationListener());
		container.startAnimation(rotation);
	}

	final class FlipAnimationListener implements
			Animation.AnimationListener {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			if (!flipped) {
				// post queues the second half on the container's message queue, so it starts after
				// onAnimationEnd returns; side 0 follows a turn to -90, side 1 a turn to 90.
				container.post(new FlipRunnable(0));
			} else {
				container.post(new FlipRunnable(1));
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	final class FlipRunnable implements Runnable {

		private final int side;

		public FlipRunnable(int side) {
			this.side = side;
		}

		@Override
		public void run() {
			// 找到container的中心位置
			float centerX = container.getWidth() / 2.0F;
			float centerY = container.getHeight() / 2.0F;
			Rotate3d rotation = null;
			// Side 0 continues from 90 back to 0 and records the flipped state; side 1 continues
			// from -90 and clears it, so the next click turns the other way.
			if (this.side == 0) {
				rotation = new Rotate3d(90f, 0f, centerX, centerY, 310.0f, false);
				flipped = true;
			} else {
				rotation = new Rotate3d(-90f, 0f, centerX, centerY, 310.0f, false);
				flipped = false;
			}
			rotation.setDuration(100L);
			rotation.setFillAfter(true);
			rotation.setInterpolator(new DecelerateInterpolator());
			container.startAnimation(rotation);
		}
	}
}
