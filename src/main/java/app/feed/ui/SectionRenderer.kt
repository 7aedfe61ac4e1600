/*
 * A composable callable that draws a StickerPackCard for one NewYearBanner feed item, using the
 * given click callback.
 */
package app.feed.ui

import androidx.compose.runtime.Composable

internal class SectionRenderer(
    private val section: FeedUiItem.NewYearBanner,
    private val onClick: () -> Unit,
    private val changed: Int
) {

    @Composable
    operator fun invoke() {
        StickerPackCard(section, onClick)
    }

}
