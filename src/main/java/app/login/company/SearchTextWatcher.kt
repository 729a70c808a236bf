/*
 * Acts when editing finishes on one of three screens chosen by type. It searches companies on the
 * lookup screen, toggles the post menu item on the recognition screen, or runs a paged org-unit
 * search in the directory filter dialog. target is cast to the screen that matches type, so a
 * mismatched pair throws ClassCastException on the first edit.
 */
package app.login.company

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.viewModelScope
import app.model.CompanyLookUp
import app.directory.DirectoryFilterDialogFragment
import app.users.requests.SearchForOrgUnitPagedRequest
import com.galneto.recognition360.ui.activities.login.CompanyLookUpActivity
import com.galneto.recognition360.ui.activities.recognition.GiveRecognitionActivity
import kotlinx.coroutines.launch

internal class SearchTextWatcher(
    private val target: Any,
    private val type: Int
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        when (type) {
            // A search starts only at three or more characters, and a null Editable counts as
            // length 0.
            0 -> if ((s?.length ?: 0) >= 3) {
                val viewModel = (target as CompanyLookUpActivity).viewModel
                val term = s.toString()
                viewModel.viewModelScope.launch { viewModel.loadItems(term) }
            }

            // Any non-empty text enables posting.
            1 -> (target as GiveRecognitionActivity)._mnuPost.setEnabled((s?.length ?: 0) > 0 || false)

            else -> if ((s?.length ?: 0) >= 3) {
                val viewModel = (target as DirectoryFilterDialogFragment).getViewModel()
                val term = s.toString()

                val selectedItems = ArrayList<CompanyLookUp>()
                val originalItems = ArrayList<CompanyLookUp>()

                val filters = listOf("Name", "Level")
                val projections =
                    mutableListOf("Guid", "CompanyIdentifier", "Location", "Language")
                // fields ends up as six distinct names: Guid, CompanyIdentifier, Location,
                // Language, Name, Level.
                projections.addAll(filters)

                val newRequest = SearchForOrgUnitPagedRequest()
                // drop duplicate field names, keeping their order
                newRequest.fields = projections.toMutableSet().toList()
                newRequest.searchString = term
                // At most five results are requested per search.
                newRequest.take = 5

                viewModel.viewModelScope.launch {
                    viewModel.load(newRequest, selectedItems, originalItems)
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
