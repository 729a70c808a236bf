/*
 * Holds a card row whose root must be a LinearLayout; on construction it sets the button's click
 * listener to an ActionClickListener2 built from retry.
 */
package app.ui.holders

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.prereq.CardItemBinding
import app.ui.handlers.ActionClickListener2
import com.google.android.material.button.MaterialButton

class RetryViewHolder(val binding: CardItemBinding, retry: Function0<Unit>) :
    RecyclerView.ViewHolder(binding.root as LinearLayout) {

    init {
        (binding.button as MaterialButton).setOnClickListener(ActionClickListener2(retry))
    }
}
