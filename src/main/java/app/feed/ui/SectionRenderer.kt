package app.feed.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class SectionRenderer(
    private val section: NewYearBannerItem,
    private val onClick: () -> Unit,
    private val changed: Int
) : Function2<Composer, Int, Unit> {

    /**
     * Restart lambda that replays StickerPackCard with the captured section; p1 is ignored.
     */
    override operator fun invoke(composer: Composer, p1: Int) {
        StickerPackCard(section, onClick, composer, updateChangedFlags(changed or 1))
    }

}
