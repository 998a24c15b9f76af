package hi;

import com.tordevik.postro.R;

/** Layouts of the colour picker. */
public final class Layouts {
  public static int hexInputDialog = R.layout.hex_input_dialog;
}
