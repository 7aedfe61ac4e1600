/*
 * Routes events from the erase painting bar to the fragment's erase editor view. Slider progress
 * updates the view's brush circle size or hardness. A tool event switches off the size display and
 * passes the view's current radius on to its editor.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.erase

import erasing.ErasingFragment

class ErasePaintingBarListener(val fragment: ErasingFragment): (ErasePaintingBar.ErasePaintingBarEvent) -> Unit{
    override fun invoke(event: ErasePaintingBar.ErasePaintingBarEvent) {
        when(event){
            is ErasePaintingBar.ErasePaintingBarEvent.PaintSizeEnabledEvent -> {
                fragment.binding.eraseEditorView.setPaintSizeEnable(true)
            }

            is ErasePaintingBar.ErasePaintingBarEvent.SliderProgressEvent -> {
                // Type 1 means circle size, and every other type value, not just a second one, is
                // treated as hardness.
                when(event.type){
                    1 -> fragment.binding.eraseEditorView.setPaintingCircleSize(event.progress)
                    else -> fragment.binding.eraseEditorView.setPaintHardnessProgress(event.progress)
                }
            }

            is ErasePaintingBar.ErasePaintingBarEvent.SliderToolEvent -> {
                fragment.binding.eraseEditorView.setPaintSizeEnable(false)
                when(event.type){
                    1 -> {
                        // editor is nullable, so when there is no editor nothing is passed on.
                        fragment.binding.eraseEditorView.editor?.setPaintSize(fragment.binding.eraseEditorView.paintingRadius)
                    }
                    else -> {
                        fragment.binding.eraseEditorView.editor?.setHardnessSize(fragment.binding.eraseEditorView.blurRadius)
                    }
                }

            }
        }
    }
}
