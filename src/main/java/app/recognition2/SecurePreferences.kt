package app.recognition2

import android.content.Context
import android.content.SharedPreferences
import com.auth0.android.jwt.JWT

/**
 * The session's token store, in the app's private SharedPreferences: the access token (kept under
 * "API_KEY", which the push service reads), the refresh token and its expiry, the signed-in user's
 * identity token and details, the paths they may see, the device id and the push token. Claims are
 * read from the access token; the decoded token is kept until [refresh] or a new token.
 */
class SecurePreferences(context: Context) {

    /** The raw store, for the keys callers write themselves ("DEVICE_ID", "USER_LANGUAGE"). */
    class Storage(val preferences: SharedPreferences) {
        fun putString(key: String, value: String?) {
            preferences.edit().putString(key, value).apply()
        }
    }

    val storage = Storage(context.applicationContext.getSharedPreferences(FILE, Context.MODE_PRIVATE))

    /** The same store, as the push service reads it. */
    val store: SharedPreferences get() = storage.preferences

    private var decoded: JWT? = null

    private fun read(key: String): String = store.getString(key, null) ?: ""

    fun put(key: String, value: String?) = storage.putString(key, value)

    fun getPreferences(): SharedPreferences = store

    // Access token (a JWT) under each name its readers use
    fun getAccessToken(): String = read(ACCESS_TOKEN)
    fun getToken(): String = getAccessToken()
    fun token(): String = getAccessToken()
    fun getJwt(): String = getAccessToken()
    fun getAuthToken(): String = getAccessToken()
    fun getSessionToken(): String = getAccessToken()
    fun readText(): String = getAccessToken()

    @get:JvmName("accessToken")
    val accessToken: String get() = getAccessToken()

    fun saveAccessToken(token: String) {
        decoded = null
        put(ACCESS_TOKEN, token)
    }

    fun setToken(token: String) = saveAccessToken(token)

    fun getRefreshToken(): String = read(REFRESH_TOKEN)

    fun saveRefreshToken(token: String?) = put(REFRESH_TOKEN, token)

    fun setRefreshToken(token: String?) = saveRefreshToken(token)

    fun saveExpiresAt(expiresAt: Any?) = put(EXPIRES_AT, expiresAt?.toString())

    fun saveExpiry(expiry: Any?) = saveExpiresAt(expiry)

    fun savePaths(paths: List<String>?) = put(PATHS, paths?.joinToString("\n"))

    fun getPaths(): List<String> = read(PATHS).split("\n").filter { it.isNotEmpty() }

    // The signed-in user's identity token, whose claims give the user GUID and company identifier
    fun getUserId(): String = read(USER_ID)
    fun readUserId(): String = getUserId()
    fun getUser(): String = getUserId()
    fun userGuid(): String = getUserId()
    fun guid(): String = getUserId()
    fun readGuid(): String = getUserId()
    fun getStoredUserGuid(): String = getUserId()
    fun getUserInfo(): String = getUserId()
    fun getCredentials(): String = getUserId()

    fun saveUserId(userId: String?) = put(USER_ID, userId)
    fun setUserId(userId: String?) = saveUserId(userId)
    fun setUserTypeId(userTypeId: Any?) = put(USER_TYPE_ID, userTypeId?.toString())
    fun setCountry(country: String?) = put(COUNTRY, country)
    fun setEmail(email: String?) = put(EMAIL, email)

    fun getDeviceId(): String = read(DEVICE_ID)

    fun getPushToken(): String = read(PUSH_TOKEN)

    /** The company identifier claim of the access token. */
    fun getCompanyId(): String = claim("CompanyIdentifier").asString() ?: ""

    /** The permission claims of the access token ("ViewWall", "ViewAdmin", ...); none without a token. */
    fun getPermissions(): List<String> =
        if (getAccessToken().isEmpty()) emptyList() else claim(PERMISSIONS).asList(String::class.java)

    fun getUserPermissions(): List<String> = getPermissions()
    fun load(): List<String> = getPermissions()
    fun loadValue(): List<String> = getPermissions()
    fun loadPendingValue(): List<String> = getPermissions()
    fun readEntries(): List<String> = getPermissions()

    @get:JvmName("permissions")
    val permissions: List<String> get() = getPermissions()

    private fun claim(name: String) =
        (decoded ?: JWT(getAccessToken()).also { decoded = it }).getClaim(name)

    /** Forgets the decoded token, so the next claim is read from what is stored now. */
    fun refresh() {
        decoded = null
    }

    fun clearTokens() {
        decoded = null
        store.edit().remove(ACCESS_TOKEN).remove(REFRESH_TOKEN).remove(EXPIRES_AT).apply()
    }

    fun clearUserData() {
        store.edit().remove(USER_ID).remove(USER_TYPE_ID).remove(COUNTRY).remove(EMAIL)
            .remove(USER_LANGUAGE).remove(PATHS).apply()
    }

    /** Ends the session: its tokens and the user's data go; the device id and push token stay. */
    fun clear() {
        clearTokens()
        clearUserData()
    }

    companion object {
        const val FILE = "SecurePreferences"
        const val ACCESS_TOKEN = "API_KEY"
        const val REFRESH_TOKEN = "REFRESH_TOKEN"
        const val EXPIRES_AT = "EXPIRES_AT"
        const val PATHS = "PATHS"
        const val USER_ID = "USER_ID"
        const val USER_TYPE_ID = "USER_TYPE_ID"
        const val COUNTRY = "COUNTRY"
        const val EMAIL = "EMAIL"
        const val USER_LANGUAGE = "USER_LANGUAGE"
        const val DEVICE_ID = "DEVICE_ID"
        const val PUSH_TOKEN = "PUSH_NOTIFICATION_TOKEN"
        const val PERMISSIONS = "Permissions"
    }
}
