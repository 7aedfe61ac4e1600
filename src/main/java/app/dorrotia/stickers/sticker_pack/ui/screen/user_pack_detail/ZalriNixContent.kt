package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dorrotia.stickers.R
import coil.compose.AsyncImage
import zalrinix.PackData

/**
 * The own-pack grid in completionComposeView, three stickers a row: the public stats, the
 * moderation decline notice, the completion card of a public pack that still misses a rule, then
 * the add button (the list's Placeholder) and the stickers.
 *
 * onDownloadWhatsappClick is the add-sticker button; onCheckTelegramBotClick and onReport are the
 * completion card's sticker and tag rules; onShare and onRetry are the decline notice's contact
 * and dismiss buttons (ZalriNixScreenLambda wires them to the zalrinix actions).
 */
@Composable
fun ZalriNixContent(
    packData: PackData,
    onStickerSelected: (PackItem.Sticker) -> Unit,
    onDownloadWhatsappClick: () -> Unit,
    onCheckTelegramBotClick: () -> Unit,
    onReport: () -> Unit,
    onShare: () -> Unit,
    onRetry: () -> Unit,
) {
    val items = packData.items
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        if (packData.stats != null) {
            item(span = GridItemSpanProvider) { PackHeaderContent(data = packData) }
        }
        if (packData.declineReasons != null) {
            item(span = SpacerItemFactory) {
                PackMetadataContent(pack = packData, onDismiss = onRetry, onConfirm = onShare)
            }
        }
        if (packData.isPublic) {
            item(span = SpacerItemFactory) {
                TagsListItemContent(
                    isPublic = packData.completion.any { !it.isComplete },
                    pack = packData,
                    onDismiss = onCheckTelegramBotClick,
                    onConfirm = onReport,
                )
            }
        }
        items(count = items.size, key = { ItemIdExtractor(items[it]) }) { index ->
            when (val item = items[index]) {
                PackItem.Placeholder -> AddStickerButton(onClick = onDownloadWhatsappClick)
                is PackItem.Sticker -> StickerItemRenderer(item) { onStickerSelected(item) }
            }
        }
        // A full-width row of room under the last stickers, above the bottom panel.
        item(span = PaddingItemFactory) { Spacer(modifier = Modifier.height(16.dp)) }
    }
}

@Composable
fun AddStickerButton(onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .aspectRatio(1f)
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xFFF2F2F2))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        AddIconContent()
    }
}

@Composable
fun StickerThumbnail(item: PackItem.Sticker, onItemClicked: () -> Unit) {
    AsyncImage(
        model = item.imageUrl,
        contentDescription = null,
        modifier = Modifier
            .aspectRatio(1f)
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onItemClicked),
    )
}

// One figure of the stats row; a null count shows a dash.
@Composable
private fun StatItem(icon: Int, count: Int?) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(painter = painterResource(id = icon), contentDescription = null, modifier = Modifier.size(18.dp))
        Text(text = count?.toString() ?: "-", modifier = Modifier.padding(start = 4.dp))
    }
}

@Composable
fun DownloadsStat(downloadCount: Int?) = StatItem(R.drawable.ic_download, downloadCount)

@Composable
fun ViewsStat(packId: Int?) = StatItem(R.drawable.ic_view, packId)

@Composable
fun LikesStat(likes: Int?) = StatItem(R.drawable.ic_heart, likes)

/**
 * The moderation notice of a declined pack: each configured reason, then contact (onDone) and
 * dismiss (onDismiss). Nothing shows without reasons.
 */
@Composable
fun DeclineInfoContent(
    declinedReasons: Map<String, String>?,
    onDismiss: () -> Unit,
    onDone: () -> Unit,
) {
    if (declinedReasons.isNullOrEmpty()) return
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xFFFFEBEE))
            .padding(12.dp)
    ) {
        declinedReasons.values.forEach { Text(text = it) }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = onDismiss) { Text(text = stringResource(android.R.string.ok)) }
            TextButton(onClick = onDone) { Text(text = stringResource(R.string.menu_contact_support)) }
        }
    }
}

/**
 * The completion card of a public pack: CompletionSection over its rules. isPublic is true while
 * the card is still appearing (TagsVisibilityContent), which highlights it.
 */
@Composable
fun TagCompletionCard(
    tagCompletions: List<CompletionRule>,
    isPublic: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) = CompletionSection(tagCompletions, isPublic, onDismiss, onConfirm)

/**
 * One card per rule, ticked when met: the sticker rule (StickerCompletionCard) leads to onFirst,
 * the tag rule (TagCompletionCard) to onSecond; a met rule's card is not clickable.
 */
@Composable
fun CompletionSection(
    items: List<CompletionRule>,
    expanded: Boolean,
    onFirst: () -> Unit,
    onSecond: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(if (expanded) Color(0xFFE3F2FD) else Color(0xFFF2F2F2))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items.forEach { rule ->
            when (rule) {
                is CompletionRule.Sticker -> StickerCompletionCard(rule.minCount, Modifier.fillMaxWidth(), onFirst, !rule.isComplete)
                is CompletionRule.Tag -> TagCompletionCard(rule.minCount, Modifier.fillMaxWidth(), onSecond, !rule.isComplete)
            }
        }
    }
}

/** The sticker rule's card: the number of stickers the pack needs; ticked once it is not enabled. */
@Composable
fun StickerCompletionCard(index: Int, modifier: Modifier = Modifier, onClick: () -> Unit = {}, enabled: Boolean = true) {
    Row(modifier = modifier.clickable(enabled = enabled, onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        AddIconContent()
        Text(text = (if (enabled) "" else "\u2713 ") + index, modifier = Modifier.padding(start = 8.dp))
    }
}

/** The tag rule's card: the number of tags the pack needs; ticked once it is not enabled. */
@Composable
fun TagCompletionCard(index: Int, modifier: Modifier = Modifier, onClick: () -> Unit = {}, enabled: Boolean = true) {
    Row(modifier = modifier.clickable(enabled = enabled, onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        TagIconContent()
        Text(text = (if (enabled) "" else "\u2713 ") + index, modifier = Modifier.padding(start = 8.dp))
    }
}
