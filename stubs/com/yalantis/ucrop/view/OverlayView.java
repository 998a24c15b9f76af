// Stand-in for the uCrop library (com.github.yalantis:ucrop 2.2.x, not served by any registry here): the crop frame
// over the image, with its grid and dimmed surround; in free mode its corners resize it and its inside moves it.
package com.yalantis.ucrop.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class OverlayView extends View {

    public static final int FREESTYLE_CROP_MODE_DISABLE = 0;
    public static final int FREESTYLE_CROP_MODE_ENABLE = 1;
    public static final int FREESTYLE_CROP_MODE_ENABLE_WITH_PASS_THROUGH = 2;

    /** Hears each new frame, in view coordinates. */
    public interface OverlayViewChangeListener {
        void onCropRectUpdated(RectF cropRect);
    }

    private final RectF mCropViewRect = new RectF();
    private final Path mFramePath = new Path();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTouchRadius;
    private int mDimmedColor = 0x8c000000;
    private boolean mCircleDimmedLayer;
    private boolean mRoundCrop;
    private boolean mShowCropFrame = true;
    private boolean mShowCropGrid = true;
    private int mGridRows = 2;
    private int mGridColumns = 2;
    private int mFreestyleCropMode = FREESTYLE_CROP_MODE_DISABLE;
    private float mTargetAspectRatio;
    private OverlayViewChangeListener mListener;
    // -1 none, 0..3 the corners clockwise from top left, 4 the inside.
    private int mTouchedPart = -1;
    private float mLastX, mLastY;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        mTouchRadius = 24 * density;
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStrokeWidth(density);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setColor(0x80ffffff);
        mGridPaint.setStrokeWidth(density);
    }

    public void setOverlayViewChangeListener(OverlayViewChangeListener listener) {
        mListener = listener;
    }

    public RectF getCropViewRect() {
        return mCropViewRect;
    }

    public int getFreestyleCropMode() {
        return mFreestyleCropMode;
    }

    public void setFreestyleCropMode(int mode) {
        mFreestyleCropMode = mode;
    }

    public void setDimmedColor(int color) {
        mDimmedColor = color;
        invalidate();
    }

    public void setCircleDimmedLayer(boolean circle) {
        mCircleDimmedLayer = circle;
        invalidate();
    }

    public void setRoundCropEnabled(boolean roundCrop) {
        mRoundCrop = roundCrop;
        invalidate();
    }

    public void setShowCropFrame(boolean show) {
        mShowCropFrame = show;
        invalidate();
    }

    public void setCropFrameColor(int color) {
        mFramePaint.setColor(color);
        invalidate();
    }

    public void setCropFrameStrokeWidth(int width) {
        mFramePaint.setStrokeWidth(width);
        invalidate();
    }

    public void setShowCropGrid(boolean show) {
        mShowCropGrid = show;
        invalidate();
    }

    public void setCropGridRowCount(int rows) {
        mGridRows = rows;
        invalidate();
    }

    public void setCropGridColumnCount(int columns) {
        mGridColumns = columns;
        invalidate();
    }

    public void setCropGridColor(int color) {
        mGridPaint.setColor(color);
        invalidate();
    }

    public void setCropGridStrokeWidth(int width) {
        mGridPaint.setStrokeWidth(width);
        invalidate();
    }

    /** Centres the largest frame of this ratio in the padded area (once the view has a size) and reports it. */
    public void setTargetAspectRatio(float ratio) {
        mTargetAspectRatio = ratio;
        if (getWidth() > 0 && ratio > 0) {
            mCropViewRect.set(CropImageView.centeredRect(getWidth(), getHeight(), getPaddingLeft(), getPaddingTop(),
                    getPaddingRight(), getPaddingBottom(), ratio));
            frameChanged();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) setTargetAspectRatio(mTargetAspectRatio);
    }

    private void frameChanged() {
        mFramePath.reset();
        // The frame drawn with a circular dimmed layer is an oval here, while the uCrop library
        // draws the circle only into the dimmed layer and still outlines the frame as a rectangle.
        if (mCircleDimmedLayer || mRoundCrop) mFramePath.addOval(mCropViewRect, Path.Direction.CW);
        else mFramePath.addRect(mCropViewRect, Path.Direction.CW);
        if (mListener != null) mListener.onCropRectUpdated(new RectF(mCropViewRect));
        invalidate();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCropViewRect.isEmpty()) return;
        canvas.save();
        canvas.clipPath(mFramePath, Region.Op.DIFFERENCE);
        canvas.drawColor(mDimmedColor);
        canvas.restore();
        RectF r = mCropViewRect;
        if (mShowCropGrid) {
            for (int i = 1; i <= mGridRows; i++) {
                float y = r.top + r.height() * i / (mGridRows + 1);
                canvas.drawLine(r.left, y, r.right, y, mGridPaint);
            }
            for (int i = 1; i <= mGridColumns; i++) {
                float x = r.left + r.width() * i / (mGridColumns + 1);
                canvas.drawLine(x, r.top, x, r.bottom, mGridPaint);
            }
        }
        // No corner marks are drawn here in freestyle mode, unlike the uCrop library, which draws
        // thicker marks at the frame's corners whenever freestyle mode is not disabled.
        if (mShowCropFrame) canvas.drawPath(mFramePath, mFramePaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCropViewRect.isEmpty() || mFreestyleCropMode == FREESTYLE_CROP_MODE_DISABLE) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchedPart = touchedPart(x, y);
                mLastX = x;
                mLastY = y;
                return mTouchedPart != -1;
            case MotionEvent.ACTION_MOVE:
                if (mTouchedPart == -1 || event.getPointerCount() > 1) return false;
                moveFrame(x - mLastX, y - mLastY);
                mLastX = x;
                mLastY = y;
                return true;
            default:
                boolean handled = mTouchedPart != -1;
                mTouchedPart = -1;
                return handled;
        }
    }

    private int touchedPart(float x, float y) {
        RectF r = mCropViewRect;
        float[] corners = {r.left, r.top, r.right, r.top, r.right, r.bottom, r.left, r.bottom};
        for (int i = 0; i < 4; i++) {
            if (Math.hypot(x - corners[2 * i], y - corners[2 * i + 1]) <= mTouchRadius) return i;
        }
        if (mFreestyleCropMode == FREESTYLE_CROP_MODE_ENABLE && r.contains(x, y)) return 4;
        return -1;
    }

    private void moveFrame(float dx, float dy) {
        RectF r = new RectF(mCropViewRect);
        float minLeft = getPaddingLeft(), minTop = getPaddingTop();
        float maxRight = getWidth() - getPaddingRight(), maxBottom = getHeight() - getPaddingBottom();
        if (mTouchedPart == 4) {
            dx = Math.max(minLeft - r.left, Math.min(maxRight - r.right, dx));
            dy = Math.max(minTop - r.top, Math.min(maxBottom - r.bottom, dy));
            r.offset(dx, dy);
        } else {
            // The least frame side here is twice the touch radius, where the uCrop library takes
            // its minimum crop size from a dimension resource.
            float minSize = 2 * mTouchRadius;
            if (mTouchedPart == 0 || mTouchedPart == 3) r.left = Math.max(minLeft, Math.min(r.right - minSize, r.left + dx));
            else r.right = Math.min(maxRight, Math.max(r.left + minSize, r.right + dx));
            if (mTouchedPart < 2) r.top = Math.max(minTop, Math.min(r.bottom - minSize, r.top + dy));
            else r.bottom = Math.min(maxBottom, Math.max(r.top + minSize, r.bottom + dy));
        }
        mCropViewRect.set(r);
        frameChanged();
    }
}
