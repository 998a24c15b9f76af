package app.touch

/** An adapter whose rows ItemTouchCallback moves and dismisses. */
interface ItemTouchAdapter {
    fun onItemDismiss(position: Int)
    fun onItemMove(fromPosition: Int, toPosition: Int)
}
