/*
 * Previews TagCompletionCard while not public. It uses a tag rule flagged true, a sticker-count
 * rule flagged false, and no-op dismiss and confirm callbacks.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

import androidx.compose.runtime.Composable
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.CompletionRule.Sticker as StickerCountRule
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.CompletionRule.Tag as TagCountRule

@PreviewWithOrientation
@Composable
private fun TagListPreview() {
    TagCompletionCard(
        tagCompletions = listOf(
            TagCountRule(10, true),
            StickerCountRule(10, false)
        ),
        isPublic = false,
        onDismiss = {},
        onConfirm = {},
    )
}
