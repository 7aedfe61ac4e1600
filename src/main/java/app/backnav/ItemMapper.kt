package app.backnav

/**
 * Turns a list index into the pack's content type, which may be null.
 */
internal class ItemMapper(
    private val items: List<StickerPack2>,
    private val transform: (StickerPack2) -> Any?
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return transform.invoke(items[index])
    }
}
