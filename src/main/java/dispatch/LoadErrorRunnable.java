/*
 * Captures a MediaSourceList forwarder with the details of one failed load and, when run, reports
 * them to the forwarder's outer event listener. The load info, media data, IOException and
 * canceled flag pass through unchanged. The pair gives the window index as an Integer and the
 * MediaPeriodId.
 */
package dispatch;

import android.util.Pair;

import java.io.IOException;

import source.RemoveStickerUseCase;

public final class LoadErrorRunnable implements Runnable {
    public final MediaSourceList.ForwardingEventListener forwarder;
    public final Pair pair;
    public final source.LoadEventInfo loadEventInfo;
    public final source.MediaLoadData mediaLoadData;
    public final IOException error;
    /**
     * Passed through as the last argument of onLoadError.
     */
    public final boolean wasCanceled;

    public LoadErrorRunnable(MediaSourceList.ForwardingEventListener forwarder, Pair pair, source.LoadEventInfo loadEventInfo, source.MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        this.forwarder = forwarder;
        this.pair = pair;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.error = error;
        this.wasCanceled = wasCanceled;
    }

    @Override
    public final void run() {
        source.LoadEventInfo loadEventInfo = this.loadEventInfo;
        source.MediaLoadData mediaLoadData = this.mediaLoadData;
        IOException error = this.error;
        boolean wasCanceled = this.wasCanceled;
        source.MediaSourceEventListener eventListener = this.forwarder.outer.eventListener;
        // The listener is read from the forwarder when run, not when the runnable was built, so a
        // listener swapped in between is the one called.
        eventListener.onLoadError(((Integer) this.pair.first).intValue(), (RemoveStickerUseCase.MediaPeriodId) this.pair.second, loadEventInfo, mediaLoadData, error, wasCanceled);
    }
}
