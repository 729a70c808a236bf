/*
 * Suspends while collecting the authentication model's login state and routes each emitted value
 * through an EventRouter built with this activity and 15.
 */
package app.login.company

import app.ui.handlers.EventRouter
import com.galneto.recognition360.ui.activities.login.LoginWithUsernamePasswordActivity

suspend fun LoginWithUsernamePasswordActivity.observeLoginWithUsernamePassword(): Unit =
    with(authenticationModel) {

        loginState.collect(
            EventRouter(this@observeLoginWithUsernamePassword, 15)
        )
    }
