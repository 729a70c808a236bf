/*
 * Pairs a required tag with a nullable work spec id, exposing both as Java fields.
 */
package app.prereq

class TagEntry(
    @JvmField val tag: String,
    @JvmField val workSpecId: String?
)
