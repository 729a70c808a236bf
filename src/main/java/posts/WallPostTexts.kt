package posts

import app.common.CopyUtils
import app.model2.PostRequestBuilder
import app.model2.WallPost

/** A post text with its HTML escapes decoded, as the wall rows show it. */
fun String.sanitize(): String = CopyUtils.unescape(this)

/** Whether the user with this guid may edit [post]: the user who sent it. */
fun String.canEdit(permissions: List<String>, post: WallPost): Boolean = post.sender?.guid == this

/** The text with the company's word for each "{Key}" (User, Points, ...) from [langVerbiages]. */
fun String.formatPoints(langVerbiages: Map<String, String>): String = CopyUtils.applyTemplate(this, langVerbiages)

/** The post's links, listed under it. */
val WallPost.attachments: List<PostRequestBuilder> get() = CopyUtils.getTagLinks(this)

/** The announcement's call-to-action link, or null. */
val WallPost.requestBuilder: PostRequestBuilder? get() = CopyUtils.getActionItem(this)
