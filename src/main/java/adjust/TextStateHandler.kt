package adjust

import app.dorrotia.stickers.create_sticker.ui.screen.adjust.AdjustingFragment
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.TextState

/** A tap on a text's edit handle: the text picker opens on that text (TextUpdateAction). */
internal class TextStateHandler(
    private val fragment: AdjustingFragment
) : (TextState, String) -> Unit {
    override fun invoke(textState: TextState, id: String) {
        fragment.adjustViewModel.emitAction(AdjustViewModel.AdjustAction.TextUpdateAction(textState, id))
    }
}
