/*
 * Holds a row rooted at binding.layout, keeping the action handler as delegate.
 */
package app.ui.holders

import androidx.recyclerview.widget.RecyclerView
import app.databinding2.LinearImageTextLinearBinding
import actions.ActionHandler as ItemDelegate

class DelegateItemViewHolder(val binding: LinearImageTextLinearBinding, val delegate: ItemDelegate) : RecyclerView.ViewHolder(binding.layout) {

}
