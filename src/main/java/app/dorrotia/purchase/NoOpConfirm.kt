/*
 * Singleton no-argument function that does nothing; a preview passes it as onCloseClick.
 */
package app.dorrotia.purchase

object NoOpConfirm : () -> Unit {
    override fun invoke() {}
}
