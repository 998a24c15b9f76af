/*
 * Holds the saved properties of one template item as nullable boxed fields: text and font layout,
 * image placement and matrix strings, colour adjustments, shape border and erase state. Each field
 * is tagged through c_2 with a snake_case key and marked with a_2. The fields also travel between
 * Android components as a Parcelable: writeToParcel emits them in one fixed order, and the
 * protected Parcel constructor, reached through CREATOR, consumes them in exactly that order.
 * Missing values are carried by marker bytes and become defaults at two points, some on reading
 * the parcel and others only in the getters, so a parcelled copy can differ from its source.
 */
package com.lanrator.lib.constant.bean.template;

import android.os.Parcel;
import android.os.Parcelable;

import u7.a_2;
import u7.c_2;

/**
 * Getters come in two kinds: plain ones return the stored boxed value, possibly null, and the
 * colour-adjustment ones substitute a fixed number when the field is null. Callers that unbox a
 * plain getter's result must handle null themselves. No setter appears in this class.
 */
public class MyTemplateItemJson implements Parcelable {
    /**
     * Android looks up this public static field by name when unmarshalling; createFromParcel hands
     * the Parcel to the protected constructor, which must read fields in the order writeToParcel
     * wrote them.
     */
    public static final Creator<MyTemplateItemJson> CREATOR = new Creator<MyTemplateItemJson>() {
        @Override
        public MyTemplateItemJson createFromParcel(Parcel in) {
            return new MyTemplateItemJson(in);
        }

        @Override
        public MyTemplateItemJson[] newArray(int size) {
            // Returns an array of the requested length filled with null, as the Parcelable
            // contract expects for typed arrays.
            return new MyTemplateItemJson[size];
        }
    };
    /**
     * First value in the parcel, preceded by its presence byte; read back as null when absent,
     * with no default.
     */
    @c_2("type")
    @a_2
    private Integer type;
    /**
     * The only Long field, so it goes through writeLong and readLong; reading it with readInt
     * would shift every later field.
     */
    @c_2("tag")
    @a_2
    private Long tag;
    @c_2("is_locked")
    @a_2
    private Boolean locked;
    @c_2("text")
    @a_2
    private String text;
    /**
     * When the parcel marks it absent, reading substitutes 1024, and that value then also seeds
     * currentWidth if currentWidth is absent too.
     */
    @c_2("max_line_width")
    @a_2
    private Float maxLineWidth;
    @c_2("text_center_x")
    @a_2
    private Float textCenterX;
    @c_2("text_center_y")
    @a_2
    private Float textCenterY;
    /**
     * Double rather than Float, so it travels through writeDouble and readDouble; using the float
     * calls here on one side only would misalign the stream.
     */
    @c_2("current_width")
    @a_2
    private Double currentWidth;
    /**
     * Read back as 100 when the parcel marks it absent.
     */
    @c_2("curve_progress")
    @a_2
    private Integer curveProgress;
    /**
     * Read back as 0.0 when the parcel marks it absent.
     */
    @c_2("curve_values")
    @a_2
    private Double curveValues;
    @c_2("font")
    @a_2
    private String font;
    @c_2("font_path")
    @a_2
    private String fontPath;
    /**
     * Of the five Boolean fields, the only one whose null survives a parcel round trip, because
     * the reader maps byte 0 to null rather than false.
     */
    @c_2("is_custom_font")
    @a_2
    private Boolean customFont;
    @c_2("font_position")
    @a_2
    private Integer fontPosition;
    @c_2("font_parent_position")
    @a_2
    private Integer fontParentPosition;
    @c_2("text_size")
    @a_2
    private Float textSize;
    @c_2("text_color")
    @a_2
    private String textColor;
    @c_2("text_color_position")
    @a_2
    private Integer textColorPosition;
    @c_2("text_align")
    @a_2
    private Integer textAlign;
    @c_2("text_color_pallet")
    @a_2
    private String textColorPallet;
    @c_2("text_color_word_to_word")
    @a_2
    private Boolean textColorWordToWord;
    /**
     * Read back as 4 when the parcel marks it absent; its getter adds no default of its own.
     */
    @c_2("text_caps")
    @a_2
    private Integer textCaps;
    @c_2("alpha")
    @a_2
    private Integer alpha;
    @c_2("line_spacing")
    @a_2
    private Float lineSpacing;
    /**
     * Read back as 50 when absent, while the neighbouring letterSpacingProgress stays null.
     */
    @c_2("line_spacing_progress")
    @a_2
    private Integer lineSpacingProgress;
    @c_2("letter_spacing_progress")
    @a_2
    private Integer letterSpacingProgress;
    @c_2("letter_spacing")
    @a_2
    private Float letterSpacing;
    @c_2("angle")
    @a_2
    private Float angle;
    @c_2("image_path")
    @a_2
    private String imagePath;
    @c_2("width")
    @a_2
    private Float width;
    @c_2("height")
    @a_2
    private Float height;
    @c_2("color")
    @a_2
    private String color;
    @c_2("color_position")
    @a_2
    private Integer colorPosition;
    @c_2("image_matrix")
    @a_2
    private String imageMatrix;
    @c_2("image_overlay_matrix")
    @a_2
    private String imageOverlayMatrix;
    @c_2("scale")
    @a_2
    private Float scale;
    @c_2("rotation")
    @a_2
    private Float rotation;
    @c_2("pointX")
    @a_2
    private Float pointX;
    @c_2("pointY")
    @a_2
    private Float pointY;
    /**
     * This and the adjustment fields after it through filterPosition all have getters that never
     * return null, but the fallback each getter picks differs per field, so check the getter
     * before assuming 0 or 50.
     */
    @c_2("brightness")
    @a_2
    private Integer brightness;
    @c_2("brightness_progress")
    @a_2
    private Integer brightnessProgress;
    @c_2("saturation")
    @a_2
    private Integer saturation;
    @c_2("saturation_progress")
    @a_2
    private Integer saturationProgress;
    /**
     * Unlike brightness, saturation, contrast, exposure and temperature, which fall back to 0,
     * both hue values fall back to 50 in their getters.
     */
    @c_2("hue")
    @a_2
    private Integer hue;
    @c_2("hue_progress")
    @a_2
    private Integer hueProgress;
    @c_2("blur_progress")
    @a_2
    private Integer blurProgress;
    @c_2("contrast")
    @a_2
    private Integer contrast;
    @c_2("contrast_progress")
    @a_2
    private Integer contrastProgress;
    @c_2("exposure")
    @a_2
    private Integer exposure;
    @c_2("exposure_progress")
    @a_2
    private Integer exposureProgress;
    @c_2("temperature")
    @a_2
    private Integer temperature;
    @c_2("temperature_progress")
    @a_2
    private Integer temperatureProgress;
    /**
     * Both this and xProcessProgress fall back to 50 in their getters, not 0.
     */
    @c_2("x_process")
    @a_2
    private Integer xProcess;
    @c_2("x_process_progress")
    @a_2
    private Integer xProcessProgress;
    /**
     * Its getter falls back to 0, while colorizeProgress falls back to 180 and colorizeIntensity
     * to 0.
     */
    @c_2("colorize")
    @a_2
    private Integer colorize;
    @c_2("colorize_progress")
    @a_2
    private Integer colorizeProgress;
    @c_2("colorize_intensity")
    @a_2
    private Integer colorizeIntensity;
    @c_2("filter_position")
    @a_2
    private Integer filterPosition;
    @c_2("shape_type")
    @a_2
    private Integer shapeType;
    @c_2("shape_border_type")
    @a_2
    private Integer shapeBorderType;
    @c_2("shape_border_width")
    @a_2
    private Float shapeBorderWidth;
    @c_2("shape_border_color")
    @a_2
    private String shapeBorderColor;
    @c_2("shape_border_color_position")
    @a_2
    private Integer shapeBorderColorPosition;
    @c_2("shape_border_alpha")
    @a_2
    private Integer shapeBorderAlpha;
    @c_2("shape_rect")
    @a_2
    private String shapeRect;
    /**
     * After a parcel round trip this and eraseLocked are never null: absent and false both come
     * back as false.
     */
    @c_2("is_erased")
    @a_2
    private Boolean erased;
    @c_2("is_erase_locked")
    @a_2
    private Boolean eraseLocked;
    @c_2("erase_bitmap")
    @a_2
    private String eraseBitmap;
    @c_2("image_overlay_position")
    @a_2
    private Integer imageOverlayPosition;
    @c_2("image_overlay_path")
    @a_2
    private String imageOverlayPath;

    /**
     * Leaves every field null; the defaults applied during parcel reading, such as maxLineWidth
     * 1024, are not applied here, so only the getters that substitute a value keep callers from
     * seeing null.
     */
    public MyTemplateItemJson() {
    }

    public Integer getFontParentPosition() {
        return this.fontParentPosition;
    }

    public String getFontPath() {
        return this.fontPath;
    }

    public Integer getFontPosition() {
        return this.fontPosition;
    }

    /**
     * Returns 50 only when the field is null, as on a freshly constructed object; a stored 0 is
     * returned as 0.
     */
    public Integer getHue() {
        return this.hue != null ? this.hue : 50;
    }

    public Integer getHueProgress() {
        return this.hueProgress != null ? this.hueProgress : 50;
    }

    public String getImageMatrix() {
        return this.imageMatrix;
    }

    public String getImageOverlayMatrix() {
        return this.imageOverlayMatrix;
    }

    public String getImageOverlayPath() {
        return this.imageOverlayPath;
    }

    public Integer getImageOverlayPosition() {
        return this.imageOverlayPosition;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    /**
     * Returns a primitive and maps null to false, so unlike getCustomFont or getLocked it cannot
     * throw on unboxing.
     */
    public boolean isTextColorWordToWord() {
        return this.textColorWordToWord == null ? false : this.textColorWordToWord;
    }

    /**
     * Can return null even after a parcel round trip, since the reader keeps its three states;
     * assigning the result to a primitive boolean would then throw NullPointerException.
     */
    public Boolean getCustomFont() {
        return this.customFont;
    }

    /**
     * Null only on objects not built from a parcel; the Parcel constructor always sets true or
     * false.
     */
    public Boolean getLocked() {
        return this.locked;
    }

    public Float getLetterSpacing() {
        return this.letterSpacing;
    }

    public Integer getLetterSpacingProgress() {
        return this.letterSpacingProgress;
    }

    public Float getLineSpacing() {
        return this.lineSpacing;
    }

    public Integer getLineSpacingProgress() {
        return this.lineSpacingProgress;
    }

    /**
     * After parcel reading this is never null because absence becomes 1024; on an instance from
     * the no-argument constructor it is null.
     */
    public Float getMaxLineWidth() {
        return this.maxLineWidth;
    }

    /**
     * Saturation falls back to 0 but saturationProgress to 50, so the two fallbacks are not
     * interchangeable.
     */
    public Integer getSaturation() {
        return this.saturation != null ? this.saturation : 0;
    }

    public Integer getSaturationProgress() {
        return this.saturationProgress != null ? this.saturationProgress : 50;
    }

    public Integer getShapeBorderAlpha() {
        return this.shapeBorderAlpha;
    }

    public String getShapeBorderColor() {
        return this.shapeBorderColor;
    }

    public Integer getAlpha() {
        return this.alpha;
    }

    public Integer getShapeBorderColorPosition() {
        return this.shapeBorderColorPosition;
    }

    public Float getAngle() {
        return this.angle;
    }

    public Integer getShapeBorderType() {
        return this.shapeBorderType;
    }

    /**
     * Returning 0 declares that the flattened form holds no file descriptors or other special
     * objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Falls back to 0; the Parcel constructor already stores 0 for an absent value, so both paths
     * agree.
     */
    public Integer getBlurProgress() {
        return this.blurProgress != null ? this.blurProgress : 0;
    }

    public Float getShapeBorderWidth() {
        return this.shapeBorderWidth;
    }

    public Integer getBrightness() {
        return this.brightness != null ? this.brightness : 0;
    }

    public String getShapeRect() {
        return this.shapeRect;
    }

    /**
     * The Parcel constructor keeps an absent value as null, so this getter's 50 is what callers
     * see after unparcelling as well.
     */
    public Integer getBrightnessProgress() {
        return this.brightnessProgress != null ? this.brightnessProgress : 50;
    }

    public Integer getShapeType() {
        return this.shapeType;
    }

    public Long getTag() {
        return this.tag;
    }

    public Integer getTemperature() {
        return this.temperature != null ? this.temperature : 0;
    }

    public String getColor() {
        return this.color;
    }

    /**
     * Falls back to 50, while getTemperature falls back to 0.
     */
    public Integer getTemperatureProgress() {
        return this.temperatureProgress == null ? 50 : this.temperatureProgress;
    }

    public Integer getColorPosition() {
        return this.colorPosition;
    }

    public String getText() {
        return this.text;
    }

    public Integer getColorize() {
        return this.colorize == null ? 0 : this.colorize;
    }

    public Integer getTextAlign() {
        return this.textAlign;
    }

    public Integer getTextCaps() {
        return this.textCaps;
    }

    public Integer getColorizeIntensity() {
        return this.colorizeIntensity == null ? 0 : this.colorizeIntensity;
    }

    public Float getTextCenterX() {
        return this.textCenterX;
    }

    /**
     * Falls back to 180, the one getter fallback outside 0 and 50; the Parcel constructor leaves
     * an absent value null, so this fallback also applies after unparcelling.
     */
    public Integer getColorizeProgress() {
        return this.colorizeProgress == null ? 180 : this.colorizeProgress;
    }

    public Float getTextCenterY() {
        return this.textCenterY;
    }

    public Integer getContrast() {
        return this.contrast != null ? this.contrast : 0;
    }

    public String getTextColor() {
        return this.textColor;
    }

    public Integer getContrastProgress() {
        return this.contrastProgress != null ? this.contrastProgress : 50;
    }

    public String getTextColorPallet() {
        return this.textColorPallet;
    }

    /**
     * Null only on instances not built from a parcel; the reader fills an absent value from
     * maxLineWidth.
     */
    public Double getCurrentWidth() {
        return this.currentWidth;
    }

    public Integer getTextColorPosition() {
        return this.textColorPosition;
    }

    /**
     * Null only without parcel reading, since the reader uses 100 for an absent value.
     */
    public Integer getCurveProgress() {
        return this.curveProgress;
    }

    public Float getTextSize() {
        return this.textSize;
    }

    public Double getCurveValues() {
        return this.curveValues;
    }

    public Integer getType() {
        return this.type;
    }

    public String getEraseBitmap() {
        return this.eraseBitmap;
    }

    /**
     * Falls back to 50 even though the Parcel constructor stores null for an absent value.
     */
    public Integer getXProcess() {
        return this.xProcess == null ? 50 : this.xProcess;
    }

    public Boolean getErased() {
        return this.erased;
    }

    public Integer getXProcessProgress() {
        return this.xProcessProgress == null ? 50 : this.xProcessProgress;
    }

    public Integer getExposure() {
        return this.exposure != null ? this.exposure : 0;
    }

    public Integer getExposureProgress() {
        return this.exposureProgress != null ? this.exposureProgress : 50;
    }

    /**
     * Falls back to 0, matching the 0 the Parcel constructor stores for an absent value.
     */
    public Integer getFilterPosition() {
        return this.filterPosition == null ? 0 : this.filterPosition;
    }

    public String getFont() {
        return this.font;
    }

    /**
     * Writes every field in a fixed sequence that the Parcel constructor mirrors step for step;
     * adding, removing or reordering a write needs the matching change there, or each later read
     * picks up the wrong bytes. Numbers get a presence byte before the value, strings go straight
     * through writeString, and Booleans use the three-state byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Presence marker: 0 means null and nothing follows, 1 means the value follows. For a type
        // of 7 the stream holds the byte 1 and then the int 7; for null it holds only the byte 0.
        if (this.type == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.type);
        }
        if (this.tag == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.tag);
        }
        // Booleans are written as 0 = null, 1 = true, 2 = false
        byte b;
        if (this.locked == null) {
            b = 0;
        } else if (this.locked) {
            b = 1;
        } else {
            b = 2;
        }

        dest.writeByte(b);
        // writeString accepts null and the matching readString returns null, so strings need no
        // presence byte.
        dest.writeString(this.text);
        if (this.maxLineWidth == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(this.maxLineWidth);
        }

        if (this.textCenterX == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(this.textCenterX);
        }

        if (this.textCenterY == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(this.textCenterY);
        }

        // This branch writes a double, eight bytes instead of a float's four, so the reader must
        // call readDouble at the same point.
        if (this.currentWidth == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.currentWidth);
        }

        if (this.curveProgress == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.curveProgress);
        }

        if (this.curveValues == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.curveValues);
        }

        // Two strings back to back, consumed by two readString calls in the same order.
        dest.writeString(this.font);
        dest.writeString(this.fontPath);
        if (this.customFont == null) {
            b = 0;
        } else if (this.customFont) {
            b = 1;
        } else {
            b = 2;
        }

        // Three-state byte for customFont, the one flag the reader decodes back to null when it
        // sees 0.
        dest.writeByte(b);
        if (this.fontPosition == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.fontPosition);
        }

        if (this.fontParentPosition == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.fontParentPosition);
        }

        if (this.textSize == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(this.textSize);
        }

        dest.writeString(this.textColor);
        if (this.textColorPosition == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.textColorPosition);
        }

        if (this.textAlign == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.textAlign);
        }

        // The palette string sits between textAlign and the word-to-word flag; both sides must
        // keep that position.
        dest.writeString(this.textColorPallet);
        if (this.textColorWordToWord == null) {
            b = 0;
        } else if (this.textColorWordToWord) {
            b = 1;
        } else {
            b = 2;
        }

        dest.writeByte(b);
        if (this.textCaps == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.textCaps);
        }

        if (this.alpha == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.alpha);
        }

        if (this.lineSpacing == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(this.lineSpacing);
        }

        if (this.lineSpacingProgress == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.lineSpacingProgress);
        }

        if (this.letterSpacingProgress == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.letterSpacingProgress);
        }

        if (this.letterSpacing == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(this.letterSpacing);
        }

        if (this.angle == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(this.angle);
        }

        // Starts the image block: path, width, height, colour string, colour position, then both
        // matrix strings.
        dest.writeString(this.imagePath);
        if (this.width == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(this.width);
        }

        if (this.height == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(this.height);
        }

        dest.writeString(this.color);
        if (this.colorPosition == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.colorPosition);
        }

        // Both matrix values are plain strings here and pass through unchanged in whatever text
        // form the fields hold.
        dest.writeString(this.imageMatrix);
        dest.writeString(this.imageOverlayMatrix);
        if (this.scale == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(this.scale);
        }

        if (this.rotation == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(this.rotation);
        }

        if (this.pointX == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(this.pointX);
        }

        if (this.pointY == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(this.pointY);
        }

        if (this.brightness == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.brightness);
        }

        if (this.brightnessProgress == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.brightnessProgress);
        }

        if (this.saturation == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.saturation);
        }

        if (this.saturationProgress == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.saturationProgress);
        }

        if (this.hue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.hue);
        }

        if (this.hueProgress == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.hueProgress);
        }

        if (this.blurProgress == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.blurProgress);
        }

        if (this.contrast == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.contrast);
        }

        if (this.contrastProgress == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.contrastProgress);
        }

        if (this.exposure == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.exposure);
        }

        if (this.exposureProgress == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.exposureProgress);
        }

        if (this.temperature == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.temperature);
        }

        if (this.temperatureProgress == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.temperatureProgress);
        }

        if (this.xProcess == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.xProcess);
        }

        if (this.xProcessProgress == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.xProcessProgress);
        }

        if (this.colorize == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.colorize);
        }

        if (this.colorizeProgress == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.colorizeProgress);
        }

        if (this.colorizeIntensity == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.colorizeIntensity);
        }

        if (this.filterPosition == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.filterPosition);
        }

        // Shape block: type, border type and width, then the border colour string, colour position
        // and alpha, then the rect string.
        if (this.shapeType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.shapeType);
        }

        if (this.shapeBorderType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.shapeBorderType);
        }

        if (this.shapeBorderWidth == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(this.shapeBorderWidth);
        }

        dest.writeString(this.shapeBorderColor);
        if (this.shapeBorderColorPosition == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.shapeBorderColorPosition);
        }

        if (this.shapeBorderAlpha == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.shapeBorderAlpha);
        }

        // Written directly as a string; the two erase flags that follow each use the three-state
        // byte.
        dest.writeString(this.shapeRect);
        if (this.erased == null) {
            b = 0;
        } else if (this.erased) {
            b = 1;
        } else {
            b = 2;
        }

        dest.writeByte(b);
        if (this.eraseLocked == null) {
            b = 0;
        } else if (this.eraseLocked) {
            b = 1;
        } else {
            b = 2;
        }

        dest.writeByte(b);
        dest.writeString(this.eraseBitmap);
        if (this.imageOverlayPosition == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.imageOverlayPosition);
        }

        // Last value written; it must stay the last value read so the stream is consumed exactly.
        dest.writeString(this.imageOverlayPath);
    }

    /**
     * Rebuilds an item from a parcel made by writeToParcel, reading every marker and value in the
     * same order. Several absent values are replaced by defaults here instead of staying null, so
     * the result differs from the source wherever such a field was null.
     */
    protected MyTemplateItemJson(Parcel in) {
        if (in.readByte() == 0) {
            this.type = null;
        } else {
            this.type = in.readInt();
        }

        if (in.readByte() == 0) {
            this.tag = null;
        } else {
            this.tag = in.readLong();
        }

        // The three-state byte is reduced to a plain Boolean: 1 gives true, while 2 (false) and 0
        // (null) both give false.
        byte tmpLocked = in.readByte();
        this.locked = tmpLocked == 1;
        this.text = in.readString();
        // An absent maximum line width becomes 1024 instead of null.
        if (in.readByte() == 0) {
            this.maxLineWidth = 1024.0F;
        } else {
            this.maxLineWidth = in.readFloat();
        }

        if (in.readByte() == 0) {
            this.textCenterX = null;
        } else {
            this.textCenterX = in.readFloat();
        }

        if (in.readByte() == 0) {
            this.textCenterY = null;
        } else {
            this.textCenterY = in.readFloat();
        }

        // Depends on maxLineWidth already being read: absent maxLineWidth and absent currentWidth
        // give 1024.0, while a stored maxLineWidth of 600 with an absent currentWidth gives 600.0.
        if (in.readByte() == 0) {
            this.currentWidth = (double) this.maxLineWidth;
        } else {
            this.currentWidth = in.readDouble();
        }

        // An absent curve progress becomes 100.
        if (in.readByte() == 0) {
            this.curveProgress = 100;
        } else {
            this.curveProgress = in.readInt();
        }

        // An absent curve value becomes 0.0.
        if (in.readByte() == 0) {
            this.curveValues = 0.0;
        } else {
            this.curveValues = in.readDouble();
        }

        this.font = in.readString();
        this.fontPath = in.readString();
        // Keeps all three states: 0 maps to null, 1 to true and 2 to false.
        byte tmpCustomFont = in.readByte();
        this.customFont = tmpCustomFont == 0 ? null : tmpCustomFont == 1;
        if (in.readByte() == 0) {
            this.fontPosition = null;
        } else {
            this.fontPosition = in.readInt();
        }

        if (in.readByte() == 0) {
            this.fontParentPosition = null;
        } else {
            this.fontParentPosition = in.readInt();
        }

        if (in.readByte() == 0) {
            this.textSize = null;
        } else {
            this.textSize = in.readFloat();
        }

        this.textColor = in.readString();
        if (in.readByte() == 0) {
            this.textColorPosition = null;
        } else {
            this.textColorPosition = in.readInt();
        }

        if (in.readByte() == 0) {
            this.textAlign = null;
        } else {
            this.textAlign = in.readInt();
        }

        this.textColorPallet = in.readString();
        // As with locked, a null or false source both become false.
        this.textColorWordToWord = in.readByte() == 1;
        // An absent caps value becomes 4.
        if (in.readByte() == 0) {
            this.textCaps = 4;
        } else {
            this.textCaps = in.readInt();
        }

        if (in.readByte() == 0) {
            this.alpha = null;
        } else {
            this.alpha = in.readInt();
        }

        if (in.readByte() == 0) {
            this.lineSpacing = null;
        } else {
            this.lineSpacing = in.readFloat();
        }

        // An absent line spacing progress becomes 50; letter spacing progress below stays null
        // instead.
        if (in.readByte() == 0) {
            this.lineSpacingProgress = 50;
        } else {
            this.lineSpacingProgress = in.readInt();
        }

        if (in.readByte() == 0) {
            this.letterSpacingProgress = null;
        } else {
            this.letterSpacingProgress = in.readInt();
        }

        if (in.readByte() == 0) {
            this.letterSpacing = null;
        } else {
            this.letterSpacing = in.readFloat();
        }

        if (in.readByte() == 0) {
            this.angle = null;
        } else {
            this.angle = in.readFloat();
        }

        this.imagePath = in.readString();
        if (in.readByte() == 0) {
            this.width = null;
        } else {
            this.width = in.readFloat();
        }

        if (in.readByte() == 0) {
            this.height = null;
        } else {
            this.height = in.readFloat();
        }

        this.color = in.readString();
        if (in.readByte() == 0) {
            this.colorPosition = null;
        } else {
            this.colorPosition = in.readInt();
        }

        this.imageMatrix = in.readString();
        this.imageOverlayMatrix = in.readString();
        if (in.readByte() == 0) {
            this.scale = null;
        } else {
            this.scale = in.readFloat();
        }

        if (in.readByte() == 0) {
            this.rotation = null;
        } else {
            this.rotation = in.readFloat();
        }

        if (in.readByte() == 0) {
            this.pointX = null;
        } else {
            this.pointX = in.readFloat();
        }

        if (in.readByte() == 0) {
            this.pointY = null;
        } else {
            this.pointY = in.readFloat();
        }

        // Adjustment values from here through hueProgress stay null when absent, and their getters
        // return 0 or 50 for them.
        if (in.readByte() == 0) {
            this.brightness = null;
        } else {
            this.brightness = in.readInt();
        }

        if (in.readByte() == 0) {
            this.brightnessProgress = null;
        } else {
            this.brightnessProgress = in.readInt();
        }

        if (in.readByte() == 0) {
            this.saturation = null;
        } else {
            this.saturation = in.readInt();
        }

        if (in.readByte() == 0) {
            this.saturationProgress = null;
        } else {
            this.saturationProgress = in.readInt();
        }

        if (in.readByte() == 0) {
            this.hue = null;
        } else {
            this.hue = in.readInt();
        }

        if (in.readByte() == 0) {
            this.hueProgress = null;
        } else {
            this.hueProgress = in.readInt();
        }

        // From blurProgress through filterPosition, the fields whose getters default to 0 come back
        // as 0 when absent, while the others stay null so their getters supply the defaults. Which fields get 0 and which get null has to be kept
        // in step with the marker order above.
        if (in.readByte() == 0) {
            this.blurProgress = 0;
        } else {
            this.blurProgress = in.readInt();
        }

        if (in.readByte() == 0) {
            this.contrast = 0;
        } else {
            this.contrast = in.readInt();
        }

        if (in.readByte() == 0) {
            this.contrastProgress = null;
        } else {
            this.contrastProgress = in.readInt();
        }

        if (in.readByte() == 0) {
            this.exposure = 0;
        } else {
            this.exposure = in.readInt();
        }

        if (in.readByte() == 0) {
            this.exposureProgress = null;
        } else {
            this.exposureProgress = in.readInt();
        }

        if (in.readByte() == 0) {
            this.temperature = 0;
        } else {
            this.temperature = in.readInt();
        }

        if (in.readByte() == 0) {
            this.temperatureProgress = null;
        } else {
            this.temperatureProgress = in.readInt();
        }

        // Both xProcess values stay null when absent, and the getters turn that into 50.
        if (in.readByte() == 0) {
            this.xProcess = null;
        } else {
            this.xProcess = in.readInt();
        }

        if (in.readByte() == 0) {
            this.xProcessProgress = null;
        } else {
            this.xProcessProgress = in.readInt();
        }

        if (in.readByte() == 0) {
            this.colorize = 0;
        } else {
            this.colorize = in.readInt();
        }

        // Stays null when absent, so getColorizeProgress yields 180.
        if (in.readByte() == 0) {
            this.colorizeProgress = null;
        } else {
            this.colorizeProgress = in.readInt();
        }

        if (in.readByte() == 0) {
            this.colorizeIntensity = 0;
        } else {
            this.colorizeIntensity = in.readInt();
        }

        if (in.readByte() == 0) {
            this.filterPosition = 0;
        } else {
            this.filterPosition = in.readInt();
        }

        // Shape fields stay null when absent, and none of their getters supply a fallback.
        if (in.readByte() == 0) {
            this.shapeType = null;
        } else {
            this.shapeType = in.readInt();
        }

        if (in.readByte() == 0) {
            this.shapeBorderType = null;
        } else {
            this.shapeBorderType = in.readInt();
        }

        if (in.readByte() == 0) {
            this.shapeBorderWidth = null;
        } else {
            this.shapeBorderWidth = in.readFloat();
        }

        this.shapeBorderColor = in.readString();
        if (in.readByte() == 0) {
            this.shapeBorderColorPosition = null;
        } else {
            this.shapeBorderColorPosition = in.readInt();
        }

        if (in.readByte() == 0) {
            this.shapeBorderAlpha = null;
        } else {
            this.shapeBorderAlpha = in.readInt();
        }

        this.shapeRect = in.readString();
        // Both erase flags turn null and false alike into false.
        this.erased = in.readByte() == 1;
        this.eraseLocked = in.readByte() == 1;
        this.eraseBitmap = in.readString();
        if (in.readByte() == 0) {
            this.imageOverlayPosition = null;
        } else {
            this.imageOverlayPosition = in.readInt();
        }

        // Final read, matching the final writeString in writeToParcel.
        this.imageOverlayPath = in.readString();
    }
}
