package app.res;

/**
 * Android resource IDs of resource type 0x07; each field is named after its ID in hex.
 */
public final class DimenIds { public static int dimen_7f0700f7 = 2131165431;
  /**
   * Type 0x07 sets the base at 2131165184; entry 0x0103 (259) added to it gives 2131165443.
   */
  public static int dimen_7f070103 = 2131165443;
  public static int dimen_7f07010e = 2131165454;
  public static int dimen_7f070111 = 2131165457;
  public static int dimen_7f07011c = 2131165468;
  public static int dimen_7f07044c = 2131166284;
  public static int dimen_7f07044d = 2131166285;
  public static int dimen_7f07046b = 2131166315;
  public static int dimen_7f07046c = 2131166316;
  public static int cropFrameStrokeWidth = R.dimen.crop_frame_stroke_width;
  public static int cropGridStrokeWidth = R.dimen.crop_grid_stroke_width;
  public static int emptyLayerIconSize = R.dimen.empty_layer_icon_size;
  public static int layerPreviewPadding = R.dimen.layer_preview_padding;
  public static int layerRowElevation = R.dimen.layer_row_elevation;
  public static int layerRowIconSize = R.dimen.layer_row_icon_size;
  public static int layerRowSpacing = R.dimen.layer_row_spacing;
}
