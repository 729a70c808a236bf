/*
 * Supplies a function that makes a new, insertion-ordered mutable map on each call.
 */
package app.http.client

class HeaderMapFactory {

    companion object {
        val LINKED_MAP_FACTORY: () -> MutableMap<Any, Any> = {
            LinkedHashMap()
        }
    }

}
