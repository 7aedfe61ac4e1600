/*
 * Binds one sticker pack to an action so it runs with no arguments.
 */
package app.backnav

internal class BoundPackAction(
    private val onAction: (StickerPack) -> Unit,
    private val pack: StickerPack
) : (() -> Unit) {

    override fun invoke() {
        onAction(pack)
    }
}
