/*
 * Lists the fonts of one group as centered text labels, each drawn in its own font. Binding a row
 * starts a FontLoadTask that loads the typeface in the background, from bundled assets for
 * built-in groups or from the font directory for custom ones, then sizes the label. Labels in the
 * same list share a width kept in the list's tag. A tap reports the group position and row
 * position to the listener handed in by FontsAdapter.
 */
package app.fonts.ui2

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardLabelBinding
import app.editor.BackgroundTask
import app.editor.dpToPixels
import com.tordevik.postro.room.FontItems
import com.lanrator.lib.constant.app.StorageManager
import com.lanrator.lib.constant.app.Typefaces
import java.lang.ref.WeakReference

/**
 * Font items of a single group in [FontsAdapter].
 */
class FontItemsAdapter(private val context: Context, private val typefaces: Typefaces, private val parentPosition: Int,
                       private val custom: Boolean,
                       private val onSubItemListener: FontsAdapter.OnSubItemListener
) : ListAdapter<FontItems, FontItemsAdapter.FontItemViewHolder>(FontItemsDiff.callback) {

    /**
     * Group and row from the last selectSubItem call; both are -1 while the old row is being
     * refreshed.
     */
    private var selectedParent = 0
    private var selectedChild = 0
    private val fontDirectory = StorageManager.getFontDirectory(context)

    override fun onBindViewHolder(holder: FontItemViewHolder, position: Int) {
        holder.bind(position, getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontItemViewHolder {
        val binding = CardLabelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FontItemViewHolder(binding)
    }

    /**
     * Refreshes the previously selected row first, then stores the new pair and refreshes the new
     * row, so both rows redraw.
     */
    fun selectSubItem(adapterPosition: Int, childPosition: Int) {
        val oldPosition = selectedChild
        this.selectedParent = -1
        this.selectedChild = -1
        notifyItemChanged(oldPosition)

        this.selectedParent = adapterPosition
        this.selectedChild = childPosition
        notifyItemChanged(childPosition)
    }

    inner class FontItemViewHolder(private val binding: CardLabelBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int, fontItems: FontItems) {

            binding.textView.gravity = Gravity.CENTER
            binding.textView.text = fontItems.title
            // The tag reads as group-row, for example "2-5" for the sixth font of the third group.
            binding.textView.tag = "${parentPosition}-$position"

            // The second argument picks the loader in doInBackground: "1" loads a file path and
            // "0" loads an asset path. Custom groups need a non-null font directory, or the !!
            // throws.
            if (custom) FontLoadTask(binding.textView).execute(fontDirectory!! + fontItems.fontName, "1")
            else FontLoadTask(binding.textView).execute("android_fonts/" + fontItems.fontName, "0")

            binding.root.setOnClickListener { onSubItemListener.onSubItemSelected(parentPosition, position, true) }
        }
    }


    /**
     * Holds the label weakly, so a label that is dropped before loading finishes is not kept
     * alive, and onPostExecute then does nothing.
     */
    inner class FontLoadTask(imageView: TextView) : BackgroundTask<String, Void, Typeface>() {
        private val textViewRef: WeakReference<TextView>

        init {
            textViewRef = WeakReference<TextView>(imageView)
        }

        override fun doInBackground(vararg params: String): Typeface? {
            return if (params[1] == "0") typefaces.getFromAssets(this@FontItemsAdapter.context, params[0]) else typefaces.getFromPath(params[0])
        }

        override fun onPostExecute(result: Typeface?) {
            super.onPostExecute(result)
            if (result != null) {
                val imageView = textViewRef.get()
                if (imageView != null) {
                    imageView.typeface = result
                    // The width is the measured text with two W glyphs in front, plus 16 dp
                    // converted by dpToPixels. For example, 100 px of text plus 32 px at density 2
                    // gives 132 px.
                    var textLength = imageView.paint.measureText("WW" + imageView.text).toInt() + 16.dpToPixels()
                    if (textLength > 0) {
                        // The label's grandparent must be a RecyclerView, or the cast throws. Its
                        // tag holds the width shared by the list.
                        if (imageView.parent != null && imageView.parent.parent != null && (imageView.parent.parent as RecyclerView?) != null) {
                            if ((imageView.parent.parent as RecyclerView).tag != null) {
                                val maxSize = (imageView.parent.parent as RecyclerView).tag.toString().toInt()
                                // A stored width larger than this label's wins, so a label
                                // measuring 132 in a list tagged 150 gets 150. When there is no
                                // tag yet, this label's width is stored.
                                if (maxSize > textLength) {
                                    (imageView.parent.parent as RecyclerView).tag = maxSize
                                    textLength = maxSize
                                }
                            } else {
                                (imageView.parent.parent as RecyclerView).tag = textLength
                            }
                        }
                        // Only the width in the existing layout params is changed.
                        val p = imageView.layoutParams
                        p.width = textLength
                    }
                }
            }
        }

    }
}
