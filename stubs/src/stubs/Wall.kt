// The backend stand-in (not the real service): the wall service (feed, announcements, posts,
// reactions, comments) and the communications service (notifications and their settings) over the
// store's "wallPosts", "notifications" and "notificationSettings" tables.
package stubs

import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import java.time.Instant

/**
 * Serves the wall and communications routes from the in-memory store; register wires each wall
 * handler into StubServer's router, then calls Communications.register. Handlers find a post
 * through post(), which matches guid or id and drops posts that are deleted, from another company,
 * or whose access list leaves the caller out. After comments or reactions change, they save the
 * whole post again. feed applies every body filter, sorts by numeric id, then skips, takes and
 * trims fields. Communications reads and edits only the caller's notifications and settings, and
 * notify adds one for a user found in the store.
 */
object Wall {
    private val store get() = StubServer.store

    fun register() {
        val r = StubServer::route
        r("POST", "/wall/api/GetWallPosts", false) { call -> ok(feed(call, announcements = false).json()) }
        r("POST", "/wall/api/GetActiveAnnouncements", false) { call -> ok(feed(call, announcements = true).json()) }
        r("GET", "/wall/api/GetWallPost/", false) { call -> post(call, call.last)?.let { ok(it) } ?: fail(404, "No such post") }
        r("POST", "/wall/api/GetWallPost", false) { call ->
            val post = post(call, call.body.str("postId") ?: call.body.str("wallPostGuid")) ?: return@r fail(404, "No such post")
            ok(fields(post, call.body.strs("fields")))
        }
        r("POST", "/wall/api/CreateWallPost", false) { call -> ok(create(call.me, call.body)) }
        r("POST", "/wall/api/ReactToWallPost", false) { call ->
            val post = post(call, call.query["wallPostGuid"]) ?: return@r fail(404, "No such post")
            if (post.bool("disableSocial") == true) return@r fail(400, "Reactions are off for this post")
            store.save("wallPosts", post.with("applause" to react(post.objs("applause"), call), "dateUpdated" to now()))
            Reply(204)
        }
        r("POST", "/wall/api/ReactToComment", false) { call ->
            val post = post(call, call.query["wallPostGuid"]) ?: return@r fail(404, "No such post")
            val guid = call.query["commentGuid"]
            if (find(post.objs("comments"), guid) == null) return@r fail(404, "No such comment")
            store.save("wallPosts", post.with("comments" to update(post.objs("comments"), guid) { it.with("applause" to react(it.objs("applause"), call)) }))
            Reply(204)
        }
        r("POST", "/wall/api/AddComment", false) { call ->
            val post = post(call, call.query["wallPostGuid"]) ?: return@r fail(404, "No such post")
            if (post.bool("disableSocial") == true) return@r fail(400, "Comments are off for this post")
            val given = call.body["comment"] as? JsonObject ?: return@r fail(400, "No comment")
            if (given.str("text").isNullOrBlank() && given.objs("files").isEmpty()) return@r fail(400, "Empty comment")
            val comment = given.with("guid" to newGuid(), "sender" to Users.recipient(call.me), "datePosted" to now(),
                "comments" to emptyList<Any>(), "applause" to emptyList<Any>())
            val parent = call.query["parentCommentGuid"]
            val comments = if (parent == null) post.objs("comments") + comment else {
                if (find(post.objs("comments"), parent) == null) return@r fail(404, "No such comment")
                update(post.objs("comments"), parent) { it.with("comments" to it.objs("comments") + comment) }
            }
            store.save("wallPosts", post.with("comments" to comments, "dateUpdated" to now()))
            ok(comment)
        }
        Communications.register()
    }

    /** Whether a user may see a post: its access list names the company, the user, a unit or a group of theirs. */
    private fun visible(user: JsonObject, post: JsonObject): Boolean {
        if (post.str("companyIdentifier") != user.str("companyIdentifier") || post.str("dateDeleted") != null) return false
        val access = post.objs("access")
        return access.isEmpty() || access.any { a ->
            when (a.str("type")) {
                "Company" -> true
                "User" -> a.str("guid") == user.str("guid")
                "OrgUnit" -> a.str("guid") in Users.orgsOf(user)
                "Group" -> store.find("groups", a.str("guid"))?.let { g -> Users.queries(g, "filterQueries").any { Users.matches(user, it) } } == true
                else -> false
            }
        }
    }

    private fun post(call: Call, key: String?) =
        store["wallPosts"].firstOrNull { (it.str("guid") == key || it.str("id") == key) && visible(call.me, it) }

    private fun fields(post: JsonObject, fields: List<String>?) =
        if (fields.isNullOrEmpty()) post else JsonObject(post.filterKeys { it in fields.map(::fieldKey) || it == "guid" || it == "id" })

    /** What a post is followed by: its tags and "User-"/"OrgUnit-" with its sender's, recipients' and access's guids. */
    private fun following(post: JsonObject) = post.strs("tags").orEmpty() +
        (listOfNotNull(post["sender"] as? JsonObject) + post.objs("recipients") + post.objs("access")).map { "${it.str("type")}-${it.str("guid")}" }

    private fun pinned(post: JsonObject, at: String = now()) =
        post.str("pinnedStartDate")?.let { it <= at } == true && post.str("pinnedEndDate").let { it == null || it >= at }

    private fun feed(call: Call, announcements: Boolean): List<JsonObject> {
        val b = call.body
        val references = b.objs("references")
        val access = b.objs("hasAccess")
        val group = b.str("groupGuid")?.let { store.find("groups", it) }
        val posts = store["wallPosts"].filter { post ->
            val tags = post.strs("tags").orEmpty()
            visible(call.me, post) &&
                (!announcements || post.str("type") == "Announcement" && (post.str("pinnedStartDate") == null || pinned(post))) &&
                (b.bool("searchPinnedWallPosts") != true || pinned(post)) &&
                (b.str("recipientGuid") == null || post.objs("recipients").any { it.str("guid") == b.str("recipientGuid") } ||
                    (post["sender"] as? JsonObject)?.str("guid") == b.str("recipientGuid")) &&
                references.all { ref -> post.objs("references").any { it.str("type") == ref.str("type") && it.str("value") == ref.str("value") } } &&
                (access.isEmpty() || access.any { a -> post.objs("access").any { it.str("type") == a.str("type") && it.str("guid") == a.str("guid") } }) &&
                b.strs("hasAllTags").orEmpty().all { it in tags } &&
                (b.strs("additionalTagsFilter")?.let { wanted -> following(post).any { it in wanted } } ?: true) &&
                (b.list("hasAnyTags")?.all { any -> (any as? kotlinx.serialization.json.JsonArray)?.any { t -> t.toString().trim('"') in tags } != false } ?: true) &&
                (b.strs("wallPostIds")?.contains(post.str("id")) ?: true) && (b.strs("wallPostGuids")?.contains(post.str("guid")) ?: true) &&
                (b.str("updatedAfter")?.let { (post.str("dateUpdated") ?: post.str("dateCreated")).orEmpty() > it } ?: true) &&
                (group == null || post.objs("access").any { it.str("guid") == group.str("guid") } ||
                    (post["sender"] as? JsonObject)?.str("guid")?.let { s -> store.find("users", s) }?.let { u -> Users.queries(group, "filterQueries").any { Users.matches(u, it) } } == true)
        }.sortedBy { it.str("id")?.toLongOrNull() ?: 0 }
        val ordered = if (b.str("sortDirection") == "ByIdAsc") posts else posts.reversed()
        val from = b.int("skip") ?: 0
        return ordered.drop(from).let { rest -> b.int("take")?.takeIf { it > 0 }?.let { rest.take(it) } ?: rest }
            .map { fields(it, b.strs("fields")) }
    }

    /** A new post from a WallPostCreationRequest, for its sender. */
    fun create(me: JsonObject, b: JsonObject): JsonObject {
        val users = b.strs("recipientUserGuids").orEmpty().mapNotNull { store.find("users", it) }
        val units = b.strs("recipientOrgUnitGuids").orEmpty().mapNotNull { store.find("orgUnits", it) }
        val recipients = users.map { u ->
            Users.recipient(u).with("orgPath" to u.objs("paths").firstOrNull()?.objs("orgUnits")?.joinToString("/") { it.str("name").orEmpty() })
        } + units.map { o ->
            obj("guid" to o.str("guid"), "type" to "OrgUnit", "name" to o.str("name"), "displayName" to o.str("displayName"),
                "isActive" to true, "orgPath" to o.str("pathString"), "orgPathLevel" to o.str("level"))
        }
        val access = if (b.bool("isPrivate") == true) {
            (users.map { obj("type" to "User", "guid" to it.str("guid")) } + units.map { obj("type" to "OrgUnit", "guid" to it.str("guid")) } +
                obj("type" to "User", "guid" to me.str("guid")))
        } else listOf(obj("type" to "Company", "guid" to me.str("companyIdentifier")))
        val id = (store["wallPosts"].maxOfOrNull { it.str("id")?.toLongOrNull() ?: 0 } ?: 0) + 1
        val stamp = now()
        return store.save("wallPosts", obj(
            "mongoId" to "$id", "id" to "$id", "guid" to newGuid(), "companyIdentifier" to me.str("companyIdentifier"),
            "location" to me.str("location"), "dateCreated" to stamp, "dateUpdated" to stamp, "type" to (b.str("feature")?.takeIf { it.isNotEmpty() } ?: "Post"),
            "format" to (b.str("wallPostFormat") ?: "Standard"), "title" to b.str("customTitleText"), "text" to b.str("customBodyText"),
            "links" to b.strs("links").orEmpty().map { obj("description" to it, "url" to it, "type" to "Link") }, "iconUrl" to b.str("iconUrl"), "access" to access, "recipients" to recipients,
            "recipientUsers" to users.map { Users.recipient(it) }, "references" to b.strs("references").orEmpty().map { obj("type" to it.substringBefore(':'), "value" to it.substringAfter(':')) },
            "sender" to Users.recipient(me), "tags" to b.strs("additionalTags").orEmpty(), "comments" to emptyList<Any>(),
            "applause" to emptyList<Any>(), "disableSocial" to (b.bool("disableSocial") ?: false),
            "pinnedStartDate" to b["pinnedStartDate"], "pinnedEndDate" to b["pinnedEndDate"],
            "imageUrls" to b.strs("imageUrls").orEmpty().map { obj("format" to it.substringAfterLast('.', "").lowercase(), "url" to it) }, "isRecognitionReel" to false, "isAward" to false, "useTemplateForTitle" to false,
        ))
    }

    /** The caller's reaction replaces their earlier one; the same reaction again takes it back. */
    private fun react(reactions: List<JsonObject>, call: Call): List<JsonObject> {
        val type = call.query["reaction"]?.takeIf { it.isNotEmpty() } ?: "Applause"
        val mine = reactions.firstOrNull { (it["sender"] as? JsonObject)?.str("guid") == call.me.str("guid") }
        val others = reactions - listOfNotNull(mine).toSet()
        return if (mine?.str("type") == type) others else others + obj("type" to type, "sender" to Users.recipient(call.me), "datePosted" to now())
    }

    private fun find(comments: List<JsonObject>, guid: String?): JsonObject? =
        comments.firstNotNullOfOrNull { if (it.str("guid") == guid) it else find(it.objs("comments"), guid) }

    private fun update(comments: List<JsonObject>, guid: String?, change: (JsonObject) -> JsonObject): List<JsonObject> =
        comments.map { if (it.str("guid") == guid) change(it) else it.with("comments" to update(it.objs("comments"), guid, change)) }
}

/** Notifications of the signed-in user, mark all read, and notification settings. */
object Communications {
    private val store get() = StubServer.store

    fun register() {
        val r = StubServer::route
        r("POST", "/communications/api/GetNotifications", false) { call ->
            val b = call.body
            var list = mine(call).filter { n ->
                (b.strs("types")?.contains(n.str("type")) ?: true) && (b.bool("isRead")?.let { it == (n.bool("isRead") == true) } ?: true) &&
                    (b.strs("inboxNotificationIds")?.contains(n.str("mongoId")) ?: true) &&
                    (b.strs("inboxNotificationGuids")?.contains(n.str("guid")) ?: true) &&
                    b.objs("references").all { ref -> n.objs("references").any { it.str("name") == ref.str("name") && it.str("value") == ref.str("value") } }
            }
            val key = fieldKey(b.str("sortField")?.removePrefix("_")?.takeIf { it != "id" } ?: "dateCreated")
            list = list.sortedBy { it.str(key) }.let { if (b.str("sortDirection").equals("asc", true)) it else it.reversed() }
            (b["skipPast"] as? JsonObject)?.str("id")?.takeIf { it.isNotEmpty() }?.let { past ->
                list = list.dropWhile { it.str("mongoId") != past }.drop(1)
            }
            ok(list.drop(b.int("skip") ?: 0).take(b.int("take")?.takeIf { it > 0 } ?: list.size).json())
        }
        r("GET", "/communications/api/GetNotification/", false) { call ->
            val n = mine(call).firstOrNull { it.str("mongoId") == call.last || it.str("guid") == call.last } ?: return@r fail(404, "No such notification")
            ok(store.save("notifications", n.with("isRead" to true, "dateRead" to (n.str("dateRead") ?: now()))))
        }
        r("POST", "/communications/api/MarkAllAsRead", false) { call ->
            mine(call).filter { it.bool("isRead") != true }.forEach { store.save("notifications", it.with("isRead" to true, "dateRead" to now())) }
            Reply(204)
        }
        // The user's settings, one category per setting type; each setting offers the channels its
        // values hold ("Email", "Push", ...), the keys the settings screen shows a switch for.
        r("GET", "/communications/api/NotificationSettings", false) { call ->
            val guid = call.me.str("guid")
            ok(store["notificationSettings"].filter { it.str("userGuid") == guid }.map { s ->
                val type = s.str("type") ?: ""
                val values = s["values"] as? JsonObject ?: obj()
                val options = channels.filterKeys { values[it] != null }.values.associateWith { it }
                val setting = obj("type" to type, "title" to type, "options" to options, "setting" to obj("type" to type, "values" to values))
                obj("id" to type, "title" to type, "settings" to listOf(setting))
            }.json())
        }
        r("POST", "/communications/api/NotificationSettings", false) { call ->
            val guid = call.me.str("guid")
            for (setting in call.json as kotlinx.serialization.json.JsonArray) {
                val s = setting as JsonObject
                val old = store["notificationSettings"].firstOrNull { it.str("userGuid") == guid && it.str("type") == s.str("type") }
                if (old != null && (old["values"] as? JsonObject)?.bool("locked") == true) return@r fail(403, "The ${s.str("type")} setting is locked")
                store["notificationSettings"].remove(old)
                // The sent fields (one switch) go over the stored values; the other switches stay.
                val values = (old?.get("values") as? JsonObject ?: obj()) + (s["values"] as? JsonObject ?: obj()).filterValues { it !is JsonNull }
                store["notificationSettings"] += s.with("userGuid" to guid, "guid" to (old?.str("guid") ?: newGuid()), "values" to JsonObject(values))
            }
            Reply(204)
        }
    }

    /** A setting's value keys and the channel names the app knows them by. */
    private val channels = mapOf(
        "emailOptIn" to "Email", "smsOptIn" to "Sms", "pushOptIn" to "Push", "redeAppOptIn" to "RedeApp",
        "slackOptIn" to "Slack", "teamsOptIn" to "Teams", "schedule" to "Schedule",
    )

    private fun mine(call: Call) = store["notifications"].filter { it.str("userGuid") == call.me.str("guid") }

    /** Adds a notification for a user (a recognition or a comment they received). */
    fun notify(userGuid: String, type: String, subject: String, wallPostId: String?) {
        val user = store.find("users", userGuid) ?: return
        val id = "n-" + (store["notifications"].size + 1) + "-" + Instant.now().toEpochMilli()
        store["notifications"] += obj(
            "mongoId" to id, "guid" to newGuid(), "userGuid" to userGuid, "companyIdentifier" to user.str("companyIdentifier"),
            "type" to type, "subject" to subject, "content" to subject, "body" to subject, "bodyType" to "ContentInBody",
            "action" to if (wallPostId != null) "ShowWallpost" else "ShowEmail", "isRead" to false, "dateCreated" to now(), "date" to now(),
            "references" to listOfNotNull(wallPostId?.let { obj("name" to "WallPost", "value" to it) }),
        )
    }
}
