/*
 * A shared no-argument task object whose invocation performs no work.
 */
package app.profile

object EmptyUnitTask : () -> Unit {
    override fun invoke() = Unit
}
