/*
 * Adapts a no-argument action to a function object whose invoke forwards each call to it.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

private class UnitActionWrapper(private val action: () -> Unit) : () -> Unit {

    override fun invoke() {

        action.invoke()
    }
}
