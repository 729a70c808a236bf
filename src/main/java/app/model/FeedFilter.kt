/*
 * Two mutable criteria: followingSearch, default false, and a nullable groupGuid, default null.
 */
package app.model

data class FeedFilter(var followingSearch: Boolean = false,
                      var groupGuid: String? = null)
