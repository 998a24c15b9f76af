/*
 * Keeps an ordered list of stickers drawn over a background picture and turns touches into moving,
 * scaling, turning and edge-resizing the selected one. The selection is one field shared by touch
 * handling, the erase brush and the per-tag setters; select updates which items show handles and
 * ends erasing when the selection changes. ACTION_DOWN picks a handle of the selected item or else
 * the top unlocked item under the finger, and that fixes the mode the following moves use; the
 * listener hears onItemChanged only on a lift after movement. Template loading builds each item
 * from EditParams, filling absent values with defaults, and appends it.
 */
package com.evrolix.mystickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanrator.lib.constant.app.Typefaces;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.template.EditParams;
import sticker.Sticker;

/**
 * The editor's canvas: the template background, then its items (image, text and shape) in
 * order. A touch selects the top unlocked item under it, a drag moves it, and the corner handle
 * or two fingers scale and rotate it around its centre; a shape's edge handles resize it and a
 * text's side handle turns it. The listener hears of each selection and each finished change.
 * The setters named after editor.history.EditTarget apply one edit to the item with that tag.
 */
public class ADrawView extends View {

    /** Told of the selected item (null when none) and of an item changed by touch. */
    public interface OnItemListener {
        void onItemSelected(Sticker item);

        /**
         * Called on a lift after at least one move, and on every lift while erasing.
         */
        void onItemChanged(Sticker item);
    }

    /**
     * DRAG moves, CORNER and PINCH scale and turn, TURN only turns, and LEFT to BOTTOM drag one
     * shape edge; the edge modes come last so that mode >= LEFT picks all four.
     */
    private static final int NONE = 0, DRAG = 1, CORNER = 2, PINCH = 3, TURN = 4, LEFT = 5, RIGHT = 6, TOP = 7, BOTTOM = 8;

    /**
     * Index 0 is drawn first and so lies at the bottom; itemAt searches from the end so the top
     * item wins a touch.
     */
    private final ArrayList<Sticker> items = new ArrayList<>();
    private final Typefaces typefaces = new Typefaces();
    private StickerView background;
    private Sticker selected;
    private OnItemListener listener;
    private int mode = NONE;
    /**
     * 0 when not erasing, otherwise the brush mode last passed to setEraseMode.
     */
    private int eraseMode;
    /**
     * Set by any move with a selection, so a tap without moving reports no change.
     */
    private boolean changed;
    /**
     * The pointer position at the last event, so each move applies only the change since then.
     */
    private float lastX, lastY;
    /**
     * Two-finger spread in pixels and direction in degrees at the last pinch event.
     */
    private float lastDistance, lastAngle;
    /**
     * The fraction of a degree left over from rounding a text's angle, carried into the next move
     * so slow turns still add up.
     */
    private float turnRest;
    /**
     * The last tag given out by nextTag.
     */
    private long lastTag;

    public ADrawView(Context context) {
        super(context);
    }

    public ADrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemListener(OnItemListener listener) {
        this.listener = listener;
    }

    /** The picture is drawn as a sticker stretched over the canvas, so the sticker code's blur and filter apply to it. */
    public void setBackgroundBitmap(Bitmap background) {
        // Made with no folder or name; setVisible(false) keeps its handles hidden, since the
        // background is never in items and cannot be selected.
        this.background = background == null ? null : new StickerView(getContext(), null, null, background);
        if (this.background != null) {
            this.background.setVisible(false);
        }
        invalidate();
    }

    /** The background picture's sticker, or null on a plain colour. */
    public StickerView getBackgroundSticker() {
        return background;
    }

    /** True while touches paint the selected item's erase mask. */
    public boolean isErasing() {
        return eraseMode > 0;
    }

    public List<Sticker> getItems() {
        return items;
    }

    public Sticker getSelected() {
        return selected;
    }

    public Sticker findItem(long tag) {
        for (Sticker item : items) {
            if (item.getTag() == tag) {
                return item;
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (background != null) {
            // Every frame maps the picture's full size onto the view, stretched without keeping
            // its aspect ratio, so it follows size changes.
            background.getMatrix().setRectToRect(new RectF(0, 0, background.getWidth(), background.getHeight()), new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.FILL);
            background.draw(canvas);
        } else {
            // With no picture the canvas is plain black.
            canvas.drawColor(Color.BLACK);
        }
        for (Sticker item : items) {
            item.draw(canvas);
        }
    }

    // ---- adding and removing ----

    /** A new image item, fitted into half the canvas, centred and selected. */
    public void addSticker(StickerView sticker) {
        // Before layout, or with an empty bitmap, the item keeps the matrix it came with.
        if (getWidth() > 0 && sticker.getWidth() > 0) {
            // The scale never enlarges: a 2000x1000 image on a 1080x1920 canvas gives min(1,
            // min(0.27, 0.96)) = 0.27.
            float scale = Math.min(1f, Math.min(getWidth() / 2f / sticker.getWidth(), getHeight() / 2f / sticker.getHeight()));
            Matrix m = new Matrix();
            m.setScale(scale, scale);
            // Centres the scaled size: in that example (1080 - 540) / 2 = 270 across and (1920 -
            // 270) / 2 = 825 down.
            m.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f, (getHeight() - sticker.getHeight() * scale) / 2f);
            sticker.setMatrix(m);
        }
        insertItem(sticker, items.size());
        select(sticker);
    }

    /** An image file from folder as a plain image item. */
    public void addBitmap(String folder, String name, Bitmap bitmap) {
        addSticker(new StickerView(getContext(), folder, name, bitmap).setTag(nextTag()));
    }

    /** A new text item in the middle of the canvas, at most as wide as the canvas. */
    public TextSticker addText(String text) {
        // Centred on the canvas, with the canvas width as both its width and its line width.
        TextSticker sticker = new TextSticker(getContext(), nextTag(), text, true, true, 100, 0, getWidth() / 2f, getHeight() / 2f, getWidth(), getWidth(), 1f, typefaces);
        insertItem(sticker, items.size());
        select(sticker);
        return sticker;
    }

    /** A new shape item (type 0..25), a third of the canvas wide, in the middle. */
    public ShapeSticker addShape(int shapeType) {
        // On a 1080x1920 canvas this gives a 360 by 360 frame centred at (540, 960).
        float size = Math.min(getWidth(), getHeight()) / 3f;
        ShapeSticker sticker = new ShapeSticker(nextTag(), shapeType, size, size, getWidth() / 2f, getHeight() / 2f, true);
        insertItem(sticker, items.size());
        select(sticker);
        return sticker;
    }

    /** A copy of the item, placed above it and selected. */
    public Sticker duplicate(long tag) {
        Sticker item = findItem(tag);
        Sticker copy;
        if (item instanceof TextSticker) {
            copy = ((TextSticker) item).copy();
        } else if (item instanceof ShapeSticker) {
            copy = ((ShapeSticker) item).copy();
        } else if (item instanceof StickerView) {
            // Image items are cloned around their current bitmap; text and shape items copy
            // themselves.
            copy = ((StickerView) item).cloneWithBitmap(((StickerView) item).getBitmap());
        } else {
            // An unknown tag or another kind of item adds nothing and returns null.
            return null;
        }
        // The source was found, so its index plus one puts the copy directly above it.
        insertItem(copy, items.indexOf(item) + 1);
        select(copy);
        return copy;
    }

    /** The time in ms, made unique among the tags this canvas gives out. */
    private long nextTag() {
        // Two tags asked for in the same millisecond become e.g. 1000 and 1001, and a clock that
        // steps back still yields larger tags.
        lastTag = Math.max(System.currentTimeMillis(), lastTag + 1);
        return lastTag;
    }

    public void insertItem(Sticker item, int index) {
        // The index is clamped to 0..size, so -1 inserts at the bottom and any larger index
        // appends.
        items.add(Math.max(0, Math.min(index, items.size())), item);
        // A new item shows handles only if it is already the selection; callers that select it
        // afterwards get its handles through select.
        showHandles(item, item == selected);
        invalidate();
    }

    /** Removes the item and returns its index, or -1. */
    public int removeItem(long tag) {
        // An unknown tag gives a null item, indexOf returns -1, and nothing changes.
        Sticker item = findItem(tag);
        int index = items.indexOf(item);
        if (index >= 0) {
            items.remove(index);
            // Clearing the selection also ends erasing and tells the listener.
            if (item == selected) {
                select(null);
            }
            invalidate();
        }
        return index;
    }

    /** Puts the items in the given order of tags (the layer screen's result); others keep theirs after them. */
    public void orderItems(long[] tags) {
        // Tags that match no item are skipped.
        ArrayList<Sticker> ordered = new ArrayList<>();
        for (long tag : tags) {
            Sticker item = findItem(tag);
            if (item != null) {
                ordered.add(item);
            }
        }
        // Items not named keep their relative order after the named ones, e.g. [A, B, C] with tags
        // [C, A] becomes [C, A, B].
        for (Sticker item : items) {
            if (!ordered.contains(item)) {
                ordered.add(item);
            }
        }
        items.clear();
        items.addAll(ordered);
        invalidate();
    }

    public void setItemLocked(long tag, boolean locked) {
        Sticker item = findItem(tag);
        if (item != null) {
            item.setLocked(locked);
            // A locked item cannot stay selected, just as itemAt never picks a locked item.
            if (locked && item == selected) {
                select(null);
            }
        }
    }

    /** Shows the handles of item (or of none) and tells the listener. */
    public void select(Sticker item) {
        // Erasing is ended while selected still names the old item, so setEraseMode stops the mask
        // on the item that started it.
        if (item != selected) {
            setEraseMode(0);
        }
        for (Sticker other : items) {
            showHandles(other, other == item);
        }
        selected = item;
        if (listener != null) {
            // Called even when the same item is selected again.
            listener.onItemSelected(item);
        }
        invalidate();
    }

    public void selectItem(long tag) {
        select(findItem(tag));
    }

    private static void showHandles(Sticker item, boolean show) {
        if (item instanceof TextSticker) {
            // Text items show their handles through setSelectable, other items through setVisible.
            item.setSelectable(show);
        } else {
            item.setVisible(show);
        }
    }

    // ---- items from a template ----

    /** Adds the item a template stores (type 7 text, a shape_type shape, else an image file in folder). */
    public Sticker addItem(String folder, EditParams p) {
        Sticker item;
        // Type 7 is checked first, so a record with both type 7 and a shape type becomes text.
        if (p.getType() != null && p.getType() == 7) {
            item = textFrom(p);
        } else if (p.getShapeType() != null) {
            item = shapeFrom(p);
        } else {
            item = imageFrom(folder, p);
        }
        // Alpha, lock and erase mask are applied the same way to every kind of item.
        if (p.getAlpha() != null) {
            item.setAlpha(p.getAlpha());
        }
        // A null lock flag counts as unlocked.
        item.setLocked(Boolean.TRUE.equals(p.isLocked()));
        if (Boolean.TRUE.equals(p.isErased()) && p.getEraseBitmap() != null) {
            // The mask file is read from the same folder; BitmapFactory returns null for a missing
            // or unreadable file, and then the item gets no mask.
            Bitmap mask = BitmapFactory.decodeFile(new File(folder, p.getEraseBitmap()).getPath());
            if (mask != null) {
                item.setEraseBitmap(mask);
            }
        }
        // Template items are appended on top and are not selected.
        insertItem(item, items.size());
        return item;
    }

    private TextSticker textFrom(EditParams p) {
        // Defaults: curve progress 100 and value 0, width and line width the canvas width.
        int curveProgress = p.getCurveProgress() != null ? p.getCurveProgress() : 100;
        double curveValue = p.getCurveValues() != null ? p.getCurveValues() : 0;
        double width = p.getCurrentWidth() != null ? p.getCurrentWidth() : getWidth();
        float maxLineWidth = p.getMaxLineWidth() != null ? p.getMaxLineWidth() : getWidth();
        TextSticker t = new TextSticker(getContext(), p.getTag(), p.getText(), true, false, curveProgress, curveValue,
                p.getTextCenterX(), p.getTextCenterY(), width, maxLineWidth, 1f, typefaces);
        if (p.getFont() != null) {
            t.setFont(p.getFont(), p.getFontPath(), Boolean.TRUE.equals(p.isCustomFont()), intOr(p.getFontPosition(), 0), intOr(p.getFontParentPosition(), 0), typefaces);
        }
        if (p.getTextSize() != null) {
            t.setTextSizeValue(p.getTextSize());
        }
        // Letter and line spacing default to progress 50 with a value of 0.
        t.setLetterSpacingValues(intOr(p.getLetterSpacingProgress(), 50), p.getLetterSpacing() != null ? p.getLetterSpacing() : 0f);
        t.setLineSpacingValues(intOr(p.getLineSpacingProgress(), 50), p.getLineSpacing() != null ? p.getLineSpacing() : 0f);
        if (p.getTextColor() != null) {
            // Only the colour string, its parsed value and its position come from the template;
            // the other arguments are all zero.
            t.setTextStyle(p.getTextColor(), Color.parseColor(p.getTextColor()), intOr(p.getTextColorPosition(), 0), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        }
        String palette = p.getTextColorPalette();
        // The string "null" stored in a template means no palette.
        t.setColorPalette("null".equals(palette) ? null : palette);
        t.setColorWordToWord(p.isTextColorWordToWord());
        t.setTextAlignValue(intOr(p.getTextAlign(), 0));
        // Alignment defaults to 0 and caps to 4.
        t.setTextCaps(intOr(p.getTextCaps(), 4));
        t.setAngle(p.getAngle() != null ? p.getAngle() : 0f);
        if (p.getCurrentWidth() != null) {
            t.setMaxWidth(p.getCurrentWidth().floatValue());
        }
        return t;
    }

    private ShapeSticker shapeFrom(EditParams p) {
        // The stored string holds left, top, right and bottom; its size and centre seed the shape
        // before setBounds sets the exact frame.
        RectF r = rectOf(p.getShapeRect());
        ShapeSticker s = new ShapeSticker(p.getTag(), p.getShapeType(), r.width(), r.height(), r.centerX(), r.centerY(), false);
        s.setBounds(r);
        if (p.getType() != null) {
            s.setTypeId(p.getType());
        }
        if (p.getTextColor() != null) {
            int position = intOr(p.getTextColorPosition(), 0);
            // Colour position 1 passes 0 as the colour instead of parsing the string; every other
            // position parses it.
            s.setTextAndColors(p.getTextColor(), position == 1 ? 0 : Color.parseColor(p.getTextColor()), position, 0, 50, 0, 50, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        }
        if (p.getShapeBorderColor() != null) {
            // The border colour position defaults to 2.
            s.setBorderColor(p.getShapeBorderColor(), intOr(p.getShapeBorderColorPosition(), 2));
        }
        s.setBorderWidth(p.getShapeBorderWidth() != null ? p.getShapeBorderWidth() : 0f);
        // Border width defaults to 0, alpha to 255 and type to 0.
        s.setBorderAlpha(intOr(p.getShapeBorderAlpha(), 255));
        s.setBorderType(intOr(p.getShapeBorderType(), 0));
        s.setAngle(p.getAngle() != null ? p.getAngle() : 0f);
        return s;
    }

    private StickerView imageFrom(String folder, EditParams p) {
        // A missing or unreadable file gives a null bitmap, and the item is still created around
        // it.
        Bitmap bitmap = BitmapFactory.decodeFile(new File(folder, p.getImagePath()).getPath());
        StickerView s = new StickerView(getContext(), folder, p.getImagePath(), bitmap);
        s.setTag(p.getTag());
        // The image type defaults to 1.
        s.setType(intOr(p.getType(), 1));
        // A null colour or the string "null" means no filter; absent progress values default to 50
        // and absent amounts to 0.
        if (p.getColor() != null && !"null".equals(p.getColor())) {
            s.setFilter(p.getColor(), 0, intOr(p.getColorPosition(), 1), intOr(p.getSaturation(), 0), intOr(p.getSaturationProgress(), 50),
                    intOr(p.getBrightness(), 0), intOr(p.getBrightnessProgress(), 50), intOr(p.getContrast(), 0), intOr(p.getContrastProgress(), 50),
                    intOr(p.getExposure(), 0), intOr(p.getExposureProgress(), 50), intOr(p.getTemperature(), 0), intOr(p.getTemperatureProgress(), 50),
                    intOr(p.getHue(), 0), intOr(p.getHueProgress(), 50), intOr(p.getXProcess(), 0), intOr(p.getXProcessProgress(), 50),
                    intOr(p.getColorize(), 0), intOr(p.getColorizeProgress(), 0), intOr(p.getColorizeIntensity(), 0), intOr(p.getFilterPosition(), 0));
        }
        if (p.getImageMatrix() != null) {
            s.setMatrix(matrixOf(p.getImageMatrix()));
        }
        // An overlay needs a positive overlay position and a decoded bitmap; a stored matrix
        // places it, otherwise it takes its default placement.
        if (intOr(p.getImageOverlayPosition(), 0) > 0 && bitmap != null) {
            if (p.getImageOverlayMatrix() != null) {
                s.setOverlayWithMatrix(p.getImageOverlayPosition(), p.getImageOverlayPath(), matrixOf(p.getImageOverlayMatrix()));
            } else {
                s.setOverlay(p.getImageOverlayPosition(), p.getImageOverlayPath());
            }
        }
        // Blur is applied only for a progress above 0.
        if (intOr(p.getBlurProgress(), 0) > 0) {
            s.applyBlur(p.getBlurProgress());
        }
        return s;
    }

    private static int intOr(Integer value, int fallback) {
        return value != null ? value : fallback;
    }

    private static float[] floatsOf(String text) {
        // Comma-separated with spaces allowed: "1, 0, 5" gives [1, 0, 5]; any part that is not a
        // number throws NumberFormatException.
        String[] parts = text.split(",");
        float[] values = new float[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Float.parseFloat(parts[i].trim());
        }
        return values;
    }

    private static Matrix matrixOf(String text) {
        Matrix m = new Matrix();
        // Matrix.setValues takes nine values row by row.
        m.setValues(floatsOf(text));
        return m;
    }

    private static RectF rectOf(String text) {
        float[] v = floatsOf(text);
        // E.g. "10,20,110,70" gives a 100 by 50 rect centred at (60, 45).
        return new RectF(v[0], v[1], v[2], v[3]);
    }

    // ---- erase (the tools' mask tab) ----

    /**
     * Brush mode 1..4 (1/3 erase, 2/4 restore, 3/4 soft) makes touches paint the selected item's
     * erase mask; 0 ends it.
     */
    public void setEraseMode(int brushMode) {
        // With no selection the call does nothing, eraseMode included.
        if (selected == null) {
            return;
        }
        if (brushMode > 0) {
            // The mask is started once, sized to the canvas, when erasing begins; a brush change
            // while erasing only sets the new brush.
            if (eraseMode == 0) {
                selected.startErase(getWidth(), getHeight());
            }
            selected.setBrushMode(brushMode);
        } else if (eraseMode > 0) {
            // Leaving erase clears the last touch before the mask is stopped.
            selected.resetTouch();
            selected.stopErase();
        }
        eraseMode = brushMode;
        invalidate();
    }

    // ---- one edit to the item with a tag, as editor.history.EditTarget replays them ----

    private <T> T item(long tag, Class<T> type) {
        Sticker item = findItem(tag);
        // Redraws on every call, even when the tag is unknown or names another kind of item.
        invalidate();
        // Returns null for an unknown tag or another kind, so each setter below silently ignores
        // an edit aimed at the wrong kind.
        return type.isInstance(item) ? type.cast(item) : null;
    }

    public void setOpacity(long tag, int alpha) {
        Sticker item = item(tag, Sticker.class);
        if (item != null) {
            item.setAlpha(alpha);
        }
    }

    public void setEraseMask(long tag, Bitmap mask, boolean erased) {
        Sticker item = item(tag, Sticker.class);
        if (item != null) {
            if (mask != null) {
                // A null mask keeps the current one and only sets the erased flag.
                item.setEraseBitmap(mask);
            }
            item.setErased(erased);
        }
    }

    public void setText(long tag, String text) {
        TextSticker t = item(tag, TextSticker.class);
        if (t != null) {
            t.setOriginalText(text);
        }
    }

    /** A palette of "#RRGGBB,.." (null for none) on the text, laid out again so that it shows. */
    public void setColorPalette(long tag, String palette) {
        TextSticker t = item(tag, TextSticker.class);
        if (t != null) {
            t.setColorPalette(palette);
            t.setTextCaps(t.getTextCaps());
        }
    }

    /** The palette coloured word by word instead of letter by letter, laid out again so that it shows. */
    public void setWordToWordColor(long tag, boolean wordToWord) {
        TextSticker t = item(tag, TextSticker.class);
        if (t != null) {
            t.setColorWordToWord(wordToWord);
            t.setTextCaps(t.getTextCaps());
        }
    }

    /** Moves the item by a step: a text by its bounds, a shape by its frame, an image or graphic by its matrix. */
    public void nudge(long tag, float dx, float dy) {
        Sticker item = item(tag, Sticker.class);
        // Shapes move through moveX and moveY, unlike the translate a drag uses.
        if (item instanceof ShapeSticker) {
            ((ShapeSticker) item).moveX(dx);
            ((ShapeSticker) item).moveY(dy);
        } else if (item != null) {
            moveBy(item, dx, dy);
        }
    }

    public void setTextCurve(long tag, int progress, float value) {
        TextSticker t = item(tag, TextSticker.class);
        if (t != null) {
            t.setCurve(progress, value);
        }
    }

    public void setCaps(long tag, int caps) {
        TextSticker t = item(tag, TextSticker.class);
        if (t != null) {
            t.setTextCaps(caps);
        }
    }

    public void setFont(long tag, String fontName, int fontPosition, int fontParentPosition, boolean customFont, String fontPath) {
        TextSticker t = item(tag, TextSticker.class);
        if (t != null) {
            t.setFont(fontName, fontPath, customFont, fontPosition, fontParentPosition, typefaces);
        }
    }

    public void setLetterSpacing(long tag, int progress, float spacing) {
        TextSticker t = item(tag, TextSticker.class);
        if (t != null) {
            t.setLetterSpacingValues(progress, spacing);
        }
    }

    public void setLineSpacing(long tag, int progress, float spacing) {
        TextSticker t = item(tag, TextSticker.class);
        if (t != null) {
            t.setLineSpacingValues(progress, spacing);
        }
    }

    public void setAlignment(long tag, int align) {
        TextSticker t = item(tag, TextSticker.class);
        if (t != null) {
            t.setTextAlignValue(align);
        }
    }

    public void setTextSize(float size, long tag) {
        TextSticker t = item(tag, TextSticker.class);
        if (t != null) {
            t.setTextSizeValue(size);
        }
    }

    public void setTextRotation(float angle, long tag) {
        TextSticker t = item(tag, TextSticker.class);
        if (t != null) {
            t.setAngle(angle);
        }
    }

    public void setTextRotationSize(float size, float angle, long tag) {
        TextSticker t = item(tag, TextSticker.class);
        if (t != null) {
            // The angle is rounded to whole degrees, e.g. 12.6 becomes 13.
            t.setTextSizeAndAngle(size, Math.round(angle));
        }
    }

    public void setTextFrameSize(float width, long tag) {
        TextSticker t = item(tag, TextSticker.class);
        if (t != null) {
            t.setMaxWidth(width);
        }
    }

    public void setTextPosition(long tag, float centerX, float centerY) {
        TextSticker t = item(tag, TextSticker.class);
        if (t != null) {
            // The target centre becomes a move by the difference, e.g. from (100, 100) to (130,
            // 90) moves by (30, -10).
            t.moveBy(centerX - t.getCenterX(), centerY - t.getCenterY());
        }
    }

    public void setShapeFrame(long tag, RectF frame) {
        ShapeSticker s = item(tag, ShapeSticker.class);
        if (s != null) {
            s.setBounds(frame);
        }
    }

    public void setShapeSizeAngle(long tag, RectF frame, float angle) {
        ShapeSticker s = item(tag, ShapeSticker.class);
        if (s != null) {
            s.setBounds(frame);
            s.setAngle(angle);
        }
    }

    public void setBorderStyle(long tag, int type) {
        ShapeSticker s = item(tag, ShapeSticker.class);
        if (s != null) {
            s.setBorderType(type);
        }
    }

    public void setBorderWidth(long tag, int width) {
        ShapeSticker s = item(tag, ShapeSticker.class);
        if (s != null) {
            s.setBorderWidth(width);
        }
    }

    public void setBorderOpacity(long tag, int alpha) {
        ShapeSticker s = item(tag, ShapeSticker.class);
        if (s != null) {
            s.setBorderAlpha(alpha);
        }
    }

    public void setBorderColor(long tag, String color, int position) {
        ShapeSticker s = item(tag, ShapeSticker.class);
        if (s != null) {
            s.setBorderColor(color, position);
        }
    }

    public void setPoints(long tag, float[] matrixValues) {
        StickerView s = item(tag, StickerView.class);
        if (s != null) {
            Matrix m = new Matrix();
            m.setValues(matrixValues);
            s.setMatrix(m);
        }
    }

    /** Overlay type 0 takes the overlay off; values are the overlay's matrix, or null for its default placement. */
    public void setImageOverlay(long tag, int type, String path, float[] values) {
        StickerView s = item(tag, StickerView.class);
        if (s == null) {
            return;
        }
        // A matrix is used only with a positive type; type 0, or a missing matrix, goes through
        // setOverlay.
        if (type > 0 && values != null) {
            Matrix m = new Matrix();
            m.setValues(values);
            s.setOverlayWithMatrix(type, path, m);
        } else {
            s.setOverlay(type, path);
        }
    }

    public void setImageBlur(long tag, int progress) {
        StickerView s = item(tag, StickerView.class);
        if (s != null) {
            s.applyBlur(progress);
        }
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        // While erasing, every touch paints the selected item's mask; no item moves and the
        // selection does not change.
        if (eraseMode > 0 && selected != null) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Each lift ends the stroke and reports a change, even for a single touch.
                selected.resetTouch();
                if (listener != null) {
                    listener.onItemChanged(selected);
                }
            } else {
                // Each down and move paints the mask at the pointer.
                selected.setTouchPosition(x, y);
                selected.eraseAt(x, y, 1f);
            }
            invalidate();
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts clean: nothing changed yet and no leftover fraction of a
                // turn.
                changed = false;
                turnRest = 0;
                // Handles of the selected item win over any item lying above them.
                mode = handleAt(x, y);
                if (mode == NONE) {
                    Sticker hit = itemAt(x, y);
                    // A tap on empty canvas clears the selection; a tap on the selected item keeps
                    // it without a second onItemSelected.
                    if (hit != selected) {
                        select(hit);
                    }
                    // On empty canvas the mode stays NONE, so the moves that follow do nothing.
                    mode = hit != null ? DRAG : NONE;
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a second finger starts a pinch, and only with a selection; a third finger
                // leaves the mode as it is.
                if (selected != null && event.getPointerCount() == 2) {
                    mode = PINCH;
                    lastDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    lastAngle = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (selected == null) {
                    return true;
                }
                if (mode == PINCH && event.getPointerCount() >= 2) {
                    float d = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    float a = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    // Skips the first step when both fingers went down on the same point, avoiding
                    // a division by zero.
                    if (lastDistance > 0) {
                        // E.g. a spread going from 200 to 300 px while the angle goes from 10 to
                        // 25 degrees scales by 1.5 and turns by 15 degrees.
                        scaleRotate(selected, d / lastDistance, a - lastAngle);
                    }
                    lastDistance = d;
                    lastAngle = a;
                } else if (mode == DRAG) {
                    moveBy(selected, x - lastX, y - lastY);
                } else if (mode == CORNER || mode == TURN) {
                    // The scale is the ratio of the finger's distances from the centre and the
                    // turn is the change of its angle around it, e.g. from 100 to 120 px away
                    // scales by 1.2; TURN keeps the scale at 1.
                    PointF c = centreOf(selected);
                    float before = distance(c.x, c.y, lastX, lastY);
                    float scale = before > 0 ? distance(c.x, c.y, x, y) / before : 1f;
                    scaleRotate(selected, mode == CORNER ? scale : 1f, angle(c.x, c.y, x, y) - angle(c.x, c.y, lastX, lastY));
                } else if (mode >= LEFT) {
                    // The edge modes only come from a shape's handles, so the selection is a
                    // ShapeSticker here.
                    resizeEdge((ShapeSticker) selected, x - lastX, y - lastY);
                }
                lastX = x;
                lastY = y;
                // Any move with a selection counts as a change, whatever the mode.
                changed = true;
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of two fingers ends the pinch, and the finger left down does nothing
                // until a new down.
                mode = NONE;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                // Reported once per gesture, and only if something moved.
                if (changed && selected != null && listener != null) {
                    listener.onItemChanged(selected);
                }
                changed = false;
                return true;
        }
        // Other actions go to the View's default handling.
        return super.onTouchEvent(event);
    }

    private int handleAt(float x, float y) {
        Sticker s = selected;
        if (s == null) {
            return NONE;
        }
        if (s instanceof StickerView) {
            // Images have only the corner handle.
            return s.isCornerHandleHit(x, y) ? CORNER : NONE;
        }
        if (s instanceof TextSticker) {
            TextSticker t = (TextSticker) s;
            // A hit by containsPoint counts as the corner, which scales and turns; a hit by
            // containsTouch counts as the side handle, which only turns.
            return t.containsPoint(x, y) ? CORNER : t.containsTouch(x, y) ? TURN : NONE;
        }
        ShapeSticker shape = (ShapeSticker) s;
        // Checked in order, so where the corner overlaps an edge handle, the corner wins.
        return shape.hitTest(x, y) ? CORNER : shape.hitTestLeftHandle(x, y) ? LEFT : shape.hitTestRightHandle(x, y) ? RIGHT
                : shape.hitTestTopHandle(x, y) ? TOP : shape.hitTestBottomHandle(x, y) ? BOTTOM : NONE;
    }

    /** The top unlocked item whose body holds the point. */
    private Sticker itemAt(float x, float y) {
        for (int i = items.size() - 1; i >= 0; i--) {
            Sticker item = items.get(i);
            // Each kind tests its own body: text takes its rotation into account, shapes test
            // their outline, images their bounds.
            boolean hit = item instanceof TextSticker ? item.containsPointRotated(x, y)
                    : item instanceof ShapeSticker ? item.hitTestShape(x, y) : item.containsPoint(x, y);
            if (hit && !item.isLocked()) {
                return item;
            }
        }
        return null;
    }

    private static PointF centreOf(Sticker item) {
        // An image's centre follows its matrix; text and shapes keep their own centre.
        return item instanceof StickerView ? ((StickerView) item).getTransformedCenter() : new PointF(item.getCenterX(), item.getCenterY());
    }

    private static void moveBy(Sticker item, float dx, float dy) {
        if (item instanceof StickerView) {
            ((StickerView) item).getMatrix().postTranslate(dx, dy);
        } else if (item instanceof TextSticker) {
            ((TextSticker) item).moveBy(dx, dy);
        } else if (item instanceof ShapeSticker) {
            ((ShapeSticker) item).translate(dx, dy);
        }
    }

    private void scaleRotate(Sticker item, float scale, float degrees) {
        if (item instanceof StickerView) {
            PointF c = centreOf(item);
            ((StickerView) item).getMatrix().postScale(scale, scale, c.x, c.y);
            ((StickerView) item).rotateAround(degrees, c);
        } else if (item instanceof TextSticker) {
            TextSticker t = (TextSticker) item;
            // Carries the rest: from angle 10, three turns of 0.3 give 10.3 (10, rest 0.3), then
            // 10.6 (11, rest -0.4), then 10.9 (11), so 0.9 degrees end as one whole degree.
            float turned = t.getAngleValue() + degrees + turnRest;
            int whole = Math.round(turned);
            turnRest = turned - whole;
            t.setTextSizeAndAngle(t.getTextSize() * scale, whole);
        } else if (item instanceof ShapeSticker) {
            ShapeSticker s = (ShapeSticker) item;
            // A shape scales its frame size, e.g. 200x100 at 1.1 becomes 220x110, and turns by the
            // same degrees.
            s.resizeBy(s.getShapeRect().width() * scale, s.getShapeRect().height() * scale);
            s.setAngle(s.getAngle() + degrees);
        }
    }

    /** Drags one edge of a shape along its own (rotated) axes; the opposite edge stays. */
    private void resizeEdge(ShapeSticker s, float dx, float dy) {
        double rad = Math.toRadians(s.getAngle());
        // Turns the finger's movement into the shape's own axes: at 90 degrees a move straight
        // down by 10 gives along 10 and across 0.
        float along = (float) (dx * Math.cos(rad) + dy * Math.sin(rad));
        float across = (float) (-dx * Math.sin(rad) + dy * Math.cos(rad));
        RectF r = s.getShapeRect();
        if (mode == LEFT) {
            // Moving the left edge along the axis narrows the shape, e.g. 200 wide with along 15
            // gives 185; the right edge grows by along instead.
            s.setBoundsHorizontal(new RectF(0, 0, r.width() - along, r.height()));
        } else if (mode == RIGHT) {
            s.setBoundsWidthAdjusted(new RectF(0, 0, r.width() + along, r.height()));
        } else if (mode == TOP) {
            // The top edge shrinks the height by across, and the bottom edge grows it.
            s.setBoundsHeightAdjusted(new RectF(0, 0, r.width(), r.height() - across));
        } else {
            s.setBoundsVertical(new RectF(0, 0, r.width(), r.height() + across));
        }
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    private static float angle(float x1, float y1, float x2, float y2) {
        // Returns -180 to 180 degrees, and with screen y pointing down a positive change turns
        // clockwise.
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
