/*
 * Holds the rate dialog's star choice in a StateFlow and sends one-off RateBarEvents through an
 * unbounded channel that the UI collects as a flow. Selecting a star replaces the state. Rating
 * sends OpenStore or SendFeedback and then completes, while Later or dismissal only complete. The
 * completed flag lets Complete go out just once, carrying whatever stars were chosen at that
 * moment.
 */
package ui.rate

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.R
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The rate dialog's stars. Choosing star n selects stars 1..n; four or five stars rate in the store, fewer send
 * feedback. The dialog completes once, with the stars chosen.
 */
class RateBarViewModel(handle: SavedStateHandle) : ViewModel() {

    class State(val stars: Int) {
        fun isStar1Selected() = stars >= 1
        fun isStar2Selected() = stars >= 2
        fun isStar3Selected() = stars >= 3
        fun isStar4Selected() = stars >= 4
        fun isStar5Selected() = stars >= 5

        /** Later is the way out until a star is chosen. */
        fun isLaterEnabled() = stars == 0
        fun isLaterVisible() = true
        fun isRateVisible() = stars > 0
        fun rateTextRes() = if (stars >= STORE_STARS) R.string.rate_action_rate else R.string.rate_action_feedback
    }

    private val source: String? = handle["rate_source"]
    private val state = MutableStateFlow(State(0))
    /**
     * Unlimited capacity keeps trySend from dropping events while nothing is collecting.
     */
    private val events = Channel<RateBarEvent>(Channel.UNLIMITED)
    private var completed = false

    fun state(): StateFlow<State> = state

    fun uiEvents(): Flow<RateBarEvent> = events.receiveAsFlow()

    fun selectStar1() = select(1)
    fun selectStar2() = select(2)
    fun selectStar3() = select(3)
    fun selectStar4() = select(4)
    fun selectStar5() = select(5)

    private fun select(stars: Int) {
        state.value = State(stars)
    }

    fun onRate() {
        val stars = state.value.stars
        // With no star chosen, Rate does nothing and the dialog stays open.
        if (stars == 0) return
        // Example: 4 stars reach STORE_STARS and open the store; 3 stars send feedback whose extra
        // reads "rating: 3".
        events.trySend(if (stars >= STORE_STARS) RateBarEvent.OpenStore(source) else RateBarEvent.SendFeedback(source, stars))
        complete()
    }

    fun onLater() = complete()

    fun onDismissed() = complete()

    private fun complete() {
        if (completed) return
        completed = true
        events.trySend(RateBarEvent.Complete(state.value.stars))
    }

    companion object {
        const val STORE_STARS = 4
    }
}
