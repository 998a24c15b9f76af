/*
 * Supplies a do-nothing default for every canvas-item operation: setters ignore their arguments,
 * and getters return 0, 0L, 0f, false or null. A caller therefore gets a null toJson, or a base
 * item that no hit test finds, unless a subclass overrides that member. Only the forwarding
 * methods near the end do any work. Each calls one or two other members of this class in a fixed
 * order, so an override of either target still runs.
 */
package sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Base of the canvas items (image, text and shape). Every member has a neutral default, because
 * each item overrides only its own part. Where the items name one operation differently (erase
 * start/stop/dab, brush mode, cursor, mask, angle, colour set), the first name here hands on to
 * the others, so the canvas can call one name for every item. The int getters from
 * getPincode on are the trailing arguments of the colour setters, which the items ignore.
 */
public class Sticker {

    /**
     * Null unless an item overrides it.
     */
    public String toJson() {
        return null;
    }

    public long getTag() {
        return 0L;
    }

    public void draw(Canvas canvas) {
    }

    public int getAlpha() {
        return 0;
    }

    public void setAlpha(int alpha) {
    }

    public boolean isErased() {
        return false;
    }

    public void setErased(boolean erased) {
    }

    public boolean isLocked() {
        return false;
    }

    public void setLocked(boolean locked) {
    }

    /**
     * getWidth, getBoundsWidth, getFloatWidth and getMaxWidthValue are independent, so overriding
     * one leaves the others at 0.
     */
    public int getWidth() {
        return 0;
    }

    /**
     * A base item reports itself invisible, and containsPoint, containsPointRotated, hitTest,
     * hitTestShape and isCornerHandleHit all return false, so no hit test finds it.
     */
    public boolean isVisible() {
        return false;
    }

    public void setVisible(boolean visible) {
    }

    public boolean containsPoint(float x, float y) {
        return false;
    }

    /**
     * getColor and getTextColor return null, while getColorInt and getFillColor return 0; none of
     * them is derived from another.
     */
    public String getColor() {
        return null;
    }

    /**
     * setAngle and setRotation are separate no-ops with no forwarding between them. The getters
     * differ: getRotation reaches getAngleValue.
     */
    public void setAngle(float angle) {
    }

    public void setScale(float scale, boolean scaled) {
    }

    public float getCenterX() {
        return 0f;
    }

    public float getCenterY() {
        return 0f;
    }

    public int getTextColorPosition() {
        return 0;
    }

    public boolean isCornerHandleHit(float x, float y) {
        return false;
    }

    public void setRotation(float rotation) {
    }

    public void applyBlur(int blurRadius) {
    }

    public float getBlurRadius() {
        return 0f;
    }

    public int getBlurProgress() {
        return 0;
    }

    public void setCanvasScale(float canvasScale, boolean canvasZoomed) {
    }

    public void applySavedColor() {
    }

    public float getMatrixScale() {
        return 0f;
    }

    public float getOffsetX() {
        return 0f;
    }

    public float getOffsetY() {
        return 0f;
    }

    public int getFilterType() {
        return 0;
    }

    public int getFilterPosition() {
        return 0;
    }

    public int getColorValue() {
        return 0;
    }

    /**
     * The adjustment setters ignore their progress. Each getter pair below, such as getSaturation
     * and getSaturationProgress, is two unrelated members.
     */
    public void setBrightness(int progress) {
    }

    public void setSaturation(int progress) {
    }

    public void setContrast(int progress) {
    }

    public void setExposure(int progress) {
    }

    public void setTemperature(int progress) {
    }

    public void setHue(int progress) {
    }

    public void setXProcess(int progress) {
    }

    public void setColorizeIntensity(int intensity) {
    }

    public void setColorize(int colorize, int colorizeProgress) {
    }

    public int getSaturation() {
        return 0;
    }

    public int getSaturationProgress() {
        return 0;
    }

    public int getTemperature() {
        return 0;
    }

    public int getTemperatureProgress() {
        return 0;
    }

    public int getXProcess() {
        return 0;
    }

    public int getXProcessProgress() {
        return 0;
    }

    public int getBrightness() {
        return 0;
    }

    public int getBrightnessProgress() {
        return 0;
    }

    public int getContrast() {
        return 0;
    }

    public int getContrastProgress() {
        return 0;
    }

    public int getExposure() {
        return 0;
    }

    public int getExposureProgress() {
        return 0;
    }

    public int getHue() {
        return 0;
    }

    public int getHueProgress() {
        return 0;
    }

    public int getColorize() {
        return 0;
    }

    public int getColorizeProgress() {
        return 0;
    }

    public int getColorizeIntensity() {
        return 0;
    }

    public int getBoundsWidth() {
        return 0;
    }

    public boolean isSelectable() {
        return false;
    }

    public void setSelectable(boolean selectable) {
    }

    public boolean isColorWordToWord() {
        return false;
    }

    public void setColorPalette(String colorPalette) {
    }

    public String getColorPalette() {
        return null;
    }

    public void setEraserPosition(float x, float y) {
    }

    public boolean containsPointRotated(float x, float y) {
        return false;
    }

    public void drawEraser(float x, float y, float scale) {
    }

    /**
     * resetEraser is also reached through resetTouch, which calls clearTouch after it.
     */
    public void resetEraser() {
    }

    public float getAngleValue() {
        return 0f;
    }

    /**
     * startErase runs both initEraser and initErase, in that order, with the same size.
     */
    public void initEraser(int width, int height) {
    }

    public void releaseEraser() {
    }

    /**
     * resetColor, restoreColor and applySavedColor are three separate no-ops; none forwards to
     * another, unlike the erase pairs below.
     */
    public void resetColor() {
    }

    public float getMaxWidthValue() {
        return 0f;
    }

    public int getColorInt() {
        return 0;
    }

    public int getColorPosition() {
        return 0;
    }

    public int getBorderColorPositionValue() {
        return 0;
    }

    public boolean hitTest(float x, float y) {
        return false;
    }

    public boolean hitTestShape(float x, float y) {
        return false;
    }

    public void setColorMix(int colorMix) {
    }

    public int getColorMix() {
        return 0;
    }

    public int getColorMixValue() {
        return 0;
    }

    public void setColorPosition(int colorPosition) {
    }

    public void drawEraseAt(float x, float y, float scale) {
    }

    public void clearTouch() {
    }

    public void initErase(int width, int height) {
    }

    public void releaseResources() {
    }

    public void restoreColor() {
    }

    public void setErasedBitmap(Bitmap bitmap) {
    }

    public float getFloatWidth() {
        return 0f;
    }

    public Bitmap getBitmap() {
        return null;
    }

    public String getTextColor() {
        return null;
    }

    public int getFillColor() {
        return 0;
    }

    /**
     * setBrushMode also reaches this method, so an item that overrides it gets both calls.
     */
    public void setEraseMode(int mode) {
    }

    /**
     * Calls initEraser and then initErase, so an item that overrides either name is set up.
     * Overriding startErase itself replaces both calls.
     */
    public void startErase(int width, int height) {
        initEraser(width, height);
        initErase(width, height);
    }

    /**
     * Releases in the same order that startErase sets up: releaseEraser, then releaseResources.
     */
    public void stopErase() {
        releaseEraser();
        releaseResources();
    }

    /**
     * Each dab goes to drawEraser first and then to drawEraseAt, with the same point and scale.
     */
    public void eraseAt(float x, float y, float scale) {
        drawEraser(x, y, scale);
        drawEraseAt(x, y, scale);
    }

    public void setBrushMode(int mode) {
        setEraseMode(mode);
    }

    /**
     * Hands the point straight to setEraserPosition, so an override of setEraserPosition sees both
     * calls.
     */
    public void setTouchPosition(float x, float y) {
        setEraserPosition(x, y);
    }

    /**
     * resetEraser runs before clearTouch.
     */
    public void resetTouch() {
        resetEraser();
        clearTouch();
    }

    public void setEraseBitmap(Bitmap bitmap) {
        setErasedBitmap(bitmap);
    }

    /**
     * Null unless getBitmap is overridden; the base class stores no bitmap.
     */
    public Bitmap getEraseBitmap() {
        return getBitmap();
    }

    /**
     * Reads through getAngle to getAngleValue, so overriding getAngleValue changes all three.
     * Overriding getAngle bypasses getAngleValue for getRotation as well.
     */
    public float getRotation() {
        return getAngle();
    }

    public float getAngle() {
        return getAngleValue();
    }

    /**
     * Passes all 21 arguments unchanged to setTextStyle and then to setTextAndColors; an item that
     * overrides both runs both, text style first.
     */
    public void setFilter(String color, int colorValue, int v2, int v3, int v4, int v5, int v6, int v7, int v8, int v9, int v10, int v11, int v12, int v13, int v14, int v15, int v16, int v17, int v18, int v19, int v20) {
        setTextStyle(color, colorValue, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11, v12, v13, v14, v15, v16, v17, v18, v19, v20);
        setTextAndColors(color, colorValue, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11, v12, v13, v14, v15, v16, v17, v18, v19, v20);
    }

    /**
     * Empty here. setFilter calls it first, so an override also sees every setFilter call.
     */
    public void setTextStyle(String color, int colorValue, int v2, int v3, int v4, int v5, int v6, int v7, int v8, int v9, int v10, int v11, int v12, int v13, int v14, int v15, int v16, int v17, int v18, int v19, int v20) {
    }

    public void setTextAndColors(String color, int colorValue, int v2, int v3, int v4, int v5, int v6, int v7, int v8, int v9, int v10, int v11, int v12, int v13, int v14, int v15, int v16, int v17, int v18, int v19, int v20) {
    }

    public int getPincode() {
        return 0;
    }

    public int getAge() {
        return 0;
    }

    public int getLocality() {
        return 0;
    }

    public int getAddress() {
        return 0;
    }

    public int getAadharNumber() {
        return 0;
    }

    public int getPanNumber() {
        return 0;
    }

    public int getFatherName() {
        return 0;
    }

    public int getMotherName() {
        return 0;
    }

    public int getHandicap() {
        return 0;
    }

    public int getState() {
        return 0;
    }

    public int getDistrict() {
        return 0;
    }

    public int getMaritialStatus() {
        return 0;
    }

    public int getCollegeName() {
        return 0;
    }

    public int getSubject() {
        return 0;
    }

    public int getRegnNumber() {
        return 0;
    }

    public int getJoinYear() {
        return 0;
    }

    public int getCourse() {
        return 0;
    }

    public int getMla() {
        return 0;
    }

    /**
     * The shadow, stroke and background getters return 0 like the rest, so a 0 here does not show
     * whether a value was set.
     */
    public int getShadowColor() {
        return 0;
    }

    public int getShadowColorPosition() {
        return 0;
    }

    public int getShadowAlpha() {
        return 0;
    }

    public int getShadowRadius() {
        return 0;
    }

    public int getShadowOffsetX() {
        return 0;
    }

    public int getShadowOffsetY() {
        return 0;
    }

    public int getStrokeColor() {
        return 0;
    }

    public int getStrokeColorPosition() {
        return 0;
    }

    public int getStrokeAlpha() {
        return 0;
    }

    public int getStrokeWidth() {
        return 0;
    }

    public int getBackgroundColor() {
        return 0;
    }

    public int getBackgroundColorPosition() {
        return 0;
    }

    public int getBackgroundAlpha() {
        return 0;
    }

    public int getBackgroundRadius() {
        return 0;
    }
}
