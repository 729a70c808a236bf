/*
 * Bottom sheet that shows a points total and two redemption buttons, taking all three texts from
 * the values map of a CacheStore scoped to this fragment. onCreateView builds a
 * CompanyLookUpBinding from the inflated views, onViewCreated fills them, and each button tap
 * calls delegate with its platform key. The host must assign delegate before any tap. The map must
 * hold the Points, RedeemAc and RedeemGrs keys when the view is created.
 */
package app.sheets

import app.ui.handlers.BaseHiltBottomSheet
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import app.callbacks.RedeemDelegate
import app.prereq.CompanyLookUpBinding
import app.viewmodel.CacheStore
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galneto.recognition360.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RedeemSheetFragment() : BaseHiltBottomSheet() {

    private val viewModel: CacheStore by viewModels()

    private lateinit var binding: CompanyLookUpBinding

    lateinit var delegate: RedeemDelegate;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTransparentBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.redeem_sheet_fragment, null, false)
        // missingId is advanced before each lookup, so at the throw it names the first view not
        // found; for example, with both buttons present but no textPoints, the message names
        // textPoints.
        var missingId = R.id.buttonRedeemAc
        val redeemAcButton = io.sentry.config.a_2.U(view, R.id.buttonRedeemAc) as Button?
        if (redeemAcButton != null) {
            missingId = R.id.buttonRedeemGrs
            val redeemGrsButton = io.sentry.config.a_2.U(view, R.id.buttonRedeemGrs) as Button?
            if (redeemGrsButton != null) {
                missingId = R.id.textPoints
                val pointsText = io.sentry.config.a_2.U(view, R.id.textPoints) as TextView?
                if (pointsText != null) {
                    val root = view as ConstraintLayout
                    binding = CompanyLookUpBinding(root, redeemAcButton, redeemGrsButton, pointsText, 14)
                    return root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each !! throws a NullPointerException if its key is absent, and the two button texts
        // must be CharSequence values or their casts throw.
        super.onViewCreated(view, savedInstanceState)

        (binding.pointsText as TextView).text = getString(R.string.points_format, viewModel.values["Points"]!!);
        (binding.redeemAcButton as Button).text = viewModel.values["RedeemAc"]!! as CharSequence;
        (binding.redeemGrsButton as Button).text = viewModel.values["RedeemGrs"]!! as CharSequence;

        (binding.redeemAcButton as Button).setOnClickListener {
            delegate.openRedemptionPlatform("AwardChoice")
        }

        (binding.redeemGrsButton as Button).setOnClickListener {
            delegate.openRedemptionPlatform("GRS")
        }

    }

}
