// The backend stand-in (not the real service): the users service (users, user groups, org units,
// company and mobile devices) over the store's "users", "groups", "orgUnits", "companies" and
// "devices" tables.
package stubs

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import java.time.LocalDate

object Users {
    private val store get() = StubServer.store
    private val SENSITIVE = listOf("emailAddress", "employeeId", "address")

    fun register() {
        val r = StubServer::route
        r("POST", "/users/api/CountUsersInOrgUnits", false) { call ->
            val orgs = (call.json as JsonArray).map { (it as JsonPrimitive).content }
            ok(company(call).count { user -> active(user) && orgsOf(user).any { it in orgs } }.json())
        }
        r("POST", "/users/api/FindUserByOrgUnit", false) { call ->
            val org = call.body.str("orgUnitGuid")
            ok(company(call).filter { active(it) && org in orgsOf(it) }
                .map { shape(it, call.body.bool("excludeSensitiveFields") != false, call.body.strs("includedFields")) }.json())
        }
        r("POST", "/usergroups/api/GetGroupsUserCanSee", false) { call ->
            val features = call.body.strs("forFeatures").orEmpty()
            ok(store["groups"].filter { group ->
                group.str("companyIdentifier") == call.me.str("companyIdentifier") &&
                    (features.isEmpty() || group.strs("features").orEmpty().any { it in features }) &&
                    queries(group, "visibleToQueries").let { it.isEmpty() || it.any { q -> matches(call.me, q) } }
            }.json())
        }
        r("POST", "/users/api/FindRecipients", false) { call ->
            val users = call.body.strs("userGuids").orEmpty().mapNotNull { guid -> company(call).firstOrNull { it.str("guid") == guid } }
            val orgs = call.body.strs("orgUnitGuids").orEmpty().mapNotNull { store.find("orgUnits", it) }
            ok((users.map { recipient(it) } + orgs.map { org ->
                obj("guid" to org.str("guid"), "type" to "OrgUnit", "name" to org.str("name"),
                    "displayName" to (org.str("displayName") ?: org.str("name")), "isActive" to true)
            }).json())
        }
        r("GET", "/users/api/UpcomingBirthdays", false) { call ->
            val start = LocalDate.parse(call.query["startDate"] ?: LocalDate.now().toString())
            val next = { user: JsonObject ->
                val day = LocalDate.parse(user.str("birthday")!!.take(10))
                day.withYear(start.year).let { if (it < start) it.plusYears(1) else it }
            }
            ok(company(call).filter { active(it) && it.bool("showBirthday") == true && it.str("birthday") != null }
                .sortedBy(next).take(call.query["limit"]?.toIntOrNull() ?: Int.MAX_VALUE)
                .map { shape(it, true, null) }.json())
        }
        // Sign-in's company lookup, open before any session: the companies whose name holds the
        // typed text, each with its site's host (the company's Domain setting).
        r("POST", "/company/api/SearchForCompanyPaged", true) { call ->
            val name = call.body.str("companyName").orEmpty()
            val take = call.body.int("take")?.takeIf { it > 0 } ?: Int.MAX_VALUE
            ok(store["companies"].filter { it.str("name").orEmpty().contains(name, ignoreCase = true) }
                .drop(call.body.int("skip") ?: 0).take(take)
                .map { company ->
                    val id = company.str("companyIdentifier")
                    val domain = store["companySettings"].firstOrNull { it.str("companyIdentifier") == id && it.str("name") == "Domain" }
                        ?.objs("settingsValues")?.firstOrNull()?.str("value")
                    obj("companyName" to company.str("name"), "companyIdentifier" to id, "domain" to domain)
                }.json())
        }
        r("GET", "/company/api/GetCompanyByIdentifier", false) { call ->
            store["companies"].firstOrNull { it.str("companyIdentifier") == call.me.str("companyIdentifier") }
                ?.let { ok(it) } ?: fail(404, "No company")
        }
        r("POST", "/users/api/FindSingleUser", false) { call ->
            val inactive = call.body.bool("userIsInactive") == true
            company(call).firstOrNull { it.str("guid") == call.body.str("userGuid") && (inactive || active(it)) }
                ?.let { ok(shape(it, it.str("guid") != call.me.str("guid"), call.body.strs("includedFields"))) }
                ?: fail(404, "No such user")
        }
        r("POST", "/users/api/FindUsersByGuids", false) { call ->
            val guids = call.body.strs("userGuids")
            val users = company(call).filter { active(it) && (guids == null || it.str("guid") in guids) }
            ok(page(users.map { shape(it, true, null) }, call.body.int("skip"), call.body.int("take") ?: 30))
        }
        r("POST", "/orgunits/api/GetOrgUnitsByPathAndGuid", false) { call -> ok(searchOrgUnits(call)) }
        r("POST", "/users/mobile-devices/api", false) { call ->
            val device = call.body.str("deviceId")?.takeIf { it.isNotEmpty() } ?: return@r fail(400, "deviceId is required")
            store["devices"].removeAll { it.str("deviceId") == device }
            store["devices"] += call.body.with("userGuid" to call.me.str("guid"), "guid" to newGuid(), "dateCreated" to now())
            Reply(201)
        }
        r("DELETE", "/users/mobile-devices/api", false) { call ->
            if (store["devices"].removeAll { it.str("deviceId") == call.query["deviceId"] && it.str("userGuid") == call.me.str("guid") }) {
                Reply(204)
            } else fail(404, "No such device")
        }
        r("POST", "/users/api/UpdateUserFollowing", false) { call ->
            val user = store.find("users", call.body.str("userGuid")) ?: return@r fail(404, "No such user")
            if (user.str("guid") != call.me.str("guid")) return@r fail(403, "Only your own following")
            var updated = user
            call.body.strs("followingUsers")?.let { updated = updated.with("followingUsers" to it) }
            call.body.strs("followingOrgUnits")?.let { updated = updated.with("followingOrgUnits" to it) }
            store.save("users", updated.with("dateUpdated" to now()))
            Reply(204)
        }
        r("PUT", "/users/api/ChangePreferredLanguage/", false) { call ->
            val code = call.last
            // The app's languages, and any other language the seed labels
            if (code !in listOf("en-US", "en-GB", "fr-CA", "es") && store["verbiage"].none { v -> v.objs("language").any { it.str("code") == code } }) return@r fail(400, "Unsupported language $code")
            store.save("users", call.me.with("language" to code, "dateUpdated" to now()))
            Reply(204)
        }
        r("POST", "/users/api/updateUserProfile", false) { call ->
            val user = store.find("users", call.body.str("userGuid")) ?: return@r fail(404, "No such user")
            val own = user.str("guid") == call.me.str("guid")
            if (!own && call.me.str("guid") !in user.strs("directManagers").orEmpty()) {
                return@r fail(403, "Not your profile")
            }
            val b = call.body
            store.save("users", user.with(
                "firstName" to b.str("firstName"), "nickname" to b.str("nickName"), "lastName" to b.str("lastName"),
                "emailAddress" to b.str("emailAddress"), "employeeId" to b.str("employeeId"), "userName" to b.str("userName"),
                "birthday" to b["birthday"], "showBirthday" to (b.bool("showBirthday") ?: false), "hireDate" to b["hireDate"],
                "address" to b["address"], "title" to b.str("title"),
                "dateHidden" to if (b.bool("hiddenAccount") == true) user.str("dateHidden") ?: now() else null,
                "dateLockedOut" to if (b.bool("lockedAccount") == true) user.str("dateLockedOut") ?: now() else null,
                "directManagers" to (b.strs("managerGuids") ?: user.strs("directManagers")), "dateUpdated" to now(),
            ))
            Reply(204)
        }
        r("POST", "/users/api/SearchForUsersPaged", false) { call -> ok(searchUsers(call)) }
        r("POST", "/users/api/UploadProfileImage", false) { call ->
            val file = Files.parts(call).firstOrNull { it.filename != null } ?: return@r fail(400, "No image")
            val url = Files.keep(file)
            val images = listOf("Small", "Medium", "Large").map { obj("size" to it, "url" to url) }
            store.save("users", call.me.with("images" to images, "dateUpdated" to now()))
            ok(images.json())
        }
    }

    /** The users of the caller's company. */
    fun company(call: Call) = store["users"].filter { it.str("companyIdentifier") == call.me.str("companyIdentifier") }

    fun active(user: JsonObject) = user.bool("isActive") != false

    fun name(user: JsonObject) = "${user.str("nickname").takeUnless { it.isNullOrEmpty() } ?: user.str("firstName")} ${user.str("lastName")}"

    fun recipient(user: JsonObject) = obj(
        "guid" to user.str("guid"), "type" to "User", "name" to name(user), "images" to user["images"],
        "first" to user.str("firstName"), "last" to user.str("lastName"), "displayName" to name(user), "isActive" to active(user),
    )

    /** The org units a user belongs to: every unit on each of the user's org unit paths. */
    fun orgsOf(user: JsonObject) = user.objs("paths").flatMap { path -> path.objs("orgUnits").mapNotNull { it.str("guid") } }

    private fun managedOrgs(user: JsonObject) = user.objs("paths").flatMap { path ->
        path.objs("orgUnits").filter { it.bool("isManager") == true || path.bool("isManager") == true }.mapNotNull { it.str("guid") }
    }

    /** A user as the service answers: sensitive fields left out unless asked, and only the fields named, besides its names and department. */
    fun shape(user: JsonObject, excludeSensitive: Boolean, fields: List<String>?): JsonObject {
        var shaped = user
        if (excludeSensitive) shaped = JsonObject(shaped - SENSITIVE.toSet())
        if (excludeSensitive && user.bool("showBirthday") != true) shaped = JsonObject(shaped - "birthday")
        if (!fields.isNullOrEmpty()) {
            val keep = fields.map(::fieldKey).toSet() + "guid"
            shaped = JsonObject(shaped.filterKeys { it in keep })
        }
        return shaped.with("type" to "User", "name" to name(user), "displayName" to name(user), "department" to department(user))
    }

    /** The name of the Department-level unit on the user's org unit paths. */
    private fun department(user: JsonObject) = orgsOf(user).mapNotNull { store.find("orgUnits", it) }.firstOrNull { it.str("level") == "Department" }?.str("name")

    /** A group's queries, each a FindUserQuery written as JSON text. */
    fun queries(group: JsonObject, key: String) = group.strs(key).orEmpty().map { Json.parseToJsonElement(it).jsonObject }

    private fun day(value: JsonElement?) = (value as? JsonPrimitive)?.contentOrNull?.take(10)?.let(LocalDate::parse)

    private fun within(date: LocalDate?, range: JsonObject?, yearless: Boolean = false): Boolean {
        if (range == null) return true
        if (date == null) return false
        val start = day(range["startDate"])
        val end = day(range["endDate"])
        val d = if (yearless && start != null) date.withYear(start.year).let { if (it < start) it.plusYears(1) else it } else date
        return (start == null || d >= start) && (end == null || d <= end)
    }

    /** Whether a user meets a FindUserQuery: every filter it sets must hold. */
    fun matches(user: JsonObject, q: JsonObject): Boolean {
        fun any(key: String, values: List<String>) = q.strs(key)?.let { wanted -> values.any { it in wanted } } ?: true
        fun none(key: String, values: List<String>) = q.strs(key)?.let { unwanted -> values.none { it in unwanted } } ?: true
        val guid = listOfNotNull(user.str("guid"))
        val title = listOfNotNull(user.str("title"))
        return any("userGuids", guid) && none("excludeUserGuids", guid) &&
            any("orgUnitGuids", orgsOf(user)) && none("excludeOrgGuids", orgsOf(user)) &&
            any("employeeIds", listOfNotNull(user.str("employeeId"))) && any("userTypes", listOfNotNull(user.str("userType"))) &&
            any("roles", user.strs("roles").orEmpty()) && any("jobTitles", title) && none("excludeJobTitles", title) &&
            any("followingUserGuids", user.strs("followingUsers").orEmpty()) &&
            any("followingOrgGuids", user.strs("followingOrgUnits").orEmpty()) &&
            any("managedUserGuids", user.strs("managedUsers").orEmpty()) && any("managedOrgGuids", managedOrgs(user)) &&
            (q.bool("includeHiddenUsers") == true || user.str("dateHidden") == null) &&
            (q.bool("mustHaveHireDate") != true || user.str("hireDate") != null) &&
            (q.bool("isManager") == null || q.bool("isManager") == managedOrgs(user).isNotEmpty()) &&
            within(day(user["hireDate"]), q["hireDateRange"] as? JsonObject) &&
            within(day(user["dateCreated"]), q["createdDateRange"] as? JsonObject) &&
            within(day(user["dateUpdated"]), q["updatedDateRange"] as? JsonObject) &&
            (q.objs("birthdayDateRanges").isEmpty() || q.objs("birthdayDateRanges").any { within(day(user["birthday"]), it, true) }) &&
            q.objs("customFields").all { field ->
                user.objs("customFields").any { it.str("name") == field.str("name") && it.str("value") == field.str("value") }
            }
    }

    private fun searchUsers(call: Call): JsonObject {
        val b = call.body
        val text = b.str("searchString").orEmpty().trim()
        val searchKeys = (b.strs("searchFields").takeUnless { it.isNullOrEmpty() }
            ?: listOf("FirstName", "LastName", "Nickname", "UserName", "Title")).map(::fieldKey)
        val queries = b.objs("findUserQueries")
        val or = b.int("findUserQueryOperator") == 1
        val group = b.str("groupGuid")?.let { store.find("groups", it) }
        var users = company(call).filter { user ->
            active(user) == (b.bool("includeActive") != false) &&
                (b.bool("includeHiddenUsers") == true || user.str("dateHidden") == null) &&
                (text.isEmpty() || searchKeys.any { user.str(it).orEmpty().contains(text, ignoreCase = true) }) &&
                (queries.isEmpty() || if (or) queries.any { matches(user, it) } else queries.all { matches(user, it) }) &&
                (b.str("groupGuid") == null || group != null && queries(group, "filterQueries").any { matches(user, it) })
        }
        for (sort in b.objs("sortBys").ifEmpty { listOf(obj("field" to "FirstName")) }.reversed()) {
            val key = fieldKey(sort.str("field") ?: "FirstName")
            val order = compareBy<JsonObject> { it.str(key)?.lowercase() }
            users = users.sortedWith(if (sort.int("direction") == 1) order.reversed() else order)
        }
        val exclude = b.bool("excludeSensitiveFields") != false
        return page(users.map { shape(it, exclude, b.strs("includedFields")) }, b.int("skip"), b.int("take"))
    }

    private fun searchOrgUnits(call: Call): JsonObject {
        val b = call.body
        val text = b.str("searchString").orEmpty().trim()
        val within = b.strs("orgUnitGuids")
        val exclude = b.strs("excludeOrgGuids").orEmpty()
        val units = store["orgUnits"].filter { unit ->
            unit.str("companyIdentifier") == call.me.str("companyIdentifier") && unit.str("guid") !in exclude &&
                (within == null || unit.str("guid") in within || unit.strs("path").orEmpty().any { it in within }) &&
                (text.isEmpty() || listOf("name", "code", "displayName", "pathString").any { unit.str(it).orEmpty().contains(text, true) })
        }.sortedBy { it.str("pathString") }
        val fields = b.strs("fields").orEmpty().map(::fieldKey).toSet()
        val shaped = if (fields.isEmpty()) units else units.map { unit -> JsonObject(unit.filterKeys { it in fields || it == "guid" }) }
        return page(shaped, b.int("skip"), b.int("take"))
    }
}
