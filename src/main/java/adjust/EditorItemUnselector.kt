package adjust

import app.dorrotia.stickers.create_sticker.ui.screen.adjust.AdjustingFragment

internal class EditorItemUnselector(
    private val fragment: AdjustingFragment
) : ((String) -> Unit) {

    override fun invoke(stateId: String) {
        // An unknown stateId does nothing, and only the first state with that id is used.
        fragment.binding.editorView.stateList.find {
            stateId == it.stateId
        }?.let {
            fragment.setItemCurrent(it, shouldShow = false)
        }
    }
}
