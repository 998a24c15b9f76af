package ol;

import com.tordevik.postro.R;

/** Strings of the attribution SDK set-up. */
public final class StringResources {
  public static int singularApiKey = R.string.singular_api_key;
  public static int singularSecret = R.string.singular_secret;
}
