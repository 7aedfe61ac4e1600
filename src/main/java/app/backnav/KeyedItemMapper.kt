/*
 * Maps a list index to its sticker pack, then passes that pack through a transform whose result is
 * never null.
 */
package app.backnav

internal class KeyedItemMapper(
    private val items: List<StickerPack>,
    private val transform: (StickerPack) -> Any
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return transform.invoke(items[index])
    }
}
