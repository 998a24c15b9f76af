package res;

import com.tordevik.postro.R;

/** View tag keys. */
public final class Ids {
  public static int initialPaddingTag = R.id.initial_padding_tag;
}
