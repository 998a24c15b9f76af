// Stand-in for the uCrop library (com.github.yalantis:ucrop 2.2.x, not served by any registry here): an image view
// that loads a Uri off the main thread and moves, scales and rotates the bitmap through one matrix.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.yalantis.ucrop.util.BitmapLoadUtils;

public class TransformImageView extends AppCompatImageView {

    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }

    protected final Matrix mCurrentImageMatrix = new Matrix();
    protected final Handler mMainHandler = new Handler(Looper.getMainLooper());
    protected TransformImageListener mTransformImageListener;
    protected Bitmap mBitmap;
    private Uri mOutputUri;
    private int mMaxBitmapSize;
    private boolean mImageLaidOut;

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransformImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        mTransformImageListener = listener;
    }

    public void setMaxBitmapSize(int maxBitmapSize) {
        mMaxBitmapSize = maxBitmapSize;
    }

    /** The largest side a loaded bitmap keeps; 0 or less means the device's own limit. */
    public int getMaxBitmapSize() {
        if (mMaxBitmapSize <= 0) mMaxBitmapSize = BitmapLoadUtils.calculateMaxBitmapSize(getContext());
        return mMaxBitmapSize;
    }

    public Uri getOutputUri() {
        return mOutputUri;
    }

    /** Loads the input on a worker thread; the listener hears onLoadComplete or onLoadFailure on the main thread. */
    public void setImageUri(Uri imageUri, Uri outputUri) {
        mOutputUri = outputUri;
        final int maxSize = getMaxBitmapSize();
        final Context context = getContext().getApplicationContext();
        new Thread(() -> {
            try {
                Bitmap bitmap = BitmapLoadUtils.decode(context, imageUri, maxSize);
                mMainHandler.post(() -> onBitmapLoaded(bitmap));
            } catch (Exception e) {
                mMainHandler.post(() -> {
                    if (mTransformImageListener != null) mTransformImageListener.onLoadFailure(e);
                });
            }
        }, "ucrop-load").start();
    }

    private void onBitmapLoaded(Bitmap bitmap) {
        mBitmap = bitmap;
        mImageLaidOut = false;
        setImageBitmap(bitmap);
        if (getWidth() > 0 && getHeight() > 0) layoutImage();
        // Completion is reported here straight after decoding, even before the view has a size;
        // the uCrop library reports it from its laid-out step instead.
        if (mTransformImageListener != null) mTransformImageListener.onLoadComplete();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mBitmap != null && (changed || !mImageLaidOut)) layoutImage();
    }

    private void layoutImage() {
        mImageLaidOut = true;
        onImageLaidOut();
    }

    /** Called once the bitmap and the view's size are both known. */
    protected void onImageLaidOut() {
    }

    public float getCurrentScale() {
        float[] v = matrixValues();
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }

    /** Clockwise rotation in degrees, -180 to 180. */
    public float getCurrentAngle() {
        float[] v = matrixValues();
        return (float) Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X]));
    }

    protected float[] matrixValues() {
        float[] values = new float[9];
        mCurrentImageMatrix.getValues(values);
        return values;
    }

    public void postScale(float deltaScale, float px, float py) {
        if (deltaScale == 0f || deltaScale == 1f) return;
        mCurrentImageMatrix.postScale(deltaScale, deltaScale, px, py);
        applyMatrix();
        if (mTransformImageListener != null) mTransformImageListener.onScale(getCurrentScale());
    }

    public void postRotate(float deltaAngle, float px, float py) {
        if (deltaAngle == 0f) return;
        mCurrentImageMatrix.postRotate(deltaAngle, px, py);
        applyMatrix();
        if (mTransformImageListener != null) mTransformImageListener.onRotate(getCurrentAngle());
    }

    public void postTranslate(float dx, float dy) {
        if (dx == 0f && dy == 0f) return;
        mCurrentImageMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    protected void applyMatrix() {
        setImageMatrix(new Matrix(mCurrentImageMatrix));
    }
}
