/*
 * Builds the settings screen as one flat list of section headers and clickable rows, all drawn
 * with the same single-button layout. buildItems fills the list from the current premium and ads
 * state: a free-only section first, and an ads row only when ads can be shown. Each row carries a
 * fixed id, so the listener gets the same id for a row wherever it lands in the list.
 * onBindViewHolder styles each row by its type. Since the list is built only once at construction,
 * refreshItems must be called after premium or ads state changes.
 */
package com.tordevik.postro.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.SingleButtonBinding
import app.editor.dpToPixels
import app.res.ColorIds
import app.res.DrawableIds
import app.res.StringIds
import com.tordevik.postro.utils.PremiumFacade

class SettingsAdapter(
    private val context: Context,
    private var onSettingItemListener: OnSettingItemListener
) : RecyclerView.Adapter<SettingsAdapter.SettingsViewHolder>() {

    /**
     * Type codes returned by getItemViewType and compared in onBindViewHolder: 0 marks a header, 1
     * a clickable row.
     */
    private var headerType = 0
    private val itemType = 1

    /**
     * Rows in display order, so an index here is the adapter position.
     */
    private val items = ArrayList<SettingItem>()

    init {
        buildItems()
    }

    /**
     * For example, a premium user who cannot see ads gets ids 2, 3, 4, 5, 7 and 8, which is six
     * rows; a free user with ads gets all nine. Headers pass 0 as the drawable because their icon
     * is cleared when bound.
     */
    private fun buildItems() {
        items.clear()

        // Only for free users
        if (!PremiumFacade.isPremium()) {
            items.add(SettingItem(0, headerType, 0, context.getString(StringIds.freeSectionTitle)))
            items.add(SettingItem(1, itemType, DrawableIds.freeSectionItemIcon, context.getString(StringIds.freeSectionItem)))
        }

        items.add(SettingItem(2, headerType, 0, context.getString(StringIds.secondSectionTitle)))
        // Id 3 stays the same whichever label is shown, so click handling depends only on premium
        // state, not on the text.
        items.add(SettingItem(3, itemType, DrawableIds.secondSectionFirstItemIcon, if (PremiumFacade.isPremium()) context.getString(StringIds.secondSectionFirstItemPremium) else context.getString(StringIds.secondSectionFirstItem)))
        items.add(SettingItem(4, itemType, DrawableIds.secondSectionSecondItemIcon, context.getString(StringIds.secondSectionSecondItem)))

        items.add(SettingItem(5, headerType, 0, context.getString(StringIds.thirdSectionTitle)))

        // When row 6 is left out, rows 7 and 8 move up one position but keep their ids.
        if(PremiumFacade.instance.canShowAds()) {
            items.add(SettingItem(6, itemType, DrawableIds.thirdSectionAdsItemIcon, context.getString(StringIds.thirdSectionAdsItem)))
        }
        items.add(SettingItem(7, itemType, DrawableIds.thirdSectionItemIcon, context.getString(StringIds.thirdSectionItem)))
        items.add(SettingItem(8, itemType, DrawableIds.thirdSectionLastItemIcon, context.getString(StringIds.thirdSectionLastItem)))
    }

    interface OnSettingItemListener {
        /**
         * Receives SettingItem.id, not the adapter position.
         */
        fun onSettingItemClick(id: Int)
    }

    inner class SettingsViewHolder(val binding: SingleButtonBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Both branches set clickability, focus, minimum height, top margin, icon and text colour, so
     * a recycled holder keeps nothing from its last bind.
     */
    override fun onBindViewHolder(holder: SettingsViewHolder, position: Int) {
        holder.binding.button.text = items[position].title

        // Section headers are not clickable and carry no icon
        if (items[position].type == headerType) {
            holder.binding.button.setTextColor(ContextCompat.getColor(context, ColorIds.headerText))
            holder.binding.button.isClickable = false
            holder.binding.button.isFocusable = false
            holder.binding.button.icon = null

            // Headers get a 32dp minimum height and a 16dp top margin to open each section; rows
            // get 56dp and no margin.
            holder.binding.button.minHeight = 32.dpToPixels()
            (holder.binding.button.layoutParams as RecyclerView.LayoutParams).topMargin = 16.dpToPixels()


        } else {
            holder.binding.button.isClickable = true
            holder.binding.button.isFocusable = true
            holder.binding.button.minHeight = 56.dpToPixels()

            holder.binding.button.setIconResource(items[position].drawableId)

            (holder.binding.button.layoutParams as RecyclerView.LayoutParams).topMargin = 0

            holder.binding.button.setTextColor(ContextCompat.getColor(context, ColorIds.foreground))
            holder.binding.root.setOnClickListener {
                // Ignores taps while the holder is no longer bound to a position, such as during a
                // removal animation.
                if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                    onSettingItemListener.onSettingItemClick(items[position].id)
                }
            }
        }


    }

    override fun getItemCount(): Int = items.size

    /**
     * The view type is the item's own type code, so headers report 0 and rows 1.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type

    }

    /**
     * One layout serves both types; only onBindViewHolder tells them apart.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsViewHolder {
        val binding = SingleButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SettingsViewHolder(binding)
    }

    class SettingItem(
        val id: Int,
        val type: Int,
        val drawableId: Int,
        val title: String
    )

    /**
     * Rebuilds from the current premium and ads state and redraws every row, because the number of
     * rows can change.
     */
    fun refreshItems() {
        buildItems()
        notifyDataSetChanged()
    }
}
