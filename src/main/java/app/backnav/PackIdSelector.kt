package app.backnav

/**
 * Supplies each row's key. The packId must be unique within the list.
 */
internal object PackIdSelector : (StickerPack2) -> String {

    override fun invoke(pack: StickerPack2): String {
        return pack.packId
    }
}
