package app.stickers.model

import editor.history.EditAction
import editor.history.EditRecord

/**
 * Edit-history record for the edits the other records don't carry: the item's id and its values
 * before and after the edit, each list in the order the EditTarget call for its action takes them.
 */
class ValueEdit(private val type: EditAction, private val id: Long, private val old: List<Any?>, private val now: List<Any?>) : EditRecord() {
    override fun getActionType(): EditAction = type

    override fun getItemId(): Long = id

    override fun getTextContent(): String? = now[0] as String?

    override fun getPreviousTextContent(): String? = old[0] as String?
}
