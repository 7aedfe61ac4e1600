package app.dorrotia.ui

/**
 * State of the own-profile page ("My stickers"): the user section, the local packs with their
 * remote counters and moderation status, whether the packs are synced and whether a refresh runs.
 */
data class UserScreenState(
    val user: UserState = UserState.UserStateIdle.IDLE,
    val stickerPacks: List<StickerPackItem2> = emptyList(),
    val packsAreSynced: Boolean = false,
    val refreshing: Boolean = false,
)

/** The user section: nobody signed up yet (IDLE), or a signed-up user's profile. */
sealed interface UserState {
    enum class UserStateIdle : UserState { IDLE }

    data class SignedUpUser(
        val userId: String,
        val username: String? = null,
        val avatarPhotoUri: String? = null,
        val coverPhotoUri: String? = null,
        val bio: String = "",
        val instaUsername: String? = null,
        val webLink: String? = null,
        val followers: Int = 0,
        val following: Int = 0,
        val packs: Int = 0,
        val likedPacks: List<LikedStickerPack2> = emptyList(),
    ) : UserState
}

/** One local pack on the page; the counters come from the user's published packs. */
data class StickerPackItem2(
    val id: Long,
    val identifier: String,
    val name: String,
    val size: Int,
    val imageSize: Int,
    val addCount: Int? = null,
    val viewCount: Int? = null,
    val likeCount: Int? = null,
    val stickerUrls: List<String> = emptyList(),
    val isSynced: Boolean = false,
    val isPublic: Boolean = false,
    val tags: List<String> = emptyList(),
    val info: String? = null,
    val status: PackStatus? = null,
)

/** Moderation state shown on a public pack. */
enum class PackStatus { APPROVED, DECLINED, IN_REVIEW, NOT_READY }

/** Newest pack first (by last update, then creation), ties by id, newest first. */
class StickerPackComparator : Comparator<tallelio.LocalStickerPack> {
    override fun compare(a: tallelio.LocalStickerPack, b: tallelio.LocalStickerPack): Int =
        compareValuesBy(b, a, { it.updatedAt ?: it.createdAt }, { it.id })
}
