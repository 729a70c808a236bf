/*
 * Logs a user in by password, stores the returned account details and tokens in securePreferences,
 * then publishes the outcome on loginState. A success goes on to a second login step whose result
 * becomes the state, and an ERROR response is passed on with its message. Every caught exception
 * clears and refreshes securePreferences. Each then sets an ERROR state with a message resource,
 * except NotEngagedException, which sets SUCCESS and loginInProgress.
 */
package app.profile

import app.exceptions.AuthFailedException
import app.exceptions.NetworkException
import app.exceptions.NotEngagedException
import app.exceptions.SessionExpiredException
import app.model2.UserDto
import app.state2.HttpState
import app.state.RequestStatus
import timber.log.Timber
import app.context.SharedUtils
import com.galneto.recognition360.R

suspend fun AuthViewModel2.performLogin(userId: String, email: String, password: String) {
    try {
        val response = remoteApi.loginWithPassword(userId, email, password)
        when (response.status) {
            RequestStatus.SUCCESS -> {
                // A null body returns without touching loginState; a body of another type throws
                // ClassCastException, which the last catch handles.
                val dto = response.data as UserDto? ?: return
                // These shadow the userId and email parameters, so the stored values come from the
                // response. A missing field throws here and ends in the Throwable branch.
                val userId = dto.userId!!
                val email = dto.email!!
                val userGuid = SharedUtils.getUserGuid(userId)
                val deviceId = securePreferences.getDeviceId()

                securePreferences.put("DEVICE_ID", deviceId)
                securePreferences.setUserId(userId)
                securePreferences.setUserTypeId(dto.userTypeId)
                securePreferences.storage.putString("USER_LANGUAGE", dto.language)
                securePreferences.setCountry(dto.country)
                securePreferences.setEmail(email)
                securePreferences.saveRefreshToken(dto.refreshToken)
                securePreferences.saveExpiry(dto.expiresAt)
                securePreferences.saveAccessToken(dto.accessToken!!)

                // The state comes from login, called with the guid and device id after every value
                // is stored.
                loginState.value = login("Username & Password", userGuid, deviceId)
            }

            RequestStatus.ERROR -> {
                loginState.value = HttpState(
                    RequestStatus.ERROR,
                    true,
                    response.message,
                    response.messageRes
                )
            }
            else -> Unit
        }
    } catch (e: AuthFailedException) {
        securePreferences.clear()
        securePreferences.refresh()
        loginState.value = HttpState(
            RequestStatus.ERROR,
            false,
            "",
            R.string.msb_invalid_credentials
        )
    } catch(e: NetworkException) {
        securePreferences.clear()
        securePreferences.refresh()
        loginState.value = HttpState(
            RequestStatus.ERROR,
            false,
            "",
            R.string.msb_unable_to_connect_to_server
        )
    } catch(e: SessionExpiredException) {
        securePreferences.clear()
        securePreferences.refresh()
        loginState.value = HttpState(
            RequestStatus.ERROR,
            false,
            "",
            R.string.msb_something_went_wrong
        )
    } catch(e: NotEngagedException) {
        // This exception is reported as a successful login
        securePreferences.clear()
        securePreferences.refresh()
        loginInProgress = true
        loginState.value = HttpState(RequestStatus.SUCCESS, true)
    } catch (e: Throwable) {
        Timber.e(e)
        securePreferences.clear()
        securePreferences.refresh()
        // orEmpty gives an empty string when the exception has no message.
        loginState.value = HttpState(RequestStatus.ERROR, false, e.message.orEmpty(), R.string.msb_something_went_wrong)
    }
}
