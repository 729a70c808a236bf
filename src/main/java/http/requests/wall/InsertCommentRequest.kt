/*
 * Wraps a single WallPostComment, serialized through InsertCommentRequestSerializer.
 */
package http.requests.wall

import app.model2.WallPostComment
import kotlinx.serialization.Serializable

@Serializable(with = InsertCommentRequestSerializer::class)
data class InsertCommentRequest(val comment : WallPostComment)
