package hi;

import com.tordevik.postro.R;

/** View ids of the hex colour input dialog. */
public final class Ids {
  public static int hexEditText = R.id.hex_edit_text;
  public static int hexInputLayout = R.id.hex_input_layout;
  public static int cancelButton = R.id.cancel_button;
  public static int okButton = R.id.ok_button;
}
