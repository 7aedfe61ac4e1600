package navigation

/** A host that opens the create-sticker sheet with the offered options. */
interface CreateStickerHost {
    fun onCreateStickerOptions(animAvailable: Boolean, aiAvailable: Boolean)
}
