/*
 * Keeps a modifier and a title, and renders them through ProgressContent whenever Compose invokes
 * it.
 */
package ai.stylize

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class ImageLabel(
    private val modifier: Modifier,
    private val title: String,
) : Function2<Composer, Int, Unit> {
    @Composable
    override operator fun invoke(composer: Composer, force: Int) {
        ProgressContent(modifier, title)
    }
}
