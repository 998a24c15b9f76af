/*
 * Holds one saved template's data and moves it between components in two forms. The data covers
 * ids, timestamps, background, thumbnail, folder, preview and original sizes, image adjustment
 * settings and a list of item entries. On the Android Parcel path, writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, with a presence byte before each
 * boxed number. toJsonString builds a JSON object by hand with the same keys as the JsonKey
 * annotations, but always writes an empty item_json array. The adjustment getters replace null
 * with fixed defaults, so callers get numbers even when a field is null.
 */
package com.lanrator.lib.constant.bean.template;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.Gson;

import serialization.JsonExposed;
import serialization.JsonKey;

/**
 * Bean class  for Template model
 * Implements Parcelable
 */
public class MyTemplate implements Parcelable {

    /**
     * Each field's JSON key is given in its JsonKey annotation, and toJsonString repeats these
     * keys as literal text, so renaming a key means changing both places.
     */
    @JsonExposed
    @JsonKey("template_id")
    private Long templateId;
    @JsonExposed
    @JsonKey("category_id")
    private Long categoryId;
    @JsonExposed
    @JsonKey("project_name")
    private String projectName;
    /**
     * The timestamps are boxed Longs, so "not set" survives parceling as a 0 presence byte instead
     * of turning into the number 0.
     */
    @JsonExposed
    @JsonKey("data_created")
    private Long dataCreated;
    @JsonExposed
    @JsonKey("data_modified")
    private Long dataModified;
    @JsonExposed
    @JsonKey("background_type")
    private Integer backgroundType;
    @JsonExposed
    @JsonKey("background_parent")
    private String backgroundParent;
    @JsonExposed
    @JsonKey("background_image")
    private String backgroundImage;
    @JsonExposed
    @JsonKey("thumb")
    private String thumb;
    @JsonExposed
    @JsonKey("angle")
    private Integer angle;
    @JsonExposed
    @JsonKey("folder_name")
    private String folderName;
    @JsonExposed
    @JsonKey("preview_width")
    private Float previewWidth;
    @JsonExposed
    @JsonKey("preview_height")
    private Float previewHeight;
    @JsonExposed
    @JsonKey("original_width")
    private Float originalWidth;
    @JsonExposed
    @JsonKey("original_height")
    private Float originalHeight;
    /**
     * These initializers apply only to objects built with the no-argument constructor. The Parcel
     * constructor overwrites every field and sets a boxed field to null whenever its presence byte
     * is 0.
     */
    @JsonExposed
    @JsonKey("filter_position")
    private Integer filterPosition = 0;
    @JsonExposed
    @JsonKey("brightness")
    private Integer brightness = 50;
    @JsonExposed
    @JsonKey("contrast")
    private Integer contrast = 50;
    @JsonExposed
    @JsonKey("saturation")
    private Integer saturation = 50;
    @JsonExposed
    @JsonKey("exposure")
    private Integer exposure = 50;
    @JsonExposed
    @JsonKey("hue")
    private Integer hue = 50;
    @JsonExposed
    @JsonKey("temperature")
    private Integer temperature = 50;
    @JsonExposed
    @JsonKey("x_progress")
    private Integer xProgress = 50;
    @JsonExposed
    @JsonKey("colorize_intensity")
    private Integer colorizeIntensity = 0;
    @JsonExposed
    @JsonKey("colorize_progress")
    private Integer colorizeProgress = 0;
    /**
     * Unlike most adjustment fields, getBlur returns this value raw, so a null read from a parcel
     * reaches the caller as null.
     */
    @JsonExposed
    @JsonKey("blur")
    private Float blur = 0.0f;
    /**
     * Stays null until a parcel supplies a list; toJsonString never writes its contents.
     */
    @JsonExposed
    @JsonKey("item_json")
    private List<MyTemplateItemJson> itemJson = null;
    /**
     * Has no initializer, so a fresh object holds null here. getColorize reports that as 0, and
     * the Parcel constructor also stores 0 when the presence byte is 0.
     */
    @JsonExposed
    @JsonKey("colorize")
    private Integer colorize;

    @JsonExposed
    @JsonKey("dpi")
    private Integer dpi;

    /**
     * Android finds this static field by name when it rebuilds the object from a Parcel.
     * createFromParcel hands the whole stream to the Parcel constructor, which reads the fields in
     * writeToParcel's order.
     */
    public static final Creator<MyTemplate> CREATOR = new Creator<MyTemplate>() {
        @Override
        public MyTemplate createFromParcel(Parcel in) {
            return new MyTemplate(in);
        }

        @Override
        public MyTemplate[] newArray(int size) {
            return new MyTemplate[size];
        }
    };

    /**
     * Leaves ids, names, sizes, colorize and dpi null, and keeps the field initializers for the
     * adjustment values.
     */
    public MyTemplate() {
    }

    /**
     * The plain getters return the stored boxed value, so each can return null when the field was
     * never set or was parceled as absent.
     */
    public Long getTemplateId() {
        return templateId;
    }


    public Long getCategoryId() {
        return categoryId;
    }


    public String getProjectName() {
        return projectName;
    }


    public Long getDataCreated() {
        return dataCreated;
    }


    public Long getDataModified() {
        return dataModified;
    }


    public Integer getBackgroundType() {
        return backgroundType;
    }


    public String getBackgroundParent() {
        return backgroundParent;
    }


    public String getBackgroundImage() {
        return backgroundImage;
    }


    public String getThumb() {
        return thumb;
    }


    public String getFolderName() {
        return folderName;
    }


    /**
     * Returns null when unset, and unboxing the result to float at the call site would then throw
     * NullPointerException.
     */
    public Float getOriginalWidth() {
        return originalWidth;
    }


    public Float getPreviewHeight() {
        return previewHeight;
    }


    public Float getPreviewWidth() {
        return previewWidth;
    }


    public Float getOriginalHeight() {
        return originalHeight;
    }


    /**
     * The adjustment getters swap null for a fixed default instead of returning it. For example,
     * after a parcel carries brightness with presence byte 0, the field is null and getBrightness
     * returns 50.
     */
    public Integer getFilterPosition() {
        return (filterPosition == null ? 0 : filterPosition);
    }


    public Integer getBrightness() {
        return brightness == null ? 50 : brightness;
    }


    public Integer getContrast() {
        return contrast == null ? 50 : contrast;
    }


    public Integer getSaturation() {
        return saturation == null ? 50 : saturation;
    }


    public Integer getExposure() {
        return exposure == null ? 50 : exposure;
    }


    public Integer getHue() {
        return hue == null ? 50 : hue;
    }


    public Integer getTemperature() {
        return temperature == null ? 50 : temperature;
    }


    /**
     * The field has no initializer, so a new object or a parcel with presence byte 0 leaves angle
     * null, and this returns 0.
     */
    public Integer getAngle() {
        return angle == null ? 0 : angle;
    }


    public Integer getXProgress() {
        return xProgress == null ? 50 : xProgress;
    }


    public Integer getColorize() {
        return colorize == null ? 0 : colorize;
    }


    /**
     * The field starts at 0, so a new object reports 0 here. Only a null, such as one read back
     * from a parcel with presence byte 0, yields 180.
     */
    public Integer getColorizeProgress() {
        return colorizeProgress == null ? 180 : colorizeProgress;
    }


    /**
     * The field starts at 0, so a new object reports 0, while a null field reports 50.
     */
    public Integer getColorizeIntensity() {
        return colorizeIntensity == null ? 50 : colorizeIntensity;
    }


    /**
     * Returns the field as is, so this can be null after parceling.
     */
    public Float getBlur() {
        return blur;
    }


    /**
     * Returns the stored list reference itself, so changes the caller makes to the list change
     * this object.
     */
    public List<MyTemplateItemJson> getItemJson() {
        return itemJson;
    }


    /**
     * Can be null, both in a new object and after a parcel carried presence byte 0.
     */
    public Integer getDpi() {
        return dpi;
    }

    /**
     * The setters store the argument as given, with no range checks, and null is accepted. The
     * class has setters only for the metadata, size, angle, colorize and dpi fields. No setter is
     * shown for the other adjustment values or for itemJson.
     */
    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }


    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }


    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }


    public void setDataCreated(Long dataCreated) {
        this.dataCreated = dataCreated;
    }


    public void setDataModified(Long dataModified) {
        this.dataModified = dataModified;
    }


    public void setBackgroundType(Integer backgroundType) {
        this.backgroundType = backgroundType;
    }


    public void setBackgroundParent(String backgroundParent) {
        this.backgroundParent = backgroundParent;
    }


    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }


    public void setThumb(String thumb) {
        this.thumb = thumb;
    }


    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }


    public void setPreviewWidth(Float previewWidth) {
        this.previewWidth = previewWidth;
    }


    public void setPreviewHeight(Float previewHeight) {
        this.previewHeight = previewHeight;
    }


    public void setOriginalWidth(Float originalWidth) {
        this.originalWidth = originalWidth;
    }


    public void setOriginalHeight(Float originalHeight) {
        this.originalHeight = originalHeight;
    }


    /**
     * Passing null here makes getAngle report 0 and makes toJsonString write "angle":null.
     */
    public void setAngle(Integer angle) {
        this.angle = angle;
    }

    /**
     * Passing null makes getColorize report 0, while writeToParcel writes a 0 presence byte for
     * it.
     */
    public void setColorize(Integer colorize) {
        this.colorize = colorize;
    }

    public void setDpi(Integer dpi) {
        this.dpi = dpi;
    }

    /**
     * Prints the raw field values, not the getter defaults, so an unset brightness appears as null
     * rather than 50. Strings are wrapped in single quotes without escaping, so the result is
     * meant for logs, not parsing.
     */
    @Override
    public String toString() {
        return "MyTemplate{" +
                "templateId=" + templateId +
                ", categoryId=" + categoryId +
                ", projectName='" + projectName + '\'' +
                ", dataCreated=" + dataCreated +
                ", dataModified=" + dataModified +
                ", backgroundType=" + backgroundType +
                ", backgroundParent='" + backgroundParent + '\'' +
                ", backgroundImage='" + backgroundImage + '\'' +
                ", thumb='" + thumb + '\'' +
                ", folderName='" + folderName + '\'' +
                ", previewWidth=" + previewWidth +
                ", previewHeight=" + previewHeight +
                ", originalWidth=" + originalWidth +
                ", originalHeight=" + originalHeight +
                ", myTemplateItemJson=" + itemJson +
                "filterPosition=" + filterPosition +
                ",brightness=" + brightness +
                ",contrast=" + contrast +
                ",saturation=" + saturation +
                ",exposure=" + exposure +
                ",hue=" + hue +
                ",temperature=" + temperature +
                ",xProcess=" + xProgress +
                ",colorize=" + colorize +
                ",colorizeIntensity=" + colorizeIntensity +
                ",blur=" + blur +
                ",dpi=" + dpi +
                '}';
    }


    /**
     * Builds the JSON object by string concatenation in a fixed key order. Boxed numbers are
     * appended directly, so a null becomes the JSON literal null, and a value such as templateId
     * 42 becomes 42. Strings go through Gson, which adds quotes and escapes, so a projectName of
     * He said "hi" becomes "He said \"hi\"" and a null name becomes null. The result always ends
     * with an empty item_json array, whatever itemJson holds. It also uses the raw fields, not the
     * getter defaults.
     */
    public String toJsonString() {
        // A new Gson is created on each call and used only to quote and escape the string fields.
        Gson gson = new Gson();
        return "{" +
                "\"template_id\":" + templateId +
                ",\"category_id\":" + categoryId +
                ",\"project_name\":" + gson.toJson(projectName) +
                ",\"data_created\":" + dataCreated +
                ",\"data_modified\":" + dataModified +
                ",\"background_type\":" + backgroundType +
                ",\"background_parent\":" + gson.toJson(backgroundParent) +
                ",\"background_image\":" + gson.toJson(backgroundImage) +
                ",\"thumb\":" + gson.toJson(thumb) +
                ",\"angle\":" + angle +
                ",\"folder_name\":" + gson.toJson(folderName) +
                ",\"preview_width\":" + previewWidth +
                ",\"preview_height\":" + previewHeight +
                ",\"original_width\":" + originalWidth +
                ",\"original_height\":" + originalHeight +
                ",\"filter_position\":" + filterPosition +
                ",\"brightness\":" + brightness +
                ",\"contrast\":" + contrast +
                ",\"saturation\":" + saturation +
                ",\"exposure\":" + exposure +
                ",\"hue\":" + hue +
                ",\"temperature\":" + temperature +
                ",\"x_progress\":" + xProgress +
                ",\"colorize\":" + colorize +
                ",\"colorize_progress\":" + colorizeProgress +
                ",\"colorize_intensity\":" + colorizeIntensity +
                ",\"blur\":" + blur +
                ",\"dpi\":" + dpi +
                ",\"item_json\":[]" +
                '}';
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Every boxed number is
     * preceded by a presence byte, so reading out of order or skipping one byte would shift all
     * later values.
     */
    protected MyTemplate(Parcel in) {
        // A 0 byte means the writer found null and wrote no value, so the long is read only when
        // the byte is nonzero.
        if (in.readByte() == 0) {
            templateId = null;
        } else {
            templateId = in.readLong();
        }
        if (in.readByte() == 0) {
            categoryId = null;
        } else {
            categoryId = in.readLong();
        }
        // Strings have no presence byte here, because the Parcel string calls carry null
        // themselves.
        projectName = in.readString();
        if (in.readByte() == 0) {
            dataCreated = null;
        } else {
            dataCreated = in.readLong();
        }
        if (in.readByte() == 0) {
            dataModified = null;
        } else {
            dataModified = in.readLong();
        }
        if (in.readByte() == 0) {
            backgroundType = null;
        } else {
            backgroundType = in.readInt();
        }
        backgroundParent = in.readString();
        backgroundImage = in.readString();
        thumb = in.readString();
        if (in.readByte() == 0) {
            angle = null;
        } else {
            angle = in.readInt();
        }
        folderName = in.readString();
        if (in.readByte() == 0) {
            previewWidth = null;
        } else {
            previewWidth = in.readFloat();
        }
        if (in.readByte() == 0) {
            previewHeight = null;
        } else {
            previewHeight = in.readFloat();
        }
        if (in.readByte() == 0) {
            originalWidth = null;
        } else {
            originalWidth = in.readFloat();
        }
        if (in.readByte() == 0) {
            originalHeight = null;
        } else {
            originalHeight = in.readFloat();
        }
        if (in.readByte() == 0) {
            filterPosition = null;
        } else {
            filterPosition = in.readInt();
        }
        if (in.readByte() == 0) {
            brightness = null;
        } else {
            brightness = in.readInt();
        }
        if (in.readByte() == 0) {
            contrast = null;
        } else {
            contrast = in.readInt();
        }
        if (in.readByte() == 0) {
            saturation = null;
        } else {
            saturation = in.readInt();
        }
        if (in.readByte() == 0) {
            exposure = null;
        } else {
            exposure = in.readInt();
        }
        if (in.readByte() == 0) {
            hue = null;
        } else {
            hue = in.readInt();
        }
        if (in.readByte() == 0) {
            temperature = null;
        } else {
            temperature = in.readInt();
        }
        if (in.readByte() == 0) {
            xProgress = null;
        } else {
            xProgress = in.readInt();
        }
        // Unlike the other boxed fields, an absent colorize is restored as 0 instead of null.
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
            colorizeIntensity = null;
        } else {
            colorizeIntensity = in.readInt();
        }

        if (in.readByte() == 0) {
            blur = null;
        } else {
            blur = in.readFloat();
        }
        // The item list sits between blur and dpi in the stream. Each entry is rebuilt through
        // MyTemplateItemJson.CREATOR, and a null list that was written comes back as null.
        itemJson = in.createTypedArrayList(MyTemplateItemJson.CREATOR);
        if (in.readByte() == 0) {
            dpi = null;
        } else {
            dpi = in.readInt();
        }
    }


    /**
     * Returns 0 because nothing in the written data needs special flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them. A field added to the class
     * must be written and read at the same position in both methods. The flags argument is not
     * used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, templateId 42 is written as byte 1 followed by long 42, and a null
        // templateId is written as byte 0 alone.
        if (templateId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(templateId);
        }
        if (categoryId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(categoryId);
        }
        // The Parcel string methods store null themselves, so no presence byte precedes this
        // value.
        dest.writeString(projectName);
        if (dataCreated == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(dataCreated);
        }
        if (dataModified == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(dataModified);
        }
        if (backgroundType == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(backgroundType);
        }
        dest.writeString(backgroundParent);
        dest.writeString(backgroundImage);
        dest.writeString(thumb);
        if (angle == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(angle);
        }
        dest.writeString(folderName);
        if (previewWidth == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeFloat(previewWidth);
        }
        if (previewHeight == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeFloat(previewHeight);
        }
        if (originalWidth == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeFloat(originalWidth);
        }
        if (originalHeight == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeFloat(originalHeight);
        }
        if (filterPosition == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(filterPosition);
        }
        if (brightness == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(brightness);
        }
        if (contrast == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(contrast);
        }
        if (saturation == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(saturation);
        }
        if (exposure == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(exposure);
        }
        if (hue == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(hue);
        }
        if (temperature == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(temperature);
        }
        if (xProgress == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(xProgress);
        }
        // A null colorize is written as a 0 byte here, and the reader turns it into 0, not null.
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
        if (blur == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeFloat(blur);
        }
        // Each list entry is written by MyTemplateItemJson's own parceling code, and that class
        // must read its entries back in the same order.
        dest.writeTypedList(itemJson);
        // dpi is the last value in the stream, so the reader must also read it after the item
        // list.
        if (dpi == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(dpi);
        }
    }
}
