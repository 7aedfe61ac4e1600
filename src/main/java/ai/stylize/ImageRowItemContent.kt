/*
 * Renders one lazy row item as a StyleOption for the image at the given index, selected when its
 * URL equals the result's selected URL, and skips the work when the change flags allow it.
 */
package ai.stylize

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

class ImageRowItemContent(
    private val items: List<String>,
    private val imageResult: ImageUiState.ImageResult,
    private val onImageClick: (String) -> Unit,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        var dirty = changed
        // If changed has no bits under 0x0e, ask the composer about the scope and add 0x04 if it
        // changed, else 0x02.
        if ((changed and 0x0e) == 0) {
            dirty = dirty or if (composer.changed(itemScope)
            ) 0x04
            else 0x02
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or if (composer.changed(index)
            ) 0x20
            else 0x10
        }
        // Example: changed 0 with scope and index unchanged gives dirty 0x12, masked 0x12, not
        // 0x92, so the item is drawn.
        if ((dirty and 0x2db) == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The index is always below items.size because the row's count is that size.
            val imageUrl = items[index]
            StyleOption(
                imageUrl = imageUrl,
                imageRatio = imageResult.imageRatio,
                selected = imageUrl == imageResult.selectedImageUrl,
                onClick = { onImageClick(imageUrl) },
            )
        }
    }
}
