/*
 * Draws a filled, anti-aliased circle whose size comes only from the radius field, ignoring the
 * parent's constraints, and can draw a bitmap scaled over the same square. The parent layout
 * stores the child's offsets in disX and disY, then reads them back when positioning it.
 */
package dy.view.ripple;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;

import com.love.xiaomei.xm.R;

import dy.util.Common;

public class CircleView extends ImageView {

    private Paint paint;
    /**
     * Radius in pixels, taken from Common.dip2px for 9.0; both the measured size and the drawn
     * circle are derived from it.
     */
    private float radius = Common.dip2px(getContext(), 9.0F);
    private float disX;
    private float disY;
    private Bitmap bitmap;

    public CircleView(Context context) {
        super(context);
        initPaint();
    }

    public float getDisX() {
        return disX;
    }

    public void setDisX(float disX) {
        this.disX = disX;
    }

    public float getDisY() {
        return disY;
    }

    public void setDisY(float disY) {
        this.disY = disY;
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.top_bg));
        paint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The cast binds to radius before doubling, so a radius of 27.5 gives 27 * 2 = 54, not 55.
        setMeasuredDimension((int) radius * 2, (int) radius * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centring at (radius, radius) makes the circle touch all four edges of the square view.
        canvas.drawCircle(radius, radius, radius, paint);
        if (bitmap != null) {
            // A null source rect scales the whole bitmap into the view's square, drawn over the
            // circle.
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, (int) radius * 2, (int) radius * 2), paint);
        }
    }
}
