package com.galneto.recognition360.ui.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.galneto.recognition360.R

/** The dashboard's navigation actions, under the names navigation's safe-args gives them. */
class DashboardFragmentDirections private constructor() {
    companion object {
        fun actionDashboardFragmentToBookingFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_dashboardFragment_to_bookingFragment)
    }
}
