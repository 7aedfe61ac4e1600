/*
 * Picks each pack's id, used as the row key in the list.
 */
package app.backnav

internal object PackIdSelector : (StickerPack) -> String {

    override fun invoke(pack: StickerPack): String {
        return pack.id
    }
}
