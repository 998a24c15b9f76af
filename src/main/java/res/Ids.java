package res;

/** Resource ids the app/editor helpers use as view-tag keys. */
public final class Ids {
    public static int initialPaddingTag = app.res.R.id.initial_padding_tag;
}
