/*
 * Delivers one media item transition, with its item and reason fixed at construction, to each
 * player listener it is invoked with.
 */
package dispatch;

public final class PlayerEventInvoker implements app.dispatch2.ListenerSet.Event {
    public final media.MediaItem mediaItem;
    public final int reason;

    public PlayerEventInvoker(media.MediaItem mediaItem, int reason) {
        this.mediaItem = mediaItem;
        this.reason = reason;
    }

    @Override
    public final void invoke(Object obj) {
        ((media.Player.Listener) obj).onMediaItemTransition(this.mediaItem, this.reason);
    }
}
