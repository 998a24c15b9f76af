package res;

import com.tordevik.postro.R;

/** Strings of the editor's error dialog. */
public final class Strings {
  public static int errorMessage = R.string.error_message;
  public static int errorTitle = R.string.error_title;
  public static int ok = R.string.ok;
}
