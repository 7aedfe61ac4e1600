/*
 * A second singleton no-argument function whose call does nothing.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

@Suppress("unused") object NoOpAction2 : () -> Unit {
  override operator fun invoke() = Unit
}
