/*
 * A mutable, serializable bag of query options for fetching wall posts. It covers paging through
 * skip, take and includeTotalCount, and filtering by references, tags, access, ids or guids,
 * group, update time and a pinned-date window. It also covers field selection through fields and
 * excludeFields, plus language and sort direction.
 */
package http.requests.wall

import app.model2.WallPostAccess as SerializableWallPostAccess
import app.model2.WallPostReference as SerializableWallPostReference
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so an instance can be built with no arguments and any key can be
 * absent when decoding. hasAnyTags is a list of tag lists, unlike the flat hasAllTags.
 */
@Serializable
data class GetWallPostsRequest(var operator:String? = null,
                               var recipientGuid:String? = null,
                               var processWallPosts:Boolean = false,
                               var skip:Int? = null,
                               var includeTotalCount:Boolean = false,
                               var take:Int? = null,
                               var references:List<SerializableWallPostReference> = emptyList(),
                               var hasAllTags:List<String>? = null,
                               var hasAnyTags:List<List<String>>? = null,
                               var hasAccess:List<SerializableWallPostAccess>? = null,
                               var additionalTagsFilter:List<String>? = null,
                               var groupGuid:String? = null,
                               var updatedAfter:Instant? = null,
                               var excludeFields:List<String>? = null,
                               var fields:List<String>? = null,
                               var wallPostIds:List<String>? = null,
                               var wallPostGuids:List<String>? = null,
                               var languageCode:String = "en-US",
                               var pinnedStartDate:Instant? = null,
                               var pinnedEndDate:Instant? = null,
                               var searchPinnedWallPosts:Boolean = false,
                               var sortDirection:String = "ByIdDesc")
