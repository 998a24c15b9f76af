package app.res;

/**
 * Android resource IDs of resource type 0x12; each field is named after its ID in hex.
 */
public final class BoolIds { public static int bool_7f120001 = 2131886081;
  /**
   * Type 0x12 base 2131886080 plus entry 0x0006 gives 2131886086.
   */
  public static int bool_7f120006 = 2131886086;
  public static int bool_7f120007 = 2131886087;
  public static int bool_7f12000e = 2131886094;
  public static int bool_7f12000f = 2131886095;
  public static int fontStoreCategories = R.raw.font_store_categories;
  public static int graphicsPackages = R.raw.graphics_packages;
}
