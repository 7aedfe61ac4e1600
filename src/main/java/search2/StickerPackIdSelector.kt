package search2

// Selects the id of a sticker pack.
internal object StickerPackIdSelector : (StickerPack) -> String {
    /**
     * Packs with equal ids give equal keys, whatever their other fields.
     */
    override fun invoke(pack: StickerPack): String = pack.id
}
