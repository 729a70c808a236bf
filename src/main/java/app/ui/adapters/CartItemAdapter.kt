/*
 * Shows a list of recognition configs as cards built from the quantity layout. Each card has a
 * title, an optional points total and, only on rows equal to placeholderItem, a quantity editor
 * with an action button. onCreateViewHolder checks that all six child views exist. It hands every
 * QuantityViewHolder the one shared quantityWatcher plus the onUpdateQuantity and onHideNextAction
 * callbacks. onBindViewHolder hides the optional views first, shows only what the item calls for,
 * and keeps the current text watcher in the edit field's tag so a recycled card drops the watcher
 * of its previous item.
 */
package app.ui.adapters

import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.QuantityBinding
import app.engine.ResponseHeaderLambda
import app.ui.clicks.ClickDispatcher
import app.ui.holders.QuantityTextWatcher
import app.ui.holders.QuantityViewHolder
import com.galneto.recognition360.App
import com.galneto.recognition360.R
import io.sentry.config.a_2 as SentryConfigurer
import recognition.GiveRecognitionModelRecConfig

class CartItemAdapter(
    val items: List<GiveRecognitionModelRecConfig>,
    val onItemSelected: (GiveRecognitionModelRecConfig) -> Unit,
    val onUpdateQuantity: (Int) -> Unit,
    val onHideNextAction: (Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Created once per adapter and given to every holder built in onCreateViewHolder, so all rows
     * share this one instance.
     */
    val quantityWatcher = ResponseHeaderLambda(this, 2)
    var lastQuantity: Int? = null
    /**
     * Rows whose item is == to this value get the other card color and may show the quantity
     * editor; the model's equals decides the match, so more than one row can qualify.
     */
    var placeholderItem = GiveRecognitionModelRecConfig()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only returns QuantityViewHolder, so this cast holds for every holder
        // this adapter creates.
        val quantityHolder = holder as QuantityViewHolder
        val item = items[position]
        val showQuantity = item == placeholderItem

        // Hiding the price, editor and button first means a recycled card never keeps extras from
        // the row it showed before; the steps below turn each one back on only when this item
        // needs it.
        with(quantityHolder.binding) {
            (priceText as TextView).visibility = View.GONE
            (quantityEdit as EditText).visibility = View.GONE
            (actionButton as ImageButton).visibility = View.GONE
            (titleText as TextView).text = item.title

            val context = App.appContext
            // Two color resource ids: the first for the placeholder row, the second for every
            // other row.
            val showPlaceholderCart = if (showQuantity) 2131100447 else 2131099701

            (cardView as CardView).setCardBackgroundColor(context.getColor(showPlaceholderCart))
            quantityHolder.itemView.setOnClickListener(CartItemClickListener(quantityHolder, item, position))

            (actionButton as ImageButton).setOnClickListener(ClickDispatcher(27, this, quantityHolder))
            item.autoAwardProviderConfigs?.let { eventTypes ->
                if (eventTypes.any { it.pointsValue != null }) {
                    // Adds up the non-null points values; for example 10.0, null and 5.5 give
                    // 15.5, which %.0f shows as 16. With no config list, or no config carrying
                    // points, the price text stays hidden.
                    val totalPoints = eventTypes.mapNotNull { it.pointsValue }.sum()
                    (priceText as TextView).visibility = View.VISIBLE
                    (priceText as TextView).text = String.format("%.0f", totalPoints)
                }
            }
            ((quantityEdit as EditText).tag as? TextWatcher)?.let { (quantityEdit as EditText).removeTextChangedListener(it) }
            (quantityEdit as EditText).tag = null
            // The editor shows only on the placeholder row when at least one config has
            // showPointsMultiplier set to true; a null list or a null flag counts as false. The
            // field's previous watcher was removed just above, so at most one is attached at a
            // time.
            if (showQuantity && item.autoAwardProviderConfigs?.any { it.showPointsMultiplier == true } == true) {
                (quantityEdit as EditText).visibility = View.VISIBLE
                (actionButton as ImageButton).visibility = View.VISIBLE
                // Kept in the field's tag so the next bind of this card can find and remove it;
                // otherwise old watchers would keep firing for items the card no longer shows.
                val watcher = QuantityTextWatcher(item, quantityHolder, this)
                (quantityEdit as EditText).addTextChangedListener(watcher)
                (quantityEdit as EditText).tag = watcher
            } else {
                (quantityEdit as EditText).setText("")
                (quantityEdit as EditText).visibility = View.GONE
                (actionButton as ImageButton).visibility = View.GONE
                // Every other row clears the field; the placeholder row without an editor reports a quantity of 0.
                if (showQuantity) quantityHolder.onUpdateQuantity.invoke(0)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.quantity, parent, false)
        // id of the view looked up last, reported when it is missing
        var missingId = R.id.action_button
        // Each lookup must succeed in turn; missingId moves forward before each one, so the
        // exception names the first view that is absent.
        val actionButton = SentryConfigurer.findChildViewById(view, R.id.action_button) as ImageButton?
        if (actionButton != null) {
            missingId = R.id.card_view
            val cardView = SentryConfigurer.findChildViewById(view, R.id.card_view) as CardView?
            if (cardView != null) {
                missingId = 2131296759
                val titleText = SentryConfigurer.findChildViewById(view, 2131296759) as TextView?
                if (titleText != null) {
                    missingId = R.id.price_text
                    val priceText = SentryConfigurer.findChildViewById(view, R.id.price_text) as TextView?
                    if (priceText != null) {
                        missingId = R.id.subtitle_text
                        val subtitleText = SentryConfigurer.findChildViewById(view, R.id.subtitle_text) as TextView?
                        if (subtitleText != null) {
                            missingId = R.id.quantity_edit
                            val quantityEdit = SentryConfigurer.findChildViewById(view, R.id.quantity_edit) as EditText?
                            if (quantityEdit != null) {
                                // The inflated root must be a ConstraintLayout, or this cast
                                // throws ClassCastException.
                                val binding = QuantityBinding(
                                    view as ConstraintLayout,
                                    actionButton,
                                    cardView,
                                    titleText,
                                    priceText,
                                    subtitleText,
                                    quantityEdit)
                                return QuantityViewHolder(binding, quantityWatcher, onUpdateQuantity, onHideNextAction)
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns missingId into the
        // view's full resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Calls passing a list of nullable items resolve to this invoke rather than the constructor,
     * which takes only non-null items; filterNotNull keeps the remaining items in their order.
     */
    companion object {
        /** The levels sheet's form: its config list may hold nulls, which show no row. */
        operator fun invoke(
            items: List<GiveRecognitionModelRecConfig?>,
            onItemSelected: (GiveRecognitionModelRecConfig) -> Unit,
            onUpdateQuantity: (Int) -> Unit,
            onHideNextAction: (Boolean) -> Unit
        ) = CartItemAdapter(items.filterNotNull(), onItemSelected, onUpdateQuantity, onHideNextAction)
    }
}
