/*
 * A shared no-argument listener object; invoking it has no effect.
 */
package app.profile

object EmptyUnitListener : () -> Unit {
    override fun invoke() = Unit
}
