/*
 * Singleton no-argument function whose invoke does nothing; previews pass it.
 */
package app.dorrotia.purchase

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
