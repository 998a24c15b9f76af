package app.res;

/**
 * Android resource IDs of resource type 0x0d; each field is named after its ID in hex.
 */
public final class LayoutIds { public static int layout_7f0d0076 = 2131558518;
  /**
   * Type 0x0d sets the base at 2131558400; entry 0x0077 (119) gives 2131558519.
   */
  public static int layout_7f0d0077 = 2131558519;
  public static int layout_7f0d0078 = 2131558520;
  public static int layout_7f0d007a = 2131558522;
  public static int layout_7f0d007b = 2131558523;
  public static int layout_7f0d007c = 2131558524;
  public static int layout_7f0d007d = 2131558525;
  public static int layout_7f0d0081 = 2131558529;
  public static int layout_7f0d008a = 2131558538;
  public static int layout_7f0d0090 = 2131558544;
  public static int layout_7f0d0091 = 2131558545;
  public static int layout_7f0d0092 = 2131558546;
  public static int layout_7f0d0093 = 2131558547;
  public static int layout_7f0d0095 = 2131558549;
  /**
   * Entry 0x011f (287) gives 2131558687; the entries between 0x0095 and 0x011f have no field here.
   */
  public static int layout_7f0d011f = 2131558687;
  public static int layout_7f0d0122 = 2131558690;
  public static int layout_7f0d0123 = 2131558691;
  public static int layout_7f0d0124 = 2131558692;
  public static int layout_7f0d0125 = 2131558693;
  public static int layout_7f0d012d = 2131558701;
  public static int layout_7f0d012f = 2131558703;
  public static int layout_7f0d0130 = 2131558704;
  public static int layout_7f0d0131 = 2131558705;
  public static int layout_7f0d0132 = 2131558706;
  public static int layout_7f0d0133 = 2131558707;
  public static int layout_7f0d0134 = 2131558708;
  /**
   * Order is not by ID: entry 0x001c (28), giving 2131558428, sits among entries above 0x0130, so
   * find fields by name.
   */
  public static int layout_7f0d001c = 2131558428;
  /**
   * These fields are not final, so assigning one changes the ID that every later read returns.
   */
  public static int layout_7f0d0136 = 2131558710;
  public static int layout_7f0d001d = 2131558429;
  public static int layout_7f0d0137 = 2131558711;
  public static int layout_7f0d001e = 2131558430;
  public static int layout_7f0d0138 = 2131558712;
  public static int layout_7f0d0022 = 2131558434;
  public static int layout_7f0d0024 = 2131558436;
  public static int layout_7f0d0025 = 2131558437;
  public static int layout_7f0d0026 = 2131558438;
  public static int layout_7f0d0028 = 2131558440;
  public static int layout_7f0d002a = 2131558442;
  public static int layout_7f0d002b = 2131558443;
  public static int layout_7f0d002c = 2131558444;
  public static int layout_7f0d002d = 2131558445;
  public static int layout_7f0d002e = 2131558446;
  public static int layout_7f0d0032 = 2131558450;
  public static int layout_7f0d0040 = 2131558464;
  public static int layout_7f0d0049 = 2131558473;
  public static int layout_7f0d004b = 2131558475;
  public static int layout_7f0d004c = 2131558476;
  public static int layout_7f0d004d = 2131558477;
  public static int layout_7f0d004e = 2131558478;
  /**
   * 0x006e is 110: 2131558400 + 110 = 2131558510.
   */
  public static int layout_7f0d006e = 2131558510;
  public static int layout_7f0d0070 = 2131558512;
  public static int layout_7f0d0072 = 2131558514;
  public static int layout_7f0d0073 = 2131558515;
  public static int layout_7f0d0074 = 2131558516;
  public static int layout_7f0d0075 = 2131558517;
  public static int L = R.layout.button_container;
  public static int N = R.layout.card_item;
  public static int O = R.layout.single_button;
  public static int a = R.layout.toolbar_ad_banner;
  public static int addGraphics = R.layout.add_graphics;
  public static int addImagePanel = R.layout.add_image_panel;
  public static int appBarRecycler = R.layout.app_bar_recycler;
  public static int b = R.layout.color_picker_toolbar;
  public static int bannerAdLayout = R.layout.banner_ad_layout;
  public static int buttonProgress = R.layout.button_progress;
  public static int c = R.layout.main_screen_c;
  public static int card = R.layout.card;
  public static int cardImageText = R.layout.card_image_text;
  public static int cardLabel = R.layout.card_label;
  public static int cardRecycler = R.layout.card_recycler;
  public static int cardViewItem = R.layout.card_view_item;
  public static int chip = R.layout.chip;
  public static int color = R.layout.color;
  public static int colorPaletteCard = R.layout.color_palette_card;
  public static int colorPanel = R.layout.color_panel;
  public static int colorView = R.layout.color_view;
  public static int constraintRoot = R.layout.constraint_root;
  public static int coordinator = R.layout.coordinator;
  public static int coordinatorBottomBar = R.layout.coordinator_bottom_bar;
  public static int dividerTab = R.layout.divider_tab;
  public static int dividerTabFourth = R.layout.divider_tab_fourth;
  public static int dividerTabSecond = R.layout.divider_tab_second;
  public static int dividerTabThird = R.layout.divider_tab_third;
  public static int formScreen = R.layout.form_screen;
  public static int gradient = R.layout.gradient;
  public static int homeScreen = R.layout.home_screen;
  public static int imageCard = R.layout.image_card;
  public static int imageCardText = R.layout.image_card_text;
  public static int imageCrop = R.layout.image_crop;
  public static int imageItem = R.layout.image_item;
  public static int image_overlay = R.layout.image_overlay;
  public static int itemCard = R.layout.item_card;
  public static int layout_home_loading = R.layout.layout_home_loading;
  public static int layout_home_no_user_data = R.layout.layout_home_no_user_data;
  public static int mainScreen = R.layout.main_screen;
  public static int o = R.layout.keypad;
  public static int progressText = R.layout.progress_text;
  public static int recyclerScreen = R.layout.recycler_screen;
  public static int recyclerToolbar = R.layout.recycler_toolbar;
  public static int recyclerViewVertical = R.layout.recycler_view_vertical;
  public static int seekBarGuideline = R.layout.seek_bar_guideline;
  public static int shapeActionPanel = R.layout.shape_action_panel;
  public static int shapeColorPanel = R.layout.shape_color_panel;
  public static int squareCard = R.layout.square_card;
  public static int squareImageCard = R.layout.square_image_card;
  public static int tabPanel = R.layout.tab_panel;
  public static int textItem = R.layout.text_item;
  public static int imageCard2 = R.layout.image_card_2;
  public static int homeScreen2 = R.layout.home_screen_2;
}
