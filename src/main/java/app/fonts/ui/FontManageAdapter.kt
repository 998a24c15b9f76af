/*
 * Shows font families as cards, each hosting a nested FontListAdapter, and lets the user toggle
 * visibility, drag to reorder and delete custom families. The adapter changes the fonts list
 * directly and then notifies RecyclerView. Visibility toggles and confirmed deletions go to
 * FontManageListener with position and id, so the caller can persist them. A touch on the second
 * icon starts a drag through DragStartListener, and moves and swipe removals come back through the
 * ItemTouchAdapter overrides.
 */
package app.fonts.ui

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardRecyclerBinding
import app.editor.setTitleTypeface
import app.res.DrawableIds
import app.res.StringIds
import app.touch.DragStartListener
import app.touch.ItemTouchAdapter
import com.tordevik.postro.room.FontItems
import com.tordevik.postro.room.Fonts
import com.lanrator.lib.constant.app.Typefaces
import java.util.Collections

class FontManageAdapter(
    private val activity: AppCompatActivity,
    private val typefaces: Typefaces,
    val fonts: MutableList<Fonts>,
    private val viewPool: RecyclerView.RecycledViewPool,
    private val dragListener: DragStartListener,
    private val listener: FontManageListener,
) : RecyclerView.Adapter<FontManageAdapter.FontManageViewHolder>(), ItemTouchAdapter {

    /**
     * Flips the flag and rebinds the row so the eye icon updates, then reports the new value and
     * the family id.
     */
    private fun onVisibilityClick(holder: FontManageViewHolder, view: View) {
        val adapterPosition = holder.adapterPosition
        if (adapterPosition != RecyclerView.NO_POSITION) {
            fonts[adapterPosition].visible = !fonts[adapterPosition].visible
            notifyItemChanged(adapterPosition)
            listener.onFontVisibilityChanged(
                adapterPosition,
                fonts[adapterPosition].visible,
                fonts[adapterPosition].id
            )
        }
    }

    /**
     * Returning false leaves the touch unconsumed, so the view still handles it; only ACTION_DOWN
     * starts the drag.
     */
    private fun onTouchDrag(holder: FontManageViewHolder, view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            dragListener.onStartDrag(holder)
        }
        return false
    }

    /**
     * Throws if the family has no item list, because of the non-null assertion.
     */
    private fun onDeleteClick(holder: FontManageViewHolder, view: View) {
        val adapterPosition = holder.adapterPosition
        if (adapterPosition != RecyclerView.NO_POSITION) {
            val id = fonts[adapterPosition].id
            val custom = fonts[adapterPosition].custom
            val items = fonts[adapterPosition].items!!
            showDeleteDialog(adapterPosition, id, custom, items)
        }
    }

    private fun showDeleteDialog(position: Int, id: Int, custom: Boolean, fontItemList: List<FontItems>) {
        // When the activity is finishing, the dialog is skipped and the row is removed from fonts
        // without calling the listener; otherwise removal waits for the positive button.
        if (!this.activity.isFinishing) {
            val dialog = AlertDialog.Builder(this.activity)
                .setMessage(StringIds.deleteFontPrompt)
                .setPositiveButton(StringIds.delete) { di, i2 ->
                    onDeleteConfirmed(
                        position,
                        id,
                        custom,
                        fontItemList,
                        di,
                        i2
                    )
                }
                .setNegativeButton(StringIds.cancel) { di, which -> onDeleteCancelled(di, which) }
                .show()

            // Styles the dialog title with a bundled font from assets, using a new Typefaces
            // instance rather than the injected one.
            val fromAssets = Typefaces().getFromAssets(activity, "app_font/avenir.otf")
            dialog.setTitleTypeface(fromAssets)
            return
        }
        fonts.removeAt(position)
        notifyItemRemoved(position)
    }

    private fun onDeleteConfirmed(
        position: Int,
        id: Int,
        custom: Boolean,
        list: List<FontItems>,
        dialog: DialogInterface,
        which: Int
    ) {
        // Uses the position captured when the dialog was opened.
        fonts.removeAt(position)
        notifyItemRemoved(position)
        // The item list goes to the listener only for custom families; other families get null.
        listener.onFontDeleted(position, id, if (custom) list else null)
        dialog.dismiss()

    }

    private fun onDeleteCancelled(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Hands the removal to dragListener and only notifies the view; fonts itself is not changed
     * here.
     */
    override fun onItemDismiss(position: Int) {
        dragListener.onItemRemoved(position)
        notifyItemRemoved(position)
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int) {

        Collections.swap(fonts, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun getItemCount(): Int {
        return fonts.size
    }

    fun addFont(position: Int, font: Fonts) {
        fonts.add(position, font)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: FontManageViewHolder, parentPosition: Int) {
        // Every nested list shares viewPool, so font rows are recycled across families.
        holder.binding.recyclerView.setRecycledViewPool(viewPool)
        // Sizes the cache to the family's font count; throws if items is null.
        holder.binding.recyclerView.setItemViewCacheSize(fonts[parentPosition].items!!.size)
        holder.binding.recyclerView.setLayoutManager(LinearLayoutManager(activity))
        // A new FontListAdapter is created on every bind; this adapter's listener is passed
        // through, so font taps reach onFontSelected.
        holder.binding.recyclerView.setAdapter(
            FontListAdapter(
                activity.applicationContext,
                typefaces,
                fonts[parentPosition].items!!,
                fonts[parentPosition].custom,
                listener
            )
        )
        holder.binding.iconThird.setOnClickListener { view ->
            onVisibilityClick(
                holder,
                view
            )
        }

        holder.binding.iconSecond.setOnTouchListener { view, event ->
            onTouchDrag(
                holder,
                view,
                event
            )
        }
        // The delete icon is shown only for custom families; INVISIBLE keeps its space in the
        // layout.
        holder.binding.iconFirst.visibility = if (fonts[parentPosition].custom) View.VISIBLE else View.INVISIBLE
        holder.binding.iconFirst.setOnClickListener { view ->
            onDeleteClick(
                holder,
                view
            )
        }

        holder.binding.iconThird.setVisibility(View.VISIBLE)
        holder.binding.iconFirst.setVisibility(if (fonts[parentPosition].custom) View.VISIBLE else View.INVISIBLE)
        // The eye icon follows the current visible flag; onVisibilityClick rebinds the row to
        // refresh it.
        holder.binding.iconThird.setImageResource(if (fonts[parentPosition].visible) DrawableIds.iconVisible else DrawableIds.iconHidden)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontManageViewHolder {
        val binding = CardRecyclerBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return FontManageViewHolder(binding)
    }

    /**
     * Replaces all entries and redraws every row without computing a diff.
     */
    fun replaceFonts(fontList: ArrayList<Fonts>) {
        fonts.clear()
        fonts.addAll(fontList)
        notifyDataSetChanged()
    }

    inner class FontManageViewHolder(val binding: CardRecyclerBinding) :
        RecyclerView.ViewHolder(binding.root)

    interface FontManageListener {
        fun onFontSelected(fontName: String?, fontPath: String?, isCustom: Boolean)

        fun onFontDeleted(position: Int, id: Int, fontItemList: List<FontItems>?)

        fun onFontVisibilityChanged(position: Int, visibility: Boolean, id: Int)
    }

}
