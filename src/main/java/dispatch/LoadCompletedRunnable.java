/*
 * Captures a MediaSourceList forwarder together with one load-completed event and, when run,
 * reports that event to the forwarder's outer event listener. The pair holds the window index as
 * an Integer and the MediaPeriodId; every value is fixed at construction.
 */
package dispatch;

import android.util.Pair;

import source.RemoveStickerUseCase;

public final class LoadCompletedRunnable implements Runnable {
    public final MediaSourceList.ForwardingEventListener forwarder;
    public final Pair pair;
    public final source.LoadEventInfo loadEventInfo;
    public final source.MediaLoadData mediaLoadData;

    public LoadCompletedRunnable(MediaSourceList.ForwardingEventListener forwarder, Pair pair, source.LoadEventInfo loadEventInfo, source.MediaLoadData mediaLoadData) {
        this.forwarder = forwarder;
        this.pair = pair;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
    }

    @Override
    public final void run() {
        source.MediaSourceEventListener eventListener = this.forwarder.outer.eventListener;
        // Throws ClassCastException if the pair does not hold an Integer and a MediaPeriodId.
        eventListener.onLoadCompleted(((Integer) this.pair.first).intValue(), (RemoveStickerUseCase.MediaPeriodId) this.pair.second, this.loadEventInfo, this.mediaLoadData);
    }
}
