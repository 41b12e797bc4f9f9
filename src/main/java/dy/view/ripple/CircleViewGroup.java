/*
 * Places one CircleView child per data item at a random offset from the centre of a square area.
 * setDatas adds the children and requests layout, and onMeasure then sizes the group and its
 * children and records the square side in diameter and height. onLayout reads those two fields, so
 * it relies on a measure pass having run first. Every child must be a CircleView, because onLayout
 * casts each one without checking.
 */
package dy.view.ripple;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;

import dy.bean.OrderData;

import java.util.ArrayList;
import java.util.Random;

public class CircleViewGroup extends ViewGroup {
    private int diameter;
    private int height;
    private ArrayList<OrderData> orderDatas;

    public CircleViewGroup(Context context) {
        super(context);
    }

    public CircleViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Exact size is taken as is; otherwise the default of 300 is used, capped by an AT_MOST limit.
    private int measureSize(int measureSpec) {
        int result = 300;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = 300;
                break;

            case MeasureSpec.AT_MOST:
                result = Math.min(300, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));
        // The group's own specs are passed on, but CircleView ignores them and keeps its fixed
        // size.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        diameter = getMeasuredWidth();
        height = getMeasuredHeight();
        // Both fields become the smaller side, so a 300x200 measure gives a square side of 200 for
        // layout.
        diameter = height = Math.min(diameter, height);
        Log.i("aab", "widthMeasureSpec = "+ widthMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        Log.i("aab", "childCount = "+ count);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Offsets are drawn again on every layout pass, so the circles move each time layout
            // reruns.
            Random random = new Random();
            // x lies in [0, diameter/2). With diameter 200 it is below 100, so the left edge falls
            // between 100 and 199.
            float x = ((float) random.nextDouble() * diameter / 2);
            Log.i("aab", "x = "+ x);
            ((CircleView)child).setDisX(x);
            float y = ((float) random.nextDouble() * diameter / 2);
            Log.i("aab", "y = "+ y);
            ((CircleView)child).setDisY(y);
            // Offsets are added to the centre point, which places each child's top-left corner in
            // the lower-right quadrant.
            int left = diameter / 2 + (int) ((CircleView) child).getDisX();
            int top = height / 2 + (int) ((CircleView) child).getDisY();
            int right = diameter / 2 + (int) ((CircleView) child).getDisX() + child.getMeasuredWidth();
            int bottom = (int) ((CircleView) child).getDisY() + child.getMeasuredHeight() + height / 2;
            child.layout(left, top, right, bottom);
        }
        invalidate();
    }

    public void setDatas(ArrayList<OrderData> orderDatas, ImageLoader imageLoader) {
        this.orderDatas = orderDatas;
        // Adds one child per element on top of any existing children. A null list throws
        // NullPointerException here.
        for(int i = 0; i < orderDatas.size(); i++) {
            CircleView circleView = new CircleView(getContext());
            addView(circleView);
        }
        // Triggers a new measure and layout pass so the added children get sizes and positions.
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Log.i("aab", "onDraw: childCount = "+ getChildCount());

        invalidate();
    }
}
