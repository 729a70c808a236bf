/*
 * Suspends while collecting the authentication model's upload state and routes each value through
 * an EventRouter built with 13.
 */
package app.login.company

import app.ui.handlers.EventRouter
import com.galneto.recognition360.ui.activities.login.LoginWithEmailActivity

suspend fun LoginWithEmailActivity.observeLoginWithEmail(): Unit = with(authenticationModel) {

    uploadState.collect(
        EventRouter(this@observeLoginWithEmail, 13)
    )
}
