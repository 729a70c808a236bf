/*
 * Builds a PagedListSerializer for PagedList<T> from the given element serializer.
 */
package app.model

import kotlinx.serialization.KSerializer

class PagedListCompanion {
    fun <T> serializer(typeSerial0: KSerializer<T>): KSerializer<PagedList<T>> {
        return PagedListSerializer(typeSerial0)
    }
}
