/*
 * Holds a back-arrow icon composable in a fixed grey tint and a Compose preview. The preview feeds
 * FollowersList a fixed four-row state and no-op callbacks, so the list can be viewed without a
 * view model.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.Icon
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack

val backButtonLambda: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "Back navigation",
        tint = Color(0xFF5B5B5B)
    )
}

@Preview
@Composable
fun FollowersPreviewContent() {
    // The four rows cover each pairing of the flags: row 0 is the signed-in user, row 1 is loading
    // but not followed, row 2 is followed and idle, and row 3 is followed and loading. All rows
    // share one username and an empty profile URL, and isLoading is false.
    FollowersList(
        FollowersState(
            items = listOf(
                FollowerItem(
                    userId = "0",
                    username = "Username1",
                    profileUrl = "",
                    following = false,
                    loading = false,
                    isMe = true,
                ),
                FollowerItem(
                    userId = "1",
                    username = "Username1",
                    profileUrl = "",
                    following = false,
                    loading = true,
                    isMe = false,
                ),
                FollowerItem(
                    userId = "2",
                    username = "Username1",
                    profileUrl = "",
                    following = true,
                    loading = false,
                    isMe = false,
                ),
                FollowerItem(
                    userId = "3",
                    username = "Username1",
                    profileUrl = "",
                    following = true,
                    loading = true,
                    isMe = false,
                ),
            ),
            isLoading = false
        ),
        onLoadMore = { },
        onProfileClick = { },
        onUnfollowClick = { },
        onFollowClick = { },
        onBack = { },
    )
}
