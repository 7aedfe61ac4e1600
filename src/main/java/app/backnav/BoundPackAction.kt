package app.backnav

/**
 * Binds one pack to a callback, giving a no-argument click handler.
 */
internal class BoundPackAction(
    private val onAction: (StickerPack2) -> Unit,
    private val pack: StickerPack2
) : (() -> Unit) {

    override fun invoke() {
        onAction(pack)
    }
}
