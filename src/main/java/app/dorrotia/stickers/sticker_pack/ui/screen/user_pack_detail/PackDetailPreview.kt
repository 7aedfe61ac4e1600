/*
 * Design-time preview of the pack detail screen, built from fixed sample data with a no-op lambda
 * for every user action. Sample items, completion rules, stats and a decline-reason map are built
 * first. They all go into one PackData, which ZalriNixContent renders.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

import androidx.compose.runtime.Composable
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.CompletionRule.Sticker as StickerCountRule
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.CompletionRule.Tag as TagCountRule
import zalrinix.PackData
import zalrinix.Stats

@PreviewWithOrientation
@Composable
private fun PackDetailPreview() {
    // The placeholder comes first, then three stickers with distinct ids that share one image URL.
    val stickers = listOf(
        PackItem.Placeholder,
        PackItem.Sticker(id = 2348234, imageUrl = "url1"),
        PackItem.Sticker(id = 324, imageUrl = "url1"),
        PackItem.Sticker(id = 435, imageUrl = "url1")
    )

    // One tag rule and one sticker-count rule, each built with 10 and true; this list becomes the
    // pack's completion.
    val tags = listOf(
        TagCountRule(10, true),
        StickerCountRule(10, true),
    )

    // Widely spread sample counts for the stats row, from 999000 downloads down to a single view.
    val stats = Stats(
        downloads = 999000,
        views = 1,
        likes = 234
    )

    // A single decline reason stored under the key "default"; this map becomes declineReasons.
    val map = mapOf(
        "default" to "Your sticker pack was declined to be public because it contains 18+ content. "
    )

    // Every argument is named, so their order need not follow the declaration.
    ZalriNixContent(
        packData = PackData(
            id = 0,
            identifier = "",
            name = "name",
            stickersCount = 10,
            maxStickersCount = 30,
            isAddedToWhatsapp = false,
            isSynced = false,
            items = stickers,
            telegramLink = null,
            isAddViewOpened = false,
            stats = stats,
            supportedPlatform = emptyList(),
            completion = tags,
            animated = false,
            isPublic = false,
            version = "",
            declineReasons = map,
        ),
        onStickerSelected = {},
        onDownloadWhatsappClick = {},
        onCheckTelegramBotClick = {},
        onReport = {},
        onShare = {},
        onRetry = {},
    )
}
