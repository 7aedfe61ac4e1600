package app.feed.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class ComposableRenderer(
    private val item: CategoryItem,
    private val onClick: (CategoryItem) -> Unit,
    private val changed: Int
): Function2<Composer, Int, Unit> {

    /**
     * Restart lambda that replays NewYearBanner with the captured arguments; p1 is ignored and
     * `changed or 1` forces the call.
     */
    override fun invoke(composer: Composer, p1: Int) {
        NewYearBanner(
            item,
            onClick,
            composer,
            updateChangedFlags(changed or 1)
        )
    }

}
