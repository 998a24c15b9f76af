/*
 * Holds the inflated button container binding for the header row.
 */
package app.graphics.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.ButtonContainerBinding

class AddButtonViewHolder(val binding: ButtonContainerBinding) : RecyclerView.ViewHolder(binding.root)
