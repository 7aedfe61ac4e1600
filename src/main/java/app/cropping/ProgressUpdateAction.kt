package app.cropping

import app.dorrotia.stickers.create_sticker.ui.screen.crop.CroppingFragment

internal class ProgressUpdateAction(private val fragment: CroppingFragment) : (UndoState) -> Unit {
    override operator fun invoke(it: UndoState) {
        fragment.binding.stepProgress.apply {
            stepCount = it.stepCount
            currentStep = it.currentStep
            // Redraws explicitly after both step fields are set from the undo state.
            invalidate()
        }
    }
}
