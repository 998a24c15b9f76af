package app.res;

/**
 * Android resource IDs of resource type 0x0a; each field is named after its ID in hex.
 */
public final class ViewIds { public static int view_7f0a00b5 = 2131361973;
  /**
   * Type 0x0a keeps every value here between 2131361792 and 2131427327; entry 0x01e9 (489) gives
   * 2131362281.
   */
  public static int view_7f0a01e9 = 2131362281;
  public static int view_7f0a0269 = 2131362409;
  public static int view_7f0a037e = 2131362686;
  public static int view_7f0a0451 = 2131362897;
  /**
   * These fields are public and static but not final, so they are not compile-time constants. They
   * cannot be switch case labels, and readers in other classes load the current value at run time
   * rather than a copy fixed when they were compiled.
   */
  public static int view_7f0a00d4 = 2131362004;
  public static int view_7f0a01ea = 2131362282;
  public static int view_7f0a026a = 2131362410;
  public static int view_7f0a037f = 2131362687;
  public static int view_7f0a0452 = 2131362898;
  public static int view_7f0a00d5 = 2131362005;
  public static int view_7f0a01eb = 2131362283;
  public static int view_7f0a026b = 2131362411;
  public static int view_7f0a0380 = 2131362688;
  public static int view_7f0a0461 = 2131362913;
  public static int view_7f0a00d8 = 2131362008;
  public static int view_7f0a01ec = 2131362284;
  public static int view_7f0a026c = 2131362412;
  public static int view_7f0a0381 = 2131362689;
  public static int view_7f0a0464 = 2131362916;
  public static int view_7f0a00d9 = 2131362009;
  public static int view_7f0a01ed = 2131362285;
  public static int view_7f0a026d = 2131362413;
  public static int view_7f0a0382 = 2131362690;
  public static int view_7f0a0465 = 2131362917;
  public static int view_7f0a00da = 2131362010;
  public static int view_7f0a01ee = 2131362286;
  public static int view_7f0a026e = 2131362414;
  public static int view_7f0a0383 = 2131362691;
  /**
   * Any code can assign these fields, and every later read then sees the new ID.
   */
  public static int view_7f0a0466 = 2131362918;
  public static int view_7f0a00db = 2131362011;
  public static int view_7f0a01ef = 2131362287;
  public static int view_7f0a0272 = 2131362418;
  public static int view_7f0a0384 = 2131362692;
  /**
   * Entry 0x0467 (1127) gives 2131362919. Entries must stay within 16 bits (at most 0xffff), or
   * they would spill into the type byte.
   */
  public static int view_7f0a0467 = 2131362919;
  public static int view_7f0a00dc = 2131362012;
  public static int view_7f0a01f0 = 2131362288;
  public static int view_7f0a0273 = 2131362419;
  public static int view_7f0a0385 = 2131362693;
  public static int view_7f0a00dd = 2131362013;
  public static int view_7f0a01f1 = 2131362289;
  public static int view_7f0a0274 = 2131362420;
  public static int view_7f0a039d = 2131362717;
  /**
   * The high byte 0x7f keeps every value below Integer.MAX_VALUE (2147483647), so all IDs here are
   * positive ints.
   */
  public static int view_7f0a00de = 2131362014;
  public static int view_7f0a01f2 = 2131362290;
  public static int view_7f0a0275 = 2131362421;
  public static int view_7f0a03bd = 2131362749;
  public static int view_7f0a00df = 2131362015;
  public static int view_7f0a01f3 = 2131362291;
  public static int view_7f0a0276 = 2131362422;
  public static int view_7f0a03be = 2131362750;
  public static int view_7f0a00e0 = 2131362016;
  public static int view_7f0a01f5 = 2131362293;
  public static int view_7f0a027a = 2131362426;
  public static int view_7f0a03bf = 2131362751;
  public static int view_7f0a00e3 = 2131362019;
  public static int view_7f0a01f6 = 2131362294;
  public static int view_7f0a027b = 2131362427;
  public static int view_7f0a03c0 = 2131362752;
  public static int view_7f0a00e4 = 2131362020;
  public static int view_7f0a01f7 = 2131362295;
  public static int view_7f0a027c = 2131362428;
  public static int view_7f0a03c1 = 2131362753;
  /**
   * 0x00e5 is 229, so 2131361792 + 229 = 2131362021.
   */
  public static int view_7f0a00e5 = 2131362021;
  public static int view_7f0a01f8 = 2131362296;
  public static int view_7f0a027d = 2131362429;
  public static int view_7f0a03c2 = 2131362754;
  public static int view_7f0a00e6 = 2131362022;
  public static int view_7f0a01f9 = 2131362297;
  public static int view_7f0a027f = 2131362431;
  public static int view_7f0a03c4 = 2131362756;
  public static int view_7f0a00e7 = 2131362023;
  public static int view_7f0a01fa = 2131362298;
  public static int view_7f0a0280 = 2131362432;
  public static int view_7f0a03c5 = 2131362757;
  public static int view_7f0a00e8 = 2131362024;
  public static int view_7f0a01fb = 2131362299;
  public static int view_7f0a0281 = 2131362433;
  public static int view_7f0a03c6 = 2131362758;
  public static int view_7f0a00e9 = 2131362025;
  public static int view_7f0a01fc = 2131362300;
  public static int view_7f0a0282 = 2131362434;
  public static int view_7f0a03c7 = 2131362759;
  public static int view_7f0a00ea = 2131362026;
  public static int view_7f0a01fd = 2131362301;
  public static int view_7f0a0283 = 2131362435;
  /**
   * All three parts show in the hex: package 0x7f, type 0x0a and entry 0x03c8 (968), giving
   * 2131362760.
   */
  public static int view_7f0a03c8 = 2131362760;
  public static int view_7f0a00ee = 2131362030;
  public static int view_7f0a01fe = 2131362302;
  public static int view_7f0a028f = 2131362447;
  public static int view_7f0a03c9 = 2131362761;
  public static int view_7f0a00f1 = 2131362033;
  public static int view_7f0a01ff = 2131362303;
  /**
   * Entry 0x0291 is 657: 2131361792 + 657 = 2131362449.
   */
  public static int view_7f0a0291 = 2131362449;
  public static int view_7f0a03ca = 2131362762;
  public static int view_7f0a00f3 = 2131362035;
  public static int view_7f0a0200 = 2131362304;
  public static int view_7f0a0292 = 2131362450;
  public static int view_7f0a03cf = 2131362767;
  public static int view_7f0a00f4 = 2131362036;
  public static int view_7f0a0201 = 2131362305;
  public static int view_7f0a0293 = 2131362451;
  public static int view_7f0a03d0 = 2131362768;
  public static int view_7f0a00f5 = 2131362037;
  public static int view_7f0a0202 = 2131362306;
  public static int view_7f0a02a6 = 2131362470;
  public static int view_7f0a0405 = 2131362821;
  public static int view_7f0a00f9 = 2131362041;
  public static int view_7f0a0203 = 2131362307;
  public static int view_7f0a02a7 = 2131362471;
  public static int view_7f0a040a = 2131362826;
  /**
   * Declaration order does not follow ID order. This entry, 0x000e (14), is far below its
   * neighbours and gives 2131361806.
   */
  public static int view_7f0a000e = 2131361806;
  public static int view_7f0a00fa = 2131362042;
  public static int view_7f0a0204 = 2131362308;
  public static int view_7f0a02b1 = 2131362481;
  public static int view_7f0a040b = 2131362827;
  /**
   * 0x0035 (53) gives 2131361845. The list is not sorted, so find a field by its name, not by its
   * position.
   */
  public static int view_7f0a0035 = 2131361845;
  public static int view_7f0a00fe = 2131362046;
  public static int view_7f0a0206 = 2131362310;
  public static int view_7f0a02b7 = 2131362487;
  public static int view_7f0a041d = 2131362845;
  public static int view_7f0a0041 = 2131361857;
  public static int view_7f0a00ff = 2131362047;
  public static int view_7f0a0207 = 2131362311;
  public static int view_7f0a02b8 = 2131362488;
  /**
   * IDs compared against these must keep all 32 bits. Keeping only the low 16 would make a view ID
   * equal to an ID of another type with the same entry.
   */
  public static int view_7f0a041e = 2131362846;
  public static int view_7f0a0042 = 2131361858;
  public static int view_7f0a0101 = 2131362049;
  public static int view_7f0a0208 = 2131362312;
  public static int view_7f0a02d5 = 2131362517;
  public static int view_7f0a041f = 2131362847;
  public static int view_7f0a0043 = 2131361859;
  public static int view_7f0a011a = 2131362074;
  public static int view_7f0a020b = 2131362315;
  public static int view_7f0a02d7 = 2131362519;
  public static int view_7f0a0420 = 2131362848;
  public static int view_7f0a0044 = 2131361860;
  public static int view_7f0a011b = 2131362075;
  /**
   * Distinct names give distinct values only while each value matches its name. A value edited
   * without its name could collide with another field.
   */
  public static int view_7f0a020d = 2131362317;
  public static int view_7f0a02d8 = 2131362520;
  public static int view_7f0a042c = 2131362860;
  public static int view_7f0a0045 = 2131361861;
  public static int view_7f0a0130 = 2131362096;
  public static int view_7f0a020e = 2131362318;
  public static int view_7f0a02d9 = 2131362521;
  public static int view_7f0a042d = 2131362861;
  public static int view_7f0a0046 = 2131361862;
  public static int view_7f0a0139 = 2131362105;
  public static int view_7f0a020f = 2131362319;
  public static int view_7f0a02da = 2131362522;
  public static int view_7f0a0430 = 2131362864;
  public static int view_7f0a004c = 2131361868;
  public static int view_7f0a0166 = 2131362150;
  /**
   * Entry 0x0210 (528) gives 2131362320. Fields in this class differ only in their entry, never in
   * package or type.
   */
  public static int view_7f0a0210 = 2131362320;
  public static int view_7f0a02db = 2131362523;
  public static int view_7f0a0431 = 2131362865;
  public static int view_7f0a004e = 2131361870;
  public static int view_7f0a017b = 2131362171;
  public static int view_7f0a0211 = 2131362321;
  public static int view_7f0a02dd = 2131362525;
  public static int view_7f0a0432 = 2131362866;
  public static int view_7f0a0052 = 2131361874;
  public static int view_7f0a017c = 2131362172;
  public static int view_7f0a0213 = 2131362323;
  public static int view_7f0a02de = 2131362526;
  public static int view_7f0a0434 = 2131362868;
  public static int view_7f0a0069 = 2131361897;
  public static int view_7f0a017f = 2131362175;
  public static int view_7f0a0214 = 2131362324;
  public static int view_7f0a02df = 2131362527;
  public static int view_7f0a0435 = 2131362869;
  public static int view_7f0a0075 = 2131361909;
  public static int view_7f0a0180 = 2131362176;
  public static int view_7f0a0215 = 2131362325;
  /**
   * Gaps between entries, such as 0x0215 to 0x0351 here, just mean those entry numbers have no
   * field in this class.
   */
  public static int view_7f0a0351 = 2131362641;
  public static int view_7f0a043c = 2131362876;
  public static int view_7f0a0076 = 2131361910;
  public static int view_7f0a0182 = 2131362178;
  public static int view_7f0a0216 = 2131362326;
  public static int view_7f0a035d = 2131362653;
  public static int view_7f0a043d = 2131362877;
  public static int view_7f0a0078 = 2131361912;
  public static int view_7f0a0183 = 2131362179;
  public static int view_7f0a021b = 2131362331;
  public static int view_7f0a035f = 2131362655;
  public static int view_7f0a043e = 2131362878;
  public static int view_7f0a0094 = 2131361940;
  public static int view_7f0a0184 = 2131362180;
  public static int view_7f0a021c = 2131362332;
  public static int view_7f0a0360 = 2131362656;
  public static int view_7f0a043f = 2131362879;
  public static int view_7f0a0096 = 2131361942;
  public static int view_7f0a0192 = 2131362194;
  public static int view_7f0a022e = 2131362350;
  public static int view_7f0a0361 = 2131362657;
  public static int view_7f0a0440 = 2131362880;
  public static int view_7f0a0097 = 2131361943;
  public static int view_7f0a01a6 = 2131362214;
  public static int view_7f0a022f = 2131362351;
  public static int view_7f0a0362 = 2131362658;
  public static int view_7f0a0441 = 2131362881;
  public static int view_7f0a0099 = 2131361945;
  public static int view_7f0a01c1 = 2131362241;
  public static int view_7f0a0260 = 2131362400;
  /**
   * 0x0374 (884) gives 2131362676.
   */
  public static int view_7f0a0374 = 2131362676;
  public static int view_7f0a0442 = 2131362882;
  public static int view_7f0a009a = 2131361946;
  public static int view_7f0a01c2 = 2131362242;
  public static int view_7f0a0261 = 2131362401;
  public static int view_7f0a0375 = 2131362677;
  public static int view_7f0a0443 = 2131362883;
  public static int view_7f0a009b = 2131361947;
  public static int view_7f0a01c9 = 2131362249;
  public static int view_7f0a0262 = 2131362402;
  public static int view_7f0a0377 = 2131362679;
  public static int view_7f0a0445 = 2131362885;
  public static int view_7f0a00a1 = 2131361953;
  public static int view_7f0a01cc = 2131362252;
  public static int view_7f0a0264 = 2131362404;
  /**
   * Converting back: 2131362681 - 2131361792 = 889 = 0x0379, the name's suffix.
   */
  public static int view_7f0a0379 = 2131362681;
  public static int view_7f0a0448 = 2131362888;
  public static int view_7f0a00a2 = 2131361954;
  public static int view_7f0a01ce = 2131362254;
  public static int view_7f0a0265 = 2131362405;
  public static int view_7f0a037a = 2131362682;
  public static int view_7f0a0449 = 2131362889;
  public static int view_7f0a00ae = 2131361966;
  public static int view_7f0a01cf = 2131362255;
  public static int view_7f0a0266 = 2131362406;
  public static int view_7f0a037b = 2131362683;
  public static int view_7f0a044a = 2131362890;
  public static int view_7f0a00b3 = 2131361971;
  public static int view_7f0a01da = 2131362266;
  public static int view_7f0a0267 = 2131362407;
  public static int view_7f0a037c = 2131362684;
  public static int view_7f0a044f = 2131362895;
  public static int view_7f0a00b4 = 2131361972;
  public static int view_7f0a01e8 = 2131362280;
  public static int view_7f0a0268 = 2131362408;
  public static int view_7f0a037d = 2131362685;
  public static int view_7f0a0450 = 2131362896;
  public static int B = app.res.R.id.B;
  public static int B3 = app.res.R.id.B3;
  public static int C = app.res.R.id.C;
  public static int C3 = app.res.R.id.C3;
  public static int D = app.res.R.id.D;
  public static int E2 = app.res.R.id.E2;
  public static int F = app.res.R.id.F;
  public static int F0 = app.res.R.id.F0;
  public static int F2 = app.res.R.id.F2;
  public static int G = app.res.R.id.G;
  public static int H = app.res.R.id.H;
  public static int I = app.res.R.id.I;
  public static int J = app.res.R.id.J;
  public static int K = app.res.R.id.K;
  public static int L = app.res.R.id.L;
  public static int N1 = app.res.R.id.N1;
  public static int N2 = app.res.R.id.N2;
  public static int O1 = app.res.R.id.O1;
  public static int O2 = app.res.R.id.O2;
  public static int Q = app.res.R.id.Q;
  public static int Q1 = app.res.R.id.Q1;
  public static int R = app.res.R.id.R;
  public static int R1 = app.res.R.id.R1;
  public static int SEARCH = app.res.R.id.SEARCH;
  public static int T = app.res.R.id.T;
  public static int U = app.res.R.id.U;
  public static int U1 = app.res.R.id.U1;
  public static int V = app.res.R.id.V;
  public static int V2 = app.res.R.id.V2;
  public static int W = app.res.R.id.W;
  public static int X1 = app.res.R.id.X1;
  public static int Y = app.res.R.id.Y;
  public static int actionButton = app.res.R.id.actionButton;
  public static int actionFavorite = app.res.R.id.actionFavorite;
  public static int action_premium = app.res.R.id.action_premium;
  public static int adBanner = app.res.R.id.adBanner;
  public static int addGraphicsButton = app.res.R.id.addGraphicsButton;
  public static int addImageButton = app.res.R.id.addImageButton;
  public static int appBar = app.res.R.id.appBar;
  public static int appBarLayout = app.res.R.id.appBarLayout;
  public static int applyButton = app.res.R.id.applyButton;
  public static int applyButtonTop = app.res.R.id.applyButtonTop;
  public static int banner = app.res.R.id.banner;
  public static int bannerAd = app.res.R.id.bannerAd;
  public static int bannerAdView = app.res.R.id.bannerAdView;
  public static int blurContainer = app.res.R.id.blurContainer;
  public static int bottomAppBar = app.res.R.id.bottomAppBar;
  public static int bottomNavigation = app.res.R.id.bottomNavigation;
  public static int button = app.res.R.id.button;
  public static int cancelButton = app.res.R.id.cancelButton;
  public static int card = app.res.R.id.card;
  public static int cardContainer = app.res.R.id.cardContainer;
  public static int cardContentLayout = app.res.R.id.cardContentLayout;
  public static int cardExtraImage = app.res.R.id.cardExtraImage;
  public static int cardFirstImage = app.res.R.id.cardFirstImage;
  public static int cardIcon = app.res.R.id.cardIcon;
  public static int cardImage = app.res.R.id.cardImage;
  public static int cardLabel = app.res.R.id.cardLabel;
  public static int cardSecondContainer = app.res.R.id.cardSecondContainer;
  public static int cardSecondImage = app.res.R.id.cardSecondImage;
  public static int cardText = app.res.R.id.cardText;
  public static int cardThirdImage = app.res.R.id.cardThirdImage;
  public static int cardTitle = app.res.R.id.cardTitle;
  public static int cardView = app.res.R.id.cardView;
  public static int card_image = app.res.R.id.card_image;
  public static int centered_seek_container = app.res.R.id.centered_seek_container;
  public static int centered_seek_first_bar = app.res.R.id.centered_seek_first_bar;
  public static int centered_seek_first_image = app.res.R.id.centered_seek_first_image;
  public static int centered_seek_frame = app.res.R.id.centered_seek_frame;
  public static int centered_seek_second_bar = app.res.R.id.centered_seek_second_bar;
  public static int centered_seek_second_image = app.res.R.id.centered_seek_second_image;
  public static int chip = app.res.R.id.chip;
  public static int colorContainer = app.res.R.id.colorContainer;
  public static int colorList = app.res.R.id.colorList;
  public static int colorOpacityBar = app.res.R.id.colorOpacityBar;
  public static int colorPallet = app.res.R.id.colorPallet;
  public static int colorPicker = app.res.R.id.colorPicker;
  public static int colorPickerContainer = app.res.R.id.colorPickerContainer;
  public static int colorPickerImage = app.res.R.id.colorPickerImage;
  public static int composeBottom = app.res.R.id.composeBottom;
  public static int composeTop = app.res.R.id.composeTop;
  public static int container = app.res.R.id.container;
  public static int contentLayout = app.res.R.id.contentLayout;
  public static int controls_frame = app.res.R.id.controls_frame;
  public static int controls_seek_bar = app.res.R.id.controls_seek_bar;
  public static int controls_text = app.res.R.id.controls_text;
  public static int cropView = app.res.R.id.cropView;
  public static int d1 = app.res.R.id.d1;
  public static int divider = app.res.R.id.divider;
  public static int dividerTabContainer = app.res.R.id.dividerTabContainer;
  public static int dividerTabFourthContainer = app.res.R.id.dividerTabFourthContainer;
  public static int dividerTabFourthTabs = app.res.R.id.dividerTabFourthTabs;
  public static int dividerTabSecondContainer = app.res.R.id.dividerTabSecondContainer;
  public static int dividerTabSecondTabs = app.res.R.id.dividerTabSecondTabs;
  public static int dividerTabTabs = app.res.R.id.dividerTabTabs;
  public static int dividerTabThirdContainer = app.res.R.id.dividerTabThirdContainer;
  public static int dividerTabThirdTabs = app.res.R.id.dividerTabThirdTabs;
  public static int drawView = app.res.R.id.drawView;
  public static int editorImageFive = app.res.R.id.editorImageFive;
  public static int editorImageFour = app.res.R.id.editorImageFour;
  public static int editorImageOne = app.res.R.id.editorImageOne;
  public static int editorImageSix = app.res.R.id.editorImageSix;
  public static int editorImageThree = app.res.R.id.editorImageThree;
  public static int editorImageTwo = app.res.R.id.editorImageTwo;
  public static int f0 = app.res.R.id.f0;
  public static int f3 = app.res.R.id.f3;
  public static int fab = app.res.R.id.fab;
  public static int fabRecyclerContainer = app.res.R.id.fabRecyclerContainer;
  public static int fabRecyclerList = app.res.R.id.fabRecyclerList;
  public static int fifth_touch_image = app.res.R.id.fifth_touch_image;
  public static int firstButton = app.res.R.id.firstButton;
  public static int firstInput = app.res.R.id.firstInput;
  public static int firstInputLayout = app.res.R.id.firstInputLayout;
  public static int firstToggleGroup = app.res.R.id.firstToggleGroup;
  public static int first_touch_image = app.res.R.id.first_touch_image;
  public static int formButton = app.res.R.id.formButton;
  public static int fourthButton = app.res.R.id.fourthButton;
  public static int fourth_touch_image = app.res.R.id.fourth_touch_image;
  public static int fragmentContainer = app.res.R.id.fragmentContainer;
  public static int g3 = app.res.R.id.g3;
  public static int gradientList = app.res.R.id.gradientList;
  public static int gradientOpacityBar = app.res.R.id.gradientOpacityBar;
  public static int gridRecyclerView = app.res.R.id.gridRecyclerView;
  public static int gridView = app.res.R.id.gridView;
  public static int guideline = app.res.R.id.guideline;
  public static int headerText = app.res.R.id.headerText;
  public static int homeBottomNavigation = app.res.R.id.homeBottomNavigation;
  public static int homeImageFive = app.res.R.id.homeImageFive;
  public static int homeImageFour = app.res.R.id.homeImageFour;
  public static int homeImageOne = app.res.R.id.homeImageOne;
  public static int homeImageSeven = app.res.R.id.homeImageSeven;
  public static int homeImageSix = app.res.R.id.homeImageSix;
  public static int homeImageThree = app.res.R.id.homeImageThree;
  public static int homeImageTwo = app.res.R.id.homeImageTwo;
  public static int hueContainer = app.res.R.id.hueContainer;
  public static int hueSeekBar = app.res.R.id.hueSeekBar;
  public static int icon = app.res.R.id.icon;
  public static int iconFirst = app.res.R.id.iconFirst;
  public static int iconFlip = app.res.R.id.iconFlip;
  public static int iconRotateLeft = app.res.R.id.iconRotateLeft;
  public static int iconRotateRight = app.res.R.id.iconRotateRight;
  public static int iconSecond = app.res.R.id.iconSecond;
  public static int iconThird = app.res.R.id.iconThird;
  public static int image = app.res.R.id.image;
  public static int imageCardImage = app.res.R.id.imageCardImage;
  public static int imageCardLabel = app.res.R.id.imageCardLabel;
  public static int imageCardRow = app.res.R.id.imageCardRow;
  public static int itemIcon = app.res.R.id.itemIcon;
  public static int itemList = app.res.R.id.itemList;
  public static int itemTitle = app.res.R.id.itemTitle;
  public static int j3 = app.res.R.id.j3;
  public static int k0 = app.res.R.id.k0;
  public static int l = app.res.R.id.l;
  public static int label = app.res.R.id.label;
  public static int leadingIcon = app.res.R.id.leadingIcon;
  public static int leftPanel = app.res.R.id.leftPanel;
  public static int linearRecyclerContent = app.res.R.id.linearRecyclerContent;
  public static int linearRecyclerHeader = app.res.R.id.linearRecyclerHeader;
  public static int linearRecyclerList = app.res.R.id.linearRecyclerList;
  public static int listView = app.res.R.id.listView;
  public static int mainBottomNavigation = app.res.R.id.mainBottomNavigation;
  public static int mainImage = app.res.R.id.mainImage;
  public static int materialToolbar = app.res.R.id.materialToolbar;
  public static int n1 = app.res.R.id.n1;
  public static int navFontStore = app.res.R.id.navFontStore;
  public static int navLocalFont = app.res.R.id.navLocalFont;
  public static int navMyFonts = app.res.R.id.navMyFonts;
  public static int navigationFavorites = app.res.R.id.navigationFavorites;
  public static int navigationGraphics = app.res.R.id.navigationGraphics;
  public static int o = app.res.R.id.o;
  public static int o2 = app.res.R.id.o2;
  public static int opacitySeekBar = app.res.R.id.opacitySeekBar;
  public static int overlay_image = app.res.R.id.overlay_image;
  public static int overlay_view = app.res.R.id.overlay_view;
  public static int panelContainer = app.res.R.id.panelContainer;
  public static int panelFirstImage = app.res.R.id.panelFirstImage;
  public static int panelFrame = app.res.R.id.panelFrame;
  public static int panelLabel = app.res.R.id.panelLabel;
  public static int panelSecondImage = app.res.R.id.panelSecondImage;
  public static int panelThirdImage = app.res.R.id.panelThirdImage;
  public static int previewImage = app.res.R.id.previewImage;
  public static int primaryButton = app.res.R.id.primaryButton;
  public static int progress = app.res.R.id.progress;
  public static int progressBar = app.res.R.id.progressBar;
  public static int progressIndicator = app.res.R.id.progressIndicator;
  public static int progress_card_button = app.res.R.id.progress_card_button;
  public static int progress_card_card = app.res.R.id.progress_card_card;
  public static int progress_card_content = app.res.R.id.progress_card_content;
  public static int progress_card_divider = app.res.R.id.progress_card_divider;
  public static int progress_card_indicator = app.res.R.id.progress_card_indicator;
  public static int progress_card_text = app.res.R.id.progress_card_text;
  public static int progress_loading = app.res.R.id.progress_loading;
  public static int q0 = app.res.R.id.q0;
  public static int q3 = app.res.R.id.q3;
  public static int recyclerPanelImage = app.res.R.id.recyclerPanelImage;
  public static int recyclerPanelLayout = app.res.R.id.recyclerPanelLayout;
  public static int recyclerPanelList = app.res.R.id.recyclerPanelList;
  public static int recyclerPanelSeekBar = app.res.R.id.recyclerPanelSeekBar;
  public static int recyclerPanelTitle = app.res.R.id.recyclerPanelTitle;
  public static int recyclerView = app.res.R.id.recyclerView;
  public static int recycler_screen_container = app.res.R.id.recycler_screen_container;
  public static int recycler_screen_frame = app.res.R.id.recycler_screen_frame;
  public static int recycler_screen_list = app.res.R.id.recycler_screen_list;
  public static int rightPanel = app.res.R.id.rightPanel;
  public static int rotateWheel = app.res.R.id.rotateWheel;
  public static int s2 = app.res.R.id.s2;
  public static int secondButton = app.res.R.id.secondButton;
  public static int secondInput = app.res.R.id.secondInput;
  public static int secondInputLayout = app.res.R.id.secondInputLayout;
  public static int secondList = app.res.R.id.secondList;
  public static int secondToggleGroup = app.res.R.id.secondToggleGroup;
  public static int second_touch_image = app.res.R.id.second_touch_image;
  public static int secondaryButton = app.res.R.id.secondaryButton;
  public static int seekBar = app.res.R.id.seekBar;
  public static int seekBarCentered = app.res.R.id.seekBarCentered;
  public static int seekBarLabel = app.res.R.id.seekBarLabel;
  public static int seekBarPanelLayout = app.res.R.id.seekBarPanelLayout;
  public static int seekBarPanelSeekBar = app.res.R.id.seekBarPanelSeekBar;
  public static int seekBarPanelTitle = app.res.R.id.seekBarPanelTitle;
  public static int seek_panel_container = app.res.R.id.seek_panel_container;
  public static int seek_panel_frame = app.res.R.id.seek_panel_frame;
  public static int seek_panel_image = app.res.R.id.seek_panel_image;
  public static int seek_panel_seek_bar = app.res.R.id.seek_panel_seek_bar;
  public static int seek_panel_text = app.res.R.id.seek_panel_text;
  public static int subtitleText = app.res.R.id.subtitleText;
  public static int switchControl = app.res.R.id.switchControl;
  public static int switchRecyclerContainer = app.res.R.id.switchRecyclerContainer;
  public static int switchRecyclerLayout = app.res.R.id.switchRecyclerLayout;
  public static int switchRecyclerList = app.res.R.id.switchRecyclerList;
  public static int switchRecyclerToggle = app.res.R.id.switchRecyclerToggle;
  public static int t1 = app.res.R.id.t1;
  public static int t2 = app.res.R.id.t2;
  public static int tabPanelContainer = app.res.R.id.tabPanelContainer;
  public static int tabPanelTabs = app.res.R.id.tabPanelTabs;
  public static int text = app.res.R.id.text;
  public static int thirdButton = app.res.R.id.thirdButton;
  public static int third_touch_image = app.res.R.id.third_touch_image;
  public static int titleText = app.res.R.id.titleText;
  public static int toggleFrame = app.res.R.id.toggleFrame;
  public static int toggleLabelOne = app.res.R.id.toggleLabelOne;
  public static int toggleLabelTwo = app.res.R.id.toggleLabelTwo;
  public static int toggleRowOne = app.res.R.id.toggleRowOne;
  public static int toggleRowThree = app.res.R.id.toggleRowThree;
  public static int toggleRowTwo = app.res.R.id.toggleRowTwo;
  public static int toolbar = app.res.R.id.toolbar;
  public static int trailingIcon = app.res.R.id.trailingIcon;
  public static int v = app.res.R.id.v;
  public static int z3 = app.res.R.id.z3;
  public static int editTextTemplateName = app.res.R.id.editTextTemplateName;
}
