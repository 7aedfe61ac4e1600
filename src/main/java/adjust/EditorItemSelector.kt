package adjust

import app.dorrotia.stickers.create_sticker.ui.screen.adjust.AdjustingFragment

internal class EditorItemSelector(
    private val fragment: AdjustingFragment
) : ((String) -> Unit) {

    override fun invoke(stateId: String) {
        // An unknown stateId is ignored; only the first matching state becomes current.
        fragment.binding.editorView.stateList.find {
            stateId == it.stateId
        }?.let {
            fragment.setItemCurrent(it, shouldShow = true)
        }
    }
}
