package ki;

/**
 * The same item base as sticker.Sticker, under the name the text and shape items use.
 */
public class Sticker extends sticker.Sticker {
}
