package fonts;

import com.tordevik.postro.R;

/** Strings of the font import and of the zip extraction. */
public final class StringResources {
  public static int NO_FONTS_FOUND = R.string.no_fonts_found;
  public static int zipPassword = R.string.zip_password;
  public static int extractFailed = R.string.extract_failed;
}
