// The backend stand-in (not the real service): a plain stand-in for the sign-in service. It sends
// no mail: the one-time code it issues is written to target/stub-server.log and stdout. It issues
// JWTs (HS256, signed with a key made at start) whose claims are the ones the app reads.
package stubs

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.long
import java.net.URLDecoder
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object SignIn {
    private val random = SecureRandom()
    private val key = ByteArray(32).also { random.nextBytes(it) }
    private val codes = mutableMapOf<String, String>() // e-mail address -> code
    private val refreshTokens = mutableMapOf<String, String>() // refresh token -> user guid
    private const val LIFETIME = 3600L
    private val b64 = Base64.getUrlEncoder().withoutPadding()

    fun register() {
        StubServer.route("POST", "/users/api/access/SendCode", open = true) { sendCode(fields(it)) }
        StubServer.route("POST", "/users/api/access/Token", open = true) { token(fields(it)) }
    }

    /** The request's fields, from a JSON object or a form body. */
    private fun fields(call: Call): Map<String, String> =
        if (call.headers["content-type"].orEmpty().startsWith("application/x-www-form-urlencoded")) {
            String(call.bytes).split('&').filter { it.isNotEmpty() }.associate {
                URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
            }
        } else {
            call.body.mapValues { (it.value as? JsonPrimitive)?.content ?: it.value.toString() }
        }

    private fun userByEmail(email: String?) =
        StubServer.store["users"].firstOrNull { it.str("emailAddress").equals(email, ignoreCase = true) && it.bool("isActive") != false }

    private fun sendCode(request: Map<String, String>): Reply {
        val email = request["emailAddress"]
        val user = userByEmail(email) ?: return fail(404, "No user with e-mail address $email")
        val length = maxOf(6, request["minimumCodeLength"]?.toIntOrNull() ?: 0)
        val code = (1..length).map { random.nextInt(10) }.joinToString("")
        codes[user.str("emailAddress")!!.lowercase()] = code
        StubServer.log("sign-in code for ${user.str("emailAddress")}: $code")
        return ok(true.json())
    }

    private fun token(request: Map<String, String>): Reply {
        val grant = request["grant_type"].orEmpty()
        val user = when {
            grant == "refresh_token" || (grant.isEmpty() && !request["refresh_token"].isNullOrEmpty()) ->
                refreshTokens.remove(request["refresh_token"])?.let { StubServer.store.find("users", it) }
            !request["code"].isNullOrEmpty() -> {
                val email = (request["username"].takeUnless { it.isNullOrEmpty() } ?: request["code_verification"]).orEmpty()
                userByEmail(email)?.takeIf { codes[email.lowercase()] == request["code"] }
                    ?.also { codes.remove(email.lowercase()) }
            }
            else -> account(request["username"])?.takeIf { it.str("password") == request["password"] }
                ?.let { StubServer.store.find("users", it.str("userGuid")) }
        } ?: return fail(401, "Sign-in refused")
        return ok(issue(user))
    }

    /** The account of a user name or of the e-mail address of its user. */
    private fun account(name: String?) = StubServer.store["accounts"].firstOrNull {
        it.str("userName").equals(name, ignoreCase = true) || userByEmail(name)?.str("guid") == it.str("userGuid")
    }

    /** The tokens for a user, in the shape the app reads after sign-in and refresh. */
    fun issue(user: JsonObject): JsonObject {
        val guid = user.str("guid")!!
        val account = StubServer.store["accounts"].firstOrNull { it.str("userGuid") == guid } ?: obj()
        val issued = System.currentTimeMillis() / 1000
        val claims = obj(
            "sub" to guid, "UserGuid" to guid, "CompanyIdentifier" to user.str("companyIdentifier"),
            "Location" to user.str("location"), "Language" to user.str("language"),
            "Permissions" to account.strs("permissions").orEmpty(), "iat" to issued, "exp" to issued + LIFETIME,
        )
        val refresh = b64.encodeToString(ByteArray(24).also { random.nextBytes(it) })
        refreshTokens[refresh] = guid
        return obj(
            "accessToken" to jwt(claims), "userId" to jwt(claims.with("typ" to "id")), "refreshToken" to refresh,
            "expiresAt" to java.time.Instant.ofEpochSecond(issued + LIFETIME).toString(),
            "language" to user.str("language"), "paths" to account.strs("paths").orEmpty(),
            "email" to user.str("emailAddress"), "country" to user.str("location"),
        )
    }

    private fun sign(data: String): String =
        b64.encodeToString(Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }.doFinal(data.toByteArray()))

    private fun jwt(claims: JsonObject): String {
        val head = b64.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val body = b64.encodeToString(claims.toString().toByteArray())
        return "$head.$body.${sign("$head.$body")}"
    }

    /** The seed user an "Authorization: Bearer" header names, if its token is ours and not expired. */
    fun userOf(header: String?): JsonObject? {
        val parts = header?.removePrefix("Bearer ")?.trim()?.split('.') ?: return null
        if (parts.size != 3 || sign("${parts[0]}.${parts[1]}") != parts[2]) return null
        val claims = Json.parseToJsonElement(String(Base64.getUrlDecoder().decode(parts[1]))).jsonObject
        if (claims["exp"]!!.let { (it as JsonPrimitive).long } < System.currentTimeMillis() / 1000) return null
        return StubServer.store.find("users", claims.str("UserGuid"))?.takeIf { it.bool("isActive") != false }
    }
}
