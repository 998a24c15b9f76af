/*
 * Draws one sticker bitmap onto an editor canvas through a Matrix, with color filtering, an
 * optional RenderScript blur, an optional overlay shape and an optional erase mask. The paint
 * `bitmapPaint` carries the active color filter, which is either a ColorMatrix "adjust" filter or
 * a SRC_ATOP tint depending on `filterType` and `type`. `draw` picks one source each frame:
 * `blurBitmap` when a blur is set, otherwise `maskBitmap` when an overlay is active, otherwise the
 * raw bitmap. While erased it draws inside a layer and punches holes with `eraseBitmap`. An erase
 * session runs `startErase`, then `eraseAt` and `setBrushMode` calls, then `stopErase`. `toJson`
 * serializes the state that the cloning and reload paths rebuild.
 */
package com.evrolix.mystickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import image.colorfilter.ColorMatrixFilters;
import image.colorfilter.GeometryUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import sticker.Constants;
import sticker.Sticker;
import app.editor.ScreenUtilsKt;

public class StickerView extends Sticker {

    private boolean redrawPending;
    /**
     * Cache only: getRotation recomputes it from `matrix` on every call, so a value given to
     * setRotation is overwritten on the next read.
     */
    private float rotation;
    private float scale;
    private float pivotX;
    private float pivotY;
    /**
     * Identity of the sticker; toJson derives the erase-mask file name from it, and
     * cloneWithBitmap gives each clone the current time in milliseconds.
     */
    private long tag;
    /**
     * Offsets, pivots, scale and zoom are stored and copied by cloneWithBitmap, but draw positions
     * the sticker only through `matrix`.
     */
    private float offsetX;
    private float offsetY;
    private float zoom;
    private boolean visible;
    /**
     * Opacity 0–255; each color-filter change writes it back into `bitmapPaint`.
     */
    private int alpha;
    private String color;
    /**
     * Parsed form of `color` via Color.parseColor; the default -16777216 is opaque black, matching
     * "#000000".
     */
    private int colorValue;
    /**
     * Last color computed by createTintFilter; applySavedColor copies it into `colorValue`.
     */
    private int savedColor;
    private float blurRadius;
    /**
     * Kept equal to `blurRadius` by every setter, so draw may test either one.
     */
    private int blurProgress;
    /**
     * Each adjustment has a slider progress (default 50) and a mapped value (default 0); some
     * setters store the progress and derive the value through GeometryUtils.mapProgress.
     */
    private int hueProgress;
    private int hue;
    private int brightnessProgress;
    private int brightness;
    private int contrastProgress;
    private int contrast;
    private int saturationProgress;
    private int saturation;
    private int exposureProgress;
    private int exposure;
    private int temperatureProgress;
    private int temperature;
    private int xProcessProgress;
    private int xProcess;
    private int colorizeProgress;
    private int colorize;
    private int colorizeIntensity;
    /**
     * 0 means no filter unless the extended case applies, 1 means the adjust filter, and other
     * values use the tint filter unless isExtendedFilter holds.
     */
    private int filterType;
    int filterPosition;
    private int type;
    private boolean locked;
    private int layerIndex;
    /**
     * 1 and 2 draw hard circles, 3 and 4 draw soft ones; 1 and 3 add to the mask, 2 and 4 remove
     * from it.
     */
    private int brushMode;
    /**
     * Becomes true once the mask has been painted or restored; it switches draw to the layered
     * path that applies `eraseBitmap`.
     */
    private boolean erased;
    /**
     * Serialized flag only; nothing here reads it.
     */
    private boolean eraseLocked;
    private int eraseWidth;
    private int eraseHeight;
    private Bitmap bitmap;
    /**
     * Size captured when the bitmap is set; getWidth and getHeight prefer it over the bitmap
     * whenever it is non-zero.
     */
    private float raw_w;
    private float raw_h;
    private Bitmap blurBitmap;
    /**
     * Erase mask in canvas coordinates, drawn at (0,0) without `matrix`; its opaque pixels are
     * removed from the sticker.
     */
    private Bitmap eraseBitmap;
    /**
     * Bounds of the saveLayer used while erased; this equals the mask size.
     */
    private RectF eraseBounds;
    private Paint bitmapPaint;
    private Paint erasePaint;
    private Paint clearPaint;
    private Paint circlePaint;
    private Canvas eraseCanvas;
    private Bitmap brushBitmap;
    /**
     * Same size as `bitmap`; it holds the sticker clipped to the overlay shape, and draw uses it
     * when `overlayType` is non-zero.
     */
    private Bitmap maskBitmap;
    private Bitmap overlayBitmap;
    private Canvas maskCanvas;
    private int overlayType;
    private String overlayPath;
    /**
     * Transform applied to the sticker bitmap as it is drawn into `maskBitmap`. It is serialized
     * separately from `matrix`.
     */
    private Matrix overlayMatrix;
    /**
     * Guards drawOverlay so that `maskBitmap` is rebuilt only after a setter has cleared it.
     */
    private boolean overlayDrawn;
    private Context context;
    /**
     * True only while an erase session runs. It gates touch input and brush changes, and it hides
     * the selection controls.
     */
    private boolean initialized;
    private String imagePath;
    private float handleRadius;
    private float circleRadius;
    /**
     * Brush preview position; a value of -10000 pushes it far off-canvas.
     */
    private float touchX, touchY;
    private boolean touchActive;
    /**
     * Divisor applied to brush radius, blur and outline width so they stay in step with the
     * caller's zoom.
     */
    private float touchScale;
    /**
     * When scaleEnabled is set, draw scales the whole sticker by this factor around its
     * transformed center.
     */
    private float canvasScale;
    private boolean scaleEnabled;
    private Paint controlPaint;
    /**
     * Maps bitmap coordinates to canvas coordinates; rotation and scale are read back from its
     * values.
     */
    private Matrix matrix;
    private Matrix extraMatrix;
    private Matrix tmpMatrix;
    /**
     * Scratch buffers are reused across calls, so concurrent use of the hit test or matrix helpers
     * would overwrite one another's data.
     */
    private float[] matrixValues;
    private float[] corner_buffer;
    private RectF tmpRect;
    private float[] tmpCorners_0;
    private float[] tmpCorners_1;
    private float[] tmp_0;
    private float[] tmp_1;
    private int[] tmpSize;
    /**
     * Canvas position of the top-left handle as recorded by the last drawControls call; the handle
     * hit test reads it.
     */
    private float[] controlPointsArr;
    /**
     * The bitmapPath given at construction, passed on unchanged to clones.
     */
    private String stickerId;

    @Override
    public String toJson() {
        float[] values = new float[9];
        getMatrix().getValues(values);
        float[] values2 = new float[9];
        getOverlayMatrix().getValues(values2);
        PointF center = getTransformedCenter();
        return "{\"type\":" + this.type + ",\"tag\":" + this.tag + ",\"is_locked\":" + this.locked + ",\"image_path\":\"" + this.imagePath + "\",\"width\":" + getWidth() + ",\"height\":" + getHeight() + ",\"color\":\"" + getColor() + "\",\"color_position\":" + getFilterType() + ",\"brightness\":" + this.brightness + ",\"brightness_progress\":" + this.brightnessProgress + ",\"saturation\":" + this.saturation + ",\"saturation_progress\":" + this.saturationProgress + ",\"exposure\":" + this.exposure + ",\"exposure_progress\":" + this.exposureProgress + ",\"temperature\":" + this.temperature + ",\"temperature_progress\":" + this.temperatureProgress + ",\"contrast\":" + this.contrast + ",\"contrast_progress\":" + this.contrastProgress + ",\"hue\":" + this.hue + ",\"hue_progress\":" + this.hueProgress + ",\"x_process\":" + this.xProcess + ",\"x_process_progress\":" + this.xProcessProgress + ",\"colorize\":" + this.colorize + ",\"colorize_progress\":" + this.colorizeProgress + ",\"colorize_intensity\":" + this.colorizeIntensity + ",\"filter_position\":" + this.filterPosition + ",\"blur_progress\":" + this.blurProgress + ",\"alpha\":" + getAlpha() + ",\"image_matrix\":\"" + values[0] + "," + values[1] + "," + values[2] + "," + values[3] + "," + values[4] + "," + values[5] + "," + values[6] + "," + values[7] + "," + values[8] + "\",\"scale\":" + getMatrixScale() + ",\"rotation\":" + getMatrixRotation() + ",\"pointX\":" + center.x + ",\"pointY\":" + center.y + ",\"is_erased\":" + this.erased + ",\"is_erase_locked\":" + this.eraseLocked + ",\"erase_bitmap\":\"erase_image_" + getTag() + ".png\",\"image_overlay_position\":" + this.overlayType + ",\"image_overlay_path\":\"" + this.overlayPath + "\",\"image_overlay_matrix\":\"" + values2[0] + "," + values2[1] + "," + values2[2] + "," + values2[3] + "," + values2[4] + "," + values2[5] + "," + values2[6] + "," + values2[7] + "," + values2[8] + "\"}";
    }

    public float getZoom() {
        return this.zoom;
    }

    @Override
    public int getSaturation() {
        return this.saturation;
    }

    void pauseSticker() {
    }

    @Override
    public int getSaturationProgress() {
        return this.saturationProgress;
    }

    PointF getCenter() {
        PointF center = new PointF();
        fillCenter(center);
        return center;
    }

    void resumeSticker() {
    }

    @Override
    public long getTag() {
        return this.tag;
    }

    @Override
    public int getTemperature() {
        return this.temperature;
    }

    public void setBlurRadius(int blurRadius) {
        this.blurProgress = blurRadius;
        this.blurRadius = blurRadius;
    }

    @Override
    public int getTemperatureProgress() {
        return this.temperatureProgress;
    }

    @Override
    public int getWidth() {
        // Falls back to the bitmap's own width only when raw_w is 0. With no bitmap at
        // construction, raw_w is 0 and the result is 0.
        return (this.bitmap == null || this.raw_w != 0.0f) ? (int) this.raw_w : this.bitmap.getWidth();
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    @Override
    public int getXProcess() {
        return this.xProcess;
    }

    float getScaledWidth() {
        // For example, a 200-pixel-wide bitmap under a matrix scale of 1.5 gives 300.
        return getScaleFactor(this.matrix) * getWidth();
    }

    @Override
    public int getXProcessProgress() {
        return this.xProcessProgress;
    }

    public RectF getCornerHandleBounds() {
        // Uses the point recorded by the last drawControls, so before the first draw the square
        // sits around (0,0). If handleRadius were 30 with the point at (100,50), the square would
        // be (70,20)–(130,80).
        float[] cornersArray = getControlPoints();
        float x = cornersArray[0] - this.handleRadius;
        float y = cornersArray[1] - this.handleRadius;
        float xx = cornersArray[0] + this.handleRadius;
        float yy = cornersArray[1] + this.handleRadius;
        return new RectF(x, y, xx, yy);
    }

    @Override
    public boolean isCornerHandleHit(float x, float y) {
        // Hidden stickers never report a handle hit, even though the stored point may still be
        // valid.
        if (!this.visible) {
            return false;
        }
        return getCornerHandleBounds().contains(x, y);
    }

    public Matrix getExtraMatrix() {
        return this.extraMatrix;
    }

    @Override
    public boolean isVisible() {
        return this.visible;
    }

    public int getLayerIndex() {
        return this.layerIndex;
    }

    @Override
    public boolean isErased() {
        return this.erased;
    }

    public int getBrushMode() {
        return this.brushMode;
    }

    @Override
    public boolean isLocked() {
        return this.locked;
    }

    public int getHeight() {
        return (this.bitmap == null || this.raw_h != 0.0f) ? (int) this.raw_h : this.bitmap.getHeight();
    }

    String getImagePath() {
        return this.imagePath;
    }

    public int getType() {
        return this.type;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        // Applied to the paint immediately because every draw call passes bitmapPaint.
        this.bitmapPaint.setAlpha(alpha);
    }

    public float getPivotX() {
        return this.pivotX;
    }

    @Override
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    PointF getTransformedCenter() {
        // The center comes out in canvas coordinates: (width/2, height/2) mapped through `matrix`.
        PointF pointF = getCenter();
        transformPoint(pointF, new float[2], new float[2]);
        return pointF;
    }

    @Override
    public void applyBlur(int blurRadius) {
        // Progress and radius are stored before the range check, so a later reinitialize or
        // overlay redraw retries the blur with this value.
        this.blurProgress = blurRadius;
        this.blurRadius = blurRadius;
        // ScriptIntrinsicBlur only accepts radii up to 25
        if (blurRadius <= 0 || blurRadius > 25) {
            return;
        }
        RenderScript rs = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blurScript = null;
        try {
            // The existing buffer is reused when present, cleared to transparent; otherwise it is
            // allocated at the bitmap's size, which is also the size of maskBitmap.
            if (this.blurBitmap != null) {
                this.blurBitmap.eraseColor(0);
            } else {
                this.blurBitmap = Bitmap.createBitmap(this.bitmap.getWidth(), this.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            }
            rs = RenderScript.create(this.context);
            // The overlay-clipped image is blurred when an overlay is active, so the blur follows
            // the shape. Usage flag 1 is USAGE_SCRIPT.
            input = Allocation.createFromBitmap(rs, this.overlayType == 0 ? this.bitmap : this.maskBitmap, Allocation.MipmapControl.MIPMAP_NONE, 1);
            output = Allocation.createTyped(rs, input.getType());
            blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blurScript.setRadius(this.blurRadius);
            blurScript.setInput(input);
            blurScript.forEach(output);
            output.copyTo(this.blurBitmap);
        } catch (Exception e) {
            // On any failure the buffer is dropped, so draw falls back to the unblurred source.
            this.blurBitmap = null;
        } finally {
            // Each RenderScript object is checked for null because the failure may happen before
            // it is created.
            if (input != null) {
                input.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (blurScript != null) {
                blurScript.destroy();
            }
            if (rs != null) {
                rs.destroy();
            }
        }
    }

    void transformPoint(PointF center, float[] transedPoint, float[] srcPoint) {
        // The incoming value of `center` is ignored: it is refilled with the bitmap center before
        // mapping.
        fillCenter(center);
        srcPoint[0] = center.x;
        srcPoint[1] = center.y;
        mapByMatrix(transedPoint, srcPoint);
        center.set(transedPoint[0], transedPoint[1]);
    }

    @Override
    public void setBrightness(int brightnessProgress) {
        // Three-way choice shared with setSaturation and applyColorFilter. Plain filterType 0
        // removes the filter without storing the progress. The adjust path maps progress into
        // -100..100. The tint path stores only the progress, which createTintFilter reads.
        if (this.filterType == 0 && !isExtendedFilter()) {
            this.bitmapPaint.setColorFilter(null);
        } else if (filterExtendedDisplayEnabled()) {
            this.brightnessProgress = brightnessProgress;
            this.brightness = GeometryUtils.mapProgress(brightnessProgress, -100.0f, 100.0f);
            this.bitmapPaint.setColorFilter(createAdjustFilter());
        } else {
            this.brightnessProgress = brightnessProgress;
            this.bitmapPaint.setColorFilter(createTintFilter());
        }
        // Keeps the paint's alpha in step with the alpha field after each filter swap.
        this.bitmapPaint.setAlpha(this.alpha);
    }

    public Matrix getMatrix() {
        return this.matrix;
    }

    @Override
    public void setColorizeIntensity(int colorizeIntensity) {
        // Ignored unless the adjust filter is in use; there is no tint-path equivalent.
        if (filterExtendedDisplayEnabled()) {
            this.colorizeIntensity = colorizeIntensity;
            this.bitmapPaint.setColorFilter(createAdjustFilter());
            this.bitmapPaint.setAlpha(this.alpha);
        }
    }

    @Override
    public void setColorize(int colorize, int colorizeProgress) {
        if (filterExtendedDisplayEnabled()) {
            this.colorizeProgress = colorizeProgress;
            this.colorize = colorize;
            this.bitmapPaint.setColorFilter(createAdjustFilter());
            this.bitmapPaint.setAlpha(this.alpha);
        }
    }

    @Override
    public void setContrast(int contrast) {
        if (filterExtendedDisplayEnabled()) {
            this.contrastProgress = contrast;
            // Contrast maps into -80..80 here, while setFilter's tint branch maps it into -50..50.
            this.contrast = GeometryUtils.mapProgress(contrast, -80.0f, 80.0f);
            this.bitmapPaint.setColorFilter(createAdjustFilter());
            this.bitmapPaint.setAlpha(this.alpha);
        }
    }

    @Override
    public void setCanvasScale(float canvasScale, boolean canvasZoomed) {
        this.canvasScale = canvasScale;
        this.scaleEnabled = canvasZoomed;
    }

    public int getOverlayType() {
        return this.overlayType;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    Matrix getOverlayMatrix() {
        return this.overlayMatrix;
    }

    @Override
    public void setTouchPosition(float touchX, float touchY) {
        // Touch updates outside an erase session are dropped so that the brush preview does not
        // move.
        if (!this.initialized) {
            return;
        }
        this.touchX = touchX;
        this.touchY = touchY;
    }

    public String getOverlayPath() {
        return this.overlayPath;
    }

    @Override
    public boolean containsPoint(float x, float y) {
        // Packs the point into the array form hitTestPoint expects, which includes the
        // handleRadius margin.
        float[] point = {x, y};
        return hitTestPoint(point);
    }

    @Override
    public void eraseAt(float touchX, float touchY, float touchScale) {
        if (!this.initialized) {
            return;
        }
        // Any call during a session marks the sticker erased, even with brush mode 0, which draws
        // nothing.
        this.touchActive = true;
        this.touchScale = touchScale;
        this.erased = true;
        this.touchX = touchX;
        this.touchY = touchY;
        int i = this.brushMode;
        // Hard brush: a radius of half the brush image width over touchScale. A 100-pixel brush at
        // touchScale 2 gives radius 25. The mask filter is cleared in case a soft stroke set one
        // before.
        if (i == 1 || i == 2) {
            this.erasePaint.setMaskFilter(null);
            this.eraseCanvas.drawCircle(touchX, touchY, (this.brushBitmap.getWidth() / 2.0f) / this.touchScale, this.erasePaint);
        } else if (i == 3 || i == 4) {
            // soft brush: blurred edge, radius shrunk to keep the blur inside the brush outline
            this.erasePaint.setMaskFilter(new BlurMaskFilter(60.0f / this.touchScale, BlurMaskFilter.Blur.NORMAL));
            // Using the same 100-pixel brush at touchScale 2, the blur is 30 and the radius is 25
            // − 2 − 17.5 = 5.5. A new BlurMaskFilter is built on each call because it depends on
            // touchScale.
            this.eraseCanvas.drawCircle(touchX, touchY, (((this.brushBitmap.getWidth() / 2.0f) / this.touchScale) - (4.0f / this.touchScale)) - (35.0f / this.touchScale), this.erasePaint);
        }
    }

    public float getScale() {
        return this.scale;
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.bitmap == null) {
            return;
        }
        // The outer save pairs with the last restore. When zoom is enabled, a second save pairs
        // with the restore after drawControls.
        canvas.save();
        if (this.scaleEnabled) {
            canvas.save();
            canvas.scale(this.canvasScale, this.canvasScale, getTransformedCenter().x, getTransformedCenter().y);
        }
        if (this.overlayType != 0) {
            // The overlay path draws maskBitmap, or its blur, so the sticker appears clipped to
            // the shape.
            if (!this.erased) {
                if (this.blurProgress > 0 && this.blurBitmap != null && !this.blurBitmap.isRecycled()) {
                    canvas.drawBitmap(this.blurBitmap, getMatrix(), this.bitmapPaint);
                } else {
                    canvas.drawBitmap(this.maskBitmap, getMatrix(), this.bitmapPaint);
                }
            } else {
                canvas.save();
                // The offscreen layer (31 is ALL_SAVE_FLAG) makes the DST_OUT mask cut only the
                // sticker pixels, not whatever is already on the canvas beneath.
                canvas.saveLayer(this.eraseBounds, null, 31);
                if (this.blurRadius > 0.0f && this.blurBitmap != null && !this.blurBitmap.isRecycled()) {
                    canvas.drawBitmap(this.blurBitmap, getMatrix(), this.bitmapPaint);
                } else {
                    canvas.drawBitmap(this.maskBitmap, getMatrix(), this.bitmapPaint);
                }
                // The mask is drawn without `matrix` because eraseBitmap is already in canvas
                // coordinates.
                canvas.drawBitmap(this.eraseBitmap, 0.0f, 0.0f, this.clearPaint);
                // The first restore composites the layer back and the second pops the save above
                // it.
                canvas.restore();
                canvas.restore();
                // The brush outline is drawn after the layer is restored, so it cannot be cut by
                // the mask. Its stroke and radius are divided by touchScale, like the brush
                // itself.
                if (this.touchActive && this.initialized && this.brushBitmap != null) {
                    canvas.save();
                    this.circlePaint.setStrokeWidth(4.0f / this.touchScale);
                    canvas.drawCircle(this.touchX, this.touchY, (this.brushBitmap.getWidth() / 2.0f) / this.touchScale, this.circlePaint);
                    canvas.restore();
                }
            }
        } else if (!this.erased) {
            // No overlay: the raw bitmap, or its blur, is drawn through the matrix with the
            // current color filter.
            if (this.blurRadius > 0.0f && this.blurBitmap != null && !this.blurBitmap.isRecycled()) {
                canvas.drawBitmap(this.blurBitmap, getMatrix(), this.bitmapPaint);
            } else {
                canvas.drawBitmap(this.bitmap, getMatrix(), this.bitmapPaint);
            }
        } else {
            // Same layered erase as the overlay branch, with the raw bitmap as the source.
            canvas.save();
            canvas.saveLayer(this.eraseBounds, null, 31);
            if (this.blurRadius > 0.0f && this.blurBitmap != null && !this.blurBitmap.isRecycled()) {
                canvas.drawBitmap(this.blurBitmap, getMatrix(), this.bitmapPaint);
            } else {
                canvas.drawBitmap(this.bitmap, getMatrix(), this.bitmapPaint);
            }
            canvas.drawBitmap(this.eraseBitmap, 0.0f, 0.0f, this.clearPaint);
            canvas.restore();
            canvas.restore();
            if (this.touchActive && this.initialized && this.brushBitmap != null) {
                canvas.save();
                this.circlePaint.setStrokeWidth(4.0f / this.touchScale);
                canvas.drawCircle(this.touchX, this.touchY, (this.brushBitmap.getWidth() / 2.0f) / this.touchScale, this.circlePaint);
                canvas.restore();
            }
        }
        // Controls are drawn inside the zoom transform so they scale with the sticker.
        drawControls(canvas);
        if (this.scaleEnabled) {
            canvas.restore();
        }
        canvas.restore();
    }

    @Override
    public void resetTouch() {
        // Moves the preview far off-canvas; clearing touchActive also stops draw from showing it.
        this.touchX = -10000.0f;
        this.touchY = -10000.0f;
        this.touchActive = false;
    }

    @Override
    public int getAlpha() {
        return this.alpha;
    }

    @Override
    public void setBrushMode(int brushMode) {
        if (!this.initialized) {
            return;
        }
        // Only modes 1–4 change the transfer mode; any other value keeps the previous one.
        this.brushMode = brushMode;
        // modes 1 and 3 add to the erase mask, modes 2 and 4 remove from it
        if (brushMode == 1 || brushMode == 3) {
            // SRC_OVER builds up opaque mask pixels, and clearPaint's DST_OUT later turns them
            // into holes.
            this.erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        } else if (brushMode == 2 || brushMode == 4) {
            // DST_OUT removes mask pixels, bringing the sticker back where the brush passes.
            this.erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        }
    }

    public float getPivotY() {
        return this.pivotY;
    }

    @Override
    public float getRotation() {
        // The result lands in [0, 360): a matrix angle of −30° is returned as 330°.
        this.rotation = getMatrixRotation();
        if (this.rotation > 180.0f) {
            this.rotation -= 360.0f;
        }
        if (this.rotation < 0.0f) {
            this.rotation += 360.0f;
        }
        return this.rotation;
    }

    @Override
    public void setExposure(int exposure) {
        if (filterExtendedDisplayEnabled()) {
            this.exposureProgress = exposure;
            // Exposure maps into -50..50. Without the adjust filter the call is ignored.
            this.exposure = GeometryUtils.mapProgress(exposure, -50.0f, 50.0f);
            this.bitmapPaint.setColorFilter(createAdjustFilter());
            this.bitmapPaint.setAlpha(this.alpha);
        }
    }

    @Override
    public float getBlurRadius() {
        return this.blurRadius;
    }

    @Override
    public void setFilter(String filterName, int matAdjust, int filterType, int saturationVal, int saturationProgress, int brightnessVal, int brightnessProgress, int contrastVal, int contrastProgress, int exposureVal, int exposureProgress, int temperatureVal, int temperatureProgress, int hueVal, int hueProgress, int xProcessVal, int xProcessProgress, int colorizeType, int colorizeProgress, int colorizeIntensityVal, int filterPosition) {
        this.filterType = filterType;
        this.filterPosition = filterPosition;
        if (filterType == 1) {
            // Adjust filter: the mapped values are taken as given, not derived from the progress
            // arguments.
            this.color = filterName;
            this.colorValue = Color.parseColor(filterName);
            this.contrastProgress = contrastProgress;
            this.saturationProgress = saturationProgress;
            this.brightnessProgress = brightnessProgress;
            this.exposureProgress = exposureProgress;
            this.temperatureProgress = temperatureProgress;
            this.hueProgress = hueProgress;
            this.xProcessProgress = xProcessProgress;
            this.colorizeProgress = colorizeProgress;
            this.colorizeIntensity = colorizeIntensityVal;
            this.saturation = saturationVal;
            this.brightness = brightnessVal;
            this.contrast = contrastVal;
            this.exposure = exposureVal;
            this.hue = hueVal;
            this.temperature = temperatureVal;
            this.xProcess = xProcessVal;
            this.colorize = colorizeType;
            this.bitmapPaint.setColorFilter(createAdjustFilter());
        } else {
            // Other filter types map each progress into its range and apply the tint. Unlike
            // applyColorFilter, filterType 0 also receives a tint here. xProcess and colorize are
            // left unchanged.
            this.color = filterName;
            this.colorValue = Color.parseColor(filterName);
            this.saturationProgress = saturationProgress;
            this.brightnessProgress = brightnessProgress;
            this.contrastProgress = contrastProgress;
            this.exposureProgress = exposureProgress;
            this.temperatureProgress = temperatureProgress;
            this.hueProgress = hueProgress;
            this.hue = GeometryUtils.mapProgress(hueProgress, -180.0f, 180.0f);
            this.saturation = GeometryUtils.mapProgress(saturationProgress, -100.0f, 100.0f);
            this.brightness = GeometryUtils.mapProgress(brightnessProgress, -50.0f, 50.0f);
            this.contrast = GeometryUtils.mapProgress(contrastProgress, -50.0f, 50.0f);
            this.exposure = GeometryUtils.mapProgress(exposureProgress, -50.0f, 50.0f);
            this.temperature = GeometryUtils.mapProgress(temperatureProgress, -50.0f, 50.0f);
            this.bitmapPaint.setColorFilter(createTintFilter());
        }
        this.bitmapPaint.setAlpha(this.alpha);
    }

    @Override
    public int getBlurProgress() {
        return this.blurProgress;
    }

    @Override
    public void setHue(int hueProgress) {
        if (filterExtendedDisplayEnabled()) {
            this.hueProgress = hueProgress;
            // Hue maps into -180..180 and applies only with the adjust filter.
            this.hue = GeometryUtils.mapProgress(hueProgress, -180.0f, 180.0f);
            this.bitmapPaint.setColorFilter(createAdjustFilter());
            this.bitmapPaint.setAlpha(this.alpha);
        }
    }

    public boolean isEraseReady() {
        // True only during a session in which either something has been erased or a live mask
        // exists.
        return this.initialized && (this.erased || !(this.eraseBitmap == null || this.eraseBitmap.isRecycled()));
    }

    @Override
    public int getBrightness() {
        return this.brightness;
    }

    @Override
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public int getBrightnessProgress() {
        return this.brightnessProgress;
    }

    @Override
    public void setSaturation(int saturationProgress) {
        // Same three-way choice as setBrightness; only the adjust path derives a mapped
        // saturation, in -100..100.
        if (this.filterType == 0 && !isExtendedFilter()) {
            this.bitmapPaint.setColorFilter(null);
        } else if (filterExtendedDisplayEnabled()) {
            this.saturationProgress = saturationProgress;
            this.saturation = GeometryUtils.mapProgress(saturationProgress, -100.0f, 100.0f);
            this.bitmapPaint.setColorFilter(createAdjustFilter());
        } else {
            this.saturationProgress = saturationProgress;
            this.bitmapPaint.setColorFilter(createTintFilter());
        }
        this.bitmapPaint.setAlpha(this.alpha);
    }

    public void reinitialize(Context context, String bitmapPath, String imagePath, Bitmap bitmap) {
        // Swaps in a new bitmap while keeping the filter, overlay, blur and erase state.
        this.stickerId = bitmapPath;
        this.context = context;
        this.imagePath = imagePath;
        // blurBitmap is dropped because it was sized and computed for the old bitmap; it is
        // rebuilt below.
        this.bitmap = bitmap;
        this.blurBitmap = null;
        this.raw_w = (float) bitmap.getWidth();
        this.raw_h = (float) bitmap.getHeight();
        this.handleRadius = (float) ScreenUtilsKt.dpToPixels(10);
        this.circleRadius = (float) ScreenUtilsKt.dpToPixels(8);
        setCanvasScale(1.0f, false);
        // initPaints replaces bitmapPaint and so loses the old filter, which is why
        // applyColorFilter runs last. createMaskCanvas gives a fresh transparent mask at the new
        // size.
        initPaints();
        createMaskCanvas(bitmap);
        if (this.overlayType > 0) {
            // The fresh mask canvas is empty, so the drawn flag is reset to force drawOverlay to
            // repaint it. The overlay shape is loaded only when no usable copy remains.
            this.overlayDrawn = false;
            if (!this.overlayPath.isEmpty() && (this.overlayBitmap == null || this.overlayBitmap.isRecycled())) {
                this.overlayBitmap = ImageLoader.getInstance().loadImageSync(this.overlayPath);
            }
            drawOverlay();
        }
        // Runs after drawOverlay because, with an overlay, the blur reads maskBitmap. drawOverlay
        // may already have rebuilt the blur, and the null check skips a second pass.
        if (this.blurProgress > 0 && this.blurBitmap == null) {
            applyBlur(this.blurProgress);
        }
        applyColorFilter();
    }

    @Override
    public float getOffsetX() {
        return this.offsetX;
    }

    @Override
    public void setTemperature(int temperatureProgress) {
        if (filterExtendedDisplayEnabled()) {
            this.temperatureProgress = temperatureProgress;
            // Temperature stores the raw progress; createAdjustFilter reads temperatureProgress in
            // any case.
            this.temperature = temperatureProgress;
            this.bitmapPaint.setColorFilter(createAdjustFilter());
            this.bitmapPaint.setAlpha(this.alpha);
        }
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    @Override
    public float getOffsetY() {
        return this.offsetY;
    }

    @Override
    public void setXProcess(int xProcessProgress) {
        if (filterExtendedDisplayEnabled()) {
            this.xProcessProgress = xProcessProgress;
            // Like temperature, the raw progress is stored and createAdjustFilter uses
            // xProcessProgress.
            this.xProcess = xProcessProgress;
            this.bitmapPaint.setColorFilter(createAdjustFilter());
            this.bitmapPaint.setAlpha(this.alpha);
        }
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    @Override
    public void startErase(int width, int height) {
        try {
            // Set before the early return so that an already-erased sticker re-enters a session
            // with its existing mask and brush.
            this.initialized = true;
            if (this.erased) {
                return;
            }
            this.eraseWidth = width;
            this.eraseHeight = height;
            int screenDensity = ScreenUtilsKt.getDensityRatio();
            // The brush image is loaded at the density ratio size; its width sets the brush radius
            // in eraseAt and draw.
            this.brushBitmap = ImageLoader.getInstance().loadImageSync("drawable://" + Constants.brushDrawableId, new ImageSize(screenDensity, screenDensity));
            this.eraseBounds = new RectF(0.0f, 0.0f, (float) width, (float) height);
            // Flag 3 is ANTI_ALIAS_FLAG | FILTER_BITMAP_FLAG. The erase paint starts in add mode,
            // as if brush mode were 1 or 3.
            this.erasePaint = new Paint(3);
            this.erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            this.clearPaint = new Paint(3);
            this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            // The mask covers the given width and height in canvas coordinates, starting fully
            // transparent so that nothing is cut.
            this.eraseBitmap = Bitmap.createBitmap(this.eraseWidth, this.eraseHeight, Bitmap.Config.ARGB_8888);
            this.eraseCanvas = new Canvas(this.eraseBitmap);
            initCirclePaint();
        } catch (OutOfMemoryError e) {
            // On allocation or load failure, everything partly built is released and the session
            // is marked inactive.
            releaseBitmaps();
            this.initialized = false;
            this.erased = false;
            e.printStackTrace();
        } catch (Exception e2) {
            releaseBitmaps();
            this.initialized = false;
            this.erased = false;
            e2.printStackTrace();
        }
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    @Override
    public int getFilterType() {
        return this.filterType;
    }

    @Override
    public void stopErase() {
        // Ending the session hides the brush outline and brings the selection controls back.
        this.initialized = false;
        this.touchActive = false;
        // Resources are freed only when nothing was erased; an erased sticker keeps its mask so
        // draw can keep applying it.
        if (!this.erased) {
            this.eraseBounds = null;
            this.erasePaint = null;
            this.clearPaint = null;
            this.circlePaint = null;
            if (this.brushBitmap != null && !this.brushBitmap.isRecycled()) {
                this.brushBitmap.recycle();
                this.brushBitmap = null;
            }
            if (this.eraseBitmap != null && !this.eraseBitmap.isRecycled()) {
                if (this.eraseCanvas != null) {
                    this.eraseCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                }
                this.eraseBitmap.recycle();
                this.eraseBitmap = null;
            }
            this.eraseCanvas = null;
        }
    }

    public StickerView setContext(Context context) {
        this.context = context;
        return this;
    }

    @Override
    public int getColorize() {
        return this.colorize;
    }

    @Override
    public void applySavedColor() {
        // Copies the tint color last computed by createTintFilter; no filter is rebuilt here.
        this.colorValue = this.savedColor;
    }

    public void setExtraMatrix(Matrix matrix) {
        // Copies the values, so later changes to the caller's matrix do not affect this sticker.
        this.extraMatrix.set(matrix);
    }

    @Override
    public int getColorizeIntensity() {
        return this.colorizeIntensity;
    }

    @Override
    public void setErased(boolean erased) {
        // Clearing the touch state hides the brush preview whichever way the flag goes.
        this.erased = erased;
        this.touchActive = false;
        this.touchX = -10000.0f;
        this.touchY = -10000.0f;
        // Turning erase off wipes the mask's pixels but keeps the bitmap and canvas for reuse.
        if (!erased && this.eraseBitmap != null && !this.eraseBitmap.isRecycled()) {
            this.eraseBitmap.eraseColor(0);
        }
    }

    public void setLayerIndex(int layerIndex) {
        this.layerIndex = layerIndex;
    }

    @Override
    public int getColorizeProgress() {
        return this.colorizeProgress;
    }

    @Override
    public void setEraseBitmap(Bitmap bitmap) {
        // The copy is mutable ARGB_8888 so that eraseCanvas can draw on it, and the caller's
        // bitmap is left untouched.
        this.eraseBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.erased = true;
        int screenDensity = ScreenUtilsKt.getDensityRatio();
        this.brushBitmap = ImageLoader.getInstance().loadImageSync("drawable://" + Constants.brushDrawableId, new ImageSize(screenDensity, screenDensity));
        // The layer bounds follow the supplied mask's size. Unlike startErase, this does not open
        // a session, so touch input stays ignored until startErase runs.
        this.eraseBounds = new RectF(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight());
        this.erasePaint = new Paint(3);
        this.erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        this.clearPaint = new Paint(3);
        this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        this.eraseCanvas = new Canvas(this.eraseBitmap);
        initCirclePaint();
    }

    public void setEraseLocked(boolean eraseLocked) {
        this.eraseLocked = eraseLocked;
    }

    @Override
    public int getContrast() {
        return this.contrast;
    }

    void setOverlay(int type, String overlayPath) {
        this.overlayDrawn = false;
        this.overlayType = type;
        this.overlayPath = overlayPath;
        if (type > 0) {
            // MULTIPLY with a fully transparent color clears the mask canvas to transparent.
            this.maskCanvas.drawColor(0, PorterDuff.Mode.MULTIPLY);
            this.overlayMatrix.reset();
            this.overlayBitmap = ImageLoader.getInstance().loadImageSync(overlayPath);
        } else if (this.overlayBitmap != null && !this.overlayBitmap.isRecycled()) {
            this.overlayBitmap.recycle();
        }
        // With no usable shape, drawOverlay copies the bitmap through overlayMatrix without
        // setting overlayDrawn.
        drawOverlay();
    }

    @Override
    public int getContrastProgress() {
        return this.contrastProgress;
    }

    void setOverlayWithMatrix(int type, String overlayPath, Matrix overlayMatrix) {
        // This does the same work as drawOverlay, but it always reloads the shape from the path
        // and uses the caller's overlay transform.
        this.overlayMatrix.set(overlayMatrix);
        this.overlayDrawn = false;
        this.overlayType = type;
        this.overlayPath = overlayPath;
        this.maskCanvas.drawColor(0, PorterDuff.Mode.MULTIPLY);
        this.overlayBitmap = ImageLoader.getInstance().loadImageSync(overlayPath);
        Paint paint = new Paint(1);
        RectF src = new RectF(0.0f, 0.0f, (float) this.overlayBitmap.getWidth(), (float) this.overlayBitmap.getHeight());
        RectF dst = new RectF(0.0f, 0.0f, (float) this.bitmap.getWidth(), (float) this.bitmap.getHeight());
        Matrix m = new Matrix();
        // CENTER fits the shape inside the sticker with its aspect ratio kept. A 100×50 shape in a
        // 200×200 sticker becomes 200×100, centered 50 pixels down.
        m.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        this.maskCanvas.drawBitmap(this.overlayBitmap, m, paint);
        this.maskCanvas.save();
        // SRC_IN keeps sticker pixels only where the shape is opaque, which produces the clipped
        // image.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        this.maskCanvas.drawBitmap(this.bitmap, this.overlayMatrix, paint);
        this.maskCanvas.restore();
        this.overlayDrawn = true;
        // The blur is rebuilt because it reads maskBitmap whenever an overlay is active.
        if (this.blurProgress > 0) {
            applyBlur(this.blurProgress);
        }
    }

    @Override
    public float getMatrixScale() {
        return getScaleFactor(this.matrix);
    }

    void setOverlayMatrix(Matrix overlayMatrix) {
        // Clearing the mask and the drawn flag makes drawOverlay redraw with the new transform,
        // and refresh the blur when a shape is present.
        this.overlayMatrix.set(overlayMatrix);
        this.overlayDrawn = false;
        this.maskCanvas.drawColor(0, PorterDuff.Mode.MULTIPLY);
        drawOverlay();
    }

    @Override
    public Bitmap getEraseBitmap() {
        return this.eraseBitmap;
    }

    public StickerView setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public int getExposure() {
        return this.exposure;
    }

    public boolean hitTestPoint(float[] screenPoint) {
        // test in the sticker's unrotated frame so the bounds stay axis-aligned
        Matrix tmpMatrix = new Matrix();
        float rot = -getMatrixRotation();
        tmpMatrix.setRotate(rot);
        // Corners in bitmap space are mapped to canvas space first.
        fillCorners(this.tmpCorners_0);
        mapByMatrix(this.tmpCorners_1, this.tmpCorners_0);
        // Rotating the corners and the touch point by the same angle about the origin keeps their
        // relative positions. The sticker becomes an axis-aligned rectangle, so a touch beside a
        // rotated edge is not counted inside.
        tmpMatrix.mapPoints(this.tmp_0, this.tmpCorners_1);
        tmpMatrix.mapPoints(this.tmp_1, screenPoint);
        computeBounds(this.tmpRect, this.tmp_0);
        // The margin of one handle radius lets touches on the corner handle and the outline count
        // as hits.
        this.tmpRect.inset(-this.handleRadius, -this.handleRadius);
        return this.tmpRect.contains(this.tmp_1[0], this.tmp_1[1]);
    }

    public void setPivotX(float pivotX) {
        this.pivotX = pivotX;
    }

    @Override
    public int getExposureProgress() {
        return this.exposureProgress;
    }

    StickerView cloneWithBitmap(Bitmap newBitmap) {
        // The clone starts from the same source path and image path, but with the new bitmap.
        StickerView clone = new StickerView(this.context, this.stickerId, this.imagePath, newBitmap);
        // A fresh tag keeps the clone's erase-mask file name separate from the original's.
        clone.setTag(System.currentTimeMillis());
        clone.setAlpha(getAlpha());
        clone.setRotation(getRotation());
        clone.setZoom(getZoom());
        clone.setPivotY(getPivotY());
        clone.setPivotX(getPivotX());
        clone.setScale(getScale());
        clone.setOffsetX(getOffsetX());
        clone.setOffsetY(getOffsetY());
        clone.setContext(this.context);
        // The clone is hidden until the caller decides to show it.
        clone.setVisible(false);
        clone.setLocked(isLocked());
        // Passing the stored mapped values and progress lets setFilter rebuild the same filter on
        // the clone.
        clone.setFilter(this.color, this.colorValue, this.filterType, this.saturation, this.saturationProgress, this.brightness, this.brightnessProgress, this.contrast, this.contrastProgress, this.exposure, this.exposureProgress, this.temperature, this.temperatureProgress, this.hue, this.hueProgress, this.xProcess, this.xProcessProgress, this.colorize, this.colorizeProgress, this.colorizeIntensity, this.filterPosition);
        clone.setType(getType());
        clone.setMatrix(getMatrix());
        // Overlays are rebuilt with the original's transform so the clipping matches.
        if (this.overlayType > 0) {
            clone.setOverlayWithMatrix(this.overlayType, this.overlayPath, this.overlayMatrix);
        } else {
            clone.setOverlay(this.overlayType, this.overlayPath);
        }
        // Erase state is carried over by copying the mask; setEraseBitmap makes its own copy.
        if (isErased()) {
            clone.setErased(isErased());
            clone.setBrushMode(getBrushMode());
            clone.setEraseBitmap(getEraseBitmap());
        }
        return clone;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
    }

    @Override
    public int getFilterPosition() {
        return this.filterPosition;
    }

    void rotateAround(float dr, PointF around) {
        // Rotates in canvas coordinates around a canvas point, after the existing transform.
        this.matrix.postRotate(dr, around.x, around.y);
    }

    @Override
    public String getColor() {
        return this.color;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    public int getHue() {
        return this.hue;
    }

    void setRedrawPending(boolean redrawPending) {
        this.redrawPending = redrawPending;
    }

    @Override
    public int getHueProgress() {
        return this.hueProgress;
    }

    public Bitmap createScaledBitmap(int newwidth, int newheight) {
        if (this.bitmap != null) {
            // GeometryUtils.fitSize chooses the target size, which is also recorded in tmpSize.
            // The result is null when there is no bitmap.
            int[] size = GeometryUtils.fitSize(newwidth, newheight, this.bitmap.getWidth(), this.bitmap.getHeight());
            this.tmpSize = size;
            return Bitmap.createScaledBitmap(this.bitmap, size[0], size[1], true);
        }
        return null;
    }

    public StickerView setTag(long tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public int getColorValue() {
        return this.colorValue;
    }

    public Bitmap getBlurBitmap() {
        return this.blurBitmap;
    }

    public void setPivotY(float pivotY) {
        this.pivotY = pivotY;
    }

    public StickerView(Context context, String bitmapPath, String imagePath, Bitmap bitmap) {
        // Scratch buffers and matrices are created before any helper that uses them.
        this.matrixValues = new float[9];
        this.tmp_0 = new float[8];
        this.tmp_1 = new float[2];
        this.tmpCorners_0 = new float[8];
        this.tmpCorners_1 = new float[8];
        this.tmpRect = new RectF();
        this.matrix = new Matrix();
        this.extraMatrix = new Matrix();
        this.corner_buffer = new float[8];
        this.filterPosition = 0;
        this.type = 1;
        this.alpha = 255;
        this.rotation = 0.0f;
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
        this.visible = true;
        this.locked = false;
        this.color = "#000000";
        this.colorValue = -16777216;
        this.blurRadius = 0.0f;
        this.hueProgress = 50;
        this.brightnessProgress = 50;
        this.contrastProgress = 50;
        this.saturationProgress = 50;
        this.exposureProgress = 50;
        this.temperatureProgress = 50;
        this.xProcessProgress = 50;
        this.colorizeProgress = 0;
        this.colorizeIntensity = 0;
        this.temperature = 0;
        this.blurProgress = 0;
        this.brightness = 0;
        this.saturation = 0;
        this.exposure = 0;
        this.hue = 0;
        this.contrast = 0;
        this.xProcess = 0;
        this.colorize = 0;
        // The default filterType 1 selects the adjust filter, but no filter is set on the paint
        // until a setter, setFilter or reinitialize runs.
        this.filterType = 1;
        this.layerIndex = 0;
        this.tmpSize = new int[2];
        this.canvasScale = 1.0f;
        this.scaleEnabled = false;
        this.tmpMatrix = new Matrix();
        this.initialized = false;
        this.erased = false;
        this.eraseLocked = false;
        this.touchX = -100.0f;
        this.touchY = -100.0f;
        this.brushMode = 0;
        this.touchScale = 1.0f;
        this.touchActive = false;
        this.overlayType = 0;
        this.overlayPath = "";
        this.overlayMatrix = new Matrix();
        this.overlayDrawn = false;
        this.redrawPending = false;
        this.controlPointsArr = new float[2];
        this.stickerId = bitmapPath;
        this.context = context;
        this.imagePath = imagePath;
        this.bitmap = bitmap;
        // A null bitmap gives zero dimensions and no mask canvas, so the overlay methods need a
        // bitmap set first.
        this.raw_w = bitmap != null ? (float) bitmap.getWidth() : 0.0f;
        this.raw_h = bitmap != null ? (float) bitmap.getHeight() : 0.0f;
        this.handleRadius = (float) ScreenUtilsKt.dpToPixels(10);
        this.circleRadius = (float) ScreenUtilsKt.dpToPixels(8);
        setCanvasScale(1.0f, false);
        // bitmapPaint must exist before any setter or draw touches it.
        initPaints();
        if (bitmap != null) {
            createMaskCanvas(bitmap);
        }
    }

    private boolean filterExtendedDisplayEnabled() {
        // True for the adjust filter, and also for the extended case, which lets sticker types 4
        // and 8 use adjust sliders with higher filter types.
        return this.filterType == 1 || isExtendedFilter();
    }

    private boolean isExtendedFilter() {
        // For example, type 4 with filterType 3 is extended, while type 1 with filterType 3 uses
        // the tint.
        return (this.type == 4 || this.type == 8) && this.filterType >= 3;
    }

    private PorterDuffColorFilter createTintFilter() {
        // Side effect: the computed color is kept as savedColor for applySavedColor. SRC_ATOP
        // paints that color over opaque pixels only, so transparent areas stay clear.
        this.savedColor = GeometryUtils.adjustColor(this.colorValue, this.saturationProgress, this.brightnessProgress);
        return new PorterDuffColorFilter(this.savedColor, PorterDuff.Mode.SRC_ATOP);
    }

    private ColorFilter createAdjustFilter() {
        // Temperature and tint take the raw progress values; the other adjustments take the mapped
        // values.
        return new ColorMatrixFilters.ColorFilterBuilder().setContrast(this.contrast).setSaturation(this.saturation).setBrightness(this.brightness).setExposure(this.exposure).setTemperature(this.temperatureProgress).setHue(this.hue).setTint(this.xProcessProgress).setOverlay(this.colorize, this.colorizeIntensity).createColorFilter();
    }

    private void applyColorFilter() {
        // Guard for calls made before initPaints.
        if (this.bitmapPaint == null) {
            return;
        }
        // This re-applies the current filter choice without changing any stored values;
        // reinitialize relies on it after replacing the paint.
        if (this.filterType == 0 && !isExtendedFilter()) {
            this.bitmapPaint.setColorFilter(null);
        } else if (filterExtendedDisplayEnabled()) {
            this.bitmapPaint.setColorFilter(createAdjustFilter());
        } else {
            this.bitmapPaint.setColorFilter(createTintFilter());
        }
        this.bitmapPaint.setAlpha(this.alpha);
    }

    private void releaseBitmaps() {
        // References are cleared even when a bitmap was already recycled, so later null checks see
        // no erase resources.
        this.eraseBounds = null;
        this.erasePaint = null;
        this.clearPaint = null;
        this.circlePaint = null;
        this.eraseCanvas = null;
        if (this.brushBitmap != null && !this.brushBitmap.isRecycled()) {
            this.brushBitmap.recycle();
        }
        this.brushBitmap = null;
        if (this.eraseBitmap != null && !this.eraseBitmap.isRecycled()) {
            this.eraseBitmap.recycle();
        }
        this.eraseBitmap = null;
    }

    private void createMaskCanvas(Bitmap bitmap) {
        // The new bitmap starts transparent. The MULTIPLY fill with a transparent color keeps it
        // transparent.
        this.maskBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        this.maskCanvas = new Canvas(this.maskBitmap);
        this.maskCanvas.drawColor(0, PorterDuff.Mode.MULTIPLY);
    }

    private void drawOverlay() {
        // Already drawn: nothing to do until a setter clears the flag and the canvas.
        if (this.overlayDrawn) {
            return;
        }
        Paint paint = new Paint(1);
        if (this.overlayBitmap != null && !this.overlayBitmap.isRecycled()) {
            // fit the overlay shape into the sticker, then keep only the sticker pixels inside it
            RectF src = new RectF(0.0f, 0.0f, (float) this.overlayBitmap.getWidth(), (float) this.overlayBitmap.getHeight());
            RectF dst = new RectF(0.0f, 0.0f, (float) this.bitmap.getWidth(), (float) this.bitmap.getHeight());
            Matrix m = new Matrix();
            m.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
            this.maskCanvas.drawBitmap(this.overlayBitmap, m, paint);
            this.maskCanvas.save();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            this.maskCanvas.drawBitmap(this.bitmap, this.overlayMatrix, paint);
            this.maskCanvas.restore();
            this.overlayDrawn = true;
            // The blur follows the new clipped image because applyBlur reads maskBitmap when an
            // overlay is active.
            if (this.blurProgress > 0) {
                applyBlur(this.blurProgress);
            }
        } else {
            // Without a shape, the sticker is copied through overlayMatrix. overlayDrawn stays
            // false, so each call draws again over the previous result.
            this.maskCanvas.drawBitmap(this.bitmap, this.overlayMatrix, paint);
        }
    }

    private void fillCorners(float[] targ) {
        // Corner order as x,y pairs: top-left, top-right, bottom-left, bottom-right.
        targ[0] = 0.0f;
        targ[1] = 0.0f;
        targ[2] = (float) getWidth();
        targ[3] = 0.0f;
        targ[4] = 0.0f;
        targ[5] = (float) getHeight();
        targ[6] = (float) getWidth();
        targ[7] = (float) getHeight();
    }

    private float[] getControlPoints() {
        return this.controlPointsArr;
    }

    private void fillCenter(PointF targ) {
        // Multiplying by 1.0f forces float division, so an odd width such as 101 gives 50.5.
        targ.set((getWidth() * 1.0f) / 2.0f, (getHeight() * 1.0f) / 2.0f);
    }

    private float[] getCornerPoints() {
        float[] cornersArray = new float[8];
        // Corners are pushed outward by handleRadius divided by the matrix scale, so after scaling
        // the outline sits handleRadius pixels outside the sticker. With a radius of 30 and a
        // scale of 2, the offset is 15 in bitmap units.
        this.corner_buffer[0] = 0.0f - (this.handleRadius / getMatrixScale());
        this.corner_buffer[1] = 0.0f - (this.handleRadius / getMatrixScale());
        this.corner_buffer[2] = (float) getWidth() + (this.handleRadius / getMatrixScale());
        this.corner_buffer[3] = 0.0f - (this.handleRadius / getMatrixScale());
        this.corner_buffer[4] = 0.0f - (this.handleRadius / getMatrixScale());
        this.corner_buffer[5] = (float) getHeight() + (this.handleRadius / getMatrixScale());
        this.corner_buffer[6] = (float) getWidth() + (this.handleRadius / getMatrixScale());
        this.corner_buffer[7] = (float) getHeight() + (this.handleRadius / getMatrixScale());
        // A new array is returned because corner_buffer is shared scratch.
        this.matrix.mapPoints(cornersArray, this.corner_buffer);
        return cornersArray;
    }

    private void mapByMatrix(float[] targ, float[] src) {
        this.matrix.mapPoints(targ, src);
    }

    private void drawControls(Canvas canvas) {
        // Controls are hidden during an erase session and for invisible stickers.
        if (this.initialized || !this.visible) {
            return;
        }
        float[] cornerArr = getCornerPoints();
        float x1 = cornerArr[0];
        float y1 = cornerArr[1];
        float x2 = cornerArr[2];
        float y2 = cornerArr[3];
        float x3 = cornerArr[4];
        float y3 = cornerArr[5];
        float x4 = cornerArr[6];
        float y4 = cornerArr[7];
        this.controlPaint.setColor(-301976);
        // Four edges: top, left, right and bottom, joining the mapped corners.
        canvas.drawLine(x1, y1, x2, y2, this.controlPaint);
        canvas.drawLine(x1, y1, x3, y3, this.controlPaint);
        canvas.drawLine(x2, y2, x4, y4, this.controlPaint);
        canvas.drawLine(x4, y4, x3, y3, this.controlPaint);
        // cross-marked handle on the top-left corner
        this.controlPaint.setStyle(Paint.Style.FILL);
        this.controlPaint.setStrokeWidth(0.0f);
        this.controlPaint.setColor(-1);
        // A filled disc of handleRadius, then a smaller disc of circleRadius on top.
        canvas.drawCircle(x1, y1, this.handleRadius, this.controlPaint);
        this.controlPaint.setColor(-301976);
        canvas.drawCircle(x1, y1, this.circleRadius, this.controlPaint);
        this.controlPaint.setStrokeWidth((float) ScreenUtilsKt.dpToPixels(2));
        this.controlPaint.setColor(-1);
        // The handle position is stored for getCornerHandleBounds, so hit testing matches what was
        // last drawn.
        this.controlPointsArr[0] = x1;
        this.controlPointsArr[1] = y1;
        // Two diagonals of half the circle radius each way draw an X on the handle.
        canvas.drawLine(x1 - (this.circleRadius / 2.0f), y1 - (this.circleRadius / 2.0f), x1 + (this.circleRadius / 2.0f), y1 + (this.circleRadius / 2.0f), this.controlPaint);
        canvas.drawLine(x1 - (this.circleRadius / 2.0f), y1 + (this.circleRadius / 2.0f), x1 + (this.circleRadius / 2.0f), y1 - (this.circleRadius / 2.0f), this.controlPaint);
    }

    private void initPaints() {
        // Flag 2 is FILTER_BITMAP_FLAG, and anti-alias and dither are added on top. Flag 1 on the
        // control paint is ANTI_ALIAS_FLAG.
        this.bitmapPaint = new Paint(2);
        this.bitmapPaint.setAntiAlias(true);
        this.bitmapPaint.setFilterBitmap(true);
        this.bitmapPaint.setDither(true);
        this.controlPaint = new Paint(1);
        this.controlPaint.setColor(-301976);
        this.controlPaint.setStyle(Paint.Style.STROKE);
        this.controlPaint.setStrokeWidth(5.0f);
        this.controlPaint.setStrokeJoin(Paint.Join.ROUND);
        this.controlPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void initCirclePaint() {
        this.circlePaint = new Paint(1);
        this.circlePaint.setColor(-1);
        this.circlePaint.setStyle(Paint.Style.STROKE);
        // The 4-pixel width is only a default; draw sets it to 4 divided by touchScale before each
        // outline.
        this.circlePaint.setStrokeWidth(4.0f);
    }

    private static void computeBounds(RectF targ, float[] points_buffer) {
        // Starts inverted so that the first point sets every edge. With no points, sort swaps the
        // infinities and the rectangle spans everything.
        targ.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        float left = Float.POSITIVE_INFINITY;
        float top = Float.POSITIVE_INFINITY;
        float right = Float.NEGATIVE_INFINITY;
        float bottom = Float.NEGATIVE_INFINITY;
        // Walks x,y pairs, with i pointing at each y value.
        for (int i = 1; i < points_buffer.length; i += 2) {
            float x = points_buffer[i - 1];
            float y = points_buffer[i];
            // round to one decimal to absorb rotation jitter
            float x2 = Math.round(x * 10.0f) / ((float) 10);
            float y2 = Math.round(y * 10.0f) / ((float) 10);
            if (x2 < left) {
                left = x2;
            }
            targ.left = left;
            if (y2 < top) {
                top = y2;
            }
            targ.top = top;
            if (x2 > right) {
                right = x2;
            }
            targ.right = right;
            if (y2 > bottom) {
                bottom = y2;
            }
            targ.bottom = bottom;
        }
        // Makes left ≤ right and top ≤ bottom.
        targ.sort();
    }

    float getMatrixRotation() {
        return getRotationDegrees(this.matrix);
    }

    private float getRotationDegrees(Matrix m) {
        // Index 0 is MSCALE_X and index 1 is MSKEW_X. For a 30° rotation they are cos30·s and
        // −sin30·s, atan2 gives −30°, and the negation returns 30°.
        return (float) Math.toDegrees(-Math.atan2((double) getMatrixValue(m, 1), (double) getMatrixValue(m, 0)));
    }

    private float getScaleFactor(Matrix m) {
        // Uses MSCALE_X and MSKEW_Y, which is the length of the mapped x axis. With a scale of 2
        // at 30°, the values 1.732 and 1 give √4 = 2.
        return (float) Math.sqrt(Math.pow((double) getMatrixValue(m, 0), 2.0d) + Math.pow((double) getMatrixValue(m, 3), 2.0d));
    }

    private float getMatrixValue(Matrix m, int index) {
        // All nine values are read into the shared buffer, and only the requested index is
        // returned.
        m.getValues(this.matrixValues);
        return this.matrixValues[index];
    }
}
