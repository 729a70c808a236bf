package app.model2

import app.model.ServiceMongoIdentity
import app.user.RecipientReference
import app.user.RecipientReferenceSerializer
import kotlinx.datetime.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

/** A post on a company's wall: a recognition, award or announcement, with its comments and applause. */
@Serializable(with = WallPostSerializer::class)
class WallPost : ServiceMongoIdentity {
    var type: String = ""
    var wallPostTemplateGuid: String? = null
    var format: String = ""
    var title: String? = null
    var links: List<PostRequestBuilder?>? = null
    var iconUrl: String? = null
    var access: List<WallPostAccess?>? = null
    var recipients: List<RecipientReference?>? = null
    var recipientUsers: List<RecipientReference?>? = null
    var references: List<WallPostReference?>? = null
    var sender: RecipientReference? = null
    var tags: List<String?> = emptyList()
    var text: String? = null
    var comments: List<WallPostComment?>? = null
    var applause: List<WallPostReaction?>? = null
    /** The post's reactions (its applause), under the name the post screens and wall rows read. */
    val reactions: List<WallPostReaction>? get() = applause?.filterNotNull()
    var disableSocial: Boolean = false
    var dateDeleted: Instant? = null
    var dateLastNotified: Instant? = null
    var pinnedStartDate: Instant? = null
    var pinnedEndDate: Instant? = null
    var imageUrls: List<WallPostVideoUrl?>? = null
    var videoUrls: List<WallPostVideoUrl?>? = null
    var isRecognitionReel: Boolean = false
    var isAward: Boolean = false
    var useTemplateForTitle: Boolean = false

    /** The post's text as the wall rows read it: never null, an absent text reads as "". */
    val body: String get() = text.orEmpty()
    /** The post's heading (serial name "title"), which the wall rows show above its text ([body]). */
    val message: String? get() = title
    /** Whether the post has a non-empty text. */
    val hasMessage: Boolean get() = !text.isNullOrEmpty()
    /** The single person shown when the post has no recipients list: its sender. */
    val recipient: RecipientReference? get() = sender
    /** The post's tags (serial name "tags"), under the name the wall rows read. */
    val categories: List<String?> get() = tags
    /** Whether applause and comments are switched off (serial name "disableSocial"). */
    val reactionsDisabled: Boolean get() = disableSocial
    /** Whether an award post shows its award badge: the post is flagged as an award (serial name "isAward"). */
    val showAwardBadge: Boolean get() = isAward
    /** The award badge flag, under the name the post screen reads. */
    val isPublicAward: Boolean get() = isAward
    /** Whether an award post shows its image, message and gallery: it carries a message. */
    val showPointsBadge: Boolean get() = hasMessage
    /** The post's title (serial name "title"), shown as its footer on the post screen. */
    val footer: String? get() = title

    constructor() : super()

    /** Takes the decoded identity elements 0-6; those whose bit in [seen] is clear keep their defaults. */
    constructor(
        seen: Int, mongoId: String?, id: String?, guid: String?, companyIdentifier: String?,
        location: String?, dateCreated: Instant?, dateUpdated: Instant?
    ) : super(seen, mongoId, id, guid, companyIdentifier, location, dateCreated, dateUpdated)

    companion object {
        private val recipientList = ListSerializer(RecipientReferenceSerializer.nullable)
        private val urlList = ListSerializer(WallPostVideoUrl.serializer().nullable)

        /** Element serializers by index; the lists have their own. */
        val childSerializers = arrayOfNulls<KSerializer<*>>(32).also {
            it[11] = ListSerializer(WallPostLinkSerializer.nullable)
            it[13] = ListSerializer(WallPostAccessSerializer.nullable)
            it[14] = recipientList
            it[15] = recipientList
            it[16] = ListSerializer(WallPostReferenceSerializer.nullable)
            it[18] = ListSerializer(String.serializer().nullable)
            it[20] = ListSerializer(WallPostCommentSerializer.nullable)
            it[21] = ListSerializer(WallPostReactionSerializer.nullable)
            it[27] = urlList
            it[28] = urlList
        }
    }
}
