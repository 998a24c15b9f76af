/*
 * Holds the inflated card binding for HeaderPackageAdapter's package rows.
 */
package app.graphics.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageCardBinding2

class PackageCardViewHolder(val binding: ImageCardBinding2) : RecyclerView.ViewHolder(binding.root)
