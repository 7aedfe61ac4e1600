/*
 * Singleton no-argument function that does nothing; a preview passes it as onPurchaseClick.
 */
package app.dorrotia.purchase

object NoOpCancel : () -> Unit {
    override fun invoke() {}
}
