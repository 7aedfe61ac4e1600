/*
 * Renders a user card: a banner image with a circular avatar straddling its bottom edge, the
 * username below it, and a follow chip unless the card is for the viewing user. A tap anywhere on
 * the card calls onClick. The chip calls onUnfollow when the user is already followed and onFollow
 * otherwise. While loading is true, the chip is passed enabled false and selected true.
 */
package app.ui.button

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.dorrotia.stickers.R
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation

/**
 * Caller modifiers come before the clip and the click, so padding passed in lies outside the
 * rounded, tappable area.
 */
@Composable
fun UserFollowRow(
    modifier: Modifier = Modifier,
    username: String,
    avatarUrl: String?,
    backgroundUrl: String?,
    loading: Boolean,
    following: Boolean,
    isSelf: Boolean,
    onClick: () -> Unit,
    onFollow: () -> Unit,
    onUnfollow: () -> Unit
) {
    // Read once from the composition and shared by both image request builders.
    val context = LocalContext.current
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // A constraint layout lets the avatar be placed against the banner's edge instead of
        // stacked after it.
        ConstraintLayout {
            // The grey backgrounds on both images are drawn beneath the image content, so they
            // show while an image loads or when none is drawn.
            val (avatar, background) = createRefs()

            // Banner
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(backgroundUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = null, // null for decorative images
                modifier = Modifier
                    .constrainAs(background) {
                        // Pins the banner to the top and centres it across the parent, which
                        // together with fillMaxWidth makes it span the card.
                        top.linkTo(parent.top)
                        linkTo(start = parent.start, end = parent.end)
                    }
                    .height(56.dp)
                    .fillMaxWidth()
                    .background(Color(0xFFEAEAEA), RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop
            )

            // Avatar, centred on the banner's bottom edge
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(avatarUrl)
                    .crossfade(true)
                    .transformations(CircleCropTransformation())
                    .build(),
                contentDescription = null, // null for decorative images
                modifier = Modifier
                    .constrainAs(avatar) {
                        // Linking both avatar edges to the banner's bottom centres the avatar on
                        // that line, so of its 48dp height, 24dp overlaps the banner and 24dp
                        // hangs below.
                        linkTo(top = background.bottom, bottom = background.bottom)
                        linkTo(start = parent.start, end = parent.end)
                    }
                    .size(48.dp)
                    .clip(CircleShape)
                    .background(Color(0xFFD9D9D9), RoundedCornerShape(8.dp))
            )
        }

        Spacer(Modifier.size(8.dp))

        // Username
        Text(
            text = username,
            modifier = Modifier
                .wrapContentWidth()
                .padding(horizontal = 8.dp),
            color = Color(0xFF1C1C1C),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            style = TextStyles.emphasisStyle
        )

        // This spacing stays even when isSelf hides the chip.
        Spacer(Modifier.size(16.dp))

        // Following button (if not self)
        if (!isSelf) {
            if (following) {
                // A user who is already followed gets the accent chip, and tapping it unfollows.
                accentChipButton(
                    modifier = Modifier,
                    text = stringResource(R.string.screen_user_button_following),
                    onClick = onUnfollow,
                    enabled = !loading,
                    selected = loading
                )
            } else {
                // A user who is not yet followed gets the plain chip, which triggers onFollow
                // under the same loading rules.
                chipButton(
                    modifier = Modifier,
                    text = stringResource(R.string.screen_user_button_follow),
                    onClick = onFollow,
                    enabled = !loading,
                    selected = loading
                )
            }
        }
    }
}
