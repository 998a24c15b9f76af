// Stand-in for the uCrop library (com.github.yalantis:ucrop 2.2.x, not served by any registry here): keeps the image
// covering the crop rectangle and writes the visible part of the moved, scaled and rotated bitmap to the output Uri.
package com.yalantis.ucrop.view;

import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.FileOutputStream;
import java.io.OutputStream;

public class CropImageView extends TransformImageView {

    /** Tells the overlay which frame ratio to draw. */
    public interface CropBoundsChangeListener {
        void onCropAspectRatioChanged(float cropRatio);
    }

    protected final RectF mCropRect = new RectF();
    private float mTargetAspectRatio;
    private float mMaxScaleMultiplier = 10f;
    private long mWrapAnimDuration = 500;
    private int mMaxResultImageSizeX;
    private int mMaxResultImageSizeY;
    private boolean mRoundCrop;
    private boolean mInitialPosition;
    private float mMinScale = 1f;
    private ValueAnimator mWrapAnimator;
    private CropBoundsChangeListener mCropBoundsChangeListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCropBoundsChangeListener(CropBoundsChangeListener listener) {
        mCropBoundsChangeListener = listener;
    }

    public void setMaxScaleMultiplier(float multiplier) {
        mMaxScaleMultiplier = multiplier;
    }

    public void setImageToWrapCropBoundsAnimDuration(long duration) {
        mWrapAnimDuration = duration;
    }

    public void setMaxResultImageSizeX(int size) {
        mMaxResultImageSizeX = size;
    }

    public void setMaxResultImageSizeY(int size) {
        mMaxResultImageSizeY = size;
    }

    public void setRoundCropEnabled(boolean roundCrop) {
        mRoundCrop = roundCrop;
    }

    public float getTargetAspectRatio() {
        return mTargetAspectRatio;
    }

    /** Width over height of the crop frame; 0 means the ratio of the loaded image. */
    public void setTargetAspectRatio(float ratio) {
        if (ratio == 0f && mBitmap != null) ratio = (float) mBitmap.getWidth() / mBitmap.getHeight();
        mTargetAspectRatio = ratio;
        if (mBitmap == null || ratio == 0f || getWidth() == 0) return;
        if (mCropBoundsChangeListener != null) {
            mCropBoundsChangeListener.onCropAspectRatioChanged(ratio);
        } else {
            setCropRect(centeredRect(getWidth(), getHeight(), getPaddingLeft(), getPaddingTop(),
                    getPaddingRight(), getPaddingBottom(), ratio));
        }
    }

    /** The largest rectangle of the ratio, centred in the view's padded area. */
    static RectF centeredRect(int width, int height, int left, int top, int right, int bottom, float ratio) {
        float w = width - left - right, h = height - top - bottom;
        if (w / h > ratio) w = h * ratio;
        else h = w / ratio;
        float cx = left + (width - left - right) / 2f, cy = top + (height - top - bottom) / 2f;
        return new RectF(cx - w / 2f, cy - h / 2f, cx + w / 2f, cy + h / 2f);
    }

    /** The frame the overlay shows, in view coordinates; the image is moved to cover it. */
    public void setCropRect(RectF cropRect) {
        mTargetAspectRatio = cropRect.width() / cropRect.height();
        mCropRect.set(cropRect);
        if (mBitmap == null) return;
        mMinScale = Math.max(mCropRect.width() / mBitmap.getWidth(), mCropRect.height() / mBitmap.getHeight());
        if (mInitialPosition) {
            mInitialPosition = false;
            mCurrentImageMatrix.reset();
            mCurrentImageMatrix.postScale(mMinScale, mMinScale);
            mCurrentImageMatrix.postTranslate(mCropRect.centerX() - mBitmap.getWidth() * mMinScale / 2f,
                    mCropRect.centerY() - mBitmap.getHeight() * mMinScale / 2f);
            applyMatrix();
        } else {
            setImageToWrapCropBounds(false);
        }
    }

    @Override
    protected void onImageLaidOut() {
        mInitialPosition = true;
        setTargetAspectRatio(mTargetAspectRatio);
    }

    public float getMinScale() {
        return mMinScale;
    }

    public float getMaxScale() {
        return mMinScale * mMaxScaleMultiplier;
    }

    /** Rotates around the centre of the crop frame. */
    public void postRotate(float deltaAngle) {
        postRotate(deltaAngle, mCropRect.centerX(), mCropRect.centerY());
    }

    /** Scales around the given point, kept between the minimum and maximum scale. */
    @Override
    public void postScale(float deltaScale, float px, float py) {
        float scale = getCurrentScale() * deltaScale;
        if (scale > getMaxScale()) deltaScale = getMaxScale() / getCurrentScale();
        else if (scale < getMinScale()) deltaScale = getMinScale() / getCurrentScale();
        super.postScale(deltaScale, px, py);
    }

    public void zoomOutImage(float scale) {
        if (scale >= getMinScale()) postScale(scale / getCurrentScale(), mCropRect.centerX(), mCropRect.centerY());
    }

    public void cancelAllAnimations() {
        if (mWrapAnimator != null) mWrapAnimator.cancel();
        mWrapAnimator = null;
    }

    public void setImageToWrapCropBounds() {
        setImageToWrapCropBounds(true);
    }

    /**
     * Scales the image up around the frame's centre until the frame fits in it, then moves it so that no corner of the
     * frame lies outside the image; animated over the set duration when asked.
     */
    public void setImageToWrapCropBounds(boolean animate) {
        cancelAllAnimations();
        if (mBitmap == null || mCropRect.isEmpty()) return;
        float[] box = frameInBitmap(mCurrentImageMatrix);
        final float bw = mBitmap.getWidth(), bh = mBitmap.getHeight();
        final float grow = Math.max(1f, Math.max((box[2] - box[0]) / bw, (box[3] - box[1]) / bh));
        Matrix scaled = new Matrix(mCurrentImageMatrix);
        scaled.postScale(grow, grow, mCropRect.centerX(), mCropRect.centerY());
        box = frameInBitmap(scaled);
        float sx = box[0] < 0 ? -box[0] : box[2] > bw ? bw - box[2] : 0;
        float sy = box[1] < 0 ? -box[1] : box[3] > bh ? bh - box[3] : 0;
        // Moving the frame by (sx, sy) in bitmap space is moving the image by minus that, mapped to the view.
        float[] shift = {-sx, -sy};
        float[] v = new float[9];
        scaled.getValues(v);
        final float dx = v[Matrix.MSCALE_X] * shift[0] + v[Matrix.MSKEW_X] * shift[1];
        final float dy = v[Matrix.MSKEW_Y] * shift[0] + v[Matrix.MSCALE_Y] * shift[1];
        if (grow == 1f && dx == 0f && dy == 0f) return;
        final Matrix start = new Matrix(mCurrentImageMatrix);
        if (!animate || mWrapAnimDuration <= 0) {
            transformFrom(start, grow, dx, dy, 1f);
            return;
        }
        mWrapAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(mWrapAnimDuration);
        mWrapAnimator.addUpdateListener(a -> transformFrom(start, grow, dx, dy, (float) a.getAnimatedValue()));
        mWrapAnimator.start();
    }

    private void transformFrom(Matrix start, float grow, float dx, float dy, float fraction) {
        float scale = 1f + (grow - 1f) * fraction;
        mCurrentImageMatrix.set(start);
        mCurrentImageMatrix.postScale(scale, scale, mCropRect.centerX(), mCropRect.centerY());
        mCurrentImageMatrix.postTranslate(dx * fraction, dy * fraction);
        applyMatrix();
        if (mTransformImageListener != null) mTransformImageListener.onScale(getCurrentScale());
    }

    /** The bounding box (left, top, right, bottom) of the crop frame's corners in bitmap coordinates. */
    private float[] frameInBitmap(Matrix imageMatrix) {
        Matrix inverse = new Matrix();
        imageMatrix.invert(inverse);
        float[] p = {mCropRect.left, mCropRect.top, mCropRect.right, mCropRect.top,
                mCropRect.right, mCropRect.bottom, mCropRect.left, mCropRect.bottom};
        inverse.mapPoints(p);
        float[] box = {p[0], p[1], p[0], p[1]};
        for (int i = 2; i < 8; i += 2) {
            box[0] = Math.min(box[0], p[i]);
            box[1] = Math.min(box[1], p[i + 1]);
            box[2] = Math.max(box[2], p[i]);
            box[3] = Math.max(box[3], p[i + 1]);
        }
        return box;
    }

    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, BitmapCropCallback callback) {
        cropAndSaveImage(format, quality, mRoundCrop, callback);
    }

    /**
     * Writes the part of the image under the crop frame, at the bitmap's resolution (lowered to the maximum result
     * size), to the output Uri on a worker thread. With roundCrop the pixels outside the frame's ellipse are clear.
     * The callback runs on the main thread.
     */
    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, boolean roundCrop,
                                 BitmapCropCallback callback) {
        if (mBitmap == null || mCropRect.isEmpty()) {
            callback.onCropFailure(new IllegalStateException("No image to crop"));
            return;
        }
        setImageToWrapCropBounds(false);
        final Bitmap source = mBitmap;
        final RectF frame = new RectF(mCropRect);
        final Matrix inverse = new Matrix();
        mCurrentImageMatrix.invert(inverse);
        final float scale = getCurrentScale();
        RectF bounds = new RectF(0, 0, source.getWidth(), source.getHeight());
        mCurrentImageMatrix.mapRect(bounds);
        final int offsetX = Math.round((frame.left - bounds.left) / scale);
        final int offsetY = Math.round((frame.top - bounds.top) / scale);
        final Uri output = getOutputUri();
        final Context context = getContext().getApplicationContext();
        new Thread(() -> {
            try {
                Bitmap result = cropBitmap(source, frame, inverse, scale, roundCrop);
                try (OutputStream out = ContentResolver.SCHEME_FILE.equals(output.getScheme())
                        ? new FileOutputStream(output.getPath()) : context.getContentResolver().openOutputStream(output)) {
                    if (out == null || !result.compress(format, quality, out)) {
                        throw new java.io.IOException("Can't write " + output);
                    }
                }
                int width = result.getWidth(), height = result.getHeight();
                mMainHandler.post(() -> callback.onBitmapCropped(output, offsetX, offsetY, width, height));
            } catch (Exception e) {
                mMainHandler.post(() -> callback.onCropFailure(e));
            }
        }, "ucrop-crop").start();
    }

    private Bitmap cropBitmap(Bitmap source, RectF frame, Matrix inverse, float scale, boolean round) {
        int width = Math.max(1, Math.round(frame.width() / scale));
        int height = Math.max(1, Math.round(frame.height() / scale));
        if (mMaxResultImageSizeX > 0 && mMaxResultImageSizeY > 0
                && (width > mMaxResultImageSizeX || height > mMaxResultImageSizeY)) {
            float fit = Math.min((float) mMaxResultImageSizeX / width, (float) mMaxResultImageSizeY / height);
            width = Math.max(1, Math.round(width * fit));
            height = Math.max(1, Math.round(height * fit));
        }
        int sw = source.getWidth(), sh = source.getHeight();
        int[] in = new int[sw * sh];
        source.getPixels(in, 0, sw, 0, 0, sw, sh);
        float[] m = new float[9];
        inverse.getValues(m);
        float stepX = frame.width() / width, stepY = frame.height() / height;
        int[] out = new int[width * height];
        for (int j = 0; j < height; j++) {
            float y = frame.top + (j + 0.5f) * stepY;
            float ny = (j + 0.5f) / height * 2f - 1f;
            for (int i = 0; i < width; i++) {
                float nx = (i + 0.5f) / width * 2f - 1f;
                if (round && nx * nx + ny * ny > 1f) continue;
                float x = frame.left + (i + 0.5f) * stepX;
                int bx = (int) Math.floor(m[Matrix.MSCALE_X] * x + m[Matrix.MSKEW_X] * y + m[Matrix.MTRANS_X]);
                int by = (int) Math.floor(m[Matrix.MSKEW_Y] * x + m[Matrix.MSCALE_Y] * y + m[Matrix.MTRANS_Y]);
                if (bx >= 0 && by >= 0 && bx < sw && by < sh) out[j * width + i] = in[by * sw + bx];
            }
        }
        return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
    }
}
