package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

import androidx.compose.runtime.Composable
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.CompletionRule.StickerCountRule
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.CompletionRule.TagCountRule
import zalrinix.PackData
import zalrinix.Stats

@PreviewWithOrientation
@Composable
private fun PackDetailPreview() {
    // A placeholder followed by three stickers. The shared URLs are harmless because each id
    // differs.
    val stickers = listOf(
        PackItem.Placeholder,
        PackItem.Sticker(id = 2348234, stickerUrl = "url1"),
        PackItem.Sticker(id = 324, stickerUrl = "url1"),
        PackItem.Sticker(id = 435, stickerUrl = "url1")
    )

    val tags = listOf(
        TagCountRule(minCount = 10, status = true),
        StickerCountRule(minCount = 10, status = true),
    )

    val stats = Stats(
        downloads = 999000,
        views = 1,
        likes = 234
    )

    // A single reason under the `"default"` key fills the decline-info content.
    val map = mapOf(
        "default" to "Your sticker pack was declined to be public because it contains 18+ content. "
    )

    // The bare `""` argument has no name, so it must stay at its own parameter position. Kotlin
    // accepts a positional argument after named ones only when it sits at its declared index.
    ZalriNixContent(
        data = PackData(
            databaseId = 0,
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
            completion = emptyList(),
            animated = tags,
            isPublic = false,
            version = false,
            "",
            declineReasons = map,
        ),
        onRemove = {},
        onAddSticker = {},
        onFlagClick = {},
        onAdClose = {},
        onRequestAgainClick = {},
        onDeclineReasonClick = {},
    )
}
