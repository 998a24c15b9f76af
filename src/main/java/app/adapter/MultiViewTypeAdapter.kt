package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter with two row kinds, a full-width constraint row and a card. With [cardRows] every row
 * is a card, otherwise every row is a constraint row.
 */
abstract class MultiViewTypeAdapter<T>(private val cardRows: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    abstract fun onCreateConstraintViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun onCreateCardViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder

    override fun getItemViewType(position: Int): Int = if (cardRows) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 1) onCreateCardViewHolder(inflater, parent) else onCreateConstraintViewHolder(inflater, parent)
    }
}
