/*
 * Holds the editable settings of one template element as boxed fields that stay null when a value
 * was never set: text and font styling, image placement and matrices, color adjustments with their
 * slider progress values, shape borders and erase state. Gson maps each field to the JSON key in
 * its @SerializedName, and @Expose marks it for a Gson built to serialize only exposed fields. To
 * pass between Android components, writeToParcel flattens every field in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so any field
 * added, removed or moved on one side must be changed the same way on the other. Nullable numbers
 * travel as a presence byte (0 absent, 1 present) followed by the value, Booleans as one byte (0
 * null, 1 true, 2 false), and strings directly. Several getters and the Parcel constructor
 * substitute defaults for absent values, and some constructor defaults, such as the one for
 * maxLineWidth, have no matching getter default.
 */
package app.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EditParams implements Parcelable {

    /**
     * Every field is boxed rather than primitive, so a key missing from the JSON and a value never
     * set both read as null, and writeToParcel turns that null into a 0 presence byte.
     */
    @Expose
    @SerializedName("type")
    private Integer type;
    /**
     * tag is the only Long, so it is the one field parceled with writeLong and readLong, and the
     * write and read sides must keep that width paired.
     */
    @Expose
    @SerializedName("tag")
    private Long tag;
    /**
     * locked is written as a three-way byte but read back as true only for byte 1, so after a
     * round trip through a Parcel it is never null.
     */
    @Expose
    @SerializedName("is_locked")
    private Boolean locked;
    @Expose
    @SerializedName("text")
    private String text;
    /**
     * When the Parcel constructor finds maxLineWidth absent it sets it to 1024f, and that value
     * also seeds currentWidth when currentWidth is absent too.
     */
    @Expose
    @SerializedName("max_line_width")
    private Float maxLineWidth;
    @Expose
    @SerializedName("text_center_x")
    private Float textCenterX;
    @Expose
    @SerializedName("text_center_y")
    private Float textCenterY;
    /**
     * currentWidth and curveValues are the only Double fields, so they go through writeDouble and
     * readDouble while every other decimal field uses float.
     */
    @Expose
    @SerializedName("current_width")
    private Double currentWidth;
    @Expose
    @SerializedName("curve_progress")
    private Integer curveProgress;
    @Expose
    @SerializedName("curve_values")
    private Double curveValues;
    @Expose
    @SerializedName("font")
    private String font;
    @Expose
    @SerializedName("font_path")
    private String fontPath;
    @Expose
    @SerializedName("is_custom_font")
    private Boolean customFont;
    @Expose
    @SerializedName("font_position")
    private Integer fontPosition;
    @Expose
    @SerializedName("font_parent_position")
    private Integer fontParentPosition;
    @Expose
    @SerializedName("text_size")
    private Float textSize;
    @Expose
    @SerializedName("text_color")
    private String textColor;
    @Expose
    @SerializedName("text_color_position")
    private Integer textColorPosition;
    @Expose
    @SerializedName("text_align")
    private Integer textAlign;
    @Expose
    @SerializedName("text_color_pallet")
    private String textColorPalette;
    @Expose
    @SerializedName("text_color_word_to_word")
    private Boolean textColorWordToWord;
    @Expose
    @SerializedName("text_caps")
    private Integer textCaps;
    @Expose
    @SerializedName("alpha")
    private Integer alpha;
    @Expose
    @SerializedName("line_spacing")
    private Float lineSpacing;
    @Expose
    @SerializedName("line_spacing_progress")
    private Integer lineSpacingProgress;
    @Expose
    @SerializedName("letter_spacing_progress")
    private Integer letterSpacingProgress;
    @Expose
    @SerializedName("letter_spacing")
    private Float letterSpacing;
    @Expose
    @SerializedName("angle")
    private Float angle;
    @Expose
    @SerializedName("image_path")
    private String imagePath;
    @Expose
    @SerializedName("width")
    private Float width;
    @Expose
    @SerializedName("height")
    private Float height;
    @Expose
    @SerializedName("color")
    private String color;
    @Expose
    @SerializedName("color_position")
    private Integer colorPosition;
    @Expose
    @SerializedName("image_matrix")
    private String imageMatrix;
    @Expose
    @SerializedName("image_overlay_matrix")
    private String imageOverlayMatrix;
    @Expose
    @SerializedName("scale")
    private Float scale;
    @Expose
    @SerializedName("rotation")
    private Float rotation;
    @Expose
    @SerializedName("pointX")
    private Float pointX;
    @Expose
    @SerializedName("pointY")
    private Float pointY;
    /**
     * Image adjustments from here to colorizeIntensity mostly come as a value plus a matching
     * _progress field, and their getters never return null. Most values fall back to 0 and most
     * progress fields to 50, but hue and xProcess values fall back to 50, blurProgress to 0 and
     * colorizeProgress to 180.
     */
    @Expose
    @SerializedName("brightness")
    private Integer brightness;
    @Expose
    @SerializedName("brightness_progress")
    private Integer brightnessProgress;
    @Expose
    @SerializedName("saturation")
    private Integer saturation;
    @Expose
    @SerializedName("saturation_progress")
    private Integer saturationProgress;
    @Expose
    @SerializedName("hue")
    private Integer hue;
    @Expose
    @SerializedName("hue_progress")
    private Integer hueProgress;
    @Expose
    @SerializedName("blur_progress")
    private Integer blurProgress;
    @Expose
    @SerializedName("contrast")
    private Integer contrast;
    @Expose
    @SerializedName("contrast_progress")
    private Integer contrastProgress;
    @Expose
    @SerializedName("exposure")
    private Integer exposure;
    @Expose
    @SerializedName("exposure_progress")
    private Integer exposureProgress;
    @Expose
    @SerializedName("temperature")
    private Integer temperature;
    @Expose
    @SerializedName("temperature_progress")
    private Integer temperatureProgress;
    @Expose
    @SerializedName("x_process")
    private Integer xProcess;
    @Expose
    @SerializedName("x_process_progress")
    private Integer xProcessProgress;
    @Expose
    @SerializedName("colorize")
    private Integer colorize;
    @Expose
    @SerializedName("colorize_progress")
    private Integer colorizeProgress;
    @Expose
    @SerializedName("colorize_intensity")
    private Integer colorizeIntensity;
    @Expose
    @SerializedName("filter_position")
    private Integer filterPosition;
    @Expose
    @SerializedName("shape_type")
    private Integer shapeType;
    @Expose
    @SerializedName("shape_border_type")
    private Integer shapeBorderType;
    @Expose
    @SerializedName("shape_border_width")
    private Float shapeBorderWidth;
    @Expose
    @SerializedName("shape_border_color")
    private String shapeBorderColor;
    @Expose
    @SerializedName("shape_border_color_position")
    private Integer shapeBorderColorPosition;
    @Expose
    @SerializedName("shape_border_alpha")
    private Integer shapeBorderAlpha;
    @Expose
    @SerializedName("shape_rect")
    private String shapeRect;
    @Expose
    @SerializedName("is_erased")
    private Boolean erased;
    @Expose
    @SerializedName("is_erase_locked")
    private Boolean eraseLocked;
    @Expose
    @SerializedName("erase_bitmap")
    private String eraseBitmap;
    @Expose
    @SerializedName("image_overlay_position")
    private Integer imageOverlayPosition;
    @Expose
    @SerializedName("image_overlay_path")
    private String imageOverlayPath;

    /**
     * Leaves every field null, so until values are assigned the plain getters return null and the
     * defaulting getters return their fallbacks; Gson, for example, can build instances through a
     * no-arg constructor.
     */
    public EditParams() {}

    public String getFont() {
        return font;
    }

    public Integer getFontParentPosition() {
        return fontParentPosition;
    }

    public String getFontPath() {
        return fontPath;
    }

    public Integer getFontPosition() {
        return fontPosition;
    }

    /**
     * The fallback is computed on each call and never stored. Example: hue null gives getHue() 50,
     * writeToParcel still writes byte 0, and the restored object again returns 50.
     */
    public Integer getHue() {
        return hue == null ? 50 : hue;
    }

    public Integer getHueProgress() {
        return null == hueProgress ? 50 : hueProgress;
    }

    public String getImageMatrix() {
        return imageMatrix;
    }

    public String getImageOverlayMatrix() {
        return imageOverlayMatrix;
    }

    public String getImageOverlayPath() {
        return imageOverlayPath;
    }

    public Integer getImageOverlayPosition() {
        return imageOverlayPosition;
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * Returns a primitive, so a null field is reported as false, whereas the Boolean accessors
     * below return the field as is and can return null.
     */
    public boolean isTextColorWordToWord() {
        return textColorWordToWord == null ? false : textColorWordToWord;
    }

    /**
     * May return null for an object built without a parcel, and keeps that null after unparceling
     * because the constructor decodes this byte three ways.
     */
    public Boolean isCustomFont() {
        return customFont;
    }

    /**
     * Never null after unparceling, since the constructor maps byte 0 as well as byte 2 to false.
     */
    public Boolean isLocked() {
        return locked;
    }

    public Float getLetterSpacing() {
        return letterSpacing;
    }

    public Integer getLetterSpacingProgress() {
        return letterSpacingProgress;
    }

    public Float getLineSpacing() {
        return lineSpacing;
    }

    public Integer getLineSpacingProgress() {
        return lineSpacingProgress;
    }

    /**
     * Returns null for a fresh or JSON-built object that lacks the value, but 1024f for one
     * restored from a parcel that recorded it as absent.
     */
    public Float getMaxLineWidth() {
        return maxLineWidth;
    }

    /**
     * Example: a null saturation returns 0 here, while getSaturationProgress() on the same object
     * returns 50.
     */
    public Integer getSaturation() {
        return saturation == null ? 0 : saturation;
    }

    public Integer getSaturationProgress() {
        return saturationProgress == null ? 50 : saturationProgress;
    }

    public Integer getShapeBorderAlpha() {
        return shapeBorderAlpha;
    }

    public String getShapeBorderColor() {
        return shapeBorderColor;
    }

    public Integer getAlpha() {
        return alpha;
    }

    public Integer getShapeBorderColorPosition() {
        return shapeBorderColorPosition;
    }

    public Float getAngle() {
        return angle;
    }

    public Integer getShapeBorderType() {
        return shapeBorderType;
    }

    /**
     * Returns 0 because no parcel field is a file descriptor, which is the special content this
     * flag reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defaults to 0, unlike most nearby _progress getters, which default to 50.
     */
    public Integer getBlurProgress() {
        return blurProgress == null ? 0 : blurProgress;
    }

    public Integer getBrightness() {
        return brightness == null ? 0 : brightness;
    }

    public Float getShapeBorderWidth() {
        return shapeBorderWidth;
    }

    public Integer getBrightnessProgress() {
        return null == brightnessProgress ? 50 : brightnessProgress;
    }

    public String getShapeRect() {
        return shapeRect;
    }

    public String getColor() {
        return color;
    }

    public Integer getShapeType() {
        return shapeType;
    }

    public Long getTag() {
        return tag;
    }

    public Integer getColorPosition() {
        return colorPosition;
    }

    public Integer getColorize() {
        return colorize == null ? 0 : colorize;
    }

    public Integer getTemperature() {
        return temperature == null ? 0 : temperature;
    }

    public Integer getColorizeIntensity() {
        return colorizeIntensity == null ? 0 : colorizeIntensity;
    }

    public Integer getTemperatureProgress() {
        return temperatureProgress == null ? 50 : temperatureProgress;
    }

    /**
     * Defaults to 180 rather than the 50 used by the other progress getters that have a nonzero
     * default.
     */
    public Integer getColorizeProgress() {
        return colorizeProgress == null ? 180 : colorizeProgress;
    }

    public String getText() {
        return text;
    }

    public Integer getTextAlign() {
        return textAlign;
    }

    public Integer getContrast() {
        return contrast == null ? 0 : contrast;
    }

    /**
     * Returns null for a value that was never set, although a parcel round trip turns an absent
     * textCaps into 4.
     */
    public Integer getTextCaps() {
        return textCaps;
    }

    public Integer getContrastProgress() {
        return contrastProgress == null ? 50 : contrastProgress;
    }

    public Float getTextCenterX() {
        return textCenterX;
    }

    public Double getCurrentWidth() {
        return currentWidth;
    }

    public Float getTextCenterY() {
        return textCenterY;
    }

    /**
     * A parcel round trip turns an absent curveProgress into 100 and an absent curveValues into
     * 0.0, so these plain getters can go from returning null to returning a number.
     */
    public Integer getCurveProgress() {
        return curveProgress;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getTextColorPalette() {
        return textColorPalette;
    }

    public Double getCurveValues() {
        return curveValues;
    }

    public Integer getTextColorPosition() {
        return textColorPosition;
    }

    public String getEraseBitmap() {
        return eraseBitmap;
    }

    public Float getTextSize() {
        return textSize;
    }

    public Boolean isErased() {
        return erased;
    }

    public Integer getType() {
        return type;
    }

    public Integer getExposure() {
        return exposure == null ? 0 : exposure;
    }

    /**
     * Defaults to 50, while the Parcel constructor leaves an absent xProcess null; the two agree
     * because this default is applied on each call.
     */
    public Integer getXProcess() {
        return xProcess == null ? 50 : xProcess;
    }

    public Integer getExposureProgress() {
        return exposureProgress == null ? 50 : exposureProgress;
    }

    public Integer getXProcessProgress() {
        return xProcessProgress == null ? 50 : xProcessProgress;
    }

    /**
     * An absent parcel entry is restored as 0 and a null field also yields 0 here, so both paths
     * give the same result.
     */
    public Integer getFilterPosition() {
        return filterPosition == null ? 0 : filterPosition;
    }

    /**
     * Parcelable needs this object: the platform calls createFromParcel with a Parcel positioned
     * at this object's data, and calls newArray when it needs a typed array, whose slots start
     * null.
     */
    public static final Creator<EditParams> CREATOR = new Creator<EditParams>() {
        @Override
        public EditParams createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which consumes exactly what writeToParcel
            // produced.
            return new EditParams(in);
        }

        @Override
        public EditParams[] newArray(int size) {
            return new EditParams[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Presence-byte pattern used for every nullable number. Example: type 3 writes byte 1 then
        // int 3, while a null type writes only byte 0 and no int, so the reader must check that
        // byte before reading a value.
        if (type == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(type);
        }
        if (tag == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            // writeLong keeps all 64 bits of tag, and reading it back with anything narrower would
            // shift every field after it.
            dest.writeLong(tag);
        }
        // Three-way encoding: null writes 0, true writes 1 and false writes 2, so one byte keeps
        // all three cases apart.
        dest.writeByte((byte) (locked == null ? 0 : (locked ? 1 : 2)));
        // writeString accepts null and readString returns it as null, so strings need no presence
        // byte.
        dest.writeString(text);
        if (maxLineWidth == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeFloat(maxLineWidth);
        }
        if (textCenterX == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeFloat(textCenterX);
        }
        if (textCenterY == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeFloat(textCenterY);
        }
        // currentWidth must be written with writeDouble to match the readDouble in the
        // constructor, which takes eight bytes instead of the four of writeFloat.
        if (currentWidth == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(currentWidth);
        }
        if (curveProgress == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(curveProgress);
        }
        if (curveValues == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(curveValues);
        }
        // font and fontPath are consecutive strings, and their order must match the two readString
        // calls in the constructor.
        dest.writeString(font);
        dest.writeString(fontPath);
        // customFont uses the same three-way byte as locked.
        dest.writeByte((byte) (customFont == null ? 0 : (customFont ? 1 : 2)));
        if (fontPosition == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(fontPosition);
        }
        if (fontParentPosition == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(fontParentPosition);
        }
        if (textSize == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeFloat(textSize);
        }
        dest.writeString(textColor);
        if (textColorPosition == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(textColorPosition);
        }
        if (textAlign == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(textAlign);
        }
        dest.writeString(textColorPalette);
        // textColorWordToWord also uses the three-way byte.
        dest.writeByte((byte) (textColorWordToWord == null ? 0 : (textColorWordToWord ? 1 : 2)));
        if (textCaps == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(textCaps);
        }
        if (alpha == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(alpha);
        }
        if (lineSpacing == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeFloat(lineSpacing);
        }
        if (lineSpacingProgress == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(lineSpacingProgress);
        }
        // letterSpacingProgress is written before letterSpacing, the reverse of the lineSpacing
        // pair above, and the constructor reads them in this same order.
        if (letterSpacingProgress == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(letterSpacingProgress);
        }
        if (letterSpacing == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeFloat(letterSpacing);
        }
        if (angle == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeFloat(angle);
        }
        dest.writeString(imagePath);
        if (width == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeFloat(width);
        }
        if (height == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeFloat(height);
        }
        dest.writeString(color);
        if (colorPosition == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(colorPosition);
        }
        // Both matrix strings are written back to back before scale, so swapping them here without
        // swapping the reads would put each into the other's field.
        dest.writeString(imageMatrix);
        dest.writeString(imageOverlayMatrix);
        if (scale == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeFloat(scale);
        }
        if (rotation == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeFloat(rotation);
        }
        if (pointX == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeFloat(pointX);
        }
        if (pointY == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeFloat(pointY);
        }
        // Effect values follow, each written just before its _progress field (blurProgress stands
        // alone), matching the read order.
        if (brightness == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(brightness);
        }
        if (brightnessProgress == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(brightnessProgress);
        }
        if (saturation == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(saturation);
        }
        if (saturationProgress == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(saturationProgress);
        }
        if (hue == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(hue);
        }
        if (hueProgress == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(hueProgress);
        }
        if (blurProgress == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(blurProgress);
        }
        if (contrast == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(contrast);
        }
        if (contrastProgress == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(contrastProgress);
        }
        if (exposure == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(exposure);
        }
        if (exposureProgress == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(exposureProgress);
        }
        if (temperature == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(temperature);
        }
        if (temperatureProgress == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(temperatureProgress);
        }
        if (xProcess == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(xProcess);
        }
        if (xProcessProgress == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(xProcessProgress);
        }
        if (colorize == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(colorize);
        }
        if (colorizeProgress == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(colorizeProgress);
        }
        if (colorizeIntensity == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(colorizeIntensity);
        }
        if (filterPosition == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(filterPosition);
        }
        if (shapeType == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(shapeType);
        }
        if (shapeBorderType == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(shapeBorderType);
        }
        if (shapeBorderWidth == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeFloat(shapeBorderWidth);
        }
        dest.writeString(shapeBorderColor);
        if (shapeBorderColorPosition == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(shapeBorderColorPosition);
        }
        if (shapeBorderAlpha == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(shapeBorderAlpha);
        }
        dest.writeString(shapeRect);
        // erased and eraseLocked are two consecutive three-way bytes, followed by the erase bitmap
        // string.
        dest.writeByte((byte) (erased == null ? 0 : (erased ? 1 : 2)));
        dest.writeByte((byte) (eraseLocked == null ? 0 : (eraseLocked ? 1 : 2)));
        dest.writeString(eraseBitmap);
        if (imageOverlayPosition == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(imageOverlayPosition);
        }
        // Last value written, and the constructor's final read is this string, so appended fields
        // must go after it on both sides to keep the order aligned.
        dest.writeString(imageOverlayPath);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, consuming each presence or
     * three-way byte before deciding whether to read a value. Unlike the write side, several
     * absent values are replaced here with defaults rather than restored as null.
     */
    protected EditParams(Parcel in) {
        if (in.readByte() == 0) {
            type = null;
        } else {
            type = in.readInt();
        }
        if (in.readByte() == 0) {
            tag = null;
        } else {
            tag = in.readLong();
        }
        // Byte 1 gives true, while 0 (null) and 2 (false) both give false, so a null locked comes
        // back as false.
        locked = in.readByte() == 1;
        text = in.readString();
        if (in.readByte() == 0) {
            // An absent maxLineWidth becomes 1024f instead of null.
            maxLineWidth = 1024f;
        } else {
            maxLineWidth = in.readFloat();
        }
        if (in.readByte() == 0) {
            textCenterX = null;
        } else {
            textCenterX = in.readFloat();
        }
        if (in.readByte() == 0) {
            textCenterY = null;
        } else {
            textCenterY = in.readFloat();
        }
        if (in.readByte() == 0) {
            // Depends on maxLineWidth having been read above. If both are absent, currentWidth
            // becomes 1024.0; if maxLineWidth was 500f and currentWidth is absent, it becomes
            // 500.0.
            currentWidth = Double.valueOf(maxLineWidth);
        } else {
            currentWidth = in.readDouble();
        }
        if (in.readByte() == 0) {
            // An absent curveProgress becomes 100, and below it an absent curveValues becomes 0.0.
            curveProgress = 100;
        } else {
            curveProgress = in.readInt();
        }
        if (in.readByte() == 0) {
            curveValues = 0.0;
        } else {
            curveValues = in.readDouble();
        }
        font = in.readString();
        fontPath = in.readString();
        // customFont keeps all three states: byte 0 gives null, 1 gives true and 2 gives false.
        byte tmpCustomFont = in.readByte();
        customFont = tmpCustomFont == 0 ? null : tmpCustomFont == 1;
        if (in.readByte() == 0) {
            fontPosition = null;
        } else {
            fontPosition = in.readInt();
        }
        if (in.readByte() == 0) {
            fontParentPosition = null;
        } else {
            fontParentPosition = in.readInt();
        }
        if (in.readByte() == 0) {
            textSize = null;
        } else {
            textSize = in.readFloat();
        }
        textColor = in.readString();
        if (in.readByte() == 0) {
            textColorPosition = null;
        } else {
            textColorPosition = in.readInt();
        }
        if (in.readByte() == 0) {
            textAlign = null;
        } else {
            textAlign = in.readInt();
        }
        textColorPalette = in.readString();
        // Uses the same two-way decode as locked, so a null textColorWordToWord is restored as
        // false, which matches what isTextColorWordToWord reported before parceling.
        textColorWordToWord = in.readByte() == 1;
        if (in.readByte() == 0) {
            // An absent textCaps becomes 4.
            textCaps = 4;
        } else {
            textCaps = in.readInt();
        }
        if (in.readByte() == 0) {
            alpha = null;
        } else {
            alpha = in.readInt();
        }
        if (in.readByte() == 0) {
            lineSpacing = null;
        } else {
            lineSpacing = in.readFloat();
        }
        if (in.readByte() == 0) {
            // An absent lineSpacingProgress becomes 50, while the neighbouring
            // letterSpacingProgress stays null.
            lineSpacingProgress = 50;
        } else {
            lineSpacingProgress = in.readInt();
        }
        if (in.readByte() == 0) {
            letterSpacingProgress = null;
        } else {
            letterSpacingProgress = in.readInt();
        }
        if (in.readByte() == 0) {
            letterSpacing = null;
        } else {
            letterSpacing = in.readFloat();
        }
        if (in.readByte() == 0) {
            angle = null;
        } else {
            angle = in.readFloat();
        }
        imagePath = in.readString();
        if (in.readByte() == 0) {
            width = null;
        } else {
            width = in.readFloat();
        }
        if (in.readByte() == 0) {
            height = null;
        } else {
            height = in.readFloat();
        }
        color = in.readString();
        if (in.readByte() == 0) {
            colorPosition = null;
        } else {
            colorPosition = in.readInt();
        }
        imageMatrix = in.readString();
        imageOverlayMatrix = in.readString();
        if (in.readByte() == 0) {
            scale = null;
        } else {
            scale = in.readFloat();
        }
        if (in.readByte() == 0) {
            rotation = null;
        } else {
            rotation = in.readFloat();
        }
        if (in.readByte() == 0) {
            pointX = null;
        } else {
            pointX = in.readFloat();
        }
        if (in.readByte() == 0) {
            pointY = null;
        } else {
            pointY = in.readFloat();
        }
        // Absent effect values in this run stay null, leaving their getters to supply 0 or 50.
        if (in.readByte() == 0) {
            brightness = null;
        } else {
            brightness = in.readInt();
        }
        if (in.readByte() == 0) {
            brightnessProgress = null;
        } else {
            brightnessProgress = in.readInt();
        }
        if (in.readByte() == 0) {
            saturation = null;
        } else {
            saturation = in.readInt();
        }
        if (in.readByte() == 0) {
            saturationProgress = null;
        } else {
            saturationProgress = in.readInt();
        }
        if (in.readByte() == 0) {
            hue = null;
        } else {
            hue = in.readInt();
        }
        if (in.readByte() == 0) {
            hueProgress = null;
        } else {
            hueProgress = in.readInt();
        }
        // From here to filterPosition, absent effect values whose getters default to 0 are restored
        // as 0; the others stay null so their getters apply their own defaults.
        if (in.readByte() == 0) {
            blurProgress = 0;
        } else {
            blurProgress = in.readInt();
        }
        if (in.readByte() == 0) {
            contrast = 0;
        } else {
            contrast = in.readInt();
        }
        if (in.readByte() == 0) {
            contrastProgress = null;
        } else {
            contrastProgress = in.readInt();
        }
        if (in.readByte() == 0) {
            exposure = 0;
        } else {
            exposure = in.readInt();
        }
        if (in.readByte() == 0) {
            exposureProgress = null;
        } else {
            exposureProgress = in.readInt();
        }
        if (in.readByte() == 0) {
            temperature = 0;
        } else {
            temperature = in.readInt();
        }
        if (in.readByte() == 0) {
            temperatureProgress = null;
        } else {
            temperatureProgress = in.readInt();
        }
        if (in.readByte() == 0) {
            xProcess = null;
        } else {
            xProcess = in.readInt();
        }
        if (in.readByte() == 0) {
            xProcessProgress = null;
        } else {
            xProcessProgress = in.readInt();
        }
        if (in.readByte() == 0) {
            colorize = 0;
        } else {
            colorize = in.readInt();
        }
        if (in.readByte() == 0) {
            colorizeProgress = null;
        } else {
            colorizeProgress = in.readInt();
        }
        if (in.readByte() == 0) {
            colorizeIntensity = 0;
        } else {
            colorizeIntensity = in.readInt();
        }
        if (in.readByte() == 0) {
            filterPosition = 0;
        } else {
            filterPosition = in.readInt();
        }
        // Shape fields after the effect block go back to plain null for absent values.
        if (in.readByte() == 0) {
            shapeType = null;
        } else {
            shapeType = in.readInt();
        }
        if (in.readByte() == 0) {
            shapeBorderType = null;
        } else {
            shapeBorderType = in.readInt();
        }
        if (in.readByte() == 0) {
            shapeBorderWidth = null;
        } else {
            shapeBorderWidth = in.readFloat();
        }
        shapeBorderColor = in.readString();
        if (in.readByte() == 0) {
            shapeBorderColorPosition = null;
        } else {
            shapeBorderColorPosition = in.readInt();
        }
        if (in.readByte() == 0) {
            shapeBorderAlpha = null;
        } else {
            shapeBorderAlpha = in.readInt();
        }
        shapeRect = in.readString();
        // Both erase flags use the two-way decode, so neither is null after unparceling, and bytes
        // 0 and 2 both read as false.
        erased = in.readByte() == 1;
        eraseLocked = in.readByte() == 1;
        eraseBitmap = in.readString();
        if (in.readByte() == 0) {
            imageOverlayPosition = null;
        } else {
            imageOverlayPosition = in.readInt();
        }
        // Last read, after which the Parcel position sits just past this object's data.
        imageOverlayPath = in.readString();
    }
}
