package app

import app.recognition2.SecurePreferences
import com.galneto.recognition360.App
import stubs.SignIn
import stubs.StubServer
import stubs.str

/** A signed-in session for the tests: the tokens and identity token the stand-in's sign-in issued for a seed user, in the app's store. */
fun signedInAs(userName: String) {
    val tokens = synchronized(StubServer.store) { SignIn.issue(StubServer.store["users"].first { it.str("userName") == userName }) }
    SecurePreferences(App.instance).apply {
        saveAccessToken(tokens.str("accessToken")!!)
        saveRefreshToken(tokens.str("refreshToken"))
        saveUserId(tokens.str("userId"))
        setEmail(tokens.str("email"))
    }
}
