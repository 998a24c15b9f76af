package ui.rate

object RateHelper {
    /** Told when the rate dialog ends, with the number of stars chosen (0 for none). */
    fun interface CompleteListener {
        fun onComplete(result: Int, fromInAppReview: Boolean)
    }
}
