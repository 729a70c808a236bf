// The backend stand-in (not the real service): the awards service (awards, award items, orders,
// milestones), the points service (balances, history) and the recognition service (the
// give-recognition model, new recognitions) over the store's seed entries.
package stubs

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit

object Awards {
    private val store get() = StubServer.store

    fun register() {
        val r = StubServer::route
        r("POST", "/awards/api/GetPagedAwards", false) { call ->
            val b = call.body
            val key = fieldKey(b.str("sortField")?.removePrefix("_")?.takeIf { it != "id" } ?: "dateAwarded")
            val sorted = awards(call).sortedBy { it.str(key) }.let { if (b.str("sortDirection").equals("desc", true)) it.reversed() else it }
            ok(sorted.drop(b.int("skip") ?: 0).take(b.int("take")?.takeIf { it > 0 } ?: 25).json())
        }
        r("GET", "/awards/api/GetAwards", false) { call ->
            ok(awards(call).filter { a ->
                when (call.query["filter"]?.lowercase()) {
                    "redeemed" -> a.bool("isRedeemed") == true
                    "expired" -> a.bool("isExpired") == true
                    "unredeemed", "available", "active" -> a.bool("isRedeemed") != true && a.bool("isExpired") != true
                    else -> true
                }
            }.json())
        }
        r("GET", "/awards/api/GetAwardItems", false) { call ->
            ok(open(call).map { a ->
                obj("awardGuid" to a.str("guid"), "awardProviderConfigGuid" to a.str("awardProviderConfigGuid"), "title" to a.str("title"),
                    "dateExpires" to a.str("dateExpires"),
                    "daysToExpire" to a.str("dateExpires")?.let { ChronoUnit.DAYS.between(Instant.now(), Instant.parse(it)) })
            }.json())
        }
        r("GET", "/awards/api/GetUnredeemedAwardCount", false) { call -> ok(open(call).size.json()) }
        r("GET", "/awards/api/orders/GetOrders", false) { call ->
            ok(store["orders"].filter { it.str("userGuid") == call.me.str("guid") }.sortedByDescending { it.str("dateBatched") }.json())
        }
        r("GET", "/awards/api/orders/GetOrderDetails", false) { call ->
            val order = store["orders"].firstOrNull {
                it.str("userGuid") == call.me.str("guid") && it.str("roesBatchType") == call.query["orderType"] && it.str("lineId") == call.query["lineId"]
            }
            val details = order?.get("details") as? JsonObject
            if (details == null) fail(404, "No such order line")
            else ok(details.with("pointsCost" to (details["pointsCost"] as? JsonPrimitive)?.content))
        }
        r("POST", "/awards/api/GetUpcomingMilestones", false) { call -> ok(milestones(call).json()) }
        Points.register()
    }

    /** The caller's awards, not deleted or hidden, with isExpired from today's date. */
    private fun awards(call: Call) = store["awards"].filter {
        (it["recipient"] as? JsonObject)?.str("guid") == call.me.str("guid") && it.bool("isDeleted") != true && it.bool("isHidden") != true
    }.map { a -> a.with("isExpired" to (a.bool("isRedeemed") != true && a.str("dateExpires")?.let { it < now() } == true)) }

    private fun open(call: Call) = awards(call).filter { it.bool("isRedeemed") != true && it.bool("isExpired") != true }

    /** Hire-date milestones of the company's users between the request's dates, by the active milestone configs. */
    private fun milestones(call: Call): List<JsonObject> {
        val b = call.body
        val start = b.str("startDate")?.let { LocalDate.parse(it.take(10)) } ?: LocalDate.now(ZoneOffset.UTC)
        val end = b.str("endDate")?.let { LocalDate.parse(it.take(10)) } ?: start.plusMonths(3)
        val group = b.str("groupGuid")?.let { store.find("groups", it) }
        val configs = store["milestoneConfigs"].filter { it.bool("isActive") != false && it.str("companyIdentifier") == call.me.str("companyIdentifier") }
        return Users.company(call).filter { u ->
            Users.active(u) && u.str("hireDate") != null && (group == null || Users.queries(group, "filterQueries").any { Users.matches(u, it) })
        }.flatMap { u ->
            val hired = LocalDate.parse(u.str("hireDate")!!.take(10))
            configs.flatMap { config ->
                val first = hired.plusMonths(config.long("monthsFromHireDate") ?: 12)
                generateSequence(first) { if (config.bool("repeatEveryAnniversary") == true) it.plusYears(1) else null }
                    .takeWhile { it <= end }.filter { it >= start }
                    .map { day ->
                        obj("userGuid" to u.str("guid"), "companyIdentifier" to u.str("companyIdentifier"), "location" to u.str("location"),
                            "language" to u.str("language"), "firstName" to u.str("firstName"), "lastName" to u.str("lastName"),
                            "profileImage" to u.objs("images").mapNotNull { it.str("url") }, "hireDate" to u.str("hireDate"),
                            "milestoneConfig" to config, "milestoneDate" to day.atStartOfDay().toInstant(ZoneOffset.UTC).toString())
                    }.toList()
            }
        }.sortedBy { it.str("milestoneDate") }.take(b.int("limit")?.takeIf { it > 0 } ?: Int.MAX_VALUE)
    }
}

/** Points balances and history from the "pointLog" entries, and recognitions that move points. */
object Points {
    private val store get() = StubServer.store
    // The log's entry types, as the app's PointsHistoryItem.type carries them
    private const val POINTS = 0
    private const val FUNDING = 1

    fun register() {
        val r = StubServer::route
        r("GET", "/points/api/GetUserPointsData", false) { call -> ok(funding(call.me.str("guid")!!)) }
        r("POST", "/points/api/IsPointsEnabled", false) { call ->
            val company = call.body.str("companyIdentifier") ?: call.me.str("companyIdentifier")
            ok((store["companies"].firstOrNull { it.str("companyIdentifier") == company }?.strs("features")?.contains("Points") == true).json())
        }
        r("POST", "/points/api/GetPointLogEntries", false) { call ->
            val b = call.body
            val user = b.str("userGuid") ?: call.me.str("guid")
            if (user != call.me.str("guid") && user !in call.me.strs("managedUsers").orEmpty()) return@r fail(403, "Not your points")
            val entries = history(user!!).let { if (b.str("sortDirection").equals("asc", true)) it else it.reversed() }
            ok(entries.drop(b.int("skip") ?: 0).take(b.int("take")?.takeIf { it > 0 } ?: 25).json())
        }
        r("GET", "/recognition/api/GetRecognitionModel", false) { call -> model(call)?.let { ok(it) } ?: fail(404, "No recognition model") }
        r("POST", "/recognition/api/CreateRecognition", false) { call -> recognize(call) }
    }

    /** A user's log entries, oldest first, each with the balances before and after it. */
    private fun history(user: String): List<JsonObject> {
        var points = 0L
        var funding = 0L
        return store["pointLog"].filter { it.str("userGuid") == user }.sortedBy { it.str("dateLogged") }.map { e ->
            val amount = e.long("amount") ?: 0
            val isFunding = e.int("type") == FUNDING
            val before = if (isFunding) funding else points
            if (isFunding) funding += amount else points += amount
            e.with("pointBalanceBefore" to if (isFunding) points else before, "pointBalanceAfter" to points,
                "fundingBalanceBefore" to if (isFunding) before else funding, "fundingBalanceAfter" to funding)
        }
    }

    private fun funding(user: String): JsonObject {
        val log = store["pointLog"].filter { it.str("userGuid") == user }
        fun sum(type: Int, sign: Int) = log.filter { it.int("type") == type && (it.long("amount") ?: 0) * sign > 0 }.sumOf { it.long("amount")!! }
        val soon = Instant.now().plus(30, ChronoUnit.DAYS).toString()
        fun expiring(type: Int) = log.filter { it.int("type") == type && it.str("dateExpires")?.let { d -> d in now()..soon } == true }
        fun days(type: Int) = expiring(type).mapNotNull { it.str("dateExpires") }.minOrNull()?.let { ChronoUnit.DAYS.between(Instant.now(), Instant.parse(it)) }
        val points = sum(POINTS, 1) + sum(POINTS, -1)
        val funds = sum(FUNDING, 1) + sum(FUNDING, -1)
        val pointsExpiring = minOf(points, expiring(POINTS).sumOf { it.long("amount") ?: 0 })
        val fundsExpiring = minOf(funds, expiring(FUNDING).sumOf { it.long("amount") ?: 0 })
        return obj(
            "userGuid" to user, "pointsBalance" to points, "pointsExpiringBalance" to pointsExpiring, "pointsAfterExpiration" to points - pointsExpiring,
            "daysToExpirePoints" to days(POINTS), "fundingBalance" to funds, "fundingReceived" to sum(FUNDING, 1), "fundingUsed" to -sum(FUNDING, -1),
            "fundingExpiringBalance" to fundsExpiring, "fundingAfterExpiration" to funds - fundsExpiring, "daysToExpireFunding" to days(FUNDING),
            "nextFundingAmount" to (store["accounts"].firstOrNull { it.str("userGuid") == user }?.long("monthlyFunding") ?: 0),
        )
    }

    /** The company's give-recognition model, with what the caller has left to give. */
    private fun model(call: Call): JsonObject? {
        val model = store["recognitionModels"].firstOrNull { it.str("companyIdentifier") == call.me.str("companyIdentifier") } ?: return null
        val left = funding(call.me.str("guid")!!).long("fundingBalance") ?: 0
        return JsonObject(model - "companyIdentifier").with("pointsFundings" to listOf(
            obj("fundingTitle" to "${Users.name(call.me)} budget", "pointsFundingRecipientGuid" to call.me.str("guid"), "amountLeft" to left)),
            "recConfigsByType" to model.objs("recConfigs").groupBy { it.str("type").orEmpty() })
    }

    private fun log(user: String, type: Int, amount: Long, description: String, batch: String) {
        val u = store.find("users", user)!!
        store["pointLog"] += obj("guid" to newGuid(), "id" to newGuid(), "userGuid" to user, "companyIdentifier" to u.str("companyIdentifier"),
            "location" to u.str("location"), "type" to type, "amount" to amount, "description" to description,
            "dateLogged" to now(), "dateCreated" to now(), "pointsBatchGuid" to batch)
    }

    /** A recognition: checked against the model, points moved from the sender's funding, and a post on the wall. */
    private fun recognize(call: Call): Reply {
        val b = call.body
        val model = model(call) ?: return fail(404, "No recognition model")
        val data = b["data"] as? JsonObject
        val rec = data?.get("recognition") as? JsonObject
        val text = rec?.str("content").orEmpty()
        val users = b.strs("recipientUserGuids").orEmpty().filter { it != call.me.str("guid") }
            .mapNotNull { g -> Users.company(call).firstOrNull { it.str("guid") == g && Users.active(it) } }
        val units = b.strs("recipientOrgUnitGuids").orEmpty()
        if (users.isEmpty() && units.isEmpty()) return fail(400, "No recipients")
        if (text.length < (model.int("minRecognitionTextLength") ?: 0) || text.length > (model.int("maxRecognitionTextLength") ?: Int.MAX_VALUE)) {
            return fail(400, "The text must be ${model.int("minRecognitionTextLength")} to ${model.int("maxRecognitionTextLength")} characters")
        }
        val level = b.str("levelGuid") ?: rec?.str("levelGuid")
        val config = model.objs("recConfigs").firstOrNull { it.str("configGuid") == level } ?: return fail(400, "No such recognition level")
        val award = config.objs("autoAwardProviderConfigs").firstOrNull { it.bool("usesFunding") == true }
        val pointsData = data?.get("points") as? JsonObject
        val each = Math.round((award?.long("pointsValue") ?: 0) * (pointsData?.double("levelPointsMultiplier") ?: 1.0) *
            (pointsData?.double("categoryPointsMultiplier") ?: 1.0))
        val total = each * users.size
        val left = model.objs("pointsFundings").first().long("amountLeft") ?: 0
        if (total > left) return fail(400, "Not enough funding: $total needed, $left left")
        val batch = newGuid()
        val post = Wall.create(call.me, obj(
            "feature" to "Recognition", "customTitleText" to config.str("title"), "customBodyText" to text,
            "isPrivate" to (b.bool("isPrivate") ?: false), "recipientUserGuids" to users.map { it.str("guid") }, "recipientOrgUnitGuids" to units,
            "additionalTags" to listOfNotNull(config.str("type")), "imageUrls" to (rec?.objs("files").orEmpty().mapNotNull { it.str("url") } +
                b.objs("files").mapNotNull { it.str("url") }),
        ))
        if (total > 0) {
            log(call.me.str("guid")!!, FUNDING, -total, "Recognition given: ${config.str("title")}", batch)
            users.forEach { log(it.str("guid")!!, POINTS, each, "Recognition from ${Users.name(call.me)}: ${config.str("title")}", batch) }
        }
        users.forEach { Communications.notify(it.str("guid")!!, "Recognition", "${Users.name(call.me)} recognized you: ${config.str("title")}", post.str("id")) }
        store["recognitions"] += b.with("guid" to newGuid(), "companyIdentifier" to call.me.str("companyIdentifier"),
            "dateCreated" to now(), "senderGuid" to call.me.str("guid"), "wallPostId" to post.str("id"))
        return Reply(201)
    }
}
