/*
 * Holds the decoded list of categories from a response body.
 */
package app.tenor.response

import kotlinx.serialization.Serializable

@Serializable
data class CategoriesResponse(val tags: List<GifCategory>)
