/*
 * A shared no-op callback that does nothing when invoked.
 */
package app.sticker.webp

object EmptyAction : Function0<Unit> {
    override fun invoke() = Unit
}
