/*
 * A Runnable that sends one event carrying an int value, with the branch chosen by which
 * constructor built it. The forwarder constructor sets variant 0, which reports a DRM session
 * acquisition to the outer event listener of a MediaSourceList forwarder. The listener-set
 * constructor sets variant 1, which passes the set, the value and the event to p.b.
 */
package dispatch;

import android.util.Pair;

import com.applovin.exoplayer2.l.p;

import java.util.concurrent.CopyOnWriteArraySet;

import source.RemoveStickerUseCase;

public final class EventDispatchRunnable implements Runnable {
    public final int variant;
    public final Object target;
    public final int value;
    public final Object argument;

    /**
     * Sets variant 1, which run sends to the default branch.
     */
    public EventDispatchRunnable(CopyOnWriteArraySet listeners, int value, p.a_2 event) {
        this.variant = 1;
        this.target = listeners;
        this.value = value;
        this.argument = event;
    }

    /**
     * Sets variant 0; the pair must hold an Integer first and a MediaPeriodId second.
     */
    public EventDispatchRunnable(MediaSourceList.ForwardingEventListener forwarder, Pair pair, int value) {
        this.variant = 0;
        this.target = forwarder;
        this.argument = pair;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                MediaSourceList.ForwardingEventListener forwarder = (MediaSourceList.ForwardingEventListener) this.target;
                Pair pair = (Pair) this.argument;
                // value is passed on unchanged as the third argument of onDrmSessionAcquired.
                forwarder.outer.eventListener.onDrmSessionAcquired(((Integer) pair.first).intValue(), (RemoveStickerUseCase.MediaPeriodId) pair.second, this.value);
                return;
            default:
                p.b((CopyOnWriteArraySet) this.target, this.value, (p.a_2) this.argument);
                return;
        }
    }
}
