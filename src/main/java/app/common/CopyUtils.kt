package app.common

import androidx.core.text.HtmlCompat
import app.model2.PostRequestBuilder
import app.model2.WallPost
import app.user.Image

/** The app's small text helper for outgoing e-mail, names, images and wall post texts. */
object CopyUtils {
    /** An address as an e-mail recipient: without the spaces around it. */
    fun toRecipient(address: String): String = address.trim()

    /** The first letters of a name's first and last words, upper-cased: "Ann Marie Lee" gives "AL". */
    fun toInitials(name: String?): String {
        val words = name.orEmpty().trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
        return listOfNotNull(words.firstOrNull(), words.drop(1).lastOrNull()).joinToString("") { it.take(1).uppercase() }
    }

    /** The url of the image of the given size, else of the first image that has one, else "". */
    fun imageUrl(size: String, images: List<Image?>?): String {
        val list = images.orEmpty().filterNotNull()
        return (list.firstOrNull { it.size == size && it.url.isNotEmpty() } ?: list.firstOrNull { it.url.isNotEmpty() })?.url.orEmpty()
    }

    /** A copy of the list that later changes to the source don't reach. */
    fun <T> copyList(list: List<T>): List<T> = ArrayList(list)

    /** Decodes one level of HTML escaping: "&amp;lt;b&amp;gt;" gives "&lt;b&gt;", and that gives "<b>". */
    fun unescape(text: String): String =
        text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&")

    /** HTML text as styled text for a TextView. */
    fun toDisplayText(html: String): CharSequence = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)

    /** The post's links, listed under the post on legacy walls. */
    fun getTagLinks(post: WallPost): List<PostRequestBuilder> = post.links.orEmpty().filterNotNull()

    /** The announcement's call-to-action link: its first link, or null when it has none. */
    fun getActionItem(post: WallPost): PostRequestBuilder? = post.links?.firstOrNull { it != null }

    /** The message with each "{Key}" of the verbiage map replaced by its value: "{Users}" gives the company's word for users. */
    fun applyTemplate(message: String?, verbiage: Any?): String =
        (verbiage as? Map<*, *>).orEmpty().entries.fold(message.orEmpty()) { text, (key, value) -> text.replace("{$key}", value.toString()) }

    /**
     * Whether the signed-in user may share the post: not when its social actions are off, and only
     * a post that the user sent or received.
     */
    fun canSharePost(userGuid: String, permissions: Any?, post: WallPost): Boolean =
        !post.disableSocial && (post.sender?.guid == userGuid || post.recipients.orEmpty().any { it?.guid == userGuid })
}
