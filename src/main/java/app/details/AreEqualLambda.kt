/*
 * Two-argument predicate using ==, so two nulls count as equal.
 */
package app.details

object AreEqualLambda : Function2<Any?, Any?, Boolean> {
    override fun invoke(a: Any?, b: Any?): Boolean = a == b
}
