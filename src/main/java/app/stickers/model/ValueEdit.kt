/*
 * Stores one edit as two untyped lists, the values before and after, and each getter reads its
 * value back by position and casts it to its return type. A getter only fits the action whose list
 * layout it reads; many getters share slot 0 or 1, e.g. getOpacity, getBorderStyle and
 * getBorderWidth all read now[0]. Reading a getter whose slot holds another type fails with a cast
 * exception, and one past the end of a list fails with an index exception. The previous-value
 * getters read old in the same places their counterparts read now.
 */
package app.stickers.model

import android.graphics.Bitmap
import android.graphics.RectF
import com.evrolix.mystickers.ShapeSticker
import com.evrolix.mystickers.StickerView
import com.evrolix.mystickers.TextSticker
import editor.history.EditAction
import editor.history.EditRecord

/**
 * Edit-history record for the edits the other records don't carry: the item's id (0 for the
 * background) and its values before and after the edit, each list in the order the EditTarget call
 * for its action takes them. An angle, and the background blur's strength and mode, are the last
 * values of their call. An add or delete carries the item and its index as its new values.
 */
class ValueEdit(private val type: EditAction, private val id: Long, private val old: List<Any?>, private val now: List<Any?>) : EditRecord() {
    override fun getActionType(): EditAction = type

    override fun getItemId(): Long = id

    /**
     * For an add or delete, slot 0 holds the item; the three item getters use safe casts, so each
     * returns null when slot 0 holds something other than its type.
     */
    override fun getText(): TextSticker? = now[0] as? TextSticker

    override fun getShape(): ShapeSticker? = now[0] as? ShapeSticker

    override fun getSticker(): StickerView? = now[0] as? StickerView

    /**
     * The item's index sits in slot 1 beside the item; this is a hard cast, so a record without an
     * Int there throws.
     */
    override fun getIndex(): Int = now[1] as Int

    /**
     * The cast to String? lets a null in slot 0 read back as null instead of failing.
     */
    override fun getTextContent(): String? = now[0] as String?

    override fun getPreviousTextContent(): String? = old[0] as String?

    override fun getAngle(): Float = now.last() as Float

    /**
     * last() finds the angle at the end whatever the list's length, so it follows the other values
     * of its call; an empty list throws NoSuchElementException.
     */
    override fun getPreviousAngle(): Float = old.last() as Float

    /**
     * Text rotation on its own is read from slot 0, unlike getAngle, which reads the last slot.
     */
    override fun getTextRotation(): Float = now[0] as Float

    override fun getPreviousTextRotation(): Float = old[0] as Float

    override fun getFrameSize(): Float = now[0] as Float

    override fun getPreviousFrameSize(): Float = old[0] as Float

    /**
     * Moves carry x in slot 0 and y in slot 1, e.g. now = [12f, -4f] moves right by 12 and up by
     * 4.
     */
    override fun getMoveX(): Float = now[0] as Float

    override fun getMoveY(): Float = now[1] as Float

    override fun getPreviousMoveX(): Float = old[0] as Float

    override fun getPreviousMoveY(): Float = old[1] as Float

    /**
     * Mask edits carry the bitmap, which may be null, in slot 0 and the mask flag in slot 1.
     */
    override fun getMask(): Bitmap? = now[0] as Bitmap?

    override fun getPreviousMask(): Bitmap? = old[0] as Bitmap?

    override fun isMaskFlag(): Boolean = now[1] as Boolean

    override fun isPreviousMaskFlag(): Boolean = old[1] as Boolean

    /**
     * Points are read as a raw FloatArray from slot 0, null allowed.
     */
    override fun getPoints(): FloatArray? = now[0] as FloatArray?

    override fun getPreviousPoints(): FloatArray? = old[0] as FloatArray?

    override fun getFontName(): String? = now[0] as String?

    override fun getPreviousFontName(): String? = old[0] as String?

    override fun getFontStyle(): Int = now[1] as Int

    /**
     * Font edits carry name, style, size, bold flag and path in slots 0 to 4, and each getter
     * reads its fixed slot.
     */
    override fun getPreviousFontStyle(): Int = old[1] as Int

    override fun getFontSize(): Int = now[2] as Int

    override fun getPreviousFontSize(): Int = old[2] as Int

    override fun isFontBold(): Boolean = now[3] as Boolean

    override fun isPreviousFontBold(): Boolean = old[3] as Boolean

    override fun getFontPath(): String? = now[4] as String?

    override fun getPreviousFontPath(): String? = old[4] as String?

    override fun getOpacity(): Int = now[0] as Int

    override fun getPreviousOpacity(): Int = old[0] as Int

    /**
     * Spacing edits carry the index in slot 0 and the value in slot 1.
     */
    override fun getSpacingIndex(): Int = now[0] as Int

    override fun getPreviousSpacingIndex(): Int = old[0] as Int

    override fun getSpacingValue(): Float = now[1] as Float

    override fun getPreviousSpacingValue(): Float = old[1] as Float

    /**
     * Background image edits carry mode, name, key, scale and alpha in slots 0 to 4, with the blur
     * values after them.
     */
    override fun getBackgroundImageMode(): Int = now[0] as Int

    override fun getPreviousBackgroundImageMode(): Int = old[0] as Int

    override fun getBackgroundImageName(): String? = now[1] as String?

    override fun getPreviousBackgroundImageName(): String? = old[1] as String?

    override fun getBackgroundImageKey(): String? = now[2] as String?

    override fun getPreviousBackgroundImageKey(): String? = old[2] as String?

    override fun getBackgroundImageScale(): Int = now[3] as Int

    override fun getPreviousBackgroundImageScale(): Int = old[3] as Int

    override fun getBackgroundImageAlpha(): Int = now[4] as Int

    override fun getPreviousBackgroundImageAlpha(): Int = old[4] as Int

    /**
     * Counted from the end, so extra values before them don't move it: with seven values, strength
     * is read at index 5 and mode at index 6.
     */
    override fun getBackgroundBlurStrength(): Float = now[now.size - 2] as Float

    override fun getPreviousBackgroundBlurStrength(): Float = old[old.size - 2] as Float

    override fun getBackgroundBlurMode(): Int = now.last() as Int

    override fun getPreviousBackgroundBlurMode(): Int = old.last() as Int

    /**
     * Filter edits carry the type in slot 0 and its parameter string in slot 1.
     */
    override fun getFilterType(): Int = now[0] as Int

    override fun getPreviousFilterType(): Int = old[0] as Int

    override fun getFilterParam(): String? = now[1] as String?

    override fun getPreviousFilterParam(): String? = old[1] as String?

    override fun getShapeRect(): RectF? = now[0] as RectF?

    override fun getPreviousShapeRect(): RectF? = old[0] as RectF?

    override fun getBorderColor(): String? = now[0] as String?

    override fun getPreviousBorderColor(): String? = old[0] as String?

    override fun getColorNew03(): Int = now[1] as Int

    /**
     * Reads slot 1, next to the border colour string in slot 0.
     */
    override fun getColorOld03(): Int = old[1] as Int

    override fun getBorderStyle(): Int = now[0] as Int

    override fun getPreviousBorderStyle(): Int = old[0] as Int

    override fun getBorderWidth(): Int = now[0] as Int

    override fun getPreviousBorderWidth(): Int = old[0] as Int

    /**
     * Curve edits carry the type in slot 0 and the amount in slot 1.
     */
    override fun getCurveType(): Int = now[0] as Int

    override fun getPreviousCurveType(): Int = old[0] as Int

    override fun getCurveAmount(): Float = now[1] as Float

    override fun getPreviousCurveAmount(): Float = old[1] as Float

    override fun getAlignment(): Int = now[0] as Int

    override fun getPreviousAlignment(): Int = old[0] as Int

    override fun getPaletteName(): String? = now[0] as String?

    override fun getPreviousPaletteName(): String? = old[0] as String?

    override fun isWordToWordColor(): Boolean = now[0] as Boolean

    override fun isPreviousWordToWordColor(): Boolean = old[0] as Boolean

    override fun getCaps(): Int = now[0] as Int

    override fun getPreviousCaps(): Int = old[0] as Int

    /** Background effects 1 to 18, then the blur that BACKGROUND_EFFECTS redoes with them. */
    private fun effect(values: List<Any?>, slot: Int) = values[slot - 1] as Int
    /**
     * Effect n is read at index n - 1, so effect 1 is index 0 and effect 18 index 17; the two blur
     * values follow at 18 and 19, where the blur getters find them from the end of a 20-value
     * list.
     */
    override fun getEffectNew01() = effect(now, 1)
    override fun getEffectOld01() = effect(old, 1)
    override fun getEffectNew02() = effect(now, 2)
    override fun getEffectOld02() = effect(old, 2)
    override fun getEffectNew03() = effect(now, 3)
    override fun getEffectOld03() = effect(old, 3)
    override fun getEffectNew04() = effect(now, 4)
    override fun getEffectOld04() = effect(old, 4)
    override fun getEffectNew05() = effect(now, 5)
    override fun getEffectOld05() = effect(old, 5)
    override fun getEffectNew06() = effect(now, 6)
    override fun getEffectOld06() = effect(old, 6)
    override fun getEffectNew07() = effect(now, 7)
    override fun getEffectOld07() = effect(old, 7)
    override fun getEffectNew08() = effect(now, 8)
    override fun getEffectOld08() = effect(old, 8)
    override fun getEffectNew09() = effect(now, 9)
    override fun getEffectOld09() = effect(old, 9)
    override fun getEffectNew10() = effect(now, 10)
    override fun getEffectOld10() = effect(old, 10)
    override fun getEffectNew11() = effect(now, 11)
    override fun getEffectOld11() = effect(old, 11)
    override fun getEffectNew12() = effect(now, 12)
    override fun getEffectOld12() = effect(old, 12)
    override fun getEffectNew13() = effect(now, 13)
    override fun getEffectOld13() = effect(old, 13)
    override fun getEffectNew14() = effect(now, 14)
    override fun getEffectOld14() = effect(old, 14)
    override fun getEffectNew15() = effect(now, 15)
    override fun getEffectOld15() = effect(old, 15)
    override fun getEffectNew16() = effect(now, 16)
    override fun getEffectOld16() = effect(old, 16)
    override fun getEffectNew17() = effect(now, 17)
    override fun getEffectOld17() = effect(old, 17)
    override fun getEffectNew18() = effect(now, 18)
    override fun getEffectOld18() = effect(old, 18)
}
