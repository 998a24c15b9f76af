/*
 * Defines the base type for one undoable edit: each subclass reports an action type and an item id
 * and overrides only the getters its action uses. Every other getter returns a neutral default (0,
 * false, null, an empty string or a new empty array), so EditHistory can call any getter on any
 * record without a type check. Values come in a new and a previous form; applyForward reads the
 * new getters and applyBackward the previous ones, so a subclass must fill both sides for redo and
 * undo to reverse each other.
 */
package editor.history;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.evrolix.mystickers.ShapeSticker;
import com.evrolix.mystickers.StickerView;
import com.evrolix.mystickers.TextSticker;

public abstract class EditRecord {
    /**
     * Selects the case in applyForward and applyBackward, and must equal the stored record's type
     * for mergeWithLast to merge; a null return makes those switches throw.
     */
    public abstract EditAction getActionType();

    /**
     * Compared with == in mergeWithLast and isRemovableFor; background records carry an id too,
     * but discardForId never removes them.
     */
    public abstract long getItemId();

    /**
     * The default ignores the argument and returns this, as do withScale and withSequence, so
     * chained calls on a record with no use for the value still yield the same record.
     */
    public EditRecord withStep(int step) {
        return this;
    }

    public EditRecord withScale(float scale) {
        return this;
    }

    public EditRecord withSequence(int sequence) {
        return this;
    }

    /**
     * The default false keeps the record out of mergeWithLast. Both the incoming and the newest
     * stored record must return true, and even then only BACKGROUND_EFFECTS and COLOR records
     * merge.
     */
    public boolean isMergeable() {
        return false;
    }

    /**
     * Null by default, so a TEXT_CHANGED record that does not override it passes null to setText.
     */
    public String getTextContent() {
        return null;
    }

    public String getPreviousTextContent() {
        return null;
    }

    /**
     * Read by four cases: TEXT_ROTATED, TEXT_SIZE (as the size), TEXT_ROTATED_WITH_SIZE as the
     * second argument and SHAPE_SIZE_WITH_ANGLE.
     */
    public float getAngle() {
        return 0;
    }

    /**
     * Previous counterpart read on undo by the same four cases.
     */
    public float getPreviousAngle() {
        return 0;
    }

    /**
     * First argument to setTextRotationSize, with getAngle as the second.
     */
    public float getTextRotation() {
        return 0;
    }

    public float getPreviousTextRotation() {
        return 0;
    }

    public float getFrameSize() {
        return 0;
    }

    public float getPreviousFrameSize() {
        return 0;
    }

    public float getMoveX() {
        return 0;
    }

    public float getMoveY() {
        return 0;
    }

    public float getPreviousMoveX() {
        return 0;
    }

    public float getPreviousMoveY() {
        return 0;
    }

    public Bitmap getMask() {
        return null;
    }

    public Bitmap getPreviousMask() {
        return null;
    }

    public boolean isMaskFlag() {
        return false;
    }

    public boolean isPreviousMaskFlag() {
        return false;
    }

    /**
     * Returns a fresh empty array on each call rather than null, so setPoints never gets null from
     * the default.
     */
    public float[] getPoints() {
        return new float[0];
    }

    public float[] getPreviousPoints() {
        return new float[0];
    }

    /**
     * Position for the insert, remove, restore and erase calls, 0 when not overridden; the same
     * index serves both redo and undo.
     */
    public int getIndex() {
        return 0;
    }

    /**
     * Item objects for the ADD_ and DELETE_ cases; the same object goes to the target in both
     * directions.
     */
    public TextSticker getText() {
        return null;
    }

    public ShapeSticker getShape() {
        return null;
    }

    public StickerView getSticker() {
        return null;
    }

    /**
     * Font strings default to empty rather than null, unlike text content and background image
     * names.
     */
    public String getFontName() {
        return "";
    }

    public String getPreviousFontName() {
        return "";
    }

    public int getFontStyle() {
        return 0;
    }

    public int getPreviousFontStyle() {
        return 0;
    }

    public int getFontSize() {
        return 0;
    }

    public int getPreviousFontSize() {
        return 0;
    }

    public String getFontPath() {
        return "";
    }

    public String getPreviousFontPath() {
        return "";
    }

    public boolean isFontBold() {
        return false;
    }

    public boolean isPreviousFontBold() {
        return false;
    }

    /**
     * Shared by TEXT_OPACITY, STICKER_OPACITY, SHAPE_OPACITY and SHAPE_BORDER_OPACITY.
     */
    public int getOpacity() {
        return 0;
    }

    public int getPreviousOpacity() {
        return 0;
    }

    public int getSpacingIndex() {
        return 0;
    }

    public int getPreviousSpacingIndex() {
        return 0;
    }

    public float getSpacingValue() {
        return 0;
    }

    public float getPreviousSpacingValue() {
        return 0;
    }

    public int getBackgroundImageMode() {
        return 0;
    }

    public int getPreviousBackgroundImageMode() {
        return 0;
    }

    public String getBackgroundImageName() {
        return null;
    }

    public String getPreviousBackgroundImageName() {
        return null;
    }

    public String getBackgroundImageKey() {
        return null;
    }

    public String getPreviousBackgroundImageKey() {
        return null;
    }

    public int getBackgroundImageScale() {
        return 0;
    }

    public int getPreviousBackgroundImageScale() {
        return 0;
    }

    public int getBackgroundImageAlpha() {
        return 0;
    }

    public int getPreviousBackgroundImageAlpha() {
        return 0;
    }

    public float getBlurRadius() {
        return 0;
    }

    public float getPreviousBlurRadius() {
        return 0;
    }

    public int getBlurPasses() {
        return 0;
    }

    public int getPreviousBlurPasses() {
        return 0;
    }

    /**
     * Only the end has a previous-value getter; undo passes getGradientStart as recorded.
     */
    public String getGradientEnd() {
        return null;
    }

    public String getGradientStart() {
        return null;
    }

    public String getPreviousGradientEnd() {
        return null;
    }

    /**
     * Slot 01 is the only String in the color set and defaults to empty; slots 02 to 22 are ints
     * defaulting to 0.
     */
    public String getColorNew01() {
        return "";
    }

    public String getColorOld01() {
        return "";
    }

    public int getColorNew02() {
        return 0;
    }

    public int getColorOld02() {
        return 0;
    }

    /**
     * Slot 03 is also read by SHAPE_BORDER_COLOR as the third argument to setBorderColor.
     */
    public int getColorNew03() {
        return 0;
    }

    public int getColorOld03() {
        return 0;
    }

    public int getColorNew04() {
        return 0;
    }

    public int getColorOld04() {
        return 0;
    }

    public int getColorNew05() {
        return 0;
    }

    public int getColorOld05() {
        return 0;
    }

    public int getColorNew06() {
        return 0;
    }

    public int getColorOld06() {
        return 0;
    }

    public int getColorNew07() {
        return 0;
    }

    public int getColorOld07() {
        return 0;
    }

    public int getColorNew08() {
        return 0;
    }

    public int getColorOld08() {
        return 0;
    }

    public int getColorNew09() {
        return 0;
    }

    public int getColorOld09() {
        return 0;
    }

    public int getColorNew10() {
        return 0;
    }

    public int getColorOld10() {
        return 0;
    }

    public int getColorNew11() {
        return 0;
    }

    public int getColorOld11() {
        return 0;
    }

    public int getColorNew12() {
        return 0;
    }

    public int getColorOld12() {
        return 0;
    }

    public int getColorNew13() {
        return 0;
    }

    public int getColorOld13() {
        return 0;
    }

    public int getColorNew14() {
        return 0;
    }

    public int getColorOld14() {
        return 0;
    }

    public int getColorNew15() {
        return 0;
    }

    public int getColorOld15() {
        return 0;
    }

    public int getColorNew16() {
        return 0;
    }

    public int getColorOld16() {
        return 0;
    }

    public int getColorNew17() {
        return 0;
    }

    public int getColorOld17() {
        return 0;
    }

    public int getColorNew18() {
        return 0;
    }

    public int getColorOld18() {
        return 0;
    }

    public int getColorNew19() {
        return 0;
    }

    public int getColorOld19() {
        return 0;
    }

    public int getColorNew20() {
        return 0;
    }

    public int getColorOld20() {
        return 0;
    }

    public int getColorNew21() {
        return 0;
    }

    public int getColorOld21() {
        return 0;
    }

    /**
     * Merge key for COLOR records, checked together with the item id.
     */
    public int getColorNew22() {
        return 0;
    }

    public int getColorOld22() {
        return 0;
    }

    public int getEffectNew01() {
        return 0;
    }

    public int getEffectOld01() {
        return 0;
    }

    public int getEffectNew02() {
        return 0;
    }

    public int getEffectOld02() {
        return 0;
    }

    public int getEffectNew03() {
        return 0;
    }

    public int getEffectOld03() {
        return 0;
    }

    public int getEffectNew04() {
        return 0;
    }

    public int getEffectOld04() {
        return 0;
    }

    public int getEffectNew05() {
        return 0;
    }

    public int getEffectOld05() {
        return 0;
    }

    public int getEffectNew06() {
        return 0;
    }

    public int getEffectOld06() {
        return 0;
    }

    public int getEffectNew07() {
        return 0;
    }

    public int getEffectOld07() {
        return 0;
    }

    public int getEffectNew08() {
        return 0;
    }

    public int getEffectOld08() {
        return 0;
    }

    public int getEffectNew09() {
        return 0;
    }

    public int getEffectOld09() {
        return 0;
    }

    public int getEffectNew10() {
        return 0;
    }

    public int getEffectOld10() {
        return 0;
    }

    public int getEffectNew11() {
        return 0;
    }

    public int getEffectOld11() {
        return 0;
    }

    public int getEffectNew12() {
        return 0;
    }

    public int getEffectOld12() {
        return 0;
    }

    public int getEffectNew13() {
        return 0;
    }

    public int getEffectOld13() {
        return 0;
    }

    public int getEffectNew14() {
        return 0;
    }

    public int getEffectOld14() {
        return 0;
    }

    public int getEffectNew15() {
        return 0;
    }

    public int getEffectOld15() {
        return 0;
    }

    public int getEffectNew16() {
        return 0;
    }

    public int getEffectOld16() {
        return 0;
    }

    public int getEffectNew17() {
        return 0;
    }

    public int getEffectOld17() {
        return 0;
    }

    public int getEffectOld18() {
        return 0;
    }

    /**
     * Merge key for consecutive BACKGROUND_EFFECTS records.
     */
    public int getEffectNew18() {
        return 0;
    }

    public int getFilterType() {
        return 0;
    }

    public String getFilterParam() {
        return "";
    }

    public int getPreviousFilterType() {
        return 0;
    }

    public String getPreviousFilterParam() {
        return "";
    }

    /**
     * Also read when a BACKGROUND_EFFECTS record is redone, through the fall-through in
     * applyForward.
     */
    public float getBackgroundBlurStrength() {
        return 0;
    }

    public int getBackgroundBlurMode() {
        return 0;
    }

    public float getPreviousBackgroundBlurStrength() {
        return 0;
    }

    public int getPreviousBackgroundBlurMode() {
        return 0;
    }

    /**
     * Null by default, so a shape record that does not override it hands setShapeFrame a null
     * rectangle.
     */
    public RectF getShapeRect() {
        return null;
    }

    public RectF getPreviousShapeRect() {
        return null;
    }

    public int getBorderStyle() {
        return 0;
    }

    public int getPreviousBorderStyle() {
        return 0;
    }

    /**
     * Border color is a String, passed alongside the int color slot 03.
     */
    public String getBorderColor() {
        return "";
    }

    public String getPreviousBorderColor() {
        return "";
    }

    public int getBorderWidth() {
        return 0;
    }

    public int getPreviousBorderWidth() {
        return 0;
    }

    public int getOverlayType() {
        return 0;
    }

    public int getPreviousOverlayType() {
        return 0;
    }

    public String getOverlayName() {
        return "";
    }

    public String getPreviousOverlayName() {
        return "";
    }

    /**
     * A fresh empty array on each call, like getPoints.
     */
    public float[] getOverlayMatrix() {
        return new float[0];
    }

    public float[] getPreviousOverlayMatrix() {
        return new float[0];
    }

    public int getCurveType() {
        return 0;
    }

    public int getPreviousCurveType() {
        return 0;
    }

    public float getCurveAmount() {
        return 0;
    }

    public float getPreviousCurveAmount() {
        return 0;
    }

    public int getAlignment() {
        return 0;
    }

    public int getPreviousAlignment() {
        return 0;
    }

    public String getPaletteName() {
        return null;
    }

    public String getPreviousPaletteName() {
        return null;
    }

    public boolean isWordToWordColor() {
        return false;
    }

    public boolean isPreviousWordToWordColor() {
        return false;
    }

    public int getCaps() {
        return 0;
    }

    public int getPreviousCaps() {
        return 0;
    }
}
