/*
 * Maps a list index to its sticker pack, then passes that pack through a transform that may return
 * null.
 */
package app.backnav

internal class ItemMapper(
    private val items: List<StickerPack>,
    private val transform: (StickerPack) -> Any?
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return transform.invoke(items[index])
    }
}
