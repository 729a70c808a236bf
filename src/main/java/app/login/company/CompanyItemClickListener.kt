/*
 * Opens the username/password login screen for the company tapped in the lookup list and passes
 * that company's identifier as the "CompanyIdentifier" extra. The lookup screen finishes before
 * the new screen starts, and the transition is overridden last.
 */
package app.login.company

import android.content.Intent
import android.view.View
import android.widget.AdapterView
import com.galneto.recognition360.ui.activities.login.CompanyLookUpActivity
import com.galneto.recognition360.ui.activities.login.LoginWithUsernamePasswordActivity

internal class CompanyItemClickListener(
    private val owner: CompanyLookUpActivity,
    private val activity: CompanyLookUpActivity
) : AdapterView.OnItemClickListener {
    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // position indexes straight into the view model's companies list, so that list must match
        // the adapter's items in count and order.
        val companyItem = (owner.viewModel.companies[position])

        val newIntent = Intent(activity, LoginWithUsernamePasswordActivity::class.java)
        newIntent.putExtra("CompanyIdentifier", companyItem.companyIdentifier)
        owner.finish()
        owner.startActivity(newIntent)
        // enter and exit animation resources
        activity.overridePendingTransition(2130772026, 2130772028)
    }
}
