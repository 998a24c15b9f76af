/*
 * Collects string resource IDs as non-final static ints. Each field stores only an ID, so getting
 * the text takes a lookup through the platform's Resources at run time. The hex-suffixed fields
 * are fixed literals in an interleaved, unsorted order. The named fields copy R.string entries,
 * many of them the same entry under two to four names. Aliases of one entry always yield the same
 * text, and repointing one alias leaves the others where they were.
 */
package app.res;

/**
 * Android resource IDs of resource type 0x13; each field is named after its ID in hex.
 */
public final class StringIds { public static int string_7f1300e9 = 2131951849;
  /**
   * Worked value: 0x7f130000 is 2130706432 + 1245184 = 2131951616, and entry 0x2a7 (679) gives
   * 2131952295.
   */
  public static int string_7f1302a7 = 2131952295;
  /**
   * At the start, the lines take one value in turn from each of three ascending runs, beginning
   * near 0x0e9, 0x2a7 and 0x320. The order reflects only how the lines were laid out, and nothing
   * depends on it.
   */
  public static int string_7f130320 = 2131952416;
  public static int string_7f1300f1 = 2131951857;
  public static int string_7f1302a9 = 2131952297;
  public static int string_7f130321 = 2131952417;
  public static int string_7f1300f3 = 2131951859;
  public static int string_7f1302ac = 2131952300;
  public static int string_7f130323 = 2131952419;
  public static int string_7f1300f6 = 2131951862;
  public static int string_7f1302ae = 2131952302;
  public static int string_7f130324 = 2131952420;
  public static int string_7f1300f7 = 2131951863;
  public static int string_7f1302af = 2131952303;
  public static int string_7f130325 = 2131952421;
  public static int string_7f1300f8 = 2131951864;
  public static int string_7f1302bb = 2131952315;
  public static int string_7f130326 = 2131952422;
  public static int string_7f1300fa = 2131951866;
  public static int string_7f1302bc = 2131952316;
  public static int string_7f13032d = 2131952429;
  /**
   * The highest run ends just above at 0x32d (813 → 2131952429), the largest literal entry here.
   * After it, the lines alternate between two runs until a third, low run appears at 0x028.
   */
  public static int string_7f130150 = 2131951952;
  public static int string_7f1302be = 2131952318;
  public static int string_7f13018e = 2131952014;
  public static int string_7f1302c2 = 2131952322;
  public static int string_7f13018f = 2131952015;
  public static int string_7f1302c3 = 2131952323;
  public static int string_7f130190 = 2131952016;
  public static int string_7f1302c6 = 2131952326;
  public static int string_7f130191 = 2131952017;
  public static int string_7f1302c7 = 2131952327;
  public static int string_7f130192 = 2131952018;
  public static int string_7f1302c8 = 2131952328;
  public static int string_7f130193 = 2131952019;
  public static int string_7f1302ca = 2131952330;
  public static int string_7f1301d2 = 2131952082;
  public static int string_7f1302cd = 2131952333;
  public static int string_7f1301d8 = 2131952088;
  public static int string_7f1302cf = 2131952335;
  public static int string_7f1301d9 = 2131952089;
  public static int string_7f1302d0 = 2131952336;
  public static int string_7f1301e1 = 2131952097;
  public static int string_7f1302d2 = 2131952338;
  public static int string_7f1301e3 = 2131952099;
  public static int string_7f1302d4 = 2131952340;
  public static int string_7f1301ec = 2131952108;
  public static int string_7f1302d5 = 2131952341;
  public static int string_7f1301ed = 2131952109;
  public static int string_7f1302d6 = 2131952342;
  public static int string_7f1301ee = 2131952110;
  public static int string_7f1302d7 = 2131952343;
  public static int string_7f1301f7 = 2131952119;
  public static int string_7f1302d8 = 2131952344;
  public static int string_7f1301fe = 2131952126;
  public static int string_7f1302da = 2131952346;
  public static int string_7f130208 = 2131952136;
  public static int string_7f1302de = 2131952350;
  public static int string_7f130232 = 2131952178;
  public static int string_7f1302df = 2131952351;
  /**
   * This is the smallest literal entry: 0x028 (40) makes 2131951616 + 40 = 2131951656.
   */
  public static int string_7f130028 = 2131951656;
  public static int string_7f130233 = 2131952179;
  public static int string_7f1302e1 = 2131952353;
  public static int string_7f130034 = 2131951668;
  public static int string_7f130239 = 2131952185;
  public static int string_7f1302e3 = 2131952355;
  public static int string_7f130035 = 2131951669;
  public static int string_7f13023a = 2131952186;
  public static int string_7f1302e4 = 2131952356;
  public static int string_7f130036 = 2131951670;
  public static int string_7f13023c = 2131952188;
  public static int string_7f1302e5 = 2131952357;
  public static int string_7f130038 = 2131951672;
  public static int string_7f13023e = 2131952190;
  public static int string_7f1302e7 = 2131952359;
  public static int string_7f130039 = 2131951673;
  public static int string_7f130248 = 2131952200;
  public static int string_7f1302e9 = 2131952361;
  public static int string_7f13003e = 2131951678;
  public static int string_7f13024d = 2131952205;
  public static int string_7f1302ea = 2131952362;
  public static int string_7f130041 = 2131951681;
  public static int string_7f13025b = 2131952219;
  public static int string_7f1302eb = 2131952363;
  public static int string_7f130046 = 2131951686;
  public static int string_7f13025c = 2131952220;
  public static int string_7f1302ef = 2131952367;
  public static int string_7f130047 = 2131951687;
  public static int string_7f13025e = 2131952222;
  public static int string_7f1302f1 = 2131952369;
  public static int string_7f130063 = 2131951715;
  public static int string_7f130269 = 2131952233;
  public static int string_7f1302f5 = 2131952373;
  public static int string_7f130064 = 2131951716;
  public static int string_7f13026e = 2131952238;
  public static int string_7f1302f9 = 2131952377;
  public static int string_7f13007e = 2131951742;
  public static int string_7f13026f = 2131952239;
  public static int string_7f130300 = 2131952384;
  /**
   * The entries are sparse, with 0x07e followed here by 0x09b. A hex number missing from this list
   * says nothing about whether that string exists.
   */
  public static int string_7f13009b = 2131951771;
  public static int string_7f130270 = 2131952240;
  public static int string_7f130301 = 2131952385;
  public static int string_7f13009c = 2131951772;
  public static int string_7f130283 = 2131952259;
  public static int string_7f130302 = 2131952386;
  public static int string_7f1300a6 = 2131951782;
  public static int string_7f13028d = 2131952269;
  public static int string_7f130304 = 2131952388;
  public static int string_7f1300ac = 2131951788;
  public static int string_7f13028f = 2131952271;
  public static int string_7f130305 = 2131952389;
  public static int string_7f1300b3 = 2131951795;
  public static int string_7f130295 = 2131952277;
  public static int string_7f130307 = 2131952391;
  public static int string_7f1300c9 = 2131951817;
  public static int string_7f130297 = 2131952279;
  public static int string_7f130309 = 2131952393;
  public static int string_7f1300ca = 2131951818;
  public static int string_7f13029c = 2131952284;
  public static int string_7f13030a = 2131952394;
  public static int string_7f1300cb = 2131951819;
  public static int string_7f13029e = 2131952286;
  public static int string_7f13030e = 2131952398;
  public static int string_7f1300cc = 2131951820;
  public static int string_7f1302a0 = 2131952288;
  public static int string_7f130315 = 2131952405;
  public static int string_7f1300ce = 2131951822;
  public static int string_7f1302a3 = 2131952291;
  public static int string_7f130316 = 2131952406;
  public static int string_7f1300d7 = 2131951831;
  public static int string_7f1302a4 = 2131952292;
  public static int string_7f130317 = 2131952407;
  public static int string_7f1300da = 2131951834;
  public static int string_7f1302a5 = 2131952293;
  public static int string_7f130318 = 2131952408;
  public static int string_7f1300e3 = 2131951843;
  public static int string_7f1302a6 = 2131952294;
  /**
   * The last literal is entry 0x31a (794), which gives 2131952410.
   */
  public static int string_7f13031a = 2131952410;
  /**
   * From here each field copies an R.string entry. Upper-case, camelCase and snake_case names all
   * appear, often for one entry: ADJUST and adjust, BLUR and blur, FILTER and filter, GRADIENT and
   * gradient, and LOADING and loading each share an ID.
   */
  public static int ADJUST = R.string.adjust;
  public static int BLUR = R.string.blur;
  /**
   * COLOR, color and shapeToolColor all copy R.string.color.
   */
  public static int COLOR = R.string.color;
  /**
   * DOWNLOAD_FAILED, downloadFailed and download_failed are three names for one entry.
   * DOWNLOAD_URL_ERROR is a separate entry.
   */
  public static int DOWNLOAD_FAILED = R.string.download_failed;
  public static int DOWNLOAD_URL_ERROR = R.string.download_url_error;
  public static int EmptyLayerText = R.string.empty_layer_text;
  public static int FILTER = R.string.filter;
  public static int GRADIENT = R.string.gradient;
  public static int IMAGES = R.string.images;
  public static int LOADING = R.string.loading;
  /**
   * NO_INTERNET_ERROR, noInternetConnection, noInternetError and no_internet all copy
   * R.string.no_internet, so they always show the same text.
   */
  public static int NO_INTERNET_ERROR = R.string.no_internet;
  public static int SEARCH_HINT = R.string.search_hint;
  /**
   * These two fields hold resource IDs, not key text. Getting the text means resolving the ID
   * through the app's resources at run time, and the result is whatever the string resource
   * contains.
   */
  public static int UNSPLASH_ACCESS_KEY = R.string.unsplash_access_key;
  public static int UNSPLASH_SECRET_KEY = R.string.unsplash_secret_key;
  /**
   * actionButtonText holds the same ID as the cancel field, so its text is the cancel string
   * whatever the field name suggests.
   */
  public static int actionButtonText = R.string.cancel;
  public static int addGraphics = R.string.add_graphics;
  public static int addImage = R.string.add_image;
  public static int addText = R.string.add_text;
  public static int adjust = R.string.adjust;
  public static int app_name = R.string.app_name;
  public static int blur = R.string.blur;
  public static int buttonLabel = R.string.button_label;
  public static int cancel = R.string.cancel;
  public static int chooseFontFile = R.string.choose_font_file;
  public static int close = R.string.close;
  public static int color = R.string.color;
  public static int curve = R.string.curve;
  public static int custom_size = R.string.custom_size;
  public static int delete = R.string.delete;
  public static int deleteFontPrompt = R.string.delete_font_prompt;
  public static int delete_confirm = R.string.delete_confirm;
  public static int delete_template = R.string.delete_template;
  /**
   * dismissButtonText holds the same ID as the delete field above.
   */
  public static int dismissButtonText = R.string.delete;
  public static int downloadFailed = R.string.download_failed;
  public static int download_failed = R.string.download_failed;
  public static int downloading = R.string.downloading;
  public static int duplicate = R.string.duplicate;
  public static int edit = R.string.edit;
  public static int extracting = R.string.extracting;
  public static int failed_to_load_template = R.string.failed_to_load_template;
  public static int favorite = R.string.favorite;
  public static int filter = R.string.filter;
  public static int filters = R.string.filters;
  public static int fontAlreadyExists = R.string.font_already_exists;
  public static int fontImported = R.string.font_imported;
  public static int fontStoreSubtitle = R.string.font_store_subtitle;
  public static int fonts = R.string.fonts;
  public static int fontsTitle = R.string.fonts_title;
  public static int freeSectionItem = R.string.free_section_item;
  public static int freeSectionTitle = R.string.free_section_title;
  public static int gradient = R.string.gradient;
  public static int graphics = R.string.graphics;
  public static int installingFont = R.string.installing_font;
  public static int invalidFontFile = R.string.invalid_font_file;
  /**
   * layerText and layerTextPlaceholder are two entries, and EmptyLayerText, with an upper-case
   * initial, is a third.
   */
  public static int layerText = R.string.layer_text;
  public static int layerTextPlaceholder = R.string.layer_text_placeholder;
  public static int loading = R.string.loading;
  public static int loadingMessage = R.string.loading_message;
  public static int localFontSubtitle = R.string.local_font_subtitle;
  public static int localFontTitle = R.string.local_font_title;
  public static int lock = R.string.lock;
  public static int mask = R.string.mask;
  public static int my_templates = R.string.my_templates;
  public static int noInternetConnection = R.string.no_internet;
  public static int noInternetError = R.string.no_internet;
  public static int no_internet = R.string.no_internet;
  public static int nudge = R.string.nudge;
  public static int pallet = R.string.pallet;
  public static int permissionMessage = R.string.permission_message;
  public static int permissionRequired = R.string.permission_required;
  /**
   * pleaseWait and please_wait copy one entry. loadingMessage is a separate entry from both it and
   * the shared loading entry.
   */
  public static int pleaseWait = R.string.please_wait;
  public static int please_wait = R.string.please_wait;
  public static int premium = R.string.premium;
  public static int property = R.string.property;
  public static int rateDialogMessage = R.string.rate_dialog_message;
  public static int rateDialogTitle = R.string.rate_dialog_title;
  public static int rename = R.string.rename;
  public static int rename_template = R.string.rename_template;
  public static int save = R.string.save;
  public static int savingChanges = R.string.saving_changes;
  /**
   * The section item strings share names with DrawableIds icons, such as
   * DrawableIds.secondSectionFirstItemIcon, but each class holds a different resource type.
   */
  public static int secondSectionFirstItem = R.string.second_section_first_item;
  public static int secondSectionFirstItemPremium = R.string.second_section_first_item_premium;
  public static int secondSectionSecondItem = R.string.second_section_second_item;
  public static int secondSectionTitle = R.string.second_section_title;
  public static int shape = R.string.shape;
  /**
   * shapeToolAddShape and the two border fields have entries of their own. shapeToolColor,
   * shapeToolMask and shapeToolNudge below copy the same entries as color, mask and nudge.
   */
  public static int shapeToolAddShape = R.string.shape_tool_add_shape;
  public static int shapeToolBorderColor = R.string.shape_tool_border_color;
  public static int shapeToolBorderType = R.string.shape_tool_border_type;
  public static int shapeToolColor = R.string.color;
  public static int shapeToolMask = R.string.mask;
  public static int shapeToolNudge = R.string.nudge;
  public static int spacing = R.string.spacing;
  public static int template_deleted = R.string.template_deleted;
  public static int template_duplicated = R.string.template_duplicated;
  public static int template_options = R.string.template_options;
  public static int template_renamed = R.string.template_renamed;
  public static int templates = R.string.templates;
  public static int thirdSectionAdsItem = R.string.third_section_ads_item;
  public static int thirdSectionItem = R.string.third_section_item;
  public static int thirdSectionLastItem = R.string.third_section_last_item;
  public static int thirdSectionTitle = R.string.third_section_title;
  public static int topBarText = R.string.top_bar_text;
  public static int unlock = R.string.unlock;
  public static int untitled_template = R.string.untitled_template;
  /**
   * The field name and the R name of cropNullUriError differ, so trace it by the R name.
   */
  public static int cropNullUriError = R.string.ucrop_error_input_data_is_absent;
  /**
   * The editor* fields and UNSPLASH_BASE_URL sit after the alphabetical run; their placement
   * carries no meaning.
   */
  public static int editorText = R.string.editor_text;
  public static int editorImage = R.string.editor_image;
  public static int editorGraphics = R.string.editor_graphics;
  public static int editorShape = R.string.editor_shape;
  public static int editorBackground = R.string.editor_background;
  public static int editorDefaultText = R.string.editor_default_text;
  /**
   * This field holds the ID of a string, not the address itself. The text must be resolved before
   * it can be used as one.
   */
  public static int UNSPLASH_BASE_URL = R.string.unsplash_base_url;
}
