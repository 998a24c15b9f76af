package app.res;

/**
 * Android resource IDs of resource type 0x06; each field is named after its ID in hex.
 */
public final class ColorIds { public static int color_7f060046 = 2131099718;
  /**
   * Each value is its name's hex read as one int: 0x7f06004d = 2130706432 + (0x06 << 16 = 393216)
   * + 0x4d (77) = 2131099725.
   */
  public static int color_7f06004d = 2131099725;
  public static int color_7f060051 = 2131099729;
  public static int color_7f060052 = 2131099730;
  public static int color_7f060055 = 2131099733;
  public static int color_7f060056 = 2131099734;
  /**
   * Entry 0x03c7 is 967, so 2131099648 + 967 = 2131100615.
   */
  public static int color_7f0603c7 = 2131100615;
  public static int color_7f0603c8 = 2131100616;
  public static int color_7f0603d6 = 2131100630;
  public static int color_7f0603d9 = 2131100633;
  public static int color_7f0603da = 2131100634;
  public static int color_7f0603db = 2131100635;
  public static int color_7f0603dc = 2131100636;
  public static int color_7f0603f0 = 2131100656;
  public static int color_7f0603f2 = 2131100658;
  public static int color_7f0603f4 = 2131100660;
  public static int color_7f0603f5 = 2131100661;
  public static int color_7f0603f6 = 2131100662;
  public static int accent = R.color.colorAccent;
  public static int cardBackground = R.color.card_background;
  public static int cropBackground = R.color.crop_background;
  public static int cropControlsWidget = R.color.colorAccent;
  public static int cropDimmedLayer = R.color.crop_dimmed_layer;
  public static int cropFrame = R.color.crop_frame;
  public static int cropGrid = R.color.crop_grid;
  public static int cropRootBackground = R.color.crop_background;
  public static int cropRootBackgroundSurface = R.color.crop_root_background_surface;
  public static int cropWidgetActive = R.color.colorAccent;
  public static int cropWidgetInactive = R.color.crop_widget_inactive;
  public static int DEFAULT_BACKGROUND = R.color.default_background;
  public static int dividerColor = R.color.divider_color;
  public static int emptyLayerTint = R.color.empty_layer_tint;
  public static int foreground = R.color.text_primary;
  public static int headerText = R.color.colorPrimary;
  public static int imageLoadedBackground = R.color.loaded_image_background;
  public static int loadedImageBackground = R.color.loaded_image_background;
  public static int NAVIGATION_BAR = R.color.navigation_bar;
  public static int navigationBar = R.color.navigation_bar;
  public static int progress_tint = R.color.colorAccent;
  public static int screenBackground = R.color.screen_background;
  public static int selected = R.color.colorAccent;
  public static int surface = R.color.surface;
  public static int textPrimary = R.color.text_primary;
  public static int thumbnail_background = R.color.thumbnail_background;
  public static int window_background = R.color.screen_background;
}
