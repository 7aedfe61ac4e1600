package app.dorrotia.stickers.create_sticker.ui.screen.erase

import erasing.ErasingFragment

/**
 * Maps slider gestures to the editor view. Type 1 is the size slider; any other type is treated as
 * hardness.
 */
class ErasePaintingBarListener(val fragment: ErasingFragment): (ErasePaintingBar.SizeEvent) -> Unit{
    override fun invoke(event: ErasePaintingBar.SizeEvent) {
        when(event){
            is ErasePaintingBar.SizeEvent.StartTracking -> {
                fragment.binding.erasingEditorView.setPaintSizeEnable(true)
            }

            is ErasePaintingBar.SizeEvent.ProgressChanged -> {
                // While dragging, only the view's own fields change; the editor is not touched
                // until tracking stops.
                when(event.type){
                    1 -> fragment.binding.erasingEditorView.paintingCircleSize = event.progress
                    else -> fragment.binding.erasingEditorView.paintHardnessProgress = event.progress
                }
            }

            is ErasePaintingBar.SizeEvent.StopTracking -> {
                // On release the final view radius is sent to the editor. If the editor is null,
                // that push is skipped.
                fragment.binding.erasingEditorView.setPaintSizeEnable(false)
                when(event.type){
                    1 -> {
                        fragment.binding.erasingEditorView.editor?.setPaintSize(fragment.binding.erasingEditorView.paintingRadius)
                    }
                    else -> {
                        fragment.binding.erasingEditorView.editor?.setHardnessSize(fragment.binding.erasingEditorView.blurRadius)
                    }
                }

            }
        }
    }
}
