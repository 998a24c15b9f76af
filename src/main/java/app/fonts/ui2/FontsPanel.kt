package app.fonts.ui2

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.editor.dpToPixels
import app.res.DrawableIds
import com.lanrator.lib.constant.app.StorageManager
import com.lanrator.lib.constant.app.Typefaces
import com.lanrator.lib.constant.views.recycler.MyRecyclerViewHorizontal
import com.tordevik.postro.room.TemplateDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The text tool's Fonts tab: the visible font groups side by side, each a list of its fonts, and a
 * button to the font screen. A picked font is reported as the font screen returns one, with its
 * place in the lists.
 */
class FontsPanel(
    private val activity: AppCompatActivity,
    onManage: () -> Unit,
    private val onFont: (name: String, position: Int, parentPosition: Int, custom: Boolean, path: String) -> Unit
) {
    private val list = MyRecyclerViewHorizontal(activity, null)
    private val adapter: FontsAdapter = FontsAdapter(activity, Typefaces(), list, object : FontsAdapter.OnFontItemListener {
        override fun onFontItemSelected(parentPosition: Int, childPosition: Int, isScroll: Boolean) {
            val fonts = adapter.getFontAt(parentPosition, childPosition) ?: return
            val item = fonts.items!!.getOrNull(childPosition) ?: return
            onFont(item.fontName, childPosition, parentPosition, fonts.custom,
                if (fonts.custom) StorageManager.getFontDirectory(activity)!! else "android_fonts/")
        }
    })
    private val view = LinearLayout(activity).apply {
        addView(ImageView(activity).apply {
            setImageResource(DrawableIds.ic_settings)
            setOnClickListener { onManage() }
        }, LinearLayout.LayoutParams(48.dpToPixels(), ViewGroup.LayoutParams.MATCH_PARENT))
        addView(list, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
    }

    init {
        list.initAdapter(LinearSnapHelper(), adapter, RecyclerView.HORIZONTAL) {}
    }

    fun show(container: FrameLayout) {
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view)
        load()
    }

    /** The visible groups again, as the font screen left them. */
    fun load() {
        activity.lifecycleScope.launch {
            adapter.submitFonts(withContext(Dispatchers.IO) { TemplateDatabase.getDatabase(activity)!!.getFontDao().findByVisible() })
        }
    }
}
