package app.details

import app.textitem.ListRow

/** A profile row that lists people (direct reports or team): title, count text and their ids. */
class PeopleItem : ListRow() {
    var icon: Int = 0
    var title: String? = null
    var count: String? = null
    var hasPeople: Boolean = false
    var people: List<String>? = null
}
