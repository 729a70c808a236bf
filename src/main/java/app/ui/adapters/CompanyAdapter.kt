package app.ui.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import app.model.CompanyLookUp

/**
 * The company lookup's suggestions: the companies of the last lookup, by name, narrowed to the
 * typed text by [CompanyFilter].
 */
class CompanyAdapter(context: Context, found: List<Any?>) :
    ArrayAdapter<CompanyLookUp>(context, android.R.layout.simple_dropdown_item_1line, ArrayList<CompanyLookUp>()) {
    /** Every company of the last lookup; the shown rows are those the filter keeps. */
    val companies = ArrayList<CompanyLookUp>()

    init {
        addAll(found.filterIsInstance<CompanyLookUp>())
    }

    override fun addAll(collection: Collection<CompanyLookUp>) {
        companies.addAll(collection)
        super.addAll(collection)
    }

    override fun clear() {
        companies.clear()
        super.clear()
    }

    /** Shows [rows] in place of the shown rows, leaving the lookup's companies as they are. */
    fun show(rows: List<CompanyLookUp>) {
        super.clear()
        super.addAll(rows)
    }

    override fun getFilter(): Filter = CompanyFilter(this)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent) as TextView
        view.text = getItem(position)?.companyName
        return view
    }
}

/** Narrows a [CompanyAdapter] to the companies whose name holds the typed text. */
class CompanyFilter(private val adapter: CompanyAdapter) : Filter() {
    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val text = constraint?.toString().orEmpty().trim()
        val matches = adapter.companies.filter { it.companyName.contains(text, ignoreCase = true) }
        return FilterResults().apply {
            values = matches
            count = matches.size
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        adapter.show(results?.values as List<CompanyLookUp>? ?: adapter.companies)
        adapter.notifyDataSetChanged()
    }

    override fun convertResultToString(resultValue: Any?): CharSequence =
        (resultValue as? CompanyLookUp)?.companyName ?: ""
}
