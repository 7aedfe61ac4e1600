/*
 * Singleton no-argument function that does nothing; a preview passes it as onDismiss.
 */
package app.dorrotia.purchase

object NoOpDismiss : () -> Unit {
    override fun invoke() {}
}
