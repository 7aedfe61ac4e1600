/*
 * Draws the pack detail screen with Jetpack Compose. While pack is null, PackDetailContent shows a
 * centred spinner. Otherwise it shows a three-column grid: a full-width ProfileRow comes first
 * when the pack has a user, then one StickerThumbnail per sticker. The whole screen is wrapped in
 * pull-to-refresh, which takes its spinning state from pack.refreshing and calls onRefresh on the
 * gesture. Taps change no state here; the rows and tiles only report them through the caller's
 * callbacks, bound to the tapped user or sticker. Images load asynchronously with Coil and
 * cross-fade in.
 */
package app.packdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dorrotia.stickers.R
import app.ui.button.Colors
import app.ui.button.TextStyles
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PackDetailContent(pack: PackData?, onStickerClick: (Sticker2) -> Unit, onProfileClick: (UserProfile) -> Unit, onRefresh: () -> Unit) {
    // A null pack counts as not refreshing, so the pull indicator stays hidden while the central
    // spinner covers the first load. Pulling still calls onRefresh.
    val state = pack?.refreshing ?: false
    val pullRefreshState = rememberPullRefreshState(state, { onRefresh() })
    Box(modifier = Modifier.pullRefresh(pullRefreshState)) {
        if (pack != null) {
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                contentPadding = PaddingValues(8.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // The creator's profile spans the full grid width above the stickers
                if (pack.user != null) {
                    // With three fixed columns maxLineSpan is 3, so the profile fills one whole
                    // row and the first sticker starts the next row.
                    item(span = { GridItemSpan(maxLineSpan) }) {
                        ProfileRow(pack.user) { onProfileClick(pack.user) }
                    }
                }
                val stickers = pack.stickers
                // Lazy grid keys must be unique, so each sticker's imageUrl must differ within a
                // pack. The key also keeps each item's state attached to its sticker when the list
                // changes.
                items(stickers, key = { it.imageUrl }) { sticker ->
                    StickerThumbnail(sticker) { onStickerClick(sticker) }
                }
            }
        } else {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
        // The indicator is declared after the grid inside the Box, so it draws on top of the
        // content, pinned to the top centre. It reads the same refreshing value as the pull state.
        PullRefreshIndicator(
            pack?.refreshing ?: false,
            pullRefreshState,
            Modifier.align(Alignment.TopCenter),
            contentColor = Color(Colors.colorA634CE.toULong())
        )
    }
}

@Composable
fun ProfileRow(user: UserProfile, onClick: () -> Unit) {
    // clickable comes first, so the whole 56 dp row, padding included, responds to taps. Padding
    // comes after background, so the tinted rounded shape stays full size while the avatar and
    // text are inset 16 dp sideways and 8 dp vertically.
    Box(
        modifier = Modifier
            .clickable { onClick() }
            .height(56.dp)
            .fillMaxWidth()
            .background(Color(0xFFEBEEFA), RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Row(
            modifier = Modifier.align(Alignment.CenterStart),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Coil loads profilePhotoUrl and crops it to a circle before showing it.
            val imageRequest = ImageRequest.Builder(LocalContext.current)
                .data(user.profilePhotoUrl)
                .transformations(CircleCropTransformation())
                .crossfade(true)
                .build()
            // The light grey circle shows behind the image until the photo arrives. The clip keeps
            // the 40 dp avatar round.
            AsyncImage(
                model = imageRequest,
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
                    .background(Color(0xFFF5F5F5), CircleShape)
                    .clip(CircleShape)
            )
            Spacer(modifier = Modifier.size(16.dp))
            Column {
                Text(
                    stringResource(R.string.screen_pack_detail_item_user_created_by),
                    style = TextStyles.captionStyle
                )
                Text(
                    user.username,
                    style = TextStyles.bodyStyle
                )
            }
        }
        // The arrow calls the same onClick as the row, so both lead to the same profile action.
        TextButton(onClick = { onClick() }, modifier = Modifier.align(Alignment.CenterEnd)) {
            Icon(Icons.Filled.KeyboardArrowRight, contentDescription = null)
        }
    }
}

@Composable
fun StickerThumbnail(sticker: Sticker2, onClick: () -> Unit) {
    Column(modifier = Modifier.clickable { onClick() }) {
        val imageRequest = ImageRequest.Builder(LocalContext.current)
            .data(sticker.imageUrl)
            .crossfade(true)
            .build()
        // Padding follows the rounded grey background, so each 108 dp tall tile shows its sticker
        // inset by 4 dp. The tile's width comes from its grid column.
        AsyncImage(
            model = imageRequest,
            contentDescription = null,
            modifier = Modifier
                .height(108.dp)
                .fillMaxWidth()
                .background(Color(0xFFF5F5F5), RoundedCornerShape(8.dp))
                .padding(4.dp)
        )
    }
}
