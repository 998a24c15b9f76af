package app.res;

/**
 * Android resource IDs of resource type 0x09; each field is named after its ID in hex.
 */
public final class RawIds { public static int raw_7f090000 = 2131296256;
  /**
   * Entry 0x0002 adds 2 to the type base 2131296256, giving 2131296258.
   */
  public static int raw_7f090002 = 2131296258;
  public static int raw_7f090003 = 2131296259;
  public static int font = R.raw.font;
}
