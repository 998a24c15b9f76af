/*
 * Lists the fonts of one family, draws each title in its own typeface loaded off the main thread,
 * and reports taps through FontManageListener.onFontSelected. Custom fonts resolve against the
 * storage font directory and load from a file path, while bundled ones load from android_fonts/ in
 * assets. Each bind starts a FontTypefaceLoader and stores it in the TextView's tag, and the
 * loader applies its result only if it is still that tag, so a recycled row does not show an older
 * typeface.
 */
package app.fonts.ui

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.TextViewBinding
import app.editor.BackgroundTask
import app.editor.isTablet
import com.tordevik.postro.room.FontItems
import com.lanrator.lib.constant.app.StorageManager
import com.lanrator.lib.constant.app.Typefaces
import java.lang.ref.WeakReference

class FontListAdapter(
    val context: Context,
    val typefaces: Typefaces,
    private val items: List<FontItems>,
    private val customFont: Boolean,
    private val onFontManageListener: FontManageAdapter.FontManageListener,
) : RecyclerView.Adapter<FontListAdapter.FontViewHolder>() {

    private val fontDirectory: String? = StorageManager.getFontDirectory(context)
    private val textSize: Float = if (context.isTablet()) 18f else 15f

    private fun onFontItemClick(position: Int, view: View) {
        val fontName = items[position].fontName
        // fontDirectory must be non-null for custom fonts, or this throws; the folder is passed as
        // the path and fontName is sent separately.
        val fontPath = if (customFont) fontDirectory!! else "android_fonts/"
        onFontManageListener.onFontSelected(fontName, fontPath, customFont)
    }


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: FontViewHolder, position: Int) {

        viewHolder.binding.textView.text = items[position].title
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so textSize is in scaled pixels: 18 on tablets, 15
        // otherwise.
        viewHolder.binding.textView.setTextSize(2, textSize)

        if (customFont) {
            FontTypefaceLoader(viewHolder.binding.textView).also { viewHolder.binding.textView.tag = it }.execute(
                fontDirectory!! + items[position].fontName,
                "1"
            )
        } else {
            FontTypefaceLoader(viewHolder.binding.textView).also { viewHolder.binding.textView.tag = it }.execute(
                "android_fonts/" + items[position].fontName,
                "0"
            )
        }


        viewHolder.binding.root.setOnClickListener {
            onFontItemClick(
                position,
                it
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontViewHolder {
        val binding = TextViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FontViewHolder(binding)
    }

    inner class FontViewHolder(val binding: TextViewBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class FontTypefaceLoader(imageView: TextView) : BackgroundTask<String, Void?, Typeface?>() {
        private val textViewRef: WeakReference<TextView> = WeakReference(imageView)

        override fun doInBackground(vararg params: String): Typeface? {
            // params[1] picks the source: "0" loads params[0] from assets through context, and any
            // other value treats it as a file path.
            return if (params[1] == "0") {
                typefaces.getFromAssets(context, params[0])
            } else {
                typefaces.getFromPath(params[0])
            }
        }

        override fun onPostExecute(result: Typeface?) {
            super.onPostExecute(result)
            if (!isCancelled && result != null) {
                val textView = textViewRef.get()
                // The identity check on tag drops results from loaders superseded by a later bind
                // of this view; the weak reference lets a detached view be collected.
                if (textView != null && textView.tag === this) {
                    textView.typeface = result
                }
            }
        }
    }
}
