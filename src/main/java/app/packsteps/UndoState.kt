package app.packsteps

/**
 * Where the create flow stands, for the step progress bar: step currentStep of totalSteps (the crop
 * screen is step 1; the pack chooser comes last).
 */
data class UndoState(val totalSteps: Int, val currentStep: Int)
