package app.draft

import app.model.Recipient
import app.user.Group
import app.users.requests.FindUserQuery
import kotlinx.serialization.Serializable

/**
 * The recipients picked for a recognition, handed from the recipient screen to the give-recognition
 * screen (and back, to add more) through the GiveRecognitionActivity.json file in the cache folder.
 */
@Serializable
data class RecognitionDraft(
    /** The people picked one by one. */
    var sections: List<Recipient> = emptyList(),
    /** Everyone picked on the recipient screen (people and teams), as recipients. */
    var extraItems: List<Recipient> = emptyList(),
    /** The guids of the teams picked. */
    var drafts: List<String> = emptyList(),
    /** The groups picked. */
    var tags: List<Group> = emptyList(),
    /** The user queries that the picked groups stand for. */
    var pages: List<FindUserQuery> = emptyList(),
    /** How many people the recognition reaches. */
    var totalCount: Long = 0L,
) {
    /** The recipient screen reads the people, everyone picked and the groups under these names. */
    val employees: List<Recipient> get() = sections
    val teams: List<Recipient> get() = extraItems
    val groups: List<Group> get() = tags
    /** How many people the recognition reaches: the cost multiplier of the levels sheet. */
    val recipientCount: Long get() = totalCount

    /**
     * The names the directory screens fill a one-person draft under: the people picked (both lists
     * are that one person), their guids (which keep only the people with those guids) and the award type.
     */
    var Recipients: List<Recipient>
        get() = sections
        set(value) { sections = value }
    var NominatedUsers: List<Recipient>
        get() = sections
        set(value) { sections = value }
    var recipients: List<Recipient>
        @JvmName("getPickedRecipients") get() = sections
        @JvmName("setPickedRecipients") set(value) { sections = value }
    var initialRecipients: List<Recipient>
        get() = sections
        set(value) { sections = value }
    var Users: List<String>
        get() = recipientUserGuids
        set(value) { sections = sections.filter { it.guid in value } }
    var entries: List<String>
        get() = recipientUserGuids
        set(value) { sections = sections.filter { it.guid in value } }
    var MainAwardTypeID: Long = 0L

    /** Everyone picked, as the give-recognition screen shows them (a one-person draft fills sections only). */
    val items: List<Recipient> get() = extraItems.ifEmpty { sections }

    /** What a recognition is sent to. */
    val recipientUserGuids: List<String> get() = sections.map { it.guid }
    val recipientOrgUnitGuids: List<String> get() = drafts
}
