package res;

import com.tordevik.postro.R;

/** Raw JSON lists of the home screen. */
public final class RawIds {
  public static int templates = R.raw.templates;
  public static int template_category = R.raw.template_category;
}
