/*
 * Tells DiffUtil how two template lists differ for TemplateAdapter2.updateItems. Rows match by
 * templateItemId and count as unchanged when their titles are equal, so a change in any other
 * field does not get that row rebound. No payload is produced, so changed rows get a full rebind.
 */
package app.template2

import androidx.recyclerview.widget.DiffUtil
import com.tordevik.postro.room.TemplateItem

class TemplateDiffCallback(
    private val mOldEmployeeList: List<TemplateItem>,
    private val mNewEmployeeList: List<TemplateItem>,
) :
    DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return this.mOldEmployeeList.size
    }

    override fun getNewListSize(): Int {
        return this.mNewEmployeeList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return this.mOldEmployeeList[oldItemPosition].templateItemId == this.mNewEmployeeList[newItemPosition].templateItemId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return this.mOldEmployeeList[oldItemPosition].title == this.mNewEmployeeList[newItemPosition].title
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return super.getChangePayload(oldItemPosition, newItemPosition)
    }
}
