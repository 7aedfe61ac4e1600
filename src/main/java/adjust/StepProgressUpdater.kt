/*
 * Copies the undo state's total and current step counts into the fragment's step progress view,
 * then invalidates it so the new progress is drawn.
 */
package adjust

import app.dorrotia.stickers.create_sticker.ui.screen.adjust.AdjustingFragment
import app.packsteps.UndoState

internal class StepProgressUpdater(
    private val fragment: AdjustingFragment
) : ((UndoState) -> Unit) {

    override fun invoke(state: UndoState) {
        fragment.binding.stepProgressView.run {
            stepCount = state.totalSteps
            currentStep = state.currentStep
            invalidate()
        }
    }
}
