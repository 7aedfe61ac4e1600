/*
 * Wraps a no-argument callback so that invoking the wrapper runs it unchanged.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

class FirstCallbackWrapper(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() = callback()
}
