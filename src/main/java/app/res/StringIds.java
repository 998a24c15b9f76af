package app.res;

/**
 * Android resource IDs of resource type 0x13; each field is named after its ID in hex.
 */
public final class StringIds { public static int string_7f1300e9 = 2131951849;
  /**
   * Type 0x13 puts the base at 2131951616; entry 0x02a7 (679) gives 2131952295.
   */
  public static int string_7f1302a7 = 2131952295;
  /**
   * 0x0320 is 800, so this value is 2131951616 + 800 = 2131952416.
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
  /**
   * Entry numbers jump, as from 0x02af to 0x02bb; the skipped numbers simply have no field here.
   */
  public static int string_7f1302bb = 2131952315;
  public static int string_7f130326 = 2131952422;
  public static int string_7f1300fa = 2131951866;
  public static int string_7f1302bc = 2131952316;
  public static int string_7f13032d = 2131952429;
  /**
   * Entry 0x0150 is 336: 2131951616 + 336 = 2131951952.
   */
  public static int string_7f130150 = 2131951952;
  public static int string_7f1302be = 2131952318;
  /**
   * Fields are static but not final, so code elsewhere reads them at run time and cannot use them
   * as switch case labels or annotation values.
   */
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
   * The list is not sorted: fields come in interleaved runs, and entry 0x0028 (40), giving
   * 2131951656, appears after 0x02df. Look fields up by name.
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
  /**
   * 0x02e5 (741) gives 2131952357; a type byte or entry that is off by one would point at a
   * different resource.
   */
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
  /**
   * Every value here has high byte 0x7f and stays below 2147483647, so none is negative as an int.
   */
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
  public static int string_7f13009b = 2131951771;
  public static int string_7f130270 = 2131952240;
  public static int string_7f130301 = 2131952385;
  public static int string_7f13009c = 2131951772;
  public static int string_7f130283 = 2131952259;
  public static int string_7f130302 = 2131952386;
  /**
   * A value edited without its name would no longer decode to the name's suffix and could clash
   * with another string's ID.
   */
  public static int string_7f1300a6 = 2131951782;
  public static int string_7f13028d = 2131952269;
  public static int string_7f130304 = 2131952388;
  public static int string_7f1300ac = 2131951788;
  public static int string_7f13028f = 2131952271;
  public static int string_7f130305 = 2131952389;
  public static int string_7f1300b3 = 2131951795;
  public static int string_7f130295 = 2131952277;
  public static int string_7f130307 = 2131952391;
  /**
   * Round trip: 2131951817 - 2131951616 = 201 = 0x00c9, the suffix in the name.
   */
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
   * 0x031a is 794: 2131951616 + 794 = 2131952410.
   */
  public static int string_7f13031a = 2131952410;
  public static int rateDialogTitle = R.string.rate_dialog_title;
  public static int rateDialogMessage = R.string.rate_dialog_message;
}
