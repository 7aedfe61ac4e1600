package app.quaranix;

import androidx.lifecycle.f0_2;

import app.dorrotia.stickers.create_sticker.ui.screen.choose_pack.QuaraNixFragment;
import app.dorrotia.stickers.create_sticker.ui.screen.progress.StepProgressView;
import app.packsteps.UndoState;

/**
 * Mirrors an UndoState onto the step progress view.
 */
public final class QuaraNixObserver implements f0_2 {

    public final QuaraNixFragment fragment;

    public QuaraNixObserver(QuaraNixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Object obj) {
        UndoState undoState = (UndoState) obj;
        StepProgressView stepProgressView = this.fragment.getBinding().stepProgress;
        // The fields are assigned directly, so invalidate must follow to redraw with the new
        // values.
        stepProgressView.stepCount = undoState.totalSteps;
        stepProgressView.currentStep = undoState.currentStep;
        stepProgressView.invalidate();
    }
}
