package app.editor

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanrator.lib.constant.app.setMyRecyclerConfig

/** The home screen's list setup: the shared recycler settings, and a horizontal strip's layout manager. */
object LayoutManagerFactory {
    fun setup(recyclerView: RecyclerView) = recyclerView.setMyRecyclerConfig()

    fun horizontal(context: Context) = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
}
