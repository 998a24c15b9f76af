package ki;

import com.tordevik.postro.R;

/**
 * Drawable ids of the erase brush, loaded as "drawable://" + id. Their width sets the brush size.
 */
public class Constants {
    public static final int BRUSH_DRAWABLE = R.drawable.sticker_brush;
    public static final int ERASER_DRAWABLE = R.drawable.sticker_eraser;
}
