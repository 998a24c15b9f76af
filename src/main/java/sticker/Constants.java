package sticker;

/**
 * The image item's name for the erase brush drawable, the same one as ki.Constants.BRUSH_DRAWABLE.
 */
public class Constants {
    public static final int brushDrawableId = ki.Constants.BRUSH_DRAWABLE;
}
