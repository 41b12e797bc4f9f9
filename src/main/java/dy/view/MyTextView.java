/*
 * A TextView that draws a grey rectangular outline around itself and, when switched on with
 * isDraw(true), a small filled triangle centred on its bottom edge. Both are painted before the
 * normal text so the text lands on top.
 */
package dy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.love.xiaomei.xm.R;

public class MyTextView extends TextView {
	private Paint textPaint, borderPaint, arrowPaint;
	private float textSize;
	private Boolean drawArrow = false;

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints(context, attrs);
	}

	public MyTextView(Context context) {
		super(context);
		initPaints(context, null);
	}

	private Path arrowPath;

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints(context, attrs);
	}

	private void initPaints(Context context, AttributeSet attrs) {
		textPaint = new Paint();
		arrowPath = new Path();
		textPaint.setColor(0xFF000000);
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.CENTER);
		borderPaint = new Paint();
		borderPaint.setColor(0xFFCCCCCC);
		borderPaint.setStyle(Paint.Style.STROKE);
		arrowPaint = new Paint();
		arrowPaint.setColor(context.getResources().getColor(
				R.color.table_row_item_text));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);
		// The triangle is 7 dp tall and 14 dp wide. At density 2 that is 14 px, so a 200×50 view
		// gets the points (100,36), (86,50) and (114,50).
		int dropHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 7,
				getResources().getDisplayMetrics());
		if (drawArrow) {
			arrowPath.moveTo((getWidth() / 2), getHeight() - dropHeight);
			arrowPath.lineTo(getWidth() / 2 - dropHeight, getHeight());
			arrowPath.lineTo(getWidth() / 2 + dropHeight, getHeight());
			canvas.drawPath(arrowPath, arrowPaint);
		}
		super.onDraw(canvas);
	}

	/**
	 * postInvalidate lets this be called from any thread; the change shows on the next draw.
	 */
	public void isDraw(boolean b) {
		this.drawArrow = b;
		postInvalidate();
	}
}
