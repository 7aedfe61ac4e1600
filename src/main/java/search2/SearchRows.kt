package search2

import androidx.compose.runtime.Composable
import app.ui.button.UserFollowRow
import app.ui.button.packCard

/** One pack of the search results: its name, sticker, add and like counts and sticker previews. */
@Composable
fun PackMapper(pack: StickerPack, onApplyPack: (StickerPack) -> Unit) {
    packCard(
        name = pack.name,
        stickerCount = pack.stickerImages.size,
        savedCount = pack.adds,
        previewStickerSeconds = null,
        likeCount = pack.likes,
        previewStickerUrls = pack.stickerImages,
        onClick = { onApplyPack(pack) },
    )
}

/** One user of the search results with the follow button. */
@Composable
fun UserMapper(user: User, onClick: () -> Unit, onFollowClick: () -> Unit, onUnfollowClick: () -> Unit) {
    UserFollowRow(
        username = user.username,
        avatarUrl = user.avatarUrl,
        backgroundUrl = user.coverPhotoUrl,
        loading = user.isLoading,
        following = user.isFollowing,
        isSelf = user.isMe,
        onClick = onClick,
        onFollow = onFollowClick,
        onUnfollow = onUnfollowClick,
    )
}
