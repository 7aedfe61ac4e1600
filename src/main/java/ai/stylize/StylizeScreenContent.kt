/*
 * Bundles a modifier, an image result and four callbacks for back, stylize, dismiss and image
 * selection, and hands them in that order to ImageSelectContent when Compose invokes it.
 */
package ai.stylize

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class StylizeScreenContent(
    private val modifier: Modifier,
    private val imageResult: ImageUiState.ImageResult,
    private val onBack: Function0<Unit>,
    private val onStylize: Function0<Unit>,
    private val onDismiss: Function0<Unit>,
    private val onImageSelect: (String) -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    @Composable
    override operator fun invoke(composer: Composer, force: Int) {
        // The three Function0 callbacks share one type, so reordering them here would still
        // compile but wire the wrong actions.
        ImageSelectContent(modifier, imageResult, onBack, onStylize, onDismiss, onImageSelect)
    }
}
