/*
 * A reusable zero-argument function object that always returns false.
 */
package app.common.predicates

object FalseProvider : () -> Boolean {
    override fun invoke(): Boolean {
        return false
    }
}
