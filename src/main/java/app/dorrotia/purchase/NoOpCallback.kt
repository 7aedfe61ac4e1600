/*
 * Singleton no-argument callback that does nothing; a preview passes it as purchase.
 */
package app.dorrotia.purchase

object NoOpCallback : () -> Unit {
    override fun invoke() {}
}
