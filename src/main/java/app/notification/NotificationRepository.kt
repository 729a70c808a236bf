package app.notification

import androidx.lifecycle.ViewModel
import app.repository.MobileAppRepository

/** A view model of the hilt map over the mobile-app settings; no screen names it. */
class NotificationRepository(val mobileAppRepository: MobileAppRepository) : ViewModel()
