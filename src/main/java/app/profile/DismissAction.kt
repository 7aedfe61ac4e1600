/*
 * An empty action: invoking this object leaves everything unchanged.
 */
package app.profile

internal object DismissAction : () -> Unit {
    override fun invoke() = Unit
}
