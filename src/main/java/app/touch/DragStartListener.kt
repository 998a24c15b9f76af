package app.touch

import androidx.recyclerview.widget.RecyclerView

/** Told when a row's handle starts a drag, and when a row is swiped away. */
interface DragStartListener {
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
    fun onItemRemoved(position: Int)
}
