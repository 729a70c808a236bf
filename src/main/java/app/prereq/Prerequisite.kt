/*
 * Holds a nullable id paired with a non-null prerequisite id.
 */
package app.prereq

class Prerequisite(
    val id: String?,
    val prerequisiteId: String
)
