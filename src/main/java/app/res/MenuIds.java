package app.res;

/**
 * Android resource IDs of resource type 0x0f; each field is named after its ID in hex.
 */
public final class MenuIds { public static int menu_7f0f0002 = 2131689474;
  /**
   * The base for type 0x0f is 2131689472; entry 0x0006 adds 6, giving 2131689478.
   */
  public static int menu_7f0f0006 = 2131689478;
  public static int menu_7f0f0007 = 2131689479;
  public static int menu_7f0f0009 = 2131689481;
  public static int MAIN = R.menu.unsplash_main;
  public static int graphics = R.menu.graphics;
  public static int menu_template = R.menu.menu_template;
}
