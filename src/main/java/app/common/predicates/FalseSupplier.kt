/*
 * A singleton zero-argument function that returns false on every call.
 */
package app.common.predicates

object FalseSupplier : () -> Boolean {
    override fun invoke(): Boolean {
        return false
    }
}
