/*
 * Compares two package lists for DiffUtil, matching rows by id and treating a matched row as
 * unchanged while its imageUrl stays equal.
 */
package app.template2

import androidx.recyclerview.widget.DiffUtil
import com.tordevik.postro.room.TemplatePackageData

class PackageDiffCallback(
    private val oldList: List<TemplatePackageData>,
    private val newList: List<TemplatePackageData>
) :
    DiffUtil.Callback() {

  override fun getOldListSize(): Int = oldList.size

  override fun getNewListSize(): Int = newList.size

  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    return oldList[oldItemPosition].id == newList[newItemPosition].id
  }

  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    // isPaid and the size fields are not compared, so resetPaid in the adapters calls
    // notifyItemChanged itself.
    return oldList[oldItemPosition].imageUrl == newList[newItemPosition].imageUrl
  }

  override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
    return super.getChangePayload(oldItemPosition, newItemPosition)
  }
}
