/*
 * Holds a row rooted at binding.layout together with its item-selected callback.
 */
package app.ui.holders

import androidx.recyclerview.widget.RecyclerView
import app.api.ActionLambda
import app.databinding2.LinearImageTextLinearBinding

class StatusItemViewHolder(val binding: LinearImageTextLinearBinding, val onItemSelected: ActionLambda) : RecyclerView.ViewHolder(binding.layout) {

}
