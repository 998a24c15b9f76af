package app.res;

/**
 * Android resource IDs of resource type 0x14; each field is named after its ID in hex.
 */
public final class StyleIds { public static int style_7f140023 = 2132017187;
}
