/*
 * Draws a ring sized to fit the view and a thumb on it at the current angle. Any touch sets the
 * angle toward the finger and redraws, and the listener receives that angle measured from the top
 * as a fraction of a turn. Each setter redraws at once.
 */
package dy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ring with a thumb that is dragged around it. The listener gets the thumb's position as the
 * part of a turn from the top (counter-clockwise positive, clockwise negative, -1..0.75).
 */
public class CircularSlider extends View {

	public interface OnSliderMovedListener {
		void onSliderMoved(double angle);
	}

	/**
	 * Angles follow the maths convention with y up, so π/2 is the top of the ring, where the thumb
	 * starts.
	 */
	private static final double START = Math.PI / 2;
	private int borderColor = 0xFFF24B7C;
	private int borderThickness = 10;
	private Drawable thumbImage;
	private int thumbSize = 40;
	private double angle = START;
	private OnSliderMovedListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircularSlider(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBorderColor(int color) {
		borderColor = color;
		invalidate();
	}

	public void setBorderThickness(int thickness) {
		borderThickness = thickness;
		invalidate();
	}

	public void setThumbImage(Drawable drawable) {
		thumbImage = drawable;
		invalidate();
	}

	public void setThumbSize(int size) {
		thumbSize = size;
		invalidate();
	}

	public void setOnSliderMovedListener(OnSliderMovedListener listener) {
		this.listener = listener;
	}

	private float radius() {
		// Insets the ring by half the larger of thumb and stroke so neither is cut off at the
		// edge; e.g. a 200 by 300 view with thumb 40 and border 10 gives 100 - 20 = 80.
		return Math.min(getWidth(), getHeight()) / 2f - Math.max(thumbSize, borderThickness) / 2f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(borderThickness);
		paint.setColor(borderColor);
		canvas.drawCircle(cx, cy, r, paint);
		// Screen y grows downward, so the sine is subtracted: angle π/2 puts the thumb at the top.
		int tx = (int) (cx + r * Math.cos(angle)), ty = (int) (cy - r * Math.sin(angle));
		if (thumbImage != null) {
			thumbImage.setBounds(tx - thumbSize / 2, ty - thumbSize / 2, tx + thumbSize / 2, ty + thumbSize / 2);
			thumbImage.draw(canvas);
		} else {
			paint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(tx, ty, thumbSize / 2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// y is flipped before atan2, which gives -π to π counter-clockwise from the right, the
			// same convention onDraw uses.
			angle = Math.atan2(getHeight() / 2f - event.getY(), event.getX() - getWidth() / 2f);
			invalidate();
			if (listener != null) {
				// e.g. a finger at the left gives π, so (π - π/2) / 2π = 0.25; at the right, 0
				// gives -0.25; at the bottom, -π/2 gives -0.5. The values run from -0.75 to 0.25.
				listener.onSliderMoved((angle - START) / (2 * Math.PI));
			}
			// Consuming the down event is what keeps the following move events coming to this
			// view.
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
