/*
 * Holds a tag row; MultiActionClickListener kind 0 calls its onItemSelected with a Recipient.
 */
package app.ui.holders

import androidx.recyclerview.widget.RecyclerView
import app.api.ActionLambda
import app.databinding2.ImageTwoTextBinding

class TagItemViewHolder(val binding: ImageTwoTextBinding, val onItemSelected: ActionLambda) :
    RecyclerView.ViewHolder(binding.root)
