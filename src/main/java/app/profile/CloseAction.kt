/*
 * Stateless singleton action; calling it performs nothing and returns Unit.
 */
package app.profile

internal object CloseAction : () -> Unit {
    override fun invoke() = Unit
}
