/*
 * Shared no-argument function object whose call does nothing and returns Unit.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

object NoOpAction : () -> Unit {
  override operator fun invoke() = Unit
}
