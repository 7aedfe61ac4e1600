/*
 * Copies an undo state's total and current step into the step progress view and invalidates it so
 * the view redraws with the new values.
 */
package app.cropping

import app.dorrotia.stickers.create_sticker.ui.screen.crop.CroppingFragment

internal class ProgressUpdateAction(private val fragment: CroppingFragment) : (app.packsteps.UndoState) -> Unit {
    override operator fun invoke(it: app.packsteps.UndoState) {
        fragment.binding.stepProgressView.apply {
            stepCount = it.totalSteps
            currentStep = it.currentStep
            invalidate()
        }
    }
}
