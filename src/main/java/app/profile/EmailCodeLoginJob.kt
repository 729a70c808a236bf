/*
 * Signs a user in with an e-mailed code: the server's reply is stored as credentials, then
 * AuthViewModel2.login runs the rest of the sign-in and its HttpState becomes loginState. Each
 * exception, whether from the API call or from login, first clears stored tokens and user data and
 * then gets its own state. A NotEngagedException is the one case reported as success, with
 * loginInProgress set. A null user payload, or a status other than SUCCESS or ERROR, returns early
 * and leaves loginState unchanged.
 */
package app.profile

import app.model2.UserDto
import app.state.RequestStatus
import app.state2.HttpState
import app.exceptions.AuthFailedException
import app.exceptions.NetworkException
import app.exceptions.NotEngagedException
import app.exceptions.SessionExpiredException
import app.context.SharedUtils
import com.galneto.recognition360.R
import timber.log.Timber

internal suspend fun AuthViewModel2.emailCodeLoginJob(
    emailAddress: String,
    authCode: String
) {
    try {
        remoteApi.loginWithEmailCode(
            emailAddress,
            authCode
        ).apply {
            loginState.value =
                when (status) {
                    RequestStatus.SUCCESS -> {
                        (data as UserDto?)?.run {

                            // A missing userId or accessToken throws here, before anything is
                            // saved, and the error ends in the generic Throwable branch.
                            val userIdentifier = userId!!
                            val accessTokenValue = accessToken!!

                            SharedUtils
                                .getCompanyIdentifier(userIdentifier)

                            val identifier = SharedUtils
                                .getUserGuid(userIdentifier)

                            // This is read before the new tokens are saved below, so login
                            // receives whatever session token was stored beforehand and uses it
                            // for the label download.
                            val failureToken = securePreferences.getSessionToken()

                            securePreferences.saveUserId(userIdentifier)
                            securePreferences.saveRefreshToken(refreshToken)
                            securePreferences.storage.putString("USER_LANGUAGE", language)
                            securePreferences.saveExpiry(expiresAt)
                            securePreferences.saveAccessToken(accessTokenValue)
                            // The HttpState that login returns becomes loginState, and the
                            // exceptions it throws are mapped by the catch clauses below.
                            login(
                                "Email Code",
                                identifier,
                                failureToken
                            )
                        } ?: return
                    }

                    RequestStatus.ERROR -> HttpState(
                        RequestStatus.ERROR,
                        data = true,
                        message = message,
                        messageResId = messageRes
                    )

                    else -> return
                }
        }
    } catch (authFailedException: AuthFailedException) {
        securePreferences.clearTokens()
        securePreferences.clearUserData()
        loginState.value = HttpState(RequestStatus.ERROR, false, "", 2131951943)
    } catch (networkException: NetworkException) {
        securePreferences.clearTokens()
        securePreferences.clearUserData()
        loginState.value = HttpState(RequestStatus.ERROR, false, "", 2131951942)
    } catch (sessionExpiredException: SessionExpiredException) {
        securePreferences.clearTokens()
        securePreferences.clearUserData()
        loginState.value = HttpState(RequestStatus.ERROR, false, "", 2131951946)
    } catch (notEngagedException: NotEngagedException) {
        // as the password sign-in: a disengaged user is sent to the new app
        securePreferences.clearTokens()
        securePreferences.clearUserData()
        loginInProgress = true
        loginState.value = HttpState(RequestStatus.SUCCESS, true)
    } catch (throwable: Throwable) {
        securePreferences.clearTokens()
        securePreferences.clearUserData()
        Timber.e(throwable)
        // The catch-all comes last so that the specific exception types above are matched first.
        loginState.value = HttpState(RequestStatus.ERROR, false, throwable.message.orEmpty(), R.string.msb_something_went_wrong)
    }
}
