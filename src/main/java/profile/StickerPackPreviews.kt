/*
 * Holds icon lambdas and composables that render screens with fixed data: a feed for a populated
 * and an empty profile, the profile popup hidden and shown, and the unfollow sheet. Every callback
 * is a no-op, so these render only and never react to input.
 */
package profile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.dorrotia.stickers.R
import l0.c6_2
import l0.k3_2
import l0.l3_2
import l0.y2_2

object StickerPackPreviews {

    /**
     * Lambda with a receiver; draws the down-arrow icon using the caller's modifier, so size and
     * placement come from the call site.
     */
    val tertiaryButtonContent: @Composable a0.i_2.(Modifier) -> Unit =
        { modifier ->
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_down),
                contentDescription = "Add",
                modifier = modifier,
            )
        }

    /**
     * Unlike the lambda above, this fixes the icon at 24 dp and sets its own tint.
     */
    val backButtonContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_back),
            contentDescription = "Back",
            modifier = Modifier.size(24.dp),
            tint = f1.w_2.c
        )
    }

    /**
     * Draws nothing, for slots that require a composable but should stay blank.
     */
    val emptyContent: @Composable () -> Unit = {}

    @Composable
    fun StickerPackPreview() {
        // One followed user with bio, Instagram name and web link, and one pack reporting count 1
        // and size 30 but holding no stickers.
        UserFeed(
            UserScreenState(
                user = User(
                    id = "",
                    username = "sample_user",
                    avatarPhotoUri = "",
                    coverPhotoUri = "",
                    bio = "I am a Barbie girl, in a Barbie world," +
                            " Life in plastic, it's fantastic",
                    instaUsername = "sample_insta",
                    webLink = "https://profile.example",
                    followedByMe = true,
                ),
                stickerPacks = listOf(
                    StickerPack(
                        id = "id",
                        name = "name",
                        count = 1,
                        size = 30,
                        stickers = listOf()
                    ),
                )
            ),
            backAction = {},
            openLink = {},
            openUrl = {},
            refresh = {},
            openPack = { _, _ -> },
            openSticker = { _, _ -> },
            openUser = {},
            followUser = {},
            shareClicked = {},
        ) {}
    }

    @Composable
    fun EmptyStickerPackPreview() {
        // Only id and photo fields are set, with a null cover photo and no packs; every other User
        // field keeps its default.
        UserFeed(
            UserScreenState(
                user = User(
                    id = "",
                    avatarPhotoUri = "",
                    coverPhotoUri = null,
                ), stickerPacks = listOf()
            ),
            backAction = {},
            openLink = {},
            openUrl = {},
            refresh = {},
            openPack = { _, _ -> },
            openSticker = { _, _ -> },
            openUser = {},
            followUser = {},
            shareClicked = {},
        ) {}
    }

    @Composable
    fun ScreenLayoutPreview() {
        // Both popup states sit in one Column so they can be compared together.
        Column {
            ProfilePopup(
                showPopup = false,
                openUserUrl = {},
                openInsta = {},
                openWebLink = {},
            )

            ProfilePopup(
                showPopup = true,
                openUserUrl = {},
                openInsta = {},
                openWebLink = {},
            )
        }
    }

    @Composable
    fun SheetPreview() {
        // Sheet state is built positionally, with Expanded and false among its arguments.
        UnfollowSheetContent(
            k3_2(c6_2.a, l3_2.Expanded, y2_2.e, false),
            followClicked = {},
        )
    }

}
