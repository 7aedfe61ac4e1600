package profile

/** Another user's profile: the user (with whether I follow them) and their public packs. */
data class UserScreenState(
    val user: User,
    val stickerPacks: List<StickerPack> = emptyList(),
    val loading: Boolean = true,
)
