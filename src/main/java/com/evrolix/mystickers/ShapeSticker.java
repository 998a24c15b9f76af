/*
 * Draws one editable vector shape on an Android canvas, rotated by angle about the centre of
 * shapeRect, with an optional styled border and an eraser mask. shapeRect is the single source of
 * geometry: each move or resize replaces it and is followed by updateHandleRects and rebuildPath,
 * which regenerate the four side-handle squares and the Path for the current shapeType. draw
 * rotates the canvas and fills and strokes the path through drawShapeFill, compositing the mask
 * with DST_OUT when erased, then paints the dashed frame and handles while visible and not
 * editing. Erasing needs initErase or setErasedBitmap first, since drawEraseAt and setEraseMode
 * use the mask canvas and erase paint those calls create.
 */
package com.evrolix.mystickers;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import ki.Constants;
import ki.Sticker;
import image.colorfilter.GeometryUtils;
import app.editor.ScreenUtilsKt;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public class ShapeSticker extends Sticker {
    private int bitmapWidth;
    private int bitmapHeight;
    private RectF bitmapRect;
    private Paint brushPaint;
    /**
     * Selects the outline built by rebuildPath, 0 to 25; any other value leaves the path empty. It
     * also picks the aspect change applied in initShapeRect.
     */
    private int shapeType = 2;
    private Paint strokePaint;
    private Paint fillPaint;
    private Paint dashPaint;
    private Paint handlePaint;
    private Paint bitmapPaint;
    private Paint erasePaint;
    /**
     * Unrotated bounds of the shape in canvas coordinates; rotation is applied only when drawing
     * and hit testing, and the centre of this rect is the pivot for both.
     */
    private RectF shapeRect;
    /**
     * When false, the frame and handles are not drawn and every handle hit test returns false; the
     * shape itself is still drawn.
     */
    private boolean visible;
    private int alpha = 255;
    /**
     * Outer radius of the handle circles, from 10 dp; it is also the side of each handle square
     * and the margin added around it for touch bounds.
     */
    private float handleRadius;
    private float handleInnerRadius;
    private float baseWidth;
    private float baseHeight;
    private long tag;
    private Path path;
    /**
     * Rotation in degrees about the shapeRect centre, applied by draw and by the bounds getters.
     */
    private float angle = 0;
    /**
     * Unrotated squares centred on the edge midpoints, rewritten by updateHandleRects and
     * allocated once in initShapeRect.
     */
    private RectF leftHandleRect;
    private RectF topHandleRect;
    private RectF rightHandleRect;
    private RectF bottomHandleRect;
    private boolean locked = false;
    /**
     * Parsed fill colour; restoreColor can overwrite it with mixedColor.
     */
    private int fillColor;
    /**
     * Fill colour as a string, the value written to JSON; setTextAndColors stores "#00000000" here
     * when textColorPosition is 1.
     */
    private String textColor = "#000000";
    /**
     * 1 means no fill, so drawShapeFill skips the fill pass; colour mixing in setColorMix and
     * setColorPosition runs only at 2 or above.
     */
    private int textColorPosition = 0;
    private int colorMix = 50;
    private int colorPosition = 50;
    /**
     * Result of GeometryUtils.mixColor from the last mix call; restoreColor copies it into
     * fillColor.
     */
    private int mixedColor;
    /**
     * Index into the switch in setBorderType, 0 to 8.
     */
    private int borderType = 0;
    /**
     * Stroke width in pixels; 0 means drawShapeFill draws no border pass.
     */
    private float borderWidth = 0;
    private String borderColor = "#fb6468";
    private int borderColorPosition = 2;
    private int borderAlpha = 255;
    private PathEffect strokePathEffect;
    /**
     * mirrored and flipped only change which handle pairs drawHandles paints.
     */
    private boolean mirrored = false;
    private boolean flipped = false;
    /**
     * Uniform scale about the centre, used by draw only while scaleApplied is true.
     */
    private float scale = 1;
    private boolean scaleApplied = false;
    private Matrix matrix = new Matrix();
    /**
     * True between initErase and releaseResources; while true the handles are hidden and erase
     * input is accepted.
     */
    private boolean editing = false;
    /**
     * Mask in unrotated canvas coordinates: pixels painted into it are cut from the shape when it
     * is drawn with bitmapPaint's DST_OUT mode.
     */
    private Bitmap eraseBitmap;
    private Canvas eraseCanvas;
    /**
     * Set by any erase stroke; once true, drawContent composites the mask and releaseResources
     * keeps the erase objects.
     */
    private boolean erased = false;
    /**
     * Brush image; only its width is read, as the brush diameter before dividing by touchScale.
     */
    private Bitmap patternBitmap;
    /**
     * Only stored here and written to JSON as is_erase_locked.
     */
    private boolean eraseLocked = true;
    /**
     * Twice the largest allowed side: resizeBy rejects any size above textureSize / 2.
     */
    private int textureSize;
    /**
     * Off-canvas start so no brush outline shows before a touch; clearTouch and setErased use
     * -10000 for the same purpose.
     */
    private float touchX = -100f;
    private float touchY = -100f;
    /**
     * 0 paints nothing; 1 and 3 add to the mask with a hard or blurred brush, 2 and 4 remove from
     * it.
     */
    private int eraseMode = 0;
    /**
     * Zoom passed with each erase stroke; brush radius, blur and outline width are divided by it,
     * so at 2 a 100 px brush image gives a 25 px radius.
     */
    private float touchScale = 1f;
    private boolean touching = false;
    /**
     * Written as the JSON "type" field.
     */
    private int typeId = 6;

    /**
     * Builds the sticker centred at (x, y) with the requested size; paddingLeftRight lets
     * initShapeRect change the aspect for some shape types.
     */
    ShapeSticker(long tag, int shapeType, float width, float height, float x, float y, boolean paddingLeftRight) {
        this.tag = tag;
        this.shapeType = shapeType;
        this.handleRadius = ScreenUtilsKt.dpToPixels(10);
        this.handleInnerRadius = ScreenUtilsKt.dpToPixels(8);
        // baseWidth and baseHeight start as twice the centre coordinates, which is the full extent
        // when (x, y) is the middle of the canvas.
        this.baseWidth = x * 2;
        this.baseHeight = y * 2;
        // textureSize is reset from the eighth of the device maximum: a maximum of 8192 gives
        // 1024, below 2048, so textureSize becomes 2048; 16384 gives exactly 2048 and the maximum
        // is kept; anything above 32768 becomes 4096.
        this.textureSize = GeometryUtils.getMaxTextureSize();
        float scaledSize = this.textureSize / 8.0f;
        if (scaledSize > 4096.0f) {
            this.textureSize = 4096;
        }
        if (scaledSize < 2048.0f) {
            this.textureSize = 2048;
        }
        // The path must exist before initShapeRect, which ends by rebuilding it.
        this.path = new Path();
        initShapeRect(width, height, x, y, paddingLeftRight);
        // Fill starts from textColor, black by default; mixedColor starts equal, so restoreColor
        // before any mix leaves the fill unchanged.
        this.fillColor = Color.parseColor(this.textColor);
        this.mixedColor = Color.parseColor(this.textColor);
        this.fillPaint = new Paint(1);
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setColor(Color.parseColor(getTextColor()));
        // Paint.setColor also replaces alpha, so alpha is applied after every colour change here
        // and in the setters below.
        this.fillPaint.setAlpha(this.alpha);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.strokePaint = new Paint(1);
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setColor(Color.parseColor(this.borderColor));
        this.strokePaint.setAlpha(this.borderAlpha);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.dashPaint = new Paint(1);
        this.dashPaint.setColor(-301976);
        this.dashPaint.setStrokeWidth(5);
        this.dashPaint.setStyle(Paint.Style.STROKE);
        this.dashPaint.setDither(true);
        this.dashPaint.setStyle(Paint.Style.STROKE);
        this.dashPaint.setStrokeJoin(Paint.Join.ROUND);
        this.dashPaint.setStrokeCap(Paint.Cap.ROUND);
        this.dashPaint.setAntiAlias(true);
        // Dash lengths follow handleRadius: with a 30 px radius the frame has 18 px dashes and 15
        // px gaps.
        this.dashPaint.setPathEffect(new DashPathEffect(new float[]{this.handleRadius * 0.6f, this.handleRadius / 2}, 1.0f));
        this.handlePaint = new Paint(1);
        this.handlePaint.setStyle(Paint.Style.FILL);
        // Scale starts at 1 and draw does not apply it until setScale is called with true.
        setScale(1, false);
    }

    /**
     * Right-pointing arrow inset by getBorderInset: a shaft from the left edge to the centre line,
     * then a head from the centre line to the right edge. For a 200 x 100 rect at the origin the
     * tip is (175, 50), the head base runs from y 25 to 75 at x 100, and the shaft edges sit at y
     * 42.5 and 57.5, each pulled inward from 30 and 70 by half the inset.
     */
    private void buildArrowPath() {
        this.path.moveTo(this.shapeRect.left + getBorderInset(), this.shapeRect.centerY() + (getBorderInset() / 2));
        this.path.lineTo(this.shapeRect.left + getBorderInset(), this.shapeRect.centerY() - (this.shapeRect.height() * 0.2f) + (getBorderInset() / 2));
        this.path.lineTo(this.shapeRect.centerX(), this.shapeRect.centerY() - (this.shapeRect.height() * 0.2f) + (getBorderInset() / 2));
        this.path.lineTo(this.shapeRect.centerX(), (this.shapeRect.centerY() - (this.shapeRect.height() / 2)) + getBorderInset());
        this.path.lineTo(this.shapeRect.centerX(), this.shapeRect.top + getBorderInset());
        this.path.lineTo((this.shapeRect.centerX() + (this.shapeRect.width() / 2)) - getBorderInset(), this.shapeRect.centerY());
        this.path.lineTo(this.shapeRect.centerX(), this.shapeRect.bottom - getBorderInset());
        this.path.lineTo(this.shapeRect.centerX(), (this.shapeRect.centerY() + (this.shapeRect.height() / 2)) - getBorderInset());
        this.path.lineTo(this.shapeRect.centerX(), (this.shapeRect.centerY() + (this.shapeRect.height() * 0.2f)) - (getBorderInset() / 2));
        this.path.lineTo(this.shapeRect.left + getBorderInset(), (this.shapeRect.centerY() + (this.shapeRect.height() * 0.2f)) - (getBorderInset() / 2));
        this.path.lineTo(this.shapeRect.left + getBorderInset(), this.shapeRect.centerY() - (getBorderInset() / 2));
        this.path.close();
    }

    /**
     * Drawn only while visible and not editing, on the canvas already rotated by draw. Each
     * if/else adds one handle pair: with neither flag or both flags all four handles appear;
     * mirrored alone paints the left and right pair twice, flipped alone the top and bottom pair
     * twice.
     */
    private void drawHandles(Canvas canvas) {
        if (!this.editing) {
            if (this.visible) {
                canvas.drawRect(this.shapeRect, this.dashPaint);
                // handlePaint is shared, so the 2 dp width left by the cross lines of the previous
                // frame is reset first.
                this.handlePaint.setStrokeWidth(0.0f);
                if (this.mirrored) {
                    drawRightHandle(canvas);
                    drawLeftHandle(canvas);
                } else {
                    drawBottomHandle(canvas);
                    drawTopHandle(canvas);
                }
                if (this.flipped) {
                    drawBottomHandle(canvas);
                    drawTopHandle(canvas);
                } else {
                    drawRightHandle(canvas);
                    drawLeftHandle(canvas);
                }
                // The top-left corner gets a ring and a white cross (-1 is Color.WHITE); this is
                // the area getHitBounds and hitTest check.
                this.handlePaint.setColor(-1);
                canvas.drawCircle(this.shapeRect.left, this.shapeRect.top, this.handleRadius, this.handlePaint);
                this.handlePaint.setColor(-301976);
                canvas.drawCircle(this.shapeRect.left, this.shapeRect.top, this.handleInnerRadius, this.handlePaint);
                this.handlePaint.setStrokeWidth(ScreenUtilsKt.dpToPixels(2));
                this.handlePaint.setColor(-1);
                // The cross is two diagonals through the corner, each reaching handleInnerRadius /
                // 2 in both directions, the second mirroring the first.
                canvas.drawLine(this.shapeRect.left - (this.handleInnerRadius / 2.0f), this.shapeRect.top - (this.handleInnerRadius / 2.0f), this.shapeRect.left + (this.handleInnerRadius / 2.0f), this.shapeRect.top + (this.handleInnerRadius / 2.0f), this.handlePaint);
                canvas.drawLine(this.shapeRect.left - (this.handleInnerRadius / 2.0f), this.shapeRect.top + (this.handleInnerRadius / 2.0f), this.shapeRect.left + (this.handleInnerRadius / 2.0f), this.shapeRect.top - (this.handleInnerRadius / 2.0f), this.handlePaint);
                this.handlePaint.setPathEffect(null);
            }
        }
    }

    /**
     * Drop outline in the inset rect: a 325 degree arc of an oval over the top 85% of the height,
     * from 145 degrees (angles run clockwise from three o'clock) round to 110, then a tail to 33%
     * of the width at 82.5% of the height, out to the bottom-left corner and back in at 10% width,
     * 68% height before closing.
     */
    private void buildTearPath(Path path, RectF rect) {
        RectF centerOval = new RectF(rect);
        centerOval.inset(getBorderInset(), getBorderInset());
        RectF ovalRect = new RectF(centerOval.left, centerOval.top, centerOval.right, centerOval.bottom - (centerOval.height() * 0.15f));
        RectF ovalRect2 = new RectF(centerOval.left + (centerOval.width() * 0.10f), centerOval.top + (centerOval.height() * 0.68f), centerOval.left + (centerOval.width() * 0.5f), centerOval.bottom);
        RectF ovalRect3 = new RectF(centerOval.left, centerOval.top + (centerOval.height() * 0.825f), centerOval.left + (centerOval.width() * 0.33f), centerOval.bottom);

        path.addArc(ovalRect, 145, 325);
        path.lineTo(ovalRect3.right, ovalRect3.top);
        path.lineTo(centerOval.left, centerOval.bottom);
        path.lineTo(ovalRect2.left, ovalRect2.top);
        path.close();
    }

    /**
     * Mirror of buildTearPath about the vertical centre: the arc runs from 70 degrees to 35 (70 +
     * 325 = 395), and the tail reaches the bottom-right corner with the same 10%, 33%, 68% and
     * 82.5% offsets measured from the right.
     */
    private void buildMirroredTearPath(Path path, RectF rect) {
        RectF centerOval = new RectF(rect);
        centerOval.inset(getBorderInset(), getBorderInset());
        RectF ovalRect = new RectF(centerOval.left, centerOval.top, centerOval.right, centerOval.bottom - (centerOval.height() * 0.15f));
        RectF ovalRect2 = new RectF(centerOval.right - (centerOval.width() * 0.5f), centerOval.top + (centerOval.height() * 0.68f), centerOval.right - (centerOval.width() * 0.10f), centerOval.bottom);
        RectF ovalRect3 = new RectF(centerOval.right - (centerOval.width() * 0.33f), centerOval.top + (centerOval.height() * 0.825f), centerOval.right, centerOval.bottom);

        path.addArc(ovalRect, 70, 325);
        path.lineTo(ovalRect2.right, ovalRect2.top);
        path.lineTo(centerOval.right, centerOval.bottom);
        path.lineTo(ovalRect3.left, ovalRect3.top);
        path.close();
    }

    /**
     * Outer circle in the accent colour under a white inner circle leaves a ring handleRadius -
     * handleInnerRadius wide, 2 dp, around the edge midpoint; the other three handle painters work
     * the same way.
     */
    private void drawBottomHandle(Canvas canvas) {
        this.handlePaint.setColor(-301976);
        canvas.drawCircle(this.bottomHandleRect.centerX(), this.bottomHandleRect.centerY(), this.handleRadius, this.handlePaint);
        this.handlePaint.setColor(-1);
        canvas.drawCircle(this.bottomHandleRect.centerX(), this.bottomHandleRect.centerY(), this.handleInnerRadius, this.handlePaint);
    }

    private void drawLeftHandle(Canvas canvas) {
        this.handlePaint.setColor(-301976);
        canvas.drawCircle(this.leftHandleRect.centerX(), this.leftHandleRect.centerY(), this.handleRadius, this.handlePaint);
        this.handlePaint.setColor(-1);
        canvas.drawCircle(this.leftHandleRect.centerX(), this.leftHandleRect.centerY(), this.handleInnerRadius, this.handlePaint);
    }

    private void drawRightHandle(Canvas canvas) {
        this.handlePaint.setColor(-301976);
        canvas.drawCircle(this.rightHandleRect.centerX(), this.rightHandleRect.centerY(), this.handleRadius, this.handlePaint);
        this.handlePaint.setColor(-1);
        canvas.drawCircle(this.rightHandleRect.centerX(), this.rightHandleRect.centerY(), this.handleInnerRadius, this.handlePaint);
    }

    /**
     * Changes only the field; the path follows at the next call that runs rebuildPath.
     */
    private void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    private void drawTopHandle(Canvas canvas) {
        this.handlePaint.setColor(-301976);
        canvas.drawCircle(this.topHandleRect.centerX(), this.topHandleRect.centerY(), this.handleRadius, this.handlePaint);
        this.handlePaint.setColor(-1);
        canvas.drawCircle(this.topHandleRect.centerX(), this.topHandleRect.centerY(), this.handleInnerRadius, this.handlePaint);
    }

    /**
     * Unerased shapes are only filled and stroked. Erased ones are drawn into an offscreen layer
     * over bitmapRect (31 is Canvas.ALL_SAVE_FLAG), then the mask is drawn with DST_OUT so its
     * opaque pixels cut holes, and the layer is merged back on restore.
     */
    private void drawContent(Canvas canvas) {
        if (this.erased) {
            canvas.save();
            canvas.saveLayer(this.bitmapRect, null, 31);
            drawShapeFill(canvas);
            // The rotation is undone before the mask is drawn, because the mask is kept in
            // unrotated canvas coordinates while the shape is drawn rotated.
            canvas.rotate(-this.angle, getCenterX(), getCenterY());
            canvas.drawBitmap(this.eraseBitmap, 0.0f, 0.0f, this.bitmapPaint);
            canvas.rotate(this.angle, getCenterX(), getCenterY());
            // The two restores match the save and the saveLayer above.
            canvas.restore();
            canvas.restore();
            // Outline of the eraser brush at the current touch point
            if (this.touching && this.editing && this.patternBitmap != null) {
                // The touch point is also unrotated, so the outline is drawn with the rotation
                // undone; its radius matches the hard brush of drawEraseAt, half the brush image
                // width divided by touchScale.
                canvas.save();
                this.brushPaint.setStrokeWidth(4.0f / this.touchScale);
                canvas.rotate(-this.angle, getCenterX(), getCenterY());
                canvas.drawCircle(this.touchX, this.touchY, (this.patternBitmap.getWidth() / 2.0f) / this.touchScale, this.brushPaint);
                canvas.rotate(this.angle, getCenterX(), getCenterY());
                canvas.restore();
            }
            return;
        }
        drawShapeFill(canvas);
    }

    /**
     * Resize that keeps the top edge fixed in the rotated frame: the centre moves by d, half the
     * height change, along the rotated vertical axis (x - d sin, y + d cos). At angle 0, height
     * 100 to 140 gives d = 20, so the centre drops 20 and the top stays put; the width is taken
     * from rectF as is.
     */
    private void offsetAlongAngleVertical(RectF rectF) {
        PointF origin = new PointF(this.shapeRect.centerX(), this.shapeRect.centerY());
        float offset = (rectF.height() - this.shapeRect.height()) / 2f;
        double old = (double) origin.x;
        double newValue = (double) offset;
        origin.x = (float) (old - (newValue * Math.sin(Math.toRadians(getAngle()))));
        origin.y = (float) ((double) origin.y + (newValue * Math.cos(Math.toRadians(getAngle()))));
        this.shapeRect.set(new RectF(origin.x - (rectF.width() / 2f), origin.y - (rectF.height() / 2f), origin.x + (rectF.width() / 2f), origin.y + (rectF.height() / 2f)));
    }

    /**
     * Keeps the right edge fixed: d is half of old width minus new width, and the centre moves by
     * d along the rotated horizontal axis. At angle 0, width 200 to 260 gives d = -30, moving the
     * centre 30 left, so the right edge stays at its old x.
     */
    private void offsetAlongAngleHorizontal(RectF rectF) {
        PointF origin = new PointF(this.shapeRect.centerX(), this.shapeRect.centerY());
        float offset = (this.shapeRect.width() - rectF.width()) / 2f;
        double old = (double) origin.x;
        double newValue = (double) offset;
        origin.x = (float) ((newValue * Math.cos(Math.toRadians(getAngle()))) + old);
        origin.y = (float) ((double) origin.y + (newValue * Math.sin(Math.toRadians(getAngle()))));
        this.shapeRect.set(new RectF(origin.x - (rectF.width() / 2f), origin.y - (rectF.height() / 2f), origin.x + (rectF.width() / 2f), origin.y + (rectF.height() / 2f)));
    }

    /**
     * Ellipse inscribed in shapeRect shrunk by 25 px per side; a 100 x 60 rect gives a 50 x 10
     * ellipse.
     */
    private void buildOvalPath() {
        this.path.addOval(this.shapeRect.left + getBorderInset(), this.shapeRect.top + getBorderInset(), this.shapeRect.right - getBorderInset(), this.shapeRect.bottom - getBorderInset(), Path.Direction.CW);
        this.path.close();
    }

    /**
     * Star with the given number of tips: 2 x points vertices evenly spaced from angle 0, even
     * indices on the inner radius (half the outer) and odd ones on the outer. With 6 tips there
     * are 12 vertices 30 degrees apart and the tips sit at 30, 90, 150 degrees and so on; the
     * radii are the half sizes minus the inset.
     */
    private void buildStarPath(Path path, float cx, float cy, float sx, float sy, int points) {
        float outerRadiusX = sx - getBorderInset();
        float outerRadiusY = sy - getBorderInset();
        float innerRadiusX = outerRadiusX / 2.0f;
        float innerRadiusY = outerRadiusY / 2.0f;

        outerRadiusX /= 1.0f;
        outerRadiusY /= 1.0f;
        int numPoints = points * 2; // Total number of points (outer + inner)

        path.moveTo(cx + innerRadiusX, cy);
        for (int i = 0; i < numPoints; i++) {
            float angle = (float) (2.0f * Math.PI / numPoints * i);
            if (i % 2 != 0) {
                path.lineTo((float) (cx + outerRadiusX * Math.cos(angle)), (float) (cy + outerRadiusY * Math.sin(angle)));
            } else {
                path.lineTo((float) (cx + innerRadiusX * Math.cos(angle)), (float) (cy + innerRadiusY * Math.sin(angle)));
            }
        }
        // The outline ends with a line back to the first vertex instead of close(); the loop's
        // first lineTo already repeats the start point.
        path.lineTo(cx + innerRadiusX, 0.0f + cy);
    }

    /**
     * Keeps the left edge fixed: d is half of new width minus old width. Width 200 to 260 at angle
     * 0 gives d = 30, so the centre moves 30 right and the left edge stays; at 90 degrees the same
     * change moves the centre 30 down instead.
     */
    private void offsetAlongAngleWidth(RectF rectF) {
        PointF origin = new PointF(this.shapeRect.centerX(), this.shapeRect.centerY());
        float offset = (rectF.width() - this.shapeRect.width()) / 2f;
        double old = (double) origin.x;
        double newValue = (double) offset;
        origin.x = (float) (old + (newValue * Math.cos(Math.toRadians(getAngle()))));
        origin.y = (float) ((double) origin.y + (newValue * Math.sin(Math.toRadians(getAngle()))));
        this.shapeRect.set(new RectF(origin.x - (rectF.width() / 2f), origin.y - (rectF.height() / 2f), origin.x + (rectF.width() / 2f), origin.y + (rectF.height() / 2f)));
    }

    /**
     * Wide base along the bottom, top edge between 24% and 76% of the width, every vertex pulled
     * in by the inset.
     */
    private void buildTrapezoidPath() {
        this.path.moveTo(this.shapeRect.left + getBorderInset(), this.shapeRect.bottom - getBorderInset());
        this.path.lineTo(this.shapeRect.left + (this.shapeRect.width() * 0.24f) + getBorderInset(), this.shapeRect.top + getBorderInset());
        this.path.lineTo(this.shapeRect.left + (this.shapeRect.width() * 0.76f) - getBorderInset(), this.shapeRect.top + getBorderInset());
        this.path.lineTo(this.shapeRect.right - getBorderInset(), this.shapeRect.bottom - getBorderInset());
        this.path.lineTo(this.shapeRect.left + getBorderInset(), this.shapeRect.bottom - getBorderInset());
        this.path.close();
    }

    /**
     * Keeps the bottom edge fixed: d is half of old height minus new height, applied along the
     * same rotated vertical axis as offsetAlongAngleVertical. Height 100 to 140 at angle 0 gives d
     * = -20, so the centre rises 20 and the bottom stays.
     */
    private void offsetAlongAngleHeight(RectF rectF) {
        PointF origin = new PointF(this.shapeRect.centerX(), this.shapeRect.centerY());
        float offset = (this.shapeRect.height() - rectF.height()) / 2f;
        double old = (double) origin.x;
        double newValue = (double) offset;
        origin.x = (float) (old - (newValue * Math.sin(Math.toRadians(getAngle()))));
        origin.y = (float) ((double) origin.y + (newValue * Math.cos(Math.toRadians(getAngle()))));
        this.shapeRect.set(new RectF(origin.x - (rectF.width() / 2f), origin.y - (rectF.height() / 2f), origin.x + (rectF.width() / 2f), origin.y + (rectF.height() / 2f)));
    }

    /**
     * Same outline as buildRectanglePath; shape types 1 and 2 differ only in the aspect
     * initShapeRect gives type 2.
     */
    private void buildRectPath() {
        this.path.addRect(this.shapeRect.left + getBorderInset(), this.shapeRect.top + getBorderInset(), this.shapeRect.right - getBorderInset(), this.shapeRect.bottom - getBorderInset(), Path.Direction.CW);
        this.path.close();
    }

    /**
     * Starts from an empty path, so each call replaces the outline rather than adding to it.
     * Polygon and star builders get half sizes and the centre; the tear, bubble and flag builders
     * get the rect itself. Types 16 to 20 share buildStarPath with 6, 9, 16, 34 and 50 tips; an
     * unknown type leaves the path empty and nothing is drawn.
     */
    private void rebuildPath() {
        this.path.reset();
        switch (this.shapeType) {
            case 0:
                buildOvalPath();
                return;
            case 1:
                buildRectanglePath();
                return;
            case 2:
                buildRectPath();
                return;
            case 3:
                buildTrianglePath();
                return;
            case 4:
                buildRightTrianglePath();
                return;
            case 5:
                buildDiamondPath(path, shapeRect.width() / 2, shapeRect.height() / 2, shapeRect.centerX(), shapeRect.centerY());
                return;
            case 6:
                buildArrowPath();
                return;
            case 7:
                buildPlusPath();
                return;
            case 8:
                buildTrapezoidPath();
                return;
            case 9:
                buildPentagonPath(path, shapeRect.width() / 2, shapeRect.height() / 2, shapeRect.centerX(), shapeRect.centerY());
                return;
            case 10:
                buildHexagonPath(path, shapeRect.width() / 2, shapeRect.height() / 2, shapeRect.centerX(), shapeRect.centerY());
                return;
            case 11:
                buildOctagonPath(path, shapeRect.width() / 2, shapeRect.height() / 2, shapeRect.centerX(), shapeRect.centerY());
                return;
            case 12:
                buildDecagonPath(path, shapeRect.width() / 2, shapeRect.height() / 2, shapeRect.centerX(), shapeRect.centerY());
                return;
            case 13:
                buildHeartPath(path, shapeRect.width() / 2, shapeRect.height() / 2, shapeRect.centerX(), shapeRect.centerY());
                return;
            case 14:
                buildFourPointStar(path, shapeRect.centerX(), shapeRect.centerY(), shapeRect.width() / 2, shapeRect.height() / 2);
                return;
            case 15:
                buildFivePointStar(path, shapeRect.centerX(), shapeRect.centerY(), shapeRect.width() / 2, shapeRect.height() / 2);
                return;
            case 16:
                buildStarPath(path, shapeRect.centerX(), shapeRect.centerY(), shapeRect.width() / 2, shapeRect.height() / 2, 6);
                return;
            case 17:
                buildStarPath(path, shapeRect.centerX(), shapeRect.centerY(), shapeRect.width() / 2, shapeRect.height() / 2, 9);
                return;
            case 18:
                buildStarPath(path, shapeRect.centerX(), shapeRect.centerY(), shapeRect.width() / 2, shapeRect.height() / 2, 16);
                return;
            case 19:
                buildStarPath(path, shapeRect.centerX(), shapeRect.centerY(), shapeRect.width() / 2, shapeRect.height() / 2, 34);
                return;
            case 20:
                buildStarPath(path, shapeRect.centerX(), shapeRect.centerY(), shapeRect.width() / 2, shapeRect.height() / 2, 50);
                return;
            case 21:
                buildTearPath(path, shapeRect);
                return;
            case 22:
                buildMirroredTearPath(path, shapeRect);
                return;
            case 23:
                buildBubblePath(path, shapeRect);
                return;
            case 24:
                buildMirroredBubblePath(path, shapeRect);
                return;
            case 25:
                buildFlagPath(path, shapeRect);
                return;
        }
    }

    /**
     * With a border, the fill and the stroke are each drawn scaled about the shape centre, the
     * fill by more. For a 200 px width and a 10 px border the fill scale is 175 / 195, about 0.90,
     * and the stroke scale 200 / 210, about 0.95. Each scale is undone with its inverse instead of
     * save/restore, so the canvas leaves as it came in, up to rounding.
     */
    private void drawShapeFill(Canvas canvas) {
        if (this.borderWidth > 0.0f) {
            float fillScaleX = (this.shapeRect.width() - getBorderInset()) / (this.shapeRect.width() - getBorderInset() + this.borderWidth * 2.0f);
            float fillScaleY = (this.shapeRect.height() - getBorderInset()) / (this.shapeRect.height() - getBorderInset() + this.borderWidth * 2.0f);
            float strokeScaleX = this.shapeRect.width() / (this.shapeRect.width() + this.borderWidth);
            float strokeScaleY = this.shapeRect.height() / (this.shapeRect.height() + this.borderWidth);
            if (this.textColorPosition != 1) {
                canvas.scale(fillScaleX, fillScaleY, this.shapeRect.centerX(), this.shapeRect.centerY());
                canvas.drawPath(this.path, this.fillPaint);
                canvas.scale(1.0f / fillScaleX, 1.0f / fillScaleY, this.shapeRect.centerX(), this.shapeRect.centerY());
            }
            canvas.scale(strokeScaleX, strokeScaleY, this.shapeRect.centerX(), this.shapeRect.centerY());
            canvas.drawPath(this.path, this.strokePaint);
            canvas.scale(1.0f / strokeScaleX, 1.0f / strokeScaleY, this.shapeRect.centerX(), this.shapeRect.centerY());
        } else if (this.textColorPosition != 1) {
            canvas.drawPath(this.path, this.fillPaint);
        }
    }

    /**
     * Rounded body over the top 77% of the inset rect with 2.7% side margins, and a tail below it
     * near the left. Corner curves run 17% of the body height along each edge (half of 0.34). The
     * tail leaves the body bottom at 40% of the width, reaches the bottom-left corner and returns
     * at 14%; for a 200 x 100 inner rect the body is 77 high with 13.09 px corners.
     */
    private void buildBubblePath(Path path, RectF rect) {
        RectF inner = new RectF(rect);
        inner.inset(getBorderInset(), getBorderInset());

        RectF bodyRect = new RectF(
                inner.left + inner.width() * 0.027f,
                inner.top,
                inner.right - inner.width() * 0.027f,
                inner.bottom - inner.height() * 0.23f
        );

        RectF rightFlap = new RectF(
                inner.left,
                inner.top + inner.height() * 0.77f,
                inner.left + inner.width() * 0.14f,
                inner.bottom
        );

        RectF rightLower = new RectF(
                inner.left,
                inner.top + inner.height() * 0.77f,
                inner.left + inner.width() * 0.40f,
                inner.bottom
        );
        float topRight = bodyRect.height() * 0.34f;
        float bottomRight = bodyRect.height() * 0.34f;
        float bottomLeft = bodyRect.height() * 0.34f;
        float topLeft = bodyRect.height() * 0.34f;


        path.moveTo(bodyRect.left + topLeft / 2, bodyRect.top);
        path.lineTo(bodyRect.right - topRight / 2, bodyRect.top);
        path.quadTo(bodyRect.right, bodyRect.top, bodyRect.right, bodyRect.top + topRight / 2);
        path.lineTo(bodyRect.right, bodyRect.bottom - bottomRight / 2);
        path.quadTo(bodyRect.right, bodyRect.bottom, bodyRect.right - bottomRight / 2, bodyRect.bottom);
        path.lineTo(rightLower.right, rightLower.top);
        path.lineTo(rightLower.left, rightLower.bottom);
        path.lineTo(rightFlap.right, rightFlap.top);

        path.lineTo(bodyRect.left + bottomLeft / 2, bodyRect.bottom);
        path.quadTo(bodyRect.left, bodyRect.bottom, bodyRect.left, bodyRect.bottom - bottomLeft / 2);
        path.lineTo(bodyRect.left, bodyRect.top + topLeft / 2);
        path.quadTo(bodyRect.left, bodyRect.top, bodyRect.left + topLeft / 2, bodyRect.top);

        path.close();
    }

    /**
     * Same body as buildBubblePath with the tail near the right: it leaves the body bottom 14%
     * from the right edge, reaches the bottom-right corner and returns 40% from the right.
     */
    private void buildMirroredBubblePath(Path path, RectF rect) {
        RectF inner = new RectF(rect);
        inner.inset(getBorderInset(), getBorderInset());

        RectF bodyRect = new RectF(
                inner.left + inner.width() * 0.027f,
                inner.top,
                inner.right - inner.width() * 0.027f,
                inner.bottom - inner.height() * 0.23f
        );

        RectF rightFlap = new RectF(
                inner.right - inner.width() * 0.14f,
                inner.top + inner.height() * 0.77f,
                inner.right,
                inner.bottom
        );

        RectF rightLower = new RectF(
                inner.right - inner.width() * 0.40f,
                inner.top + inner.height() * 0.77f,
                inner.right,
                inner.bottom
        );
        float topRight = bodyRect.height() * 0.34f;
        float bottomRight = bodyRect.height() * 0.34f;
        float bottomLeft = bodyRect.height() * 0.34f;
        float topLeft = bodyRect.height() * 0.34f;

        path.moveTo(bodyRect.left + topLeft / 2, bodyRect.top);
        path.lineTo(bodyRect.right - topRight / 2, bodyRect.top);
        path.quadTo(bodyRect.right, bodyRect.top, bodyRect.right, bodyRect.top + topRight / 2);
        path.lineTo(bodyRect.right, bodyRect.bottom - bottomRight / 2);
        path.quadTo(bodyRect.right, bodyRect.bottom, bodyRect.right - bottomRight / 2, bodyRect.bottom);
        path.lineTo(rightFlap.left, rightFlap.top);
        path.lineTo(rightFlap.right, rightFlap.bottom);
        path.lineTo(rightLower.left, rightLower.top);

        path.lineTo(bodyRect.left + bottomLeft / 2, bodyRect.bottom);
        path.quadTo(bodyRect.left, bodyRect.bottom, bodyRect.left, bodyRect.bottom - bottomLeft / 2);
        path.lineTo(bodyRect.left, bodyRect.top + topLeft / 2);
        path.quadTo(bodyRect.left, bodyRect.top, bodyRect.left + topLeft / 2, bodyRect.top);

        path.close();
    }

    /**
     * Rounded body over the right 78% of the inset rect with a pointed tab on the left: from the
     * body's lower-left curve the outline goes to the tab's inner corner 30% above the bottom, out
     * to the left edge at mid-height and back in 30% below the top. Corner curves are 17% of the
     * body height, as in the bubble.
     */
    private void buildFlagPath(Path path, RectF rect) {
        RectF inner = new RectF(rect);
        inner.inset(getBorderInset(), getBorderInset());

        RectF bodyRect = new RectF(
                inner.left + inner.width() * 0.22f,
                inner.top,
                inner.right,
                inner.bottom
        );

        RectF rightFlap = new RectF(
                inner.left,
                inner.top + inner.height() * 0.30f,
                inner.left + inner.width() * 0.22f,
                inner.bottom - inner.height() * 0.30f
        );

        float topRight = bodyRect.height() * 0.34f;
        float bottomRight = bodyRect.height() * 0.34f;
        float bottomLeft = bodyRect.height() * 0.34f;
        float topLeft = bodyRect.height() * 0.34f;

        path.moveTo(bodyRect.left + topLeft / 2, bodyRect.top);
        path.lineTo(bodyRect.right - topRight / 2, bodyRect.top);
        path.quadTo(bodyRect.right, bodyRect.top, bodyRect.right, bodyRect.top + topRight / 2);
        path.lineTo(bodyRect.right, bodyRect.bottom - bottomRight / 2);
        path.quadTo(bodyRect.right, bodyRect.bottom, bodyRect.right - bottomRight / 2, bodyRect.bottom);
        path.lineTo(bodyRect.left + bottomLeft / 2, bodyRect.bottom);
        path.quadTo(bodyRect.left, bodyRect.bottom, bodyRect.left, bodyRect.bottom - bottomLeft / 2);

        path.lineTo(rightFlap.right, rightFlap.bottom);
        path.lineTo(rightFlap.left, rightFlap.centerY());
        path.lineTo(rightFlap.right, rightFlap.top);

        path.lineTo(bodyRect.left, bodyRect.top + topLeft / 2);
        path.quadTo(bodyRect.left, bodyRect.top, bodyRect.left + topLeft / 2, bodyRect.top);
        path.close();
    }

    private void buildRectanglePath() {
        this.path.addRect(this.shapeRect.left + getBorderInset(), this.shapeRect.top + getBorderInset(), this.shapeRect.right - getBorderInset(), this.shapeRect.bottom - getBorderInset(), Path.Direction.CW);
        this.path.close();
    }

    /**
     * Apex at the top centre, base along the inset bottom; only the apex's y is inset.
     */
    private void buildTrianglePath() {
        this.path.moveTo(this.shapeRect.centerX(), this.shapeRect.top + getBorderInset());
        this.path.lineTo(this.shapeRect.left + getBorderInset(), this.shapeRect.bottom - getBorderInset());
        this.path.lineTo(this.shapeRect.right - getBorderInset(), this.shapeRect.bottom - getBorderInset());
        this.path.lineTo(this.shapeRect.centerX(), this.shapeRect.top + getBorderInset());
        this.path.close();
    }

    /**
     * Right angle at the bottom-left corner of the inset rect.
     */
    private void buildRightTrianglePath() {
        this.path.moveTo(this.shapeRect.left + getBorderInset(), this.shapeRect.top + getBorderInset());
        this.path.lineTo(this.shapeRect.left + getBorderInset(), this.shapeRect.bottom - getBorderInset());
        this.path.lineTo(this.shapeRect.right - getBorderInset(), this.shapeRect.bottom - getBorderInset());
        this.path.lineTo(this.shapeRect.left + getBorderInset(), this.shapeRect.top + getBorderInset());
        this.path.close();
    }

    /**
     * White stroke paint for the brush outline in drawContent; created by initErase and
     * setErasedBitmap, dropped by releaseResources.
     */
    private void initEraser() {
        this.brushPaint = new Paint(1);
        this.brushPaint.setColor(-1);
        this.brushPaint.setStyle(Paint.Style.STROKE);
        this.brushPaint.setStrokeWidth(4.0f);
    }

    // Fixed inset of every shape path from the shape bounds
    private float getBorderInset() {
        return 25f;
    }

    /**
     * Ten vertices 36 degrees apart on the inset ellipse. The angle list ends by repeating 36, so
     * after moveTo the loop first draws a zero-length segment to the start, then all ten vertices,
     * then returns to it; buildHexagonPath and buildOctagonPath follow the same pattern.
     */
    private void buildDecagonPath(Path path, float rx, float ry, float cx, float cy) {
        rx -= getBorderInset();
        ry -= getBorderInset();
        float[] angles = {36, 72, 108, 144, 180, 216, 252, 288, 324, 360, 36};
        double startAngle = (float) Math.toRadians(angles[0]);
        path.moveTo(
                (float) (cx + Math.cos(startAngle) * rx),
                (float) (cy + Math.sin(startAngle) * ry)
        );
        for (int i = 0; i < angles.length; i++) {
            double angle = (float) Math.toRadians(angles[i]);
            path.lineTo(
                    (float) (cx + Math.cos(angle) * rx),
                    (float) (cy + Math.sin(angle) * ry)
            );
        }
        path.close();
    }

    /**
     * Heart from two lobes, each an oval rx wide and ry high in the top half; unlike the other
     * builders it applies no inset. From the bottom centre it runs to a side point 0.9 rx left at
     * y = cy - 0.178 ry, follows the left lobe from 150 to 350 degrees and the right lobe from 180
     * to 20, then mirrors the side point. For rx = ry = 100 the side points sit 17.8 px above the
     * centre.
     */
    private void buildHeartPath(Path path, float rx, float ry, float cx, float cy) {
        path.moveTo(cx, cy + ry);
        RectF leftOval = new RectF(cx - rx, cy - ry, cx, cy);
        RectF rightOval = new RectF(cx, cy - ry, cx + rx, cy);
        float lineTo1 = cy - ry / 2.5f + ry / 4.5f;
        path.lineTo(leftOval.left + (leftOval.width() * 0.1f), lineTo1);
        path.arcTo(leftOval, 150, 200);
        path.arcTo(rightOval, 180, 200);
        path.lineTo(rightOval.right - (rightOval.width() * 0.1f), lineTo1);
        path.close();
    }

    /**
     * Six vertices 60 degrees apart; those at 0 and 180 degrees lie on the horizontal axis, so the
     * flat sides are top and bottom.
     */
    private void buildHexagonPath(Path path, float rx, float ry, float cx, float cy) {
        rx -= getBorderInset();
        ry -= getBorderInset();
        int[] angles = {60, 120, 180, 240, 300, 360, 60};
        double startAngle = (float) Math.toRadians(angles[0]);
        path.moveTo(
                (float) (cx + Math.cos(startAngle) * rx),
                (float) (cy + Math.sin(startAngle) * ry)
        );
        for (int i = 0; i < angles.length; i++) {
            double angle = (float) Math.toRadians(angles[i]);
            path.lineTo(
                    (float) (cx + Math.cos(angle) * rx),
                    (float) (cy + Math.sin(angle) * ry)
            );
        }
        path.close();
    }

    /**
     * Eight vertices 45 degrees apart, with corners rather than flat sides on both axes.
     */
    private void buildOctagonPath(Path path, float rx, float ry, float cx, float cy) {
        rx -= getBorderInset();
        ry -= getBorderInset();
        float[] angles = {45f, 90f, 135f, 180f, 225f, 270f, 315, 360, 45};
        double startAngle = (float) Math.toRadians(angles[0]);
        path.moveTo(
                (float) (cx + Math.cos(startAngle) * rx),
                (float) (cy + Math.sin(startAngle) * ry)
        );
        for (int i = 0; i < angles.length; i++) {
            double angle = (float) Math.toRadians(angles[i]);
            path.lineTo(
                    (float) (cx + Math.cos(angle) * rx),
                    (float) (cy + Math.sin(angle) * ry)
            );
        }
        path.close();
    }

    /**
     * Sets shapeRect centred on (centerX, centerY). When bumpTypes is true some types change
     * aspect: type 2 gets height 0.6 x width, type 5 width 0.75 x width, type 7 height width / 1.7
     * and type 8 height 0.65 x width. Types 7 and 8 trim top and bottom equally: width 340 and
     * height 340 give trims of 70 and 59.5, heights 200 and 221. A height below the target gives a
     * negative trim and a taller rect.
     */
    private void initShapeRect(float width, float height, float centerX, float centerY, boolean bumpTypes) {
        float rectHeight;
        float rectWidth;
        switch (this.shapeType) {
            case 2:
                rectWidth = width;
                rectHeight = bumpTypes ? 0.6f * width : height;
                break;
            case 5:
                rectWidth = bumpTypes ? width * 0.75f : width;
                rectHeight = height;
                break;
            case 7:
                rectWidth = width;
                rectHeight = height;
                this.shapeRect = new RectF(centerX - (rectWidth / 2), centerY - (rectHeight / 2), centerX + (rectWidth / 2), centerY + (rectHeight / 2));
                if (bumpTypes) {
                    float trimHeight = (this.shapeRect.height() - this.shapeRect.width() / 1.7f) / 2.0f;
                    this.shapeRect.set(this.shapeRect.left, this.shapeRect.top + trimHeight, this.shapeRect.right, this.shapeRect.bottom - trimHeight);
                }
                break;
            case 8:
                rectWidth = width;
                rectHeight = height;
                this.shapeRect = new RectF(centerX - (rectWidth / 2), centerY - (rectHeight / 2), centerX + (rectWidth / 2), centerY + (rectHeight / 2));
                if (bumpTypes) {
                    float trimHeight2 = (this.shapeRect.height() - this.shapeRect.width() * 0.65f) / 2.0f;
                    this.shapeRect.set(this.shapeRect.left, this.shapeRect.top + trimHeight2, this.shapeRect.right, this.shapeRect.bottom - trimHeight2);
                }
                break;
            default:
                rectWidth = width;
                rectHeight = height;
                break;
        }
        // Types 7 and 8 built their rect in the switch; every other type is built here from the
        // sizes the switch chose.
        if (this.shapeType != 8 && this.shapeType != 7) {
            this.shapeRect = new RectF(centerX - (rectWidth / 2), centerY - (rectHeight / 2), centerX + (rectWidth / 2), centerY + (rectHeight / 2));
        }
        // The handle rects are allocated before updateHandleRects fills them, so this method has
        // to run before any other geometry call.
        this.leftHandleRect = new RectF();
        this.topHandleRect = new RectF();
        this.rightHandleRect = new RectF();
        this.bottomHandleRect = new RectF();
        updateHandleRects();
        rebuildPath();
    }

    /**
     * Outline with points at the left and right midpoints of the inset rect: each head spans the
     * outer 30% of the width and the full height, and the heads are joined by a band 40% of the
     * height tall between 30% and 70% of the width.
     */
    private void buildPlusPath() {
        RectF rectF = new RectF(shapeRect);
        rectF.inset(getBorderInset(), getBorderInset());

        path.moveTo(rectF.left, rectF.centerY());
        path.lineTo(rectF.left + (rectF.width() * 0.3f), rectF.centerY() - (rectF.height() / 2));
        path.lineTo(rectF.left + (rectF.width() * 0.3f), rectF.centerY() - (rectF.height() * 0.2f));
        path.lineTo(rectF.left + (rectF.width() * 0.7f), rectF.centerY() - (rectF.height() * 0.2f));
        path.lineTo(rectF.left + (rectF.width() * 0.7f), rectF.centerY() - (rectF.height() / 2));
        path.lineTo(rectF.centerX() + (rectF.width() / 2), rectF.centerY());
        path.lineTo(rectF.left + (rectF.width() * 0.7f), rectF.centerY() + (rectF.height() / 2));
        path.lineTo(rectF.left + (rectF.width() * 0.7f), rectF.centerY() + (rectF.height() * 0.2f));
        path.lineTo(rectF.left + (rectF.width() * 0.3f), rectF.centerY() + (rectF.height() * 0.2f));
        path.lineTo(rectF.left + (rectF.width() * 0.3f), rectF.centerY() + (rectF.height() / 2));

        path.close();
    }

    /**
     * Vertices at the midpoints of the inset rect's four sides, starting at the bottom.
     */
    private void buildDiamondPath(Path path, float rx, float ry, float cx, float cy) {
        path.moveTo(cx, (cy + ry) - getBorderInset());
        path.lineTo((cx - rx) + getBorderInset(), cy);
        path.lineTo(cx, (cy - ry) + getBorderInset());
        path.lineTo((rx + cx) - getBorderInset(), cy);
        path.lineTo(cx, (cy + ry) - getBorderInset());
        path.close();
    }

    /**
     * Tips at 0, 90, 180 and 270 degrees on the inset radii, with inner vertices at 45 degree
     * offsets on radii divided by 2.5; an inset rx of 100 gives an inner radius of 40.
     */
    private void buildFourPointStar(Path path, float cx, float cy, float rx, float ry) {
        rx -= getBorderInset();
        ry -= getBorderInset();

        int numPoints = 4;
        double angleStep = 2.0 * Math.PI / numPoints;
        double innerRx = rx / 2.5f;
        double innerRy = ry / 2.5f;

        path.moveTo(
                (float) (cx + Math.cos(0) * rx),
                (float) (cy + Math.sin(0) * rx)
        );

        path.lineTo(
                (float) (cx + Math.cos(0 + angleStep / 2) * innerRx),
                (float) (cy + Math.sin(0 + angleStep / 2) * innerRy)
        );

        for (int i = 1; i < numPoints; i++) {
            double angle = i * angleStep;
            path.lineTo(
                    (float) (cx + Math.cos(angle) * rx),
                    (float) (cy + Math.sin(angle) * ry)
            );
            path.lineTo(
                    (float) (cx + Math.cos(angle + angleStep / 2) * innerRx),
                    (float) (cy + Math.sin(angle + angleStep / 2) * innerRy)
            );
        }

        path.close();
    }

    /**
     * Same pattern as buildFourPointStar with five tips 72 degrees apart and inner radii halved;
     * the first tip is at angle 0, so one tip points right.
     */
    private void buildFivePointStar(Path path, float cx, float cy, float rx, float ry) {
        rx -= getBorderInset();
        ry -= getBorderInset();
        int numPoints = 5;
        double angleStep = 2.0 * Math.PI / numPoints;
        double innerRx = rx / 2.0f;
        double innerRy = ry / 2.0f;
        path.moveTo((float) (cx + Math.cos(0) * rx), (float) (cy + Math.sin(0) * rx));
        path.lineTo(
                (float) (cx + Math.cos(0 + angleStep / 2) * innerRx),
                (float) (cy + Math.sin(0 + angleStep / 2) * innerRy)
        );
        for (int i = 1; i < numPoints; i++) {
            double angle = i * angleStep;
            path.lineTo((float) (cx + Math.cos(angle) * rx), (float) (cy + Math.sin(angle) * ry));
            path.lineTo(
                    (float) (cx + Math.cos(angle + angleStep / 2) * innerRx),
                    (float) (cy + Math.sin(angle + angleStep / 2) * innerRy)
            );
        }
        path.close();
    }

    /**
     * Each handle is a square handleRadius on a side centred on an edge midpoint of the unrotated
     * shapeRect (centerX - width / 2 is the left edge); rotation is applied later by the
     * get*HandleBounds methods.
     */
    private void updateHandleRects() {
        this.leftHandleRect.set((this.shapeRect.centerX() - (this.shapeRect.width() / 2.0f)) - (this.handleRadius / 2.0f), this.shapeRect.centerY() - (this.handleRadius / 2.0f), (this.shapeRect.centerX() - (this.shapeRect.width() / 2.0f)) + (this.handleRadius / 2.0f), this.shapeRect.centerY() + (this.handleRadius / 2.0f));
        this.rightHandleRect.set((this.shapeRect.centerX() + (this.shapeRect.width() / 2.0f)) - (this.handleRadius / 2.0f), this.shapeRect.centerY() - (this.handleRadius / 2.0f), (this.shapeRect.centerX() + (this.shapeRect.width() / 2.0f)) + (this.handleRadius / 2.0f), this.shapeRect.centerY() + (this.handleRadius / 2.0f));
        this.topHandleRect.set(this.shapeRect.centerX() - (this.handleRadius / 2.0f), (this.shapeRect.centerY() - (this.shapeRect.height() / 2.0f)) - (this.handleRadius / 2.0f), this.shapeRect.centerX() + (this.handleRadius / 2.0f), (this.shapeRect.centerY() - (this.shapeRect.height() / 2.0f)) + (this.handleRadius / 2.0f));
        this.bottomHandleRect.set(this.shapeRect.centerX() - (this.handleRadius / 2.0f), (this.shapeRect.centerY() + (this.shapeRect.height() / 2.0f)) - (this.handleRadius / 2.0f), this.shapeRect.centerX() + (this.handleRadius / 2.0f), (this.shapeRect.centerY() + (this.shapeRect.height() / 2.0f)) + (this.handleRadius / 2.0f));
    }

    /**
     * Five vertices 72 degrees apart, starting at the top (270 degrees, the same point as the
     * moveTo); the centre is moved down by inset / 3.5, about 7.1 px.
     */
    private void buildPentagonPath(Path path, float rx, float ry, float cx, float cy) {
        rx -= getBorderInset();
        ry -= getBorderInset();
        cy += getBorderInset() / 3.5f;
        path.moveTo(cx, cy - ry);
        int[] angles = {342, 54, 126, 198, 270};
        for (int i = 0; i < angles.length; i++) {
            double angle = (float) Math.toRadians(angles[i]);
            path.lineTo(
                    (float) (cx + rx * Math.cos(angle)),
                    (float) (cy + ry * Math.sin(angle))
            );
        }
        path.close();
    }

    @Override
    public String toJson() {
        // Hand-built JSON: shape_rect is a quoted "left,top,right,bottom" string and the mask is
        // named by a file name built from the tag. colorMix, scale, mirrored and flipped are not
        // written.
        return "{\"type\":" + this.typeId + ",\"tag\":" + this.tag + ",\"is_locked\":" + this.locked + ",\"text_color\":\"" + this.textColor + "\",\"text_color_position\":" + this.textColorPosition + ",\"alpha\":" + this.alpha + ",\"shape_type\":" + this.shapeType + ",\"shape_border_type\":" + this.borderType + ",\"shape_border_width\":" + this.borderWidth + ",\"shape_border_color\":\"" + this.borderColor + "\",\"shape_border_color_position\":" + this.borderColorPosition + ",\"shape_border_alpha\":" + this.borderAlpha + ",\"shape_rect\":\"" + this.shapeRect.left + "," + this.shapeRect.top + "," + this.shapeRect.right + "," + this.shapeRect.bottom + "\",\"angle\":" + this.angle + ",\"is_erased\":" + this.erased + ",\"is_erase_locked\":" + this.eraseLocked + ",\"erase_bitmap\":\"erase_image_" + getTag() + ".png\"}";
    }

    /**
     * Resizes about the centre by insetting half the size change on each axis, negative when
     * growing; from 200 x 100 to 240 x 100 the inset is -20 and 0. Sizes under 27 px or over
     * textureSize / 2 on either axis leave everything unchanged.
     */
    void resizeBy(float newWidth, float newHeight) {
        if (!(newWidth < 27.0f) && !(newHeight < 27.0f)) {
            int size = this.textureSize;
            if (!(newWidth > size / 2.0f) && !(newHeight > size / 2.0f)) {
                this.shapeRect.inset((this.shapeRect.width() - newWidth) / 2.0f, (this.shapeRect.height() - newHeight) / 2.0f);
                updateHandleRects();
                rebuildPath();
            }
        }
    }

    @Override
    public int getColorPosition() {
        return this.colorPosition;
    }

    /**
     * Same 27 px minimum as resizeBy but no upper limit; the top edge stays fixed as traced in
     * offsetAlongAngleVertical.
     */
    void setBoundsVertical(RectF rectF) {
        if (!(rectF.height() < 27.0f) && !(rectF.width() < 27.0f)) {
            offsetAlongAngleVertical(rectF);
            updateHandleRects();
            rebuildPath();
        }
    }

    @Override
    public int getBorderColorPositionValue() {
        return this.colorPosition;
    }

    /**
     * Rejects sides under 27 px; the right edge stays fixed.
     */
    void setBoundsHorizontal(RectF rectF) {
        if (!(rectF.height() < 27.0f) && !(rectF.width() < 27.0f)) {
            offsetAlongAngleHorizontal(rectF);
            updateHandleRects();
            rebuildPath();
        }
    }

    @Override
    public long getTag() {
        return this.tag;
    }

    /**
     * Takes the rect as is: no size check and no angle compensation, unlike the other setBounds
     * variants.
     */
    void setBounds(RectF rect) {
        this.shapeRect.set(rect);
        updateHandleRects();
        rebuildPath();
    }

    /**
     * Rejects sides under 27 px; the left edge stays fixed.
     */
    void setBoundsWidthAdjusted(RectF rectF) {
        if (!(rectF.height() < 27.0f) && !(rectF.width() < 27.0f)) {
            offsetAlongAngleWidth(rectF);
            updateHandleRects();
            rebuildPath();
        }
    }

    /**
     * Rejects sides under 27 px; the bottom edge stays fixed.
     */
    void setBoundsHeightAdjusted(RectF rectF) {
        if (!(rectF.height() < 27.0f) && !(rectF.width() < 27.0f)) {
            offsetAlongAngleHeight(rectF);
            updateHandleRects();
            rebuildPath();
        }
    }

    @Override
    public int getWidth() {
        // Truncated to int; getFloatWidth gives the exact width.
        return (int) this.shapeRect.width();
    }

    void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    /**
     * True only inside the top-left corner area from getHitBounds, not the shape body;
     * hitTestShape tests the body.
     */
    @Override
    public boolean hitTest(float x, float y) {
        if (!this.visible) {
            return false;
        }
        return getHitBounds().contains(x, y);
    }

    @Override
    public boolean isVisible() {
        return this.visible;
    }

    @Override
    public boolean isErased() {
        return this.erased;
    }

    @Override
    public boolean isLocked() {
        return this.locked;
    }

    /**
     * Affects the fill only; the border keeps borderAlpha.
     */
    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        this.fillPaint.setAlpha(alpha);
    }

    /**
     * No rebuild is needed, since rotation is applied to the canvas at draw time.
     */
    @Override
    public void setAngle(float angle) {
        this.angle = angle;
    }

    /**
     * Ignored for negative values or when textColorPosition is below 2. The mix starts from
     * fillColor, which restoreColor may already have set to an earlier mix, while setColorPosition
     * always starts from textColor.
     */
    @Override
    public void setColorMix(int colorMix) {
        if (colorMix >= 0) {
            if (this.textColorPosition >= 2) {
                this.colorMix = colorMix;
                this.mixedColor = GeometryUtils.mixColor(this.fillColor, this.colorPosition, this.colorMix);
                this.fillPaint.setColor(this.mixedColor);
                this.fillPaint.setAlpha(this.alpha);
                this.strokePaint.setAlpha(this.borderAlpha);
            }
        }
    }

    public int getBorderAlpha() {
        return this.borderAlpha;
    }

    public String getBorderColor() {
        return this.borderColor;
    }

    public int getBorderColorPosition() {
        return this.borderColorPosition;
    }

    public int getBorderType() {
        return this.borderType;
    }

    /**
     * The second argument decides whether draw applies scale at all.
     */
    @Override
    public void setScale(float scale, boolean mirror) {
        this.scale = scale;
        this.scaleApplied = mirror;
    }

    public float getBorderWidth() {
        return this.borderWidth;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Moves only the brush outline; nothing is erased until drawEraseAt.
     */
    @Override
    public void setTouchPosition(float x, float y) {
        if (this.editing) {
            this.touchX = x;
            this.touchY = y;
        }
    }

    /**
     * Touch area: the handle square grown by handleRadius on every side, three radii across, then
     * passed with the angle and shape centre to RotationUtils.rotateRect; a 30 px radius gives a
     * 90 px area. The other handle-bounds getters work the same way.
     */
    public RectF getBottomHandleBounds() {
        RectF handleBounds = new RectF(this.bottomHandleRect.left - this.handleRadius, this.bottomHandleRect.top - this.handleRadius, this.bottomHandleRect.right + this.handleRadius, this.bottomHandleRect.bottom + this.handleRadius);
        if (this.angle != 0.0f) {
            RotationUtils.rotateRect(this.angle, getCenterX(), getCenterY(), handleBounds);
        }
        return handleBounds;
    }


    /**
     * Unlike the handle tests it does not check visibility; at angle 0 the unrotated rect is used
     * as is.
     */
    @Override
    public boolean hitTestShape(float x, float y) {
        RectF bounds = new RectF(this.shapeRect);
        if (this.angle != 0.0f) {
            RotationUtils.rotateRect(this.angle, bounds.centerX(), bounds.centerY(), bounds);
        }
        return bounds.contains(x, y);
    }

    /**
     * Records the stroke and marks the sticker erased even in mode 0, which paints nothing. Hard
     * modes 1 and 2 draw a circle of half the brush width over scale; soft modes 3 and 4 blur by
     * 60 / scale and shrink the radius by (4 + 35) / scale. With a 100 px brush at scale 2 the
     * hard radius is 25 and the soft one 5.5 with a 30 px blur.
     */
    @Override
    public void drawEraseAt(float x, float y, float scale) {
        if (this.editing) {
            this.touching = true;
            this.touchScale = scale;
            this.erased = true;
            this.touchX = x;
            this.touchY = y;
            int mode = this.eraseMode;
            // Whether a circle adds to or removes from the mask depends on the xfermode
            // setEraseMode put on erasePaint, whose colour stays the Paint default of opaque
            // black.
            if (mode == 1 || mode == 2) {
                // A blur left by an earlier soft stroke is cleared, because erasePaint is shared
                // across modes.
                this.erasePaint.setMaskFilter(null);
                this.eraseCanvas.drawCircle(x, y, (this.patternBitmap.getWidth() / 2.0f) / this.touchScale, this.erasePaint);
            } else if (mode == 3 || mode == 4) {
                this.erasePaint.setMaskFilter(new BlurMaskFilter(60.0f / this.touchScale, BlurMaskFilter.Blur.NORMAL));
                Canvas canvas = this.eraseCanvas;
                float currentScale = this.touchScale;
                canvas.drawCircle(x, y, (-(4.0f / currentScale)) - (35.0f / currentScale) + ((((float) this.patternBitmap.getWidth()) / 2.0f) / this.touchScale), this.erasePaint);
            }
        }
    }

    /**
     * Square two radii wide around the top-left corner, where drawHandles paints the cross.
     */
    public RectF getHitBounds() {
        RectF handleBounds = new RectF(this.shapeRect.left - this.handleRadius, this.shapeRect.top - this.handleRadius, this.shapeRect.left + this.handleRadius, this.shapeRect.top + this.handleRadius);
        if (this.angle != 0.0f) {
            RotationUtils.rotateRect(this.angle, getCenterX(), getCenterY(), handleBounds);
        }
        return handleBounds;
    }

    @Override
    public void draw(Canvas canvas) {
        // With scaleApplied two saves are taken and the inner restore removes both scale and
        // rotation; otherwise the single outer pair does. Content is drawn before handles so the
        // frame and handles stay on top.
        canvas.save();
        if (this.scaleApplied) {
            canvas.save();
            canvas.scale(this.scale, this.scale, getCenterX(), getCenterY());
        }
        canvas.rotate(this.angle, getCenterX(), getCenterY());
        drawContent(canvas);
        drawHandles(canvas);
        if (this.scaleApplied) {
            canvas.restore();
        }
        canvas.restore();
    }

    /**
     * Moves the brush outline far off the canvas and stops drawing it.
     */
    @Override
    public void clearTouch() {
        this.touchX = -10000.0f;
        this.touchY = -10000.0f;
        this.touching = false;
    }

    public int getEraseMode() {
        return this.eraseMode;
    }

    @Override
    public int getAlpha() {
        return this.alpha;
    }

    /**
     * Ignored outside editing, so eraseMode keeps its old value. SRC_OVER adds opaque pixels to
     * the mask, which then cut the shape; DST_OUT removes mask pixels and brings the shape back.
     * Any other mode is stored but leaves the xfermode as it was.
     */
    @Override
    public void setEraseMode(int mode) {
        if (this.editing) {
            this.eraseMode = mode;
            if (mode == 1) {
                this.erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                return;
            }
            if (mode == 2) {
                this.erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                return;
            }
            if (mode == 3) {
                this.erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                return;
            }
            if (mode == 4) {
                this.erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            }
        }
    }

    public int getTypeId() {
        return this.typeId;
    }

    @Override
    public float getAngle() {
        return this.angle;
    }

    public RectF getLeftHandleBounds() {
        RectF handleBounds = new RectF(this.leftHandleRect.left - this.handleRadius, this.leftHandleRect.top - this.handleRadius, this.leftHandleRect.right + this.handleRadius, this.leftHandleRect.bottom + this.handleRadius);
        if (this.angle != 0.0f) {
            RotationUtils.rotateRect(this.angle, getCenterX(), getCenterY(), handleBounds);
        }
        return handleBounds;
    }

    /**
     * Only colorString, textColorPosition, colorPosition and colorMix are used; the other
     * parameters, color included, are ignored. Position 1 stores a transparent colour string and a
     * 0 fill, which drawShapeFill then skips. Other positions parse colorString with
     * Color.parseColor, which throws IllegalArgumentException for text it cannot parse. mixedColor
     * is not recomputed here.
     */
    @Override
    public void setTextAndColors(String colorString, int color, int textColorPosition, int baseColorPosition, int colorPosition, int baseColorMix, int colorMix, int shadowColor, int shadowColorPosition, int shadowAlpha, int shadowRadius, int shadowOffsetX, int shadowOffsetY, int strokeColor, int strokeColorPosition, int strokeAlpha, int strokeWidth, int backgroundColor, int backgroundColorPosition, int backgroundAlpha, int backgroundRadius) {
        if (textColorPosition == 1) {
            this.textColor = "#00000000";
            this.fillColor = 0;
            this.textColorPosition = textColorPosition;
            this.colorPosition = colorPosition;
            this.colorMix = colorMix;
        } else {
            this.textColor = colorString;
            this.fillColor = Color.parseColor(colorString);
            this.textColorPosition = textColorPosition;
            this.colorPosition = colorPosition;
            this.colorMix = colorMix;
            this.fillColor = Color.parseColor(this.textColor);
        }
        this.fillPaint.setColor(this.fillColor);
        this.fillPaint.setAlpha(this.alpha);
        this.strokePaint.setAlpha(this.borderAlpha);
    }

    /**
     * Returns the live rect; changing it directly leaves the path and handles out of date until a
     * call such as setBounds rebuilds them.
     */
    public RectF getShapeRect() {
        return this.shapeRect;
    }

    public RectF getRightHandleBounds() {
        RectF handleBounds = new RectF(this.rightHandleRect.left - this.handleRadius, this.rightHandleRect.top - this.handleRadius, this.rightHandleRect.right + this.handleRadius, this.rightHandleRect.bottom + this.handleRadius);
        if (this.angle != 0.0f) {
            RotationUtils.rotateRect(this.angle, getCenterX(), getCenterY(), handleBounds);
        }
        return handleBounds;
    }

    @Override
    public int getColorMix() {
        return this.colorMix;
    }

    @Override
    public void setLocked(boolean isLocked) {
        this.locked = isLocked;
    }

    public int getShapeType() {
        return this.shapeType;
    }

    @Override
    public int getColorMixValue() {
        return this.colorMix;
    }

    @Override
    public void setColorPosition(int colorPosition) {
        if (colorPosition >= 0) {
            if (this.textColorPosition >= 2) {
                this.colorPosition = colorPosition;
                this.mixedColor = GeometryUtils.mixColor(Color.parseColor(this.textColor), this.colorPosition, this.colorMix);
                this.fillPaint.setColor(this.mixedColor);
                this.fillPaint.setAlpha(this.alpha);
                this.strokePaint.setAlpha(this.borderAlpha);
            }
        }
    }

    public RectF getTopHandleBounds() {
        RectF handleBounds = new RectF(this.topHandleRect.left - this.handleRadius, this.topHandleRect.top - this.handleRadius, this.topHandleRect.right + this.handleRadius, this.topHandleRect.bottom + this.handleRadius);
        if (this.angle != 0.0f) {
            RotationUtils.rotateRect(this.angle, getCenterX(), getCenterY(), handleBounds);
        }
        return handleBounds;
    }

    @Override
    public float getCenterX() {
        return this.shapeRect.centerX();
    }

    @Override
    public float getCenterY() {
        return this.shapeRect.centerY();
    }

    /**
     * A hidden sticker reports no handle hits; the area is the enlarged square from
     * getBottomHandleBounds, and the other handle tests work the same way.
     */
    public boolean hitTestBottomHandle(float x, float y) {
        if (!this.visible) {
            return false;
        }
        return getBottomHandleBounds().contains(x, y);
    }

    /**
     * Enters editing on every call but builds the erase objects only while the sticker is not yet
     * erased, so an existing mask survives. The mask is width x height, while bitmapRect, the
     * layer bounds used by drawContent, spans three times that on each axis: for 1080 x 1920 it
     * runs from (-1080, -1920) to (2160, 3840). Exceptions are printed and not rethrown.
     */
    @Override
    public void initErase(int width, int height) {
        try {
            this.editing = true;
            if (!this.erased) {
                this.bitmapWidth = width;
                this.bitmapHeight = height;
                int brushSize = ScreenUtilsKt.getDensityRatio();
                // Brush image loaded synchronously by Universal Image Loader from a drawable,
                // sized by the density ratio; only its width is used later.
                this.patternBitmap = ImageLoader.getInstance().loadImageSync("drawable://" + Constants.BRUSH_DRAWABLE, new ImageSize(brushSize, brushSize));
                this.bitmapRect = new RectF(-width, -height, width * 2, height * 2);
                // Paint(3) combines ANTI_ALIAS_FLAG and FILTER_BITMAP_FLAG.
                this.erasePaint = new Paint(3);
                this.erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                this.bitmapPaint = new Paint(3);
                this.bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                this.eraseBitmap = Bitmap.createBitmap(this.bitmapWidth, this.bitmapHeight, Bitmap.Config.ARGB_8888);
                this.eraseCanvas = new Canvas(this.eraseBitmap);
                initEraser();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hitTestLeftHandle(float x, float y) {
        if (!this.visible) {
            return false;
        }
        return getLeftHandleBounds().contains(x, y);
    }

    @Override
    public int getTextColorPosition() {
        return this.textColorPosition;
    }

    @Override
    public void releaseResources() {
        // Leaves editing mode. An erased sticker keeps its mask, paints and brush so drawContent
        // can still composite them; otherwise they are dropped and the bitmaps recycled.
        this.editing = false;
        if (!this.erased) {
            this.bitmapRect = null;
            this.erasePaint = null;
            this.bitmapPaint = null;
            this.brushPaint = null;
            Bitmap bitmap = this.patternBitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                this.patternBitmap.recycle();
                this.patternBitmap = null;
            }
            Bitmap bitmap2 = this.eraseBitmap;
            if (bitmap2 != null && !bitmap2.isRecycled()) {
                // The mask is cleared to transparent before it is recycled.
                this.eraseCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                this.eraseBitmap.recycle();
                this.eraseBitmap = null;
            }
        }
    }

    public boolean hitTestRightHandle(float x, float y) {
        if (!this.visible) {
            return false;
        }
        return getRightHandleBounds().contains(x, y);
    }

    /**
     * Only the field changes; fillPaint takes the colour at the next setBorderType.
     */
    @Override
    public void restoreColor() {
        this.fillColor = this.mixedColor;
    }

    public boolean hitTestTopHandle(float x, float y) {
        if (!this.visible) {
            return false;
        }
        return getTopHandleBounds().contains(x, y);
    }

    /**
     * Clearing the flag also wipes the mask pixels while keeping the bitmap; setting it leaves the
     * mask as is. Either way the brush outline is hidden.
     */
    @Override
    public void setErased(boolean erased) {
        this.erased = erased;
        this.touching = false;
        this.touchX = -10000.0f;
        this.touchY = -10000.0f;
        if (!erased) {
            Bitmap bitmap = this.eraseBitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                this.eraseBitmap.eraseColor(0);
            }
        }
    }

    /**
     * Loads a saved mask as a mutable ARGB_8888 copy, so the caller may recycle its bitmap, as
     * copy does. bitmapRect here is the bitmap's own size rather than the enlarged bounds of
     * initErase, and editing is not turned on.
     */
    @Override
    public void setErasedBitmap(Bitmap bitmap) {
        this.eraseBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.erased = true;
        int brushSize = ScreenUtilsKt.getDensityRatio();
        this.patternBitmap = ImageLoader.getInstance().loadImageSync("drawable://" + Constants.BRUSH_DRAWABLE, new ImageSize(brushSize, brushSize));
        this.bitmapRect = new RectF(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight());
        this.erasePaint = new Paint(3);
        this.erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        this.bitmapPaint = new Paint(3);
        this.bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        this.eraseCanvas = new Canvas(this.eraseBitmap);
        initEraser();
    }

    /**
     * Moves without any size check; handles and path follow the offset.
     */
    void translate(float dx, float dy) {
        this.shapeRect.offset(dx, dy);
        updateHandleRects();
        rebuildPath();
    }

    /**
     * Makes a new sticker 10 px right and down, with a fresh tag from the clock and
     * paddingLeftRight false so the size is kept exactly; it starts hidden. Border width is set
     * before border type because setBorderType builds the dash and corner effects from
     * borderWidth: setBorderWidth first applies the copy's default type, then setBorderType
     * applies the source's.
     */
    ShapeSticker copy() {
        ShapeSticker sticker = new ShapeSticker(System.currentTimeMillis(), this.shapeType, this.shapeRect.width(), this.shapeRect.height(), this.shapeRect.centerX() + 10.0f, 10.0f + this.shapeRect.centerY(), false);
        sticker.setTypeId(getTypeId());
        sticker.setShapeType(getShapeType());
        sticker.setLocked(isLocked());
        // Shadow, stroke and background values come from inherited getters and are ignored by
        // setTextAndColors in this class.
        sticker.setTextAndColors(getTextColor(), getFillColor(), getTextColorPosition(), getColorPosition(), getBorderColorPositionValue(), getColorMix(), getColorMixValue(), getShadowColor(), getShadowColorPosition(), getShadowAlpha(), getShadowRadius(), getShadowOffsetX(), getShadowOffsetY(), getStrokeColor(), getStrokeColorPosition(), getStrokeAlpha(), getStrokeWidth(), getBackgroundColor(), getBackgroundColorPosition(), getBackgroundAlpha(), getBackgroundRadius());
        sticker.setAlpha(getAlpha());
        sticker.setVisible(false);
        sticker.setBorderColor(getBorderColor(), getBorderColorPosition());
        sticker.setBorderWidth(getBorderWidth());
        sticker.setBorderAlpha(getBorderAlpha());
        sticker.setBorderType(getBorderType());
        sticker.setAngle(getAngle());
        // Only an erased source hands its mask to the copy.
        if (isErased()) {
            sticker.setErased(isErased());
            sticker.setEraseMode(getEraseMode());
            // The mask is in canvas coordinates, so it is moved by the same 10 px as the copy;
            // setErasedBitmap copies it, so the two stickers do not share mask pixels.
            Bitmap shiftedMask = Bitmap.createBitmap(getBitmap().getWidth(), getBitmap().getHeight(), Bitmap.Config.ARGB_8888);
            new Canvas(shiftedMask).drawBitmap(getBitmap(), 10.0f, 10.0f, null);
            sticker.setErasedBitmap(shiftedMask);
            shiftedMask.recycle();
        }
        return sticker;
    }

    void setBorderAlpha(int alpha) {
        this.borderAlpha = alpha;
        this.strokePaint.setAlpha(this.borderAlpha);
    }

    /**
     * Alpha is set again after the colour because setColor overwrites it.
     */
    void setBorderColor(String color, int position) {
        this.borderColor = color;
        this.borderColorPosition = position;
        this.strokePaint.setColor(Color.parseColor(this.borderColor));
        this.strokePaint.setAlpha(this.borderAlpha);
    }

    @Override
    public float getFloatWidth() {
        return this.shapeRect.width();
    }

    /**
     * Builds the stroke style from borderWidth, so it has to run again whenever the width changes,
     * as setBorderWidth does. Types 0 and 1 give the same solid mitred line; 2 rounds corners with
     * radius borderWidth, half that on the fill; 3 to 8 are dash patterns. The fill paint gets the
     * same width, cap, join and effect. Types outside 0 to 8 only re-apply the colours.
     */
    void setBorderType(int type) {
        this.borderType = type;
        switch (type) {
            case 0:
                this.strokePaint.setStrokeWidth(this.borderWidth);
                this.strokePaint.setStrokeJoin(Paint.Join.MITER);
                this.strokePaint.setStrokeCap(Paint.Cap.SQUARE);
                this.strokePaint.setPathEffect(null);
                this.fillPaint.setStrokeWidth(this.borderWidth);
                this.fillPaint.setStrokeJoin(Paint.Join.MITER);
                this.fillPaint.setStrokeCap(Paint.Cap.SQUARE);
                this.fillPaint.setPathEffect(null);
                break;
            case 1:
                this.strokePaint.setStrokeWidth(this.borderWidth);
                this.strokePaint.setStrokeJoin(Paint.Join.MITER);
                this.strokePaint.setStrokeCap(Paint.Cap.SQUARE);
                this.strokePaint.setPathEffect(null);
                this.fillPaint.setStrokeWidth(this.borderWidth);
                this.fillPaint.setStrokeJoin(Paint.Join.MITER);
                this.fillPaint.setStrokeCap(Paint.Cap.SQUARE);
                this.fillPaint.setPathEffect(null);
                break;
            case 2:
                this.strokePathEffect = new CornerPathEffect(this.borderWidth);
                this.strokePaint.setStrokeWidth(this.borderWidth);
                this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
                this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
                this.strokePaint.setPathEffect(this.strokePathEffect);
                this.fillPaint.setStrokeWidth(this.borderWidth);
                this.fillPaint.setStrokeCap(Paint.Cap.ROUND);
                this.fillPaint.setStrokeJoin(Paint.Join.ROUND);
                this.fillPaint.setPathEffect(new CornerPathEffect(this.borderWidth / 2.0f));
                break;
            case 3:
                this.strokePaint.setStrokeWidth(this.borderWidth);
                this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
                this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
                // Equal dashes and gaps of one border width: a 10 px border gives 10 on, 10 off.
                DashPathEffect dashPathEffect = new DashPathEffect(new float[]{this.borderWidth, this.borderWidth}, 1.0f);
                this.strokePathEffect = dashPathEffect;
                this.strokePaint.setPathEffect(dashPathEffect);
                this.fillPaint.setStrokeWidth(this.borderWidth);
                this.fillPaint.setStrokeCap(Paint.Cap.ROUND);
                this.fillPaint.setStrokeJoin(Paint.Join.ROUND);
                this.fillPaint.setPathEffect(this.strokePathEffect);
                break;
            case 4:
                this.strokePaint.setStrokeWidth(this.borderWidth);
                this.strokePaint.setStrokeCap(Paint.Cap.SQUARE);
                this.strokePaint.setStrokeJoin(Paint.Join.MITER);
                // Dash of one width, gap of two, phase 3, with square caps.
                DashPathEffect dashPathEffect2 = new DashPathEffect(new float[]{this.borderWidth, this.borderWidth * 2.0f}, 3.0f);
                this.strokePathEffect = dashPathEffect2;
                this.strokePaint.setPathEffect(dashPathEffect2);
                this.fillPaint.setStrokeWidth(this.borderWidth);
                this.fillPaint.setStrokeCap(Paint.Cap.SQUARE);
                this.fillPaint.setStrokeJoin(Paint.Join.MITER);
                this.fillPaint.setPathEffect(this.strokePathEffect);
                break;
            case 5:
                this.strokePaint.setStrokeWidth(this.borderWidth);
                this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
                this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
                // A 0.01 px dash with round caps draws a dot about borderWidth across every 2 x
                // borderWidth.
                DashPathEffect dashPathEffect3 = new DashPathEffect(new float[]{0.01f, this.borderWidth * 2.0f}, 0.0f);
                this.strokePathEffect = dashPathEffect3;
                this.strokePaint.setPathEffect(dashPathEffect3);
                this.fillPaint.setStrokeWidth(this.borderWidth);
                this.fillPaint.setStrokeCap(Paint.Cap.ROUND);
                this.fillPaint.setStrokeJoin(Paint.Join.ROUND);
                this.fillPaint.setPathEffect(this.strokePathEffect);
                break;
            case 6:
                this.strokePaint.setStrokeWidth(this.borderWidth);
                this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
                this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
                // Dot, two-width gap, three-width dash, two-width gap: a dot-dash pattern.
                DashPathEffect dashPathEffect4 = new DashPathEffect(new float[]{0.01f, this.borderWidth * 2.0f, this.borderWidth * 3.0f, this.borderWidth * 2.0f}, 0.0f);
                this.strokePathEffect = dashPathEffect4;
                this.strokePaint.setPathEffect(dashPathEffect4);
                this.fillPaint.setStrokeWidth(this.borderWidth);
                this.fillPaint.setStrokeCap(Paint.Cap.ROUND);
                this.fillPaint.setStrokeJoin(Paint.Join.ROUND);
                this.fillPaint.setPathEffect(this.strokePathEffect);
                break;
            case 7:
                this.strokePaint.setStrokeWidth(this.borderWidth);
                this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
                this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
                // Long dashes and gaps of three widths each.
                DashPathEffect dashPathEffect5 = new DashPathEffect(new float[]{this.borderWidth * 3.0f, this.borderWidth * 3.0f}, 3.0f);
                this.strokePathEffect = dashPathEffect5;
                this.strokePaint.setPathEffect(dashPathEffect5);
                this.fillPaint.setStrokeWidth(this.borderWidth);
                this.fillPaint.setStrokeCap(Paint.Cap.ROUND);
                this.fillPaint.setStrokeJoin(Paint.Join.ROUND);
                this.fillPaint.setPathEffect(this.strokePathEffect);
                break;
            case 8:
                this.strokePaint.setStrokeWidth(this.borderWidth);
                this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
                this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
                // Short dash, gap, dash of nine widths, gap, with every gap three widths.
                DashPathEffect dashPathEffect6 = new DashPathEffect(new float[]{this.borderWidth * 3.0f, this.borderWidth * 3.0f, this.borderWidth * 9.0f, this.borderWidth * 3.0f}, 3.0f);
                this.strokePathEffect = dashPathEffect6;
                this.strokePaint.setPathEffect(dashPathEffect6);
                this.fillPaint.setStrokeWidth(this.borderWidth);
                this.fillPaint.setStrokeCap(Paint.Cap.ROUND);
                this.fillPaint.setStrokeJoin(Paint.Join.ROUND);
                this.fillPaint.setPathEffect(this.strokePathEffect);
                break;
        }
        // Colours and alphas are applied again on every call; this is where a fillColor set by
        // restoreColor reaches the paint.
        this.strokePaint.setColor(Color.parseColor(this.borderColor));
        this.strokePaint.setAlpha(this.borderAlpha);
        this.fillPaint.setColor(this.fillColor);
        this.fillPaint.setAlpha(this.alpha);
    }

    @Override
    public Bitmap getBitmap() {
        return this.eraseBitmap;
    }

    /**
     * For a positive width, setBorderType runs again so the dash and corner effects match the new
     * width; at 0 only the stroke width changes and drawShapeFill skips the border pass.
     */
    void setBorderWidth(float width) {
        this.borderWidth = width;
        this.strokePaint.setStrokeWidth(this.borderWidth);
        if (width > 0.0f) {
            rebuildPath();
            setBorderType(this.borderType);
        }
    }

    /**
     * The order of the two rebuilds does not matter, since neither reads the other's result.
     */
    public void moveX(float dx) {
        this.shapeRect.offset(dx, 0.0f);
        rebuildPath();
        updateHandleRects();
    }

    public void moveY(float dy) {
        this.shapeRect.offset(0.0f, dy);
        rebuildPath();
        updateHandleRects();
    }

    public void setEraseLocked(boolean eraseLocked) {
        this.eraseLocked = eraseLocked;
    }

    @Override
    public String getTextColor() {
        return this.textColor;
    }

    void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    /**
     * Returns this so the call can be chained.
     */
    public ShapeSticker setTypeId(int typeId) {
        this.typeId = typeId;
        return this;
    }

    void setBaseSize(float width, float height) {
        this.baseWidth = width;
        this.baseHeight = height;
    }

    @Override
    public int getFillColor() {
        return this.fillColor;
    }
}
