/*
 * Holds an ImageTextBinding row together with its item-selected callback.
 */
package app.ui.holders

import androidx.recyclerview.widget.RecyclerView
import app.api.ActionLambda
import app.databinding2.ImageTextBinding

class ItemViewHolder(val binding: ImageTextBinding, val onItemSelected: ActionLambda) :
    RecyclerView.ViewHolder(binding.root)
