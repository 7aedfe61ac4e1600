/*
 * Observer that copies each UndoState onto the fragment's step progress view and then invalidates
 * the view so it redraws.
 */
package app.quaranix;

import androidx.lifecycle.Observer;

import app.dorrotia.stickers.create_sticker.ui.screen.choose_pack.QuaraNixFragment;
import app.dorrotia.stickers.create_sticker.ui.screen.progress.StepProgressView;
import app.packsteps.UndoState;

public final class QuaraNixObserver implements Observer<Object> {

    public final QuaraNixFragment fragment;

    public QuaraNixObserver(QuaraNixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        UndoState undoState = (UndoState) obj;
        StepProgressView stepProgressView = this.fragment.getBinding().stepProgress;
        // A value that is not an UndoState throws ClassCastException on the cast above.
        stepProgressView.setStepCount(undoState.getTotalSteps());
        stepProgressView.setCurrentStep(undoState.getCurrentStep());
        stepProgressView.invalidate();
    }
}
