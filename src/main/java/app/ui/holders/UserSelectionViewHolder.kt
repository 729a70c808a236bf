/*
 * Holds a selection row; MultiActionClickListener kind 1 passes it a TbyTextItem.
 */
package app.ui.holders

import androidx.recyclerview.widget.RecyclerView
import app.databinding2.LinearImageTextBinding

class UserSelectionViewHolder(val binding: LinearImageTextBinding, val onItemSelected: (Any?) -> Unit) :
    RecyclerView.ViewHolder(binding.layout)
