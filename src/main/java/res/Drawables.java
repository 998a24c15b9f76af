package res;

import com.tordevik.postro.R;

/** Drawables of the editor's image loading. */
public final class Drawables {
  public static int placeholder = R.drawable.placeholder;
}
