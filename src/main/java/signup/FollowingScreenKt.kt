/*
 * Holds Compose previews for the followed-users list and a grey back-arrow icon. The preview feeds
 * FollowingList a fixed state and the no-op callback objects, so it renders without a view model
 * or network.
 */
package signup

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

@Composable
private fun BackButtonContent() {
    Icon(
        imageVector = Icons.AutoMirrored.Default.ArrowBack,
        tint = Color(0xFF5B5B5B),
        contentDescription = "Back navigation"
    )
}

@Preview
@Composable
private fun FollowingScreenPreview() {
    FollowingList(
        FollowersState(
            buildList {
                // Builds four rows with mixed flags, for example i = 1 gives loading and isMe true
                // but not following, while i = 3 is following and loading.
                for (i in 0..3) {
                    add(
                        FollowerItem(
                            userId = "$i",
                            username = "Username1",
                            profileUrl = "",
                            following = i > 1,
                            loading = i % 2 == 1,
                            isMe = i > 0
                        )
                    )
                }
            }
        ),
        onBack = NoOpAction,
        onUserClick = NoOpUserIdClick,
        onFollow = NoOpUserIdFollow,
        onUnfollow =  NoOpUserIdUnfollow,
        onLoadMore = NoOpUnitAction
    )
}
