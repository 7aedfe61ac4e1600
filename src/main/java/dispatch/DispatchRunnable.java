/*
 * A Runnable that stores a target and three arguments and, when run, sends them to one of two
 * calls chosen by variant. Variant 0 passes a load-started event to the outer event listener of a
 * MediaSourceList forwarder. Any other variant goes to the default branch. The fields are fixed at
 * construction, so the call made later uses exactly the values captured then.
 */
package dispatch;

import android.util.Pair;

import com.applovin.exoplayer2.h.q_2;

import source.RemoveStickerUseCase;

public final class DispatchRunnable implements Runnable {
    public final int variant;
    public final Object target;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public DispatchRunnable(Object target, Object arg1, Object arg2, Object arg3, int variant) {
        this.variant = variant;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                MediaSourceList.ForwardingEventListener forwarder = (MediaSourceList.ForwardingEventListener) this.target;
                // The pair must hold an Integer first and a MediaPeriodId second; any other types
                // fail with ClassCastException when run.
                Pair pair = (Pair) this.arg1;
                source.LoadEventInfo loadEventInfo = (source.LoadEventInfo) this.arg2;
                source.MediaLoadData mediaLoadData = (source.MediaLoadData) this.arg3;
                forwarder.outer.eventListener.onLoadStarted(((Integer) pair.first).intValue(), (RemoveStickerUseCase.MediaPeriodId) pair.second, loadEventInfo, mediaLoadData);
                return;
            // Every variant other than 0 takes this branch.
            default:
                q_2.a_2.e((q_2.a_2) this.target, (q_2) this.arg1, (com.applovin.exoplayer2.h.j_2) this.arg2, (com.applovin.exoplayer2.h.m_2) this.arg3);
                return;
        }
    }
}
