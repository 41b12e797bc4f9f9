/*
 * Draws a grey 270-degree track starting at 135 degrees, the lower left, and a coloured arc over
 * it whose sweep is the value's share of the maximum. The value is drawn centred as a whole
 * number. Each setter redraws at once.
 */
package dy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An arc of 270 degrees filled in proportion to the current value of the maximum, with the current
 * value written in its middle.
 */
public class ColorArcProgressBar extends View {
	private float maxValues = 100;
	private float currentValues;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public ColorArcProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMaxValues(float maxValues) {
		this.maxValues = maxValues;
		invalidate();
	}

	public void setCurrentValues(float currentValues) {
		// Clamped against the maximum as it stands at the time of the call.
		this.currentValues = Math.min(currentValues, maxValues);
		invalidate();
	}

	public float getCurrentValues() {
		return currentValues;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The stroke is a twelfth of the width, and the oval is inset by it on every side.
		float stroke = getWidth() / 12f;
		oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(0xFFEEEEEE);
		canvas.drawArc(oval, 135, 270, false, paint);
		paint.setColor(0xFFF24B7C);
		// e.g. 40 of 100 sweeps 108 degrees; a maximum of zero or below draws no fill instead of
		// dividing by it.
		canvas.drawArc(oval, 135, maxValues > 0 ? 270 * currentValues / maxValues : 0, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(getHeight() / 6f);
		paint.setTextAlign(Paint.Align.CENTER);
		// Cast to int, so 99.9 shows 99; the text baseline sits at the vertical centre.
		canvas.drawText(String.valueOf((int) currentValues), getWidth() / 2f, getHeight() / 2f, paint);
	}
}
