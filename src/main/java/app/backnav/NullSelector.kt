/*
 * Gives every pack a null value, used here as the row content type.
 */
package app.backnav

internal object NullSelector : (StickerPack) -> Any? {

    override fun invoke(pack: StickerPack): Any? {
        return null
    }
}
