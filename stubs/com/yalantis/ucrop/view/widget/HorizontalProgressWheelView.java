// Stand-in for the uCrop library (com.github.yalantis:ucrop 2.2.x, not served by any registry here): a horizontal
// wheel of tick lines that scrolls under a finger and reports each step to its listener.
package com.yalantis.ucrop.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class HorizontalProgressWheelView extends View {

    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(float delta, float totalDistance);

        void onScrollEnd();
    }

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMiddleLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mLineSpacing;
    private ScrollingListener mScrollingListener;
    private float mLastX;
    private float mTotalDistance;

    public HorizontalProgressWheelView(Context context) {
        this(context, null);
    }

    public HorizontalProgressWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mLineSpacing = 8 * density;
        mLinePaint.setStrokeWidth(density);
        mLinePaint.setColor(Color.GRAY);
        mMiddleLinePaint.setStrokeWidth(2 * density);
        mMiddleLinePaint.setColor(Color.WHITE);
    }

    public void setScrollingListener(ScrollingListener listener) {
        mScrollingListener = listener;
    }

    public void setMiddleLineColor(int color) {
        mMiddleLinePaint.setColor(color);
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                // The scroll start is reported on touch down here, whereas the uCrop library
                // reports it only on the first move that changes the position.
                if (mScrollingListener != null) mScrollingListener.onScrollStart();
                return true;
            case MotionEvent.ACTION_MOVE:
                float delta = event.getX() - mLastX;
                if (delta != 0f) {
                    mLastX = event.getX();
                    mTotalDistance += delta;
                    invalidate();
                    if (mScrollingListener != null) mScrollingListener.onScroll(delta, mTotalDistance);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mScrollingListener != null) mScrollingListener.onScrollEnd();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float top = getPaddingTop() + height / 4f, bottom = top + height / 2f;
        float first = mTotalDistance % mLineSpacing;
        for (float x = getPaddingLeft() + (first < 0 ? first + mLineSpacing : first);
             x < getWidth() - getPaddingRight(); x += mLineSpacing) {
            canvas.drawLine(x, top, x, bottom, mLinePaint);
        }
        float middle = getWidth() / 2f;
        canvas.drawLine(middle, getPaddingTop(), middle, getHeight() - getPaddingBottom(), mMiddleLinePaint);
    }
}
