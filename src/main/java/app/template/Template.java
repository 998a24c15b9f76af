/*
 * Holds one editable photo-design template: its ids, size, background, picture-adjustment levels
 * and a list of EditParams items. Gson fills the fields from the JSON keys named in
 * @SerializedName. writeToParcel and the Parcel constructor pass the object between Android
 * components, and toJson builds the JSON text by hand, using Gson only for the item list.
 * Adjustment getters replace a null field with a fixed fallback, while toJson, toString and the
 * parcel code use the raw fields.
 */
package app.template;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every field uses a boxed type, so null can mean "not set" and stay apart from a real 0. The
 * object is mutable and never checks ranges; setters store whatever they are given, including
 * null.
 */
public class Template implements Parcelable {
    @Expose
    @SerializedName("template_id")
    private Long templateId;

    @Expose
    @SerializedName("category_id")
    private Long categoryId;

    /**
     * serverId, uniqueId, createdDate and premium are written by toJson but not by writeToParcel,
     * so a copy rebuilt from a Parcel has all four as null.
     */
    @Expose
    @SerializedName("server_id")
    private Long serverId;

    @Expose
    @SerializedName("unique_id")
    private String uniqueId;

    @Expose
    @SerializedName("created_date")
    private String createdDate;

    @Expose
    @SerializedName("premium")
    private Integer premium;

    @Expose
    @SerializedName("project_name")
    private String projectName;

    @Expose
    @SerializedName("data_created")
    private Long dataCreated;

    @Expose
    @SerializedName("data_modified")
    private Long dataModified;

    @Expose
    @SerializedName("background_type")
    private Integer backgroundType;

    @Expose
    @SerializedName("background_parent")
    private String backgroundParent;

    @Expose
    @SerializedName("background_image")
    private String backgroundImage;

    @Expose
    @SerializedName("thumb")
    private String thumb;

    @Expose
    @SerializedName("angle")
    private Integer angle;

    @Expose
    @SerializedName("folder_name")
    private String folderName;

    @Expose
    @SerializedName("preview_width")
    private Float previewWidth;

    @Expose
    @SerializedName("preview_height")
    private Float previewHeight;

    @Expose
    @SerializedName("original_width")
    private Float originalWidth;

    @Expose
    @SerializedName("original_height")
    private Float originalHeight;

    /**
     * These initializers apply when the no-arg constructor runs, so a template made in code starts
     * at 0 and 50. A JSON key that is missing leaves them in place when Gson builds the object
     * through that constructor.
     */
    @Expose
    @SerializedName("filter_position")
    private Integer filterPosition = 0;

    @Expose
    @SerializedName("brightness")
    private Integer brightness = 50;

    @Expose
    @SerializedName("contrast")
    private Integer contrast = 50;

    @Expose
    @SerializedName("saturation")
    private Integer saturation = 50;

    @Expose
    @SerializedName("exposure")
    private Integer exposure = 50;

    @Expose
    @SerializedName("hue")
    private Integer hue = 50;

    @Expose
    @SerializedName("temperature")
    private Integer temperature = 50;

    @Expose
    @SerializedName("x_progress")
    private Integer xProgress = 50;

    /**
     * This field has no initializer, but getColorize and the Parcel constructor both turn null
     * into 0.
     */
    @Expose
    @SerializedName("colorize")
    private Integer colorize;

    /**
     * The initializer is 0, while getColorizeProgress returns 180 only when the field has become
     * null, for example through setColorizeProgress(null).
     */
    @Expose
    @SerializedName("colorize_progress")
    private Integer colorizeProgress = 0;

    /**
     * The initializer is 0, but getColorizeIntensity returns 50 once the field is null.
     */
    @Expose
    @SerializedName("colorize_intensity")
    private Integer colorizeIntensity = 0;

    @Expose
    @SerializedName("blur")
    private Float blur = 0.0f;

    @Expose
    @SerializedName("dpi")
    private Integer dpi;

    /**
     * The item list is read from and written to the "item_json" key. It stays null until JSON, a
     * Parcel or setItems supplies one.
     */
    @Expose
    @SerializedName("item_json")
    private List<EditParams> items = null;

    /**
     * This no-arg constructor leaves the field initializers in effect, so brightness and similar
     * fields start at 50 and blur starts at 0.0f.
     */
    public Template() {
    }

    public Float getOriginalHeight() {
        return originalHeight;
    }

    public Float getOriginalWidth() {
        return originalWidth;
    }

    public Float getPreviewHeight() {
        return previewHeight;
    }

    public Float getPreviewWidth() {
        return previewWidth;
    }

    public String getProjectName() {
        return projectName;
    }

    public Integer getSaturation() {
        // A null saturation, such as one set by setSaturation(null) or read from a Parcel flag of
        // 0, comes back as 50. The field itself stays null, so toJson still writes null.
        return saturation == null ? 50 : saturation;
    }

    public Integer getTemperature() {
        return temperature == null ? 50 : temperature;
    }

    public Long getTemplateId() {
        return templateId;
    }

    public String getThumb() {
        return thumb;
    }

    public Integer getXProgress() {
        return xProgress == null ? 50 : xProgress;
    }

    public void setAngle(Integer angle) {
        this.angle = angle;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setBackgroundParent(String backgroundParent) {
        this.backgroundParent = backgroundParent;
    }

    public void setBackgroundType(Integer backgroundType) {
        this.backgroundType = backgroundType;
    }

    public void setBlur(Float blur) {
        this.blur = blur;
    }

    public void setBrightness(Integer brightness) {
        this.brightness = brightness;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public Integer getPremium() {
        return premium;
    }

    public void setPremium(Integer premium) {
        this.premium = premium;
    }

    public void setColorize(Integer colorize) {
        this.colorize = colorize;
    }

    public void setColorizeIntensity(Integer colorizeIntensity) {
        this.colorizeIntensity = colorizeIntensity;
    }

    public void setColorizeProgress(Integer colorizeProgress) {
        this.colorizeProgress = colorizeProgress;
    }

    public void setContrast(Integer contrast) {
        this.contrast = contrast;
    }

    public void setDataCreated(Long dataCreated) {
        this.dataCreated = dataCreated;
    }

    public void setDataModified(Long dataModified) {
        this.dataModified = dataModified;
    }

    public Integer getAngle() {
        // A template without an angle reads as 0, although toJson and writeToParcel keep the null.
        return angle == null ? 0 : angle;
    }

    public void setDpi(Integer dpi) {
        this.dpi = dpi;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setExposure(Integer exposure) {
        this.exposure = exposure;
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written to the Parcel is a file descriptor.
        return 0;
    }

    public String getBackgroundParent() {
        return backgroundParent;
    }

    public Integer getBackgroundType() {
        return backgroundType;
    }

    public void setFilterPosition(Integer filterPosition) {
        this.filterPosition = filterPosition;
    }

    public Float getBlur() {
        return blur;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public Integer getBrightness() {
        return brightness == null ? 50 : brightness;
    }

    public void setHue(Integer hue) {
        this.hue = hue;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setOriginalHeight(Float originalHeight) {
        this.originalHeight = originalHeight;
    }

    public Integer getColorize() {
        // Returns 0 for a null field. This matches the Parcel constructor, which also stores 0
        // when the flag is 0.
        return colorize == null ? 0 : colorize;
    }

    public void setOriginalWidth(Float originalWidth) {
        this.originalWidth = originalWidth;
    }

    public Integer getColorizeIntensity() {
        // The fallback here is 50, not the initializer's 0, so a null field and a freshly built
        // object read differently (50 and 0).
        return colorizeIntensity == null ? 50 : colorizeIntensity;
    }

    public void setPreviewHeight(Float previewHeight) {
        this.previewHeight = previewHeight;
    }

    public Integer getColorizeProgress() {
        // The fallback is 180, unlike every other adjustment getter. A fresh object still reads 0
        // because the field starts at 0, not null.
        return colorizeProgress == null ? 180 : colorizeProgress;
    }

    public void setPreviewWidth(Float previewWidth) {
        this.previewWidth = previewWidth;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public Integer getContrast() {
        return contrast == null ? 50 : contrast;
    }

    public void setSaturation(Integer saturation) {
        this.saturation = saturation;
    }

    public Long getDataCreated() {
        return dataCreated;
    }

    public void setTemperature(Integer temperature) {
        this.temperature = temperature;
    }

    public Long getDataModified() {
        return dataModified;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    public Integer getDpi() {
        return dpi;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setXProgress(Integer xProgress) {
        this.xProgress = xProgress;
    }

    public Integer getExposure() {
        return exposure == null ? 50 : exposure;
    }

    @Override
    public String toString() {
        // Builds a log text of most fields, reading the raw fields rather than the getters.
        // serverId, uniqueId, createdDate, premium, angle and colorizeProgress are left out, and
        // the text is not meant to be parsed.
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
                ", myTemplateItemJson=" + items +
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

    public Integer getFilterPosition() {
        // Position 0 is used both for a null field and for the initializer.
        return filterPosition == null ? 0 : filterPosition;
    }

    public String getFolderName() {
        return folderName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nullable number is written as a flag byte, 0 for null and 1 for present, followed
        // by the value only when present. For example, templateId 42 writes 1 then 42L, while null
        // writes just 0.
        if (templateId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(templateId);
        }
        if (categoryId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(categoryId);
        }
        // Strings need no flag byte, because writeString records null itself and readString
        // returns it.
        dest.writeString(projectName);
        if (dataCreated == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(dataCreated);
        }
        if (dataModified == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(dataModified);
        }
        if (backgroundType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(backgroundType);
        }
        dest.writeString(backgroundParent);
        dest.writeString(this.backgroundImage);
        dest.writeString(thumb);
        if (angle == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(angle);
        }
        dest.writeString(folderName);
        if (previewWidth == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(previewWidth);
        }
        if (previewHeight == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(previewHeight);
        }
        if (originalWidth == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(originalWidth);
        }
        if (originalHeight == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(originalHeight);
        }
        if (filterPosition == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(filterPosition);
        }
        if (brightness == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(brightness);
        }
        if (contrast == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(contrast);
        }
        if (saturation == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(saturation);
        }
        if (exposure == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(exposure);
        }
        if (hue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(hue);
        }
        if (temperature == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(temperature);
        }
        if (xProgress == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(xProgress);
        }
        if (colorize == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(colorize);
        }
        if (colorizeProgress == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(colorizeProgress);
        }
        if (colorizeIntensity == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(colorizeIntensity);
        }
        if (blur == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(blur);
        }
        // The items list is written between blur and dpi. Each element must be Parcelable, which
        // writeTypedList requires of EditParams. A null list is recorded so createTypedArrayList
        // gives back null.
        dest.writeTypedList(items);
        // dpi comes last and must still be read after the items in the constructor.
        if (dpi == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(dpi);
        }
    }

    public Integer getHue() {
        return hue == null ? 50 : hue;
    }

    /**
     * Android uses this creator to rebuild Template objects and arrays from a Parcel. It delegates
     * to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<Template> CREATOR = new Parcelable.Creator<Template>() {
        @Override
        public Template createFromParcel(Parcel source) {
            return new Template(source);
        }

        @Override
        public Template[] newArray(int size) {
            return new Template[size];
        }
    };

    public String toJson() {
        // Concatenates raw field values into a JSON object with the same keys as @SerializedName.
        // A null number turns into the literal null through string concatenation, and strings go
        // through escapeJson. For example, templateId 7 with a null projectName gives
        // {"template_id":7,...,"project_name":null,...}. The getter fallbacks are not applied
        // here.
        return "{\"template_id\":"
                + templateId +
                ",\"category_id\":" + categoryId +
                ",\"server_id\":" + serverId +
                ",\"unique_id\":" + escapeJson(uniqueId) +
                ",\"created_date\":" + escapeJson(createdDate) +
                ",\"premium\":" + premium +
                ",\"project_name\":" + escapeJson(projectName) +
                ",\"data_created\":" + dataCreated +
                ",\"data_modified\":" + dataModified +
                ",\"background_type\":" + backgroundType +
                ",\"background_parent\":" + escapeJson(backgroundParent) +
                ",\"background_image\":" + escapeJson(backgroundImage) +
                ",\"thumb\":" + escapeJson(thumb) +
                ",\"angle\":" + angle +
                ",\"folder_name\":" + escapeJson(folderName) +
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
                ",\"item_json\":" + new Gson().toJson(items) +
                "}";
    }

    // Writes a value as a quoted JSON string literal; null is written as the JSON null.
    private static String escapeJson(String value) {
        // A null string becomes the bare JSON null instead of the quoted text "null".
        if (value == null) {
            return "null";
        }
        // The capacity leaves room for the two quotes when nothing needs escaping.
        StringBuilder builder = new StringBuilder(value.length() + 2).append('"');
        for (int index = 0; index < value.length(); index++) {
            char ch = value.charAt(index);
            // Quote, backslash and the three common control characters get their short escapes.
            // For example, a"b becomes "a\"b".
            switch (ch) {
                case '"':
                    builder.append("\\\"");
                    break;
                case '\\':
                    builder.append("\\\\");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                case '\t':
                    builder.append("\\t");
                    break;
                default:
                    if (ch < 0x20) {
                        builder.append(String.format("\\u%04x", (int) ch));
                    } else {
                        builder.append(ch);
                    }
            }
        }
        // Closes the quoted literal; an empty string comes out as "".
        return builder.append('"').toString();
    }

    public List<EditParams> getItems() {
        // Returns the field itself, so changes a caller makes to the list change this template.
        return items;
    }

    public void setItems(List<EditParams> items) {
        this.items = items;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Each flag byte decides whether a
     * value follows: 0 means null, and anything else means the next long, int or float belongs to
     * the field. The four fields writeToParcel skips are never read here, so they stay null.
     */
    protected Template(Parcel in) {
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
        // readString returns the same string or null that writeString stored, so no flag byte is
        // read.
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
        // Unlike the other fields, a 0 flag stores 0 rather than null, so a colorize that was null
        // before parcelling comes back as 0.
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
        // Builds a new ArrayList of EditParams through its CREATOR, or null when a null list was
        // written. It must come before dpi to keep the order in step.
        items = in.createTypedArrayList(EditParams.CREATOR);
        // dpi's flag and value are the last things in the Parcel, matching the final write in
        // writeToParcel.
        if (in.readByte() == 0) {
            dpi = null;
        } else {
            dpi = in.readInt();
        }
    }
}
