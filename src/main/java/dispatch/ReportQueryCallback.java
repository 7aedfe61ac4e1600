/*
 * Adapts a target object to three callbacks, choosing from variant and the interface called.
 * invoke with variant 0 reports a PlaybackInfo's playback error to a player listener; other
 * variants go to the default branch. apply reads a database cursor for an EventStore and records a
 * dropped log event for each row.
 */
package dispatch;

import android.database.Cursor;

import com.applovin.exoplayer2.l.p;

public final class ReportQueryCallback implements app.dispatch2.ListenerSet.Event, p.a_2, store.EventStore.Function {
    public final int variant;
    public final Object target;

    public ReportQueryCallback(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    /**
     * For variant 0 the target must be a PlaybackInfo, and its current error, which may be null,
     * is passed on.
     */
    @Override
    public final void invoke(Object obj) {
        switch (this.variant) {
            case 0:
                PlaybackInfo playbackInfo = (PlaybackInfo) this.target;
                ((media.Player.Listener) obj).onPlayerErrorChanged(playbackInfo.playbackError);
                return;
            default:
                com.applovin.exoplayer2.a.a_2.I((com.applovin.exoplayer2.a.b_2.a_2) this.target, (com.applovin.exoplayer2.a.b_2) obj);
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        store.EventStore eventStore = (store.EventStore) this.target;
        Cursor cursor = (Cursor) obj;
        transport.Encoding encoding = store.EventStore.DEFAULT_ENCODING;
        eventStore.getClass();
        // Each row gives the int in column 0 and the string in column 1, always with reason
        // MESSAGE_TOO_OLD. An empty cursor records nothing.
        while (cursor.moveToNext()) {
            eventStore.recordLogEventDropped(cursor.getInt(0), clientmetrics.LogEventDropped.Reason.MESSAGE_TOO_OLD, cursor.getString(1));
        }
        // The result is always null.
        return null;
    }
}
