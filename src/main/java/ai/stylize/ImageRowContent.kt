/*
 * Fills a lazy row with one item per image in the result, letting ImageRowItemContent draw each
 * item by position.
 */
package ai.stylize

import androidx.compose.foundation.lazy.LazyListScope

class ImageRowContent(
    private val imageResult: ImageUiState.ImageResult,
    private val onImageSelected: (String) -> Unit,
    private val changed: Int,
) : Function1<LazyListScope, Unit> {
    override operator fun invoke(lazyRow: LazyListScope) {
        val items = imageResult.images
        // Count equals items.size, so every index reaching the item content is in range.
        lazyRow.items(
            count = items.size,
            itemContent = ImageRowItemContent(items, imageResult, onImageSelected),
        )
    }
}
