/*
 * Holds the values of one color edit for the editor history and hands them to EditRecord through
 * its overridden getters. Each setter stores a single field and returns this, so a record is built
 * by chaining setters in any order. Fields never set read back as 0, null or false. The getters
 * expose the int fields as numbered Old/New pairs of two fields each, and the two strings as pair
 * 01, so either side of a pair reads 0 if its setter was not called. The action type starts as
 * EditAction.COLOR.
 */
package app.stickers.model;

import editor.history.EditAction;
import editor.history.EditRecord;

public class ColorAdjustment extends EditRecord {
    /**
     * Returned by getColorNew01, while label feeds getColorOld01; both stay null until their
     * setters run.
     */
    private String text;
    private String label;
    /**
     * Reported by getItemId, so the value passed to setTimestamp doubles as the record's item id;
     * it defaults to 0.
     */
    private long timestamp;
    /**
     * Reported by getActionType; it starts as EditAction.COLOR and changes only through setType,
     * which stores null as given.
     */
    private EditAction type = EditAction.COLOR;
    /**
     * Reported by isMergeable, so a record is not mergeable unless setInverted(true) is called.
     */
    private boolean inverted = false;
    /**
     * The int fields below are read in pairs by the getColorOldNN/getColorNewNN getters, and the
     * pairing follows those getters rather than the order of declaration: pivotX and pivotY form
     * pair 06, while angleX and angleY form pair 15.
     */
    private int pivotY;
    private int pivotX;
    private int maskY;
    private int maskX;
    private int angleY;
    private int angleX;
    private int fadeOut;
    private int fadeIn;
    private int skewY;
    private int skewX;
    private int scaleY;
    private int scaleX;
    private int vibrance;
    private int sepia;
    private int warmth;
    private int gamma;
    private int offset;
    private int strength;
    private int radius;
    private int threshold;
    private int grain;
    private int noise;
    private int edgeHeight;
    private int edgeWidth;
    private int blacks;
    private int whites;
    private int highlights;
    private int clarity;
    private int midtones;
    private int shadows;
    private int cropHeight;
    private int cropWidth;
    private int cropY;
    private int cropX;
    /**
     * alpha is the New side of pair 09 and is paired with blue; red and green form pair 08 on
     * their own.
     */
    private int alpha;
    private int blue;
    private int green;
    private int red;
    private int contrast;
    private int brightness;
    private int saturation;
    private int hue;

    public ColorAdjustment setText(String text) {
        this.text = text;
        return this;
    }

    public ColorAdjustment setLabel(String label) {
        this.label = label;
        return this;
    }

    public ColorAdjustment setHue(int hue) {
        this.hue = hue;
        return this;
    }

    /**
     * Pair 04 is the crop origin, with cropX on the Old side and cropY on the New side in
     * getColorNew04.
     */
    @Override
    public int getColorOld04() {
        return cropX;
    }

    public ColorAdjustment setSaturation(int saturation) {
        this.saturation = saturation;
        return this;
    }

    @Override
    public int getColorNew04() {
        return cropY;
    }

    public ColorAdjustment setBrightness(int brightness) {
        this.brightness = brightness;
        return this;
    }

    /**
     * Pair 05 carries the crop size, with cropWidth as Old and cropHeight as New.
     */
    @Override
    public int getColorOld05() {
        return cropWidth;
    }

    public ColorAdjustment setContrast(int contrast) {
        this.contrast = contrast;
        return this;
    }

    @Override
    public int getColorNew05() {
        return cropHeight;
    }

    public ColorAdjustment setShadows(int shadows) {
        this.shadows = shadows;
        return this;
    }

    /**
     * The id is the timestamp, so two records built with the same setTimestamp value report the
     * same id; left unset, it is 0.
     */
    @Override
    public long getItemId() {
        return timestamp;
    }

    public ColorAdjustment setMidtones(int midtones) {
        this.midtones = midtones;
        return this;
    }

    /**
     * Pair 12 is gamma as Old and warmth as New.
     */
    @Override
    public int getColorOld12() {
        return gamma;
    }

    public ColorAdjustment setHighlights(int highlights) {
        this.highlights = highlights;
        return this;
    }

    @Override
    public int getColorNew12() {
        return warmth;
    }

    public ColorAdjustment setWhites(int whites) {
        this.whites = whites;
        return this;
    }

    /**
     * Pair 13 is sepia as Old and vibrance as New.
     */
    @Override
    public int getColorOld13() {
        return sepia;
    }

    public ColorAdjustment setBlacks(int blacks) {
        this.blacks = blacks;
        return this;
    }

    @Override
    public int getColorNew13() {
        return vibrance;
    }

    public ColorAdjustment setClarity(int clarity) {
        this.clarity = clarity;
        return this;
    }

    /**
     * Pair 16 is scaleX as Old and scaleY as New; pair 17 below splits skewX and skewY the same
     * way.
     */
    @Override
    public int getColorOld16() {
        return scaleX;
    }

    public ColorAdjustment setRed(int red) {
        this.red = red;
        return this;
    }

    @Override
    public int getColorNew16() {
        return scaleY;
    }

    public ColorAdjustment setGreen(int green) {
        this.green = green;
        return this;
    }

    @Override
    public int getColorOld17() {
        return skewX;
    }

    public ColorAdjustment setBlue(int blue) {
        this.blue = blue;
        return this;
    }

    @Override
    public int getColorNew17() {
        return skewY;
    }

    public ColorAdjustment setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public ColorAdjustment setNoise(int noise) {
        this.noise = noise;
        return this;
    }

    public ColorAdjustment setGrain(int grain) {
        this.grain = grain;
        return this;
    }

    public ColorAdjustment setThreshold(int threshold) {
        this.threshold = threshold;
        return this;
    }

    public ColorAdjustment setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public ColorAdjustment setStrength(int strength) {
        this.strength = strength;
        return this;
    }

    public ColorAdjustment setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    /**
     * Pair 06 reads pivotX here and pivotY in getColorNew06.
     */
    @Override
    public int getColorOld06() {
        return pivotX;
    }

    public ColorAdjustment setFadeIn(int fadeIn) {
        this.fadeIn = fadeIn;
        return this;
    }

    @Override
    public int getColorNew06() {
        return pivotY;
    }

    public ColorAdjustment setFadeOut(int fadeOut) {
        this.fadeOut = fadeOut;
        return this;
    }

    /**
     * Pair 07 reads maskX here and maskY in getColorNew07.
     */
    @Override
    public int getColorOld07() {
        return maskX;
    }

    public ColorAdjustment setAngleX(int angleX) {
        this.angleX = angleX;
        return this;
    }

    @Override
    public int getColorNew07() {
        return maskY;
    }

    public ColorAdjustment setAngleY(int angleY) {
        this.angleY = angleY;
        return this;
    }

    /**
     * Pair 01 is the only String pair, with text on the New side and label on the Old side; both
     * are null until set.
     */
    @Override
    public String getColorNew01() {
        return text;
    }

    public ColorAdjustment setCropX(int cropX) {
        this.cropX = cropX;
        return this;
    }

    @Override
    public String getColorOld01() {
        return label;
    }

    public ColorAdjustment setCropY(int cropY) {
        this.cropY = cropY;
        return this;
    }

    /**
     * Pair 18 is hue as the old value and saturation as the new value.
     */
    @Override
    public int getColorOld18() {
        return hue;
    }

    public ColorAdjustment setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
        return this;
    }

    @Override
    public int getColorNew18() {
        return saturation;
    }

    public ColorAdjustment setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
        return this;
    }

    /**
     * Pair 02 is brightness as Old and contrast as New.
     */
    @Override
    public int getColorOld02() {
        return brightness;
    }

    public ColorAdjustment setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    @Override
    public int getColorNew02() {
        return contrast;
    }

    public ColorAdjustment setGamma(int gamma) {
        this.gamma = gamma;
        return this;
    }

    /**
     * Pair 03 is shadows as Old and midtones as New.
     */
    @Override
    public int getColorOld03() {
        return shadows;
    }

    public ColorAdjustment setWarmth(int warmth) {
        this.warmth = warmth;
        return this;
    }

    @Override
    public int getColorNew03() {
        return midtones;
    }

    public ColorAdjustment setSepia(int sepia) {
        this.sepia = sepia;
        return this;
    }

    public ColorAdjustment setVibrance(int vibrance) {
        this.vibrance = vibrance;
        return this;
    }

    public ColorAdjustment setScaleX(int scaleX) {
        this.scaleX = scaleX;
        return this;
    }

    public ColorAdjustment setScaleY(int scaleY) {
        this.scaleY = scaleY;
        return this;
    }

    public ColorAdjustment setSkewX(int skewX) {
        this.skewX = skewX;
        return this;
    }

    public ColorAdjustment setSkewY(int skewY) {
        this.skewY = skewY;
        return this;
    }

    /**
     * Replaces the default COLOR action; getActionType returns whatever is stored here, including
     * null.
     */
    public ColorAdjustment setType(EditAction type) {
        this.type = type;
        return this;
    }

    /**
     * Pair 20 is highlights as Old and whites as New.
     */
    @Override
    public int getColorOld20() {
        return highlights;
    }

    @Override
    public EditAction getActionType() {
        return type;
    }

    @Override
    public int getColorNew20() {
        return whites;
    }

    /**
     * Mergeability comes straight from the inverted flag, so it is false unless setInverted(true)
     * was called.
     */
    @Override
    public boolean isMergeable() {
        return inverted;
    }

    /**
     * Pair 19 is blacks as Old and clarity as New.
     */
    @Override
    public int getColorOld19() {
        return blacks;
    }

    public ColorAdjustment setInverted(boolean inverted) {
        this.inverted = inverted;
        return this;
    }

    @Override
    public int getColorNew19() {
        return clarity;
    }

    /**
     * Pair 21 is edgeWidth as Old and edgeHeight as New.
     */
    @Override
    public int getColorOld21() {
        return edgeWidth;
    }

    public ColorAdjustment setEdgeWidth(int edgeWidth) {
        this.edgeWidth = edgeWidth;
        return this;
    }

    @Override
    public int getColorNew21() {
        return edgeHeight;
    }

    public ColorAdjustment setEdgeHeight(int edgeHeight) {
        this.edgeHeight = edgeHeight;
        return this;
    }

    public ColorAdjustment setPivotX(int pivotX) {
        this.pivotX = pivotX;
        return this;
    }

    public ColorAdjustment setPivotY(int pivotY) {
        this.pivotY = pivotY;
        return this;
    }

    public ColorAdjustment setMaskX(int maskX) {
        this.maskX = maskX;
        return this;
    }

    public ColorAdjustment setMaskY(int maskY) {
        this.maskY = maskY;
        return this;
    }

    /**
     * Pair 08 is red as Old and green as New; blue and alpha follow as pair 09.
     */
    @Override
    public int getColorOld08() {
        return red;
    }

    @Override
    public int getColorNew08() {
        return green;
    }

    @Override
    public int getColorOld09() {
        return blue;
    }

    @Override
    public int getColorNew09() {
        return alpha;
    }

    /**
     * Pair 22 is noise as Old and grain as New, even though these getters sit between pairs 09 and
     * 10 in the file.
     */
    @Override
    public int getColorOld22() {
        return noise;
    }

    @Override
    public int getColorNew22() {
        return grain;
    }

    /**
     * Pair 10 is threshold as Old and radius as New; pair 11 below uses strength and offset the
     * same way.
     */
    @Override
    public int getColorOld10() {
        return threshold;
    }

    @Override
    public int getColorNew10() {
        return radius;
    }

    @Override
    public int getColorOld11() {
        return strength;
    }

    @Override
    public int getColorNew11() {
        return offset;
    }

    /**
     * Pair 14 is fadeIn as Old and fadeOut as New; pair 15 below uses angleX and angleY.
     */
    @Override
    public int getColorOld14() {
        return fadeIn;
    }

    @Override
    public int getColorNew14() {
        return fadeOut;
    }

    @Override
    public int getColorOld15() {
        return angleX;
    }

    @Override
    public int getColorNew15() {
        return angleY;
    }
}
