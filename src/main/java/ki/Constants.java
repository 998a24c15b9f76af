package ki;

import com.tordevik.postro.R;

/**
 * Drawable id of the erase brush, loaded as "drawable://" + id, under the two names the text and
 * shape items use. Its width sets the brush size.
 */
public class Constants {
    public static final int BRUSH_DRAWABLE = R.drawable.brush;
    public static final int ERASER_DRAWABLE = R.drawable.brush;
}
