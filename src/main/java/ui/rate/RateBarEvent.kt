/*
 * Events the rate view model sends to the dialog's host: finish with the stars chosen, open the
 * store, or send feedback tagged with the rating.
 */
package ui.rate

/** What the rate dialog asks its host to do. */
sealed class RateBarEvent {
    class Complete(private val stars: Int) : RateBarEvent() {
        fun result(): Int = stars
    }

    class OpenStore(private val source: String?) : RateBarEvent() {
        fun options(): String? = source
    }

    class SendFeedback(private val source: String?, private val stars: Int) : RateBarEvent() {
        fun target(): String? = source
        fun extra(): String = "rating: $stars"
    }
}
