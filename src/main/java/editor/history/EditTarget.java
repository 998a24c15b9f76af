/*
 * Declares the receiver of every replayed edit: EditHistory calls one of these methods per record,
 * with new values on redo and previous values on undo. A redone BACKGROUND_EFFECTS record is the
 * exception and also calls setBackgroundBlur. Item-level calls take the item id as a long, while
 * background calls take none. Argument order matches the getter order at each call site in
 * EditHistory.
 */
package editor.history;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.evrolix.mystickers.ShapeSticker;
import com.evrolix.mystickers.StickerView;
import com.evrolix.mystickers.TextSticker;

public interface EditTarget {
    void eraseShape(ShapeSticker shapeSticker, int i);

    void eraseText(TextSticker textSticker, int i);

    void insertShape(ShapeSticker shapeSticker, int i);

    void insertSticker(StickerView stickerView, int i);

    void insertText(TextSticker textSticker, int i);

    void removeShape(ShapeSticker shapeSticker, int i);

    void removeSticker(StickerView stickerView, int i);

    void removeText(TextSticker textSticker, int i);

    /**
     * Used only by undo of GRAPHICS_GRADIENT; redo uses setGradient, which takes the same
     * arguments.
     */
    void restoreGradient(long j, String str, String str2);

    void restoreShape(ShapeSticker shapeSticker, int i);

    void restoreSticker(StickerView stickerView, int i);

    void restoreText(TextSticker textSticker, int i);

    void setAlignment(long j, int i);

    void setBackgroundBlur(float f, int i);

    void setBackgroundEffects(int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9, int i10, int i11, int i12, int i13, int i14, int i15, int i16, int i17, int i18);

    void setBackgroundFilter(int i, String str);

    void setBackgroundImage(int i, String str, String str2, int i2, int i3);

    void setBorderColor(long j, String str, int i);

    void setBorderOpacity(long j, int i);

    void setBorderStyle(long j, int i);

    void setBorderWidth(long j, int i);

    void setCaps(long j, int i);

    /**
     * Takes the item id, color slot 01 as a String, then slots 02 to 22 as ints.
     */
    void setColorValues(long j, String str, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9, int i10, int i11, int i12, int i13, int i14, int i15, int i16, int i17, int i18, int i19, int i20, int i21);

    void setEraseMask(long j, Bitmap bitmap, boolean z);

    void setFont(long j, String str, int i, int i2, boolean z, String str2);

    void setGradient(long j, String str, String str2);

    void setImageBlur(long j, float f, int i);

    void setImageOverlay(long j, int i, String str, float[] fArr);

    void setLetterSpacing(long j, int i, float f);

    void setLineSpacing(long j, int i, float f);

    void setOpacity(long j, int i);

    void setPaletteName(long j, String str);

    void setPoints(long j, float[] fArr);

    void setShapeFrame(long j, RectF rectF);

    void setShapeSizeAngle(long j, RectF rectF, float f);

    /**
     * Called for redo of DELETED and for undo of ADD_STICKER.
     */
    void setStickerDeleted(StickerView stickerView);

    void setText(long j, String str);

    void setTextCurve(long j, int i, float f);

    /**
     * Here and in setTextRotation, setTextSize and setTextRotationSize the item id comes last,
     * unlike the other item calls.
     */
    void setTextFrameSize(float f, long j);

    void setTextPosition(long j, float f, float f2);

    void setTextRotation(float f, long j);

    void setTextRotationSize(float f, float f2, long j);

    void setTextSize(float f, long j);

    void setWordToWordColor(long j, boolean z);
}
