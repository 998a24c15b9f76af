package ui.adapters

import androidx.recyclerview.widget.DiffUtil
import com.tordevik.postro.room.BackgroundItem

/** Rows are matched by id; a row whose image or paid flag changed is rebound. */
class BackgroundDiffCallback(
    private val oldList: List<BackgroundItem>,
    private val newList: List<BackgroundItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].image_id == newList[newItemPosition].image_id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
