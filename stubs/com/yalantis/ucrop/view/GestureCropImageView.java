// Stand-in for the uCrop library (com.github.yalantis:ucrop 2.2.x, not served by any registry here): the crop image
// view moved by one finger, scaled by a pinch and turned by two fingers; on release the image covers the frame again.
package com.yalantis.ucrop.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class GestureCropImageView extends CropImageView {

    private final ScaleGestureDetector mScaleDetector;
    private boolean mIsScaleEnabled = true;
    private boolean mIsRotateEnabled = true;
    private float mLastX, mLastY, mLastAngle;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                postScale(detector.getScaleFactor(), mLastX, mLastY);
                return true;
            }
        });
    }

    public boolean isScaleEnabled() {
        return mIsScaleEnabled;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        mIsScaleEnabled = scaleEnabled;
    }

    public boolean isRotateEnabled() {
        return mIsRotateEnabled;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        mIsRotateEnabled = rotateEnabled;
    }

    /**
     * Touch handling here only moves, pinch-scales and two-finger-rotates; unlike the uCrop
     * library, no double tap zooms in, and scaling and turning pivot on the mean of all fingers
     * rather than on the midpoint of the first two.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) cancelAllAnimations();
        // The focus of all fingers drives moving; the angle between the first two drives turning.
        float x = 0, y = 0;
        int count = event.getPointerCount();
        boolean lifting = action == MotionEvent.ACTION_POINTER_UP;
        int used = 0;
        for (int i = 0; i < count; i++) {
            if (lifting && i == event.getActionIndex()) continue;
            x += event.getX(i);
            y += event.getY(i);
            used++;
        }
        x /= used;
        y /= used;
        float angle = count > 1 ? (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0),
                event.getX(1) - event.getX(0))) : 0f;
        if (action == MotionEvent.ACTION_MOVE) {
            postTranslate(x - mLastX, y - mLastY);
            if (mIsRotateEnabled && count > 1) postRotate(angle - mLastAngle, x, y);
        }
        mLastX = x;
        mLastY = y;
        mLastAngle = angle;
        if (mIsScaleEnabled) mScaleDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) setImageToWrapCropBounds();
        return true;
    }
}
