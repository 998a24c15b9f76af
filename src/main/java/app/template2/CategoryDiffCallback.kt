/*
 * Tells DiffUtil how two category lists relate: rows match by id, and a matched row counts as
 * unchanged when its name is equal.
 */
package app.template2

import androidx.recyclerview.widget.DiffUtil
import com.tordevik.postro.room.TemplateCategoryData

class CategoryDiffCallback(
    private val oldList: List<TemplateCategoryData>,
    private val newList: List<TemplateCategoryData>
) :
    DiffUtil.Callback() {

  override fun getOldListSize(): Int = oldList.size

  override fun getNewListSize(): Int = newList.size

  override fun areItemsTheSame(
      oldItemPosition: Int,
      newItemPosition: Int
  ): Boolean {
    return oldList[oldItemPosition].id == newList[newItemPosition].id
  }

  override fun areContentsTheSame(
      oldItemPosition: Int,
      newItemPosition: Int
  ): Boolean {
    // Only the name is compared, so changes to other fields of a category with the same id and
    // name produce no rebind.
    return oldList[oldItemPosition].name == newList[newItemPosition].name
  }

  override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
    return super.getChangePayload(oldItemPosition, newItemPosition)
  }
}
