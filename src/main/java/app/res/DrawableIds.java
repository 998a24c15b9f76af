package app.res;

/**
 * Android resource IDs of resource type 0x08; each field is named after its ID in hex.
 */
public final class DrawableIds { public static int drawable_7f080247 = 2131231303;
  /**
   * A name and its value must change together, since both encode package 0x7f, type 0x08 (base
   * 2131230720) and a 16-bit entry.
   */
  public static int drawable_7f080248 = 2131231304;
  public static int drawable_7f080249 = 2131231305;
  public static int drawable_7f08024b = 2131231307;
  public static int drawable_7f08024e = 2131231310;
  public static int drawable_7f080250 = 2131231312;
  public static int drawable_7f080251 = 2131231313;
  public static int drawable_7f080252 = 2131231314;
  public static int drawable_7f080254 = 2131231316;
  /**
   * Entry 0x025d is 605, so 2131230720 + 605 = 2131231325.
   */
  public static int drawable_7f08025d = 2131231325;
  public static int drawable_7f08025e = 2131231326;
  public static int drawable_7f080263 = 2131231331;
  public static int drawable_7f080268 = 2131231336;
  public static int drawable_7f08026a = 2131231338;
  public static int drawable_7f08026b = 2131231339;
  public static int drawable_7f080283 = 2131231363;
  /**
   * Declaration order is not ID order; each initializer stands alone, so fields can be moved or
   * added anywhere. Here 0x00f3 (243) gives 2131230963.
   */
  public static int drawable_7f0800f3 = 2131230963;
  public static int drawable_7f080104 = 2131230980;
  public static int drawable_7f080105 = 2131230981;
  public static int drawable_7f080115 = 2131230997;
  public static int drawable_7f080117 = 2131230999;
  public static int drawable_7f080118 = 2131231000;
  public static int drawable_7f080119 = 2131231001;
  public static int drawable_7f08013d = 2131231037;
  public static int drawable_7f080151 = 2131231057;
  public static int drawable_7f0801ee = 2131231214;
  public static int drawable_7f0801ef = 2131231215;
  public static int drawable_7f0801f0 = 2131231216;
  public static int drawable_7f080205 = 2131231237;
  public static int drawable_7f080223 = 2131231267;
  public static int drawable_7f080228 = 2131231272;
  public static int drawable_7f080229 = 2131231273;
  public static int drawable_7f08022a = 2131231274;
  public static int drawable_7f08022e = 2131231278;
  public static int drawable_7f08022f = 2131231279;
  public static int drawable_7f080231 = 2131231281;
  public static int drawable_7f080232 = 2131231282;
  public static int drawable_7f080238 = 2131231288;
  public static int drawable_7f080239 = 2131231289;
  public static int drawable_7f08023c = 2131231292;
  public static int drawable_7f08023d = 2131231293;
  public static int drawable_7f080242 = 2131231298;
  public static int adIcon = R.drawable.ad_icon;
  public static int buttonIcon = R.drawable.button_icon;
  public static int cardIcon = R.drawable.card_icon;
  public static int cropDone = R.drawable.crop_done;
  public static int cropLoader = R.drawable.crop_loader;
  public static int emptyLayerIcon = R.drawable.empty_layer_icon;
  public static int FACEBOOK = R.drawable.facebook;
  public static int favoriteSelector = R.drawable.favorite_selector;
  public static int FREE = R.drawable.free;
  public static int freeSectionItemIcon = R.drawable.free_section_item_icon;
  public static int GOOGLE = R.drawable.google;
  public static int ic_back = R.drawable.ic_back;
  public static int ic_premium = R.drawable.ic_premium;
  public static int ic_settings = R.drawable.ic_settings;
  public static int icDelete = R.drawable.ic_delete;
  public static int icDragHandle = R.drawable.ic_drag_handle;
  public static int icLock = R.drawable.ic_lock;
  public static int iconHidden = R.drawable.icon_hidden;
  public static int iconVisible = R.drawable.icon_visible;
  public static int INSTAGRAM = R.drawable.instagram;
  public static int layerPlaceholder = R.drawable.layer_placeholder;
  public static int LINKEDIN = R.drawable.linkedin;
  public static int PICKER = R.drawable.picker;
  public static int PINTEREST = R.drawable.pinterest;
  public static int PLACEHOLDER = R.drawable.placeholder;
  public static int placeholder = R.drawable.placeholder;
  public static int premiumBadge = R.drawable.premium_badge;
  public static int secondSectionFirstItemIcon = R.drawable.second_section_first_item_icon;
  public static int secondSectionSecondItemIcon = R.drawable.second_section_second_item_icon;
  public static int SNAPCHAT = R.drawable.snapchat;
  public static int thirdSectionAdsItemIcon = R.drawable.third_section_ads_item_icon;
  public static int thirdSectionItemIcon = R.drawable.third_section_item_icon;
  public static int thirdSectionLastItemIcon = R.drawable.third_section_last_item_icon;
  public static int TRANSPARENT = R.drawable.transparent;
  public static int TWITTER = R.drawable.twitter;
  public static int YOUTUBE = R.drawable.youtube;
}
