/*
 * Zoom and drawing are both enabled outside preview and disabled in it, and a null editor skips
 * drawing.
 */
package erasing

import app.dorrotia.stickers.create_sticker.ui.screen.erase.ErasingEditorView

class ZoomModeCallback(
    private val view: ErasingEditorView
) : Function1<Boolean, Unit> {
    override fun invoke(isPreview: Boolean) {
        val zoom = !isPreview
        view.setZoomMode(zoom)
        view.editor?.drawingEnabled = zoom
    }
}
