/*
 * Compares two lists of graphics packages for DiffUtil: rows are the same item when their ids
 * match, and unchanged only when the whole records are equal, so an edited package is redrawn in
 * place rather than moved.
 */
package app.graphics.adapter

import androidx.recyclerview.widget.DiffUtil
import com.tordevik.postro.room.GraphicsPackageData

class PackageDiffCallback(
    private val oldList: List<GraphicsPackageData>,
    private val newList: List<GraphicsPackageData>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
