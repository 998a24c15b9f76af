package hi;

import com.tordevik.postro.R;

/** Strings of the colour picker. */
public final class Strings {
  public static int invalidHex = R.string.invalid_hex;
}
