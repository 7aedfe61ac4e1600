/*
 * Finds the editor state whose id equals the given string and clears its current flag; an unknown
 * id does nothing.
 */
package adjust

import app.dorrotia.stickers.create_sticker.ui.screen.adjust.AdjustingFragment

internal class EditorItemUnselector(
    private val fragment: AdjustingFragment
) : ((String) -> Unit) {

    override fun invoke(stateId: String) {
        fragment.binding.editorView.getStateList().find {
            stateId == it.id
        }?.let {
            fragment.setItemCurrent(it, current = false)
        }
    }
}
