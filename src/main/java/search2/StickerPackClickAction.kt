/*
 * Binds one pack to a click callback, calling it with that pack.
 */
package search2

internal class StickerPackClickAction(
    private val onPackClick: (StickerPack) -> Unit,
    private val pack: StickerPack
) : () -> Unit {
    override fun invoke() {
        onPackClick(pack)
    }
}
