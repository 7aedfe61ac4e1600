/*
 * Wraps an image's new state and its id in an ImageUpdateAction and passes it to the view model
 * through emitAction, changing nothing directly.
 */
package adjust

import adjust.AdjustViewModel.AdjustAction.ImageUpdateAction
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.AdjustingFragment
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.ImageState

internal class ImageStateUpdateCallback(
    private val fragment: AdjustingFragment
) : Function2<ImageState, String, Unit> {

    override fun invoke(imageState: ImageState, id: String) {
        fragment.adjustViewModel.emitAction(ImageUpdateAction(imageState, id))
    }
}
