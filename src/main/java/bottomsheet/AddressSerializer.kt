package bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.QuantityBinding
import app.ui.adapters.CartItemAdapter
import com.galneto.recognition360.R
import app.sheets.SelectionSheetFragment as RecognitionSelectLevelsBottomSheetFragment

/**
 * The levels sheet's second step, opened by its confirm button (ClickHandler kind 1): the
 * recognition to give, picked among the model's configs of every type but "Level". The pick is the
 * view model's selectedItem and its quantity the category points multiplier (retryCount), which the
 * submission sends. Close goes back to the levels (ClickHandler kind 2); confirm closes the sheet
 * and submits (ClickHandler's last kind).
 */
class AddressSerializer : Fragment() {
    lateinit var binding: QuantityBinding

    private val sheet get() = parentFragment as RecognitionSelectLevelsBottomSheetFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.level_selection, null, false)
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        binding = QuantityBinding(
            view as LinearLayout,
            view.findViewById<Button>(R.id.closeButton) ?: missingView(R.id.closeButton),
            view.findViewById<Button>(R.id.confirmButton) ?: missingView(R.id.confirmButton),
            view.findViewById<TextView>(R.id.costMessage) ?: missingView(R.id.costMessage),
            view.findViewById<LinearLayout>(R.id.costLayout) ?: missingView(R.id.costLayout),
            view.findViewById<RecyclerView>(R.id.levelList) ?: missingView(R.id.levelList),
            view.findViewById<TextView>(R.id.totalText) ?: missingView(R.id.totalText),
            view.findViewById<TextView>(R.id.description) ?: missingView(R.id.description)
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = sheet.viewModel
        val configs = viewModel.configs.fields.filterKeys { it != "Level" }.values.flatten()
        binding.costLayout.visibility = View.GONE
        // Nothing is picked yet, so there is nothing to give.
        binding.confirmButton.isEnabled = false
        binding.levelList.adapter = CartItemAdapter(
            configs,
            { config ->
                viewModel.selectedItem = config
                binding.confirmButton.isEnabled = true
                // The description is shown without its HTML tags.
                binding.description.text = config.description.replace(Regex("<.*?>"), "").replace("&nbsp;", " ")
            },
            { quantity -> viewModel.retryCount = quantity.toDouble() },
            { enabled -> binding.confirmButton.isEnabled = enabled }
        )
        binding.levelList.layoutManager = LinearLayoutManager(requireContext())
        binding.levelList.setHasFixedSize(true)
        binding.closeButton.setOnClickListener(ClickHandler(sheet, 2))
        binding.confirmButton.setOnClickListener(ClickHandler(sheet, 3))
        binding.totalText.text = viewModel.balance.toInt().toString()
    }
}
