package erasing

import androidx.lifecycle.Observer

/**
 * Applies the editor mode of the view model to the erase editor: brush or restore, preview and the
 * magnifier.
 */
internal class EditorModeObserver(
    private val fragment: ErasingFragment
) : Observer<EraseViewModel.EditorMode> {
    override fun onChanged(mode: EraseViewModel.EditorMode) {
        val editorView = fragment.binding.eraseEditorView
        editorView.setRestoreMode(mode.isRestore)
        editorView.setPreviewMode(mode.isPreview)
        editorView.setZoomMode(mode.isZoom)
    }
}
