/*
 * Stores a title, image ratio, selection flag and click action at construction, and renders them
 * as one StyleOption each time Compose invokes it.
 */
package ai.stylize

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

class ImageCard(
    private val title: String,
    private val imageRatio: Float,
    private val selected: Boolean,
    private val onClick: Function0<Unit>,
) : Function2<Composer, Int, Unit> {
    @Composable
    override operator fun invoke(composer: Composer, force: Int) {
        StyleOption(title, imageRatio, selected, onClick)
    }
}
