/*
 * Supplies DiffUtil with two category-list snapshots: rows count as the same item when their id
 * matches, and as unchanged when their name matches.
 */
package app.fonts.ui

import androidx.recyclerview.widget.DiffUtil
import com.tordevik.postro.room.FontStoreCategoryData

/**
 * DiffUtil callback for Font Store category items.
 */
class CategoryDiffCallback(
    private val mOldEmployeeList: List<FontStoreCategoryData>,
    private val mNewEmployeeList: List<FontStoreCategoryData>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = mOldEmployeeList.size

    override fun getNewListSize(): Int = mNewEmployeeList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        mOldEmployeeList[oldItemPosition].id == mNewEmployeeList[newItemPosition].id

    /**
     * Only name is compared, so an item whose other fields change keeps its row and is not
     * rebound.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        mOldEmployeeList[oldItemPosition].name == mNewEmployeeList[newItemPosition].name

    /**
     * The base callback returns null, so changed items are rebound in full rather than with a
     * partial payload.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? =
        super.getChangePayload(oldItemPosition, newItemPosition)
}
