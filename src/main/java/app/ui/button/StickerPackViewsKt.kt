/*
 * Composable cards that show a sticker pack in three layouts, plus the coloured review-status pill
 * that the detailed card uses. Each card is a fixed-height Column on a grey rounded background,
 * and a tap is enabled only while isVerified is true. Inside, the pack name sits at the top. Below
 * it is either a row of preview images or a centred empty-pack label, depending on whether any
 * preview URLs were passed. All three cards send their URLs through previewStickers, so the
 * preview row always holds exactly four slots. The cards differ only in which extras they draw:
 * status badge and visibility glyph, counters, or a progress spinner.
 */
package app.ui.button

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dorrotia.stickers.R
import coil.compose.AsyncImage
import coil.request.ImageRequest
import formatting.formatCount

/**
 * Renders a small pill whose background, dot tint, text colour and label are each picked by a
 * separate when over the same status. Because each when is used as an expression with no else
 * branch, adding a ReviewStatus value stops this function compiling until all four are extended.
 */
@Composable
fun statusBadge(
    status: ReviewStatus
) {
    // IN_REVIEW and NOT_READY share the neutral background here and the neutral colours below, so
    // only their label tells them apart.
    val backgroundColor = when (status) {
        ReviewStatus.APPROVED -> Color(0xFFD1FAE5)
        ReviewStatus.IN_REVIEW -> BadgeNeutralBackground
        ReviewStatus.DECLINED -> Color(0xFFFFD6D2)
        ReviewStatus.NOT_READY -> BadgeNeutralBackground
    }

    val statusText = when (status) {
        ReviewStatus.APPROVED -> "Public"
        ReviewStatus.IN_REVIEW -> "In review"
        ReviewStatus.DECLINED -> "Declined"
        ReviewStatus.NOT_READY -> "Not ready"
    }

    val textColor = when (status) {
        ReviewStatus.APPROVED -> BadgePublicText
        ReviewStatus.IN_REVIEW -> BadgeNeutralText
        ReviewStatus.DECLINED -> Color(0xFFCB2F25)
        ReviewStatus.NOT_READY -> BadgeNeutralText
    }

    // The background is applied before the padding, so the colour also covers the 8dp start and
    // 10dp end insets. The fixed 20dp height keeps the pill the same size whatever the label
    // length.
    Row(
        modifier = Modifier
            .background(backgroundColor, RoundedCornerShape(8.dp))
            .padding(start = 8.dp, end = 10.dp)
            .height(20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The dot drawable is recoloured through tint, using the same status-to-colour choice as
        // the background and text above.
        Icon(
            painter = painterResource(id = R.drawable.ic_badge_dot),
            contentDescription = null,
            tint = when (status) {
                ReviewStatus.APPROVED -> BadgePublicDot
                ReviewStatus.IN_REVIEW -> BadgeNeutralDot
                ReviewStatus.DECLINED -> Color(0xFFE7726A)
                ReviewStatus.NOT_READY -> BadgeNeutralDot
            }
        )
        Spacer(modifier = Modifier.size(6.dp))
        Text(
            text = statusText,
            style = TextStyle(
                color = textColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 16.sp
            )
        )
    }
}

/**
 * Detailed pack card with all information
 */
@Composable
fun detailedPackCard(
    name: String,
    stickerCount: Int,
    savedCount: Int,
    previewStickerSeconds: Int?,
    viewCount: Int?,
    likeCount: Int?,
    previewStickerUrls: List<String>,
    reviewStatus: ReviewStatus?,
    isPublic: Boolean,
    isVerified: Boolean = true,
    showBadge: Boolean = false,
    onClick: () -> Unit
) {
    // Modifier order matters here. Clip comes after background and before clickable, so the press
    // ripple stays inside the 8dp rounded corners. Padding comes last, so the whole card, padding
    // included, is the touch target. When isVerified is false, clickable is disabled and onClick
    // never fires.
    Column(
        modifier = Modifier
            .height(140.dp)
            .fillMaxWidth()
            .background(Color(0xFFF5F6F7), RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .clickable(
                enabled = isVerified,
                onClick = { onClick() }
            )
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 0.dp)
    ) {
        // Header with title and badges
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The title row and the badge row are both placed inside one Box with TopStart and
            // TopEnd alignment, not in a shared Row. Each is laid out independently against the
            // card's width.
            Row(
                modifier = Modifier.align(Alignment.TopStart),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = name,
                    style = PackTitleStyle
                )
                // When showBadge is true, a 16dp spinner with a 2dp stroke is added after the
                // title, 8dp to its right.
                if (showBadge) {
                    Spacer(modifier = Modifier.size(8.dp))
                    Box(modifier = Modifier.size(16.dp)) {
                        CircularProgressIndicator(strokeWidth = 2.dp)
                    }
                }
            }

            Row(
                modifier = Modifier.align(Alignment.TopEnd),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Status badge
                if (reviewStatus != null) {
                    // The pill is drawn only for a non-null status. The spacer and the visibility
                    // glyph that follow are drawn either way.
                    statusBadge(status = reviewStatus)
                }

                // Visibility icon
                Spacer(modifier = Modifier.size(8.dp))
                // One of two fixed glyph strings is shown, chosen only by isPublic.
                Text(
                    text = if (isPublic) "\uD83C\uDF0D" else "\uD83D\uDD12",
                    style = TextStyle(
                        color = Color(0xFF000000),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        lineHeight = 16.sp
                    )
                )
            }
        }

        // The preview row and the counters row both depend on this check. With an empty list, the
        // card shows only the header and the empty-pack label, with no counts.
        if (previewStickerUrls.isNotEmpty()) {
            Spacer(modifier = Modifier.size(10.dp))

            // Preview stickers row
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // previewStickers always returns four entries, and a null entry becomes a blank
                // 66dp box. This keeps SpaceBetween spacing the images evenly. For example, two
                // URLs give two images followed by two invisible boxes of the same size.
                previewStickers(previewStickerUrls).forEach {
                    if (it != null) {
                        // The image is clipped to a 10dp corner, then bordered, then filled white.
                        // The final 4dp padding insets the sticker inside that white tile. A white
                        // placeholder is shown while Coil loads, and the crossfade softens the
                        // swap.
                        AsyncImage(
                            model = ImageRequest.Builder(LocalContext.current)
                                .data(it)
                                .crossfade(true)
                                .build(),
                            contentDescription = "Sticker",
                            modifier = Modifier
                                .size(66.dp)
                                .clip(RoundedCornerShape(10.dp))
                                .border(0.5.dp, Color.Black.copy(alpha = 0.1f), RoundedCornerShape(10.dp))
                                .background(Color.White, RoundedCornerShape(10.dp))
                                .padding(4.dp),
                            placeholder = ColorPainter(Color.White)
                        )
                    } else {
                        // This spacer must match the 66dp image size. Otherwise SpaceBetween would
                        // shift the remaining images.
                        Box(modifier = Modifier.size(66.dp))
                    }
                }
            }

            Spacer(modifier = Modifier.size(12.dp))

            // Pack info
            Box(modifier = Modifier.fillMaxWidth()) {
                // The string resource takes two format arguments in this order: stickerCount, then
                // savedCount. The text colour is overridden on a copy of PackInfoStyle.
                Text(
                    text = stringResource(R.string.item_user_pack_label_n_stickers, stickerCount, savedCount),
                    modifier = Modifier.align(Alignment.TopStart),
                    style = PackInfoStyle.copy(color = Color(0xFF212121))
                )
                // The three counters are grouped at TopEnd of the same Box, opposite the
                // sticker-count text, each with a 16dp gap.
                Row(
                    modifier = Modifier.align(Alignment.TopEnd),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_heart),
                            contentDescription = "Like",
                            modifier = Modifier.size(16.dp),
                            tint = Color(0xFFA5A5A5)
                        )
                        Spacer(modifier = Modifier.size(4.dp))
                        // A null likeCount is shown as formatCount(0) rather than hidden.
                        Text(
                            text = formatCount(likeCount ?: 0),
                            style = PackCounterStyle
                        )
                    }
                    Spacer(modifier = Modifier.size(16.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_download),
                            contentDescription = "Add",
                            tint = Color(0xFFA5A5A5)
                        )
                        Spacer(modifier = Modifier.size(4.dp))
                        // The download icon shows previewStickerSeconds, with null treated as 0
                        // like the other counters.
                        Text(
                            text = formatCount(previewStickerSeconds ?: 0),
                            style = PackCounterStyle
                        )
                    }
                    Spacer(modifier = Modifier.size(16.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_view),
                            contentDescription = "View",
                            tint = Color(0xFFA5A5A5)
                        )
                        Spacer(modifier = Modifier.size(4.dp))
                        // The view counter appears only in this card. packCard shows just likes
                        // and downloads.
                        Text(
                            text = formatCount(viewCount ?: 0),
                            style = PackCounterStyle
                        )
                    }
                }
            }
        } else {
            // fillMaxSize takes the height left in the 140dp Column below the header, so the empty
            // label is centred in that remaining area.
            Box(modifier = Modifier.fillMaxSize()) {
                Text(
                    text = stringResource(R.string.view_sticker_pack_label_empty),
                    modifier = Modifier.align(Alignment.Center),
                    style = EmptyPackStyle
                )
            }
        }
    }
}

/**
 * Compact pack card without badge/visibility icon
 */
@Composable
fun compactPackCard(
    name: String,
    stickerCount: Int,
    savedCount: Int,
    previewStickerUrls: List<String>,
    isVerified: Boolean = true,
    onClick: () -> Unit
) {
    // This variant is 120dp tall with 12dp padding on all sides and no clip modifier before
    // clickable. It has no counters, badge, glyph or spinner.
    Column(
        modifier = Modifier
            .height(120.dp)
            .fillMaxWidth()
            .background(Color(0xFFF5F6F7), RoundedCornerShape(8.dp))
            .clickable(
                enabled = isVerified,
                onClick = { onClick() }
            )
            .padding(12.dp)
    ) {
        // The name and the sticker-count text share one Box, at TopStart and TopEnd respectively.
        Box(modifier = Modifier.fillMaxWidth()) {
            // Pack name
            Text(
                text = name,
                modifier = Modifier.align(Alignment.TopStart),
                style = PackTitleStyle
            )

            // Pack info
            Text(
                text = stringResource(R.string.item_user_pack_label_n_stickers, stickerCount, savedCount),
                modifier = Modifier.align(Alignment.TopEnd),
                style = PackInfoStyle
            )
        }

        // Preview stickers row
        if (previewStickerUrls.isNotEmpty()) {
            Spacer(modifier = Modifier.size(8.dp))
            // The extra 4dp padding on the row insets the four 66dp slots from the card edges, on
            // top of the card's own 12dp padding.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(4.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                previewStickers(previewStickerUrls).forEach {
                    if (it != null) {
                        // Same image treatment and placeholder as in detailedPackCard, so a visual
                        // change has to be made in all three cards.
                        AsyncImage(
                            model = ImageRequest.Builder(LocalContext.current)
                                .data(it)
                                .crossfade(true)
                                .build(),
                            contentDescription = "Sticker",
                            modifier = Modifier
                                .size(66.dp)
                                .clip(RoundedCornerShape(10.dp))
                                .border(0.5.dp, Color.Black.copy(alpha = 0.1f), RoundedCornerShape(10.dp))
                                .background(Color.White, RoundedCornerShape(10.dp))
                                .padding(4.dp),
                            placeholder = ColorPainter(Color.White)
                        )
                    } else {
                        Box(modifier = Modifier.size(66.dp))
                    }
                }
            }
        } else {
            // With no URLs, this box fills the remaining height under the header and centres the
            // empty-pack label.
            Box(modifier = Modifier.fillMaxSize()) {
                Text(
                    text = stringResource(R.string.view_sticker_pack_label_empty),
                    modifier = Modifier.align(Alignment.Center),
                    style = EmptyPackStyle
                )
            }
        }
    }
}

/**
 * This middle variant draws the name with an optional spinner, then the previews or the empty
 * label, then the info row with likes and downloads. Clip, clickable and padding are ordered as in
 * detailedPackCard.
 */
@Composable
fun packCard(
    name: String,
    stickerCount: Int,
    savedCount: Int,
    previewStickerSeconds: Int?,
    likeCount: Int?,
    previewStickerUrls: List<String>,
    isVerified: Boolean = true,
    showBadge: Boolean = false,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .height(140.dp)
            .fillMaxWidth()
            .background(Color(0xFFF5F6F7), RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .clickable(
                enabled = isVerified,
                onClick = { onClick() }
            )
            .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 0.dp)
    ) {
        // Pack name
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = name,
                style = PackTitleStyle
            )
            // Same 16dp spinner as detailedPackCard, gated on showBadge.
            if (showBadge) {
                Spacer(modifier = Modifier.size(8.dp))
                Box(modifier = Modifier.size(16.dp)) {
                    CircularProgressIndicator(strokeWidth = 2.dp)
                }
            }
        }

        // Preview stickers row
        if (previewStickerUrls.isNotEmpty()) {
            Spacer(modifier = Modifier.size(12.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                previewStickers(previewStickerUrls).forEach {
                    if (it != null) {
                        AsyncImage(
                            model = ImageRequest.Builder(LocalContext.current)
                                .data(it)
                                .crossfade(true)
                                .build(),
                            contentDescription = "Sticker",
                            modifier = Modifier
                                .size(66.dp)
                                .clip(RoundedCornerShape(10.dp))
                                .border(0.5.dp, Color.Black.copy(alpha = 0.1f), RoundedCornerShape(10.dp))
                                .background(Color.White, RoundedCornerShape(10.dp))
                                .padding(4.dp),
                            placeholder = ColorPainter(Color.White)
                        )
                    } else {
                        Box(modifier = Modifier.size(66.dp))
                    }
                }
            }
        } else {
            Box(modifier = Modifier.fillMaxSize()) {
                Text(
                    text = stringResource(R.string.view_sticker_pack_label_empty),
                    modifier = Modifier.align(Alignment.Center),
                    style = EmptyPackStyle
                )
            }
        }

        // Unlike detailedPackCard, the spacer and info row here sit outside the preview check, so
        // they are emitted in both the preview and the empty-label branches.
        Spacer(modifier = Modifier.size(12.dp))

        // Pack info
        Box(modifier = Modifier.fillMaxWidth()) {
            // The two format arguments are stickerCount then savedCount, with the same dark colour
            // override as detailedPackCard.
            Text(
                text = stringResource(R.string.item_user_pack_label_n_stickers, stickerCount, savedCount),
                modifier = Modifier.align(Alignment.TopStart),
                style = PackInfoStyle.copy(color = Color(0xFF212121))
            )
            Row(
                modifier = Modifier.align(Alignment.TopEnd),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_heart),
                        contentDescription = "Like",
                        modifier = Modifier.size(16.dp),
                        tint = Color(0xFFA5A5A5)
                    )
                    Spacer(modifier = Modifier.size(4.dp))
                    Text(
                        text = formatCount(likeCount ?: 0),
                        style = PackCounterStyle
                    )
                }
                Spacer(modifier = Modifier.size(16.dp))
                // The download counter shows previewStickerSeconds, with null shown as 0.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_download),
                        contentDescription = "Add",
                        tint = Color(0xFFA5A5A5)
                    )
                    Spacer(modifier = Modifier.size(4.dp))
                    Text(
                        text = formatCount(previewStickerSeconds ?: 0),
                        style = PackCounterStyle
                    )
                }
            }
        }
    }
}

// Always four slots: the first four urls, or all urls padded with nulls up to four
fun previewStickers(
    previewStickerUrls: List<String>,
): List<String?> {
    // Four slots matches the number of 66dp tiles the cards lay out in a row.
    val previewCount = 4
    // Only strictly more than four URLs take this branch. Exactly four go to the else branch,
    // which returns them unchanged in order. For example, six URLs give the first four.
    return if (previewStickerUrls.size > previewCount) {
        previewStickerUrls.take(previewCount)
    } else {
        (0 until previewCount).map {
            // getOrNull fills every missing index with null. Two URLs give [u0, u1, null, null],
            // and an empty list gives four nulls. The cards never hit the empty case, because they
            // check isNotEmpty before calling.
            previewStickerUrls.getOrNull(it)
        }
    }
}
