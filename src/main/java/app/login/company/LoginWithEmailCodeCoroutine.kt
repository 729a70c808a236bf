/*
 * Suspends while collecting the authentication model's login state and passes each value to an
 * EventRouter built with this activity and 14.
 */
package app.login.company

import app.ui.handlers.EventRouter
import com.galneto.recognition360.ui.activities.login.LoginWithEmailCodeActivity

suspend fun LoginWithEmailCodeActivity.observeLoginWithEmailCode(): Unit =
    with(authenticationModel) {

        loginState.collect(
            EventRouter(this@observeLoginWithEmailCode, 14)
        )
    }
