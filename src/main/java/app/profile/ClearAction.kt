/*
 * A no-op action object whose invocation has no effect at all.
 */
package app.profile

internal object ClearAction : () -> Unit {
    override fun invoke() = Unit
}
