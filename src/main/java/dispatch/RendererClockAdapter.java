/*
 * Acts as a MediaClock that reads position either from its own standalone clock or from a second
 * MediaClock held in standaloneClock, chosen by isUsingStandalone. It starts in standalone mode.
 * Playback parameters are read from the second clock when one is set, and any new parameters are
 * also copied into the standalone clock.
 */
package dispatch;

public final class RendererClockAdapter implements MediaClock {
    public boolean isUsingStandalone;
    public Renderer rendererClock;
    public MediaClock standaloneClock;
    public final StandaloneMediaClock standaloneClockImpl;
    public boolean useStandalone;
    public final MediaClockOwner listenerOwner;

    public RendererClockAdapter(MediaClockOwner mediaClockOwner, app.dispatch2.Clock clock) {
        this.listenerOwner = mediaClockOwner;
        this.standaloneClockImpl = new StandaloneMediaClock(clock);
        // Starts in standalone mode, so position comes from the internal clock until this flag is
        // cleared.
        this.isUsingStandalone = true;
    }

    @Override
    public final media.ZalriNixViewModel getPlaybackParameters() {
        // The second clock, when set, decides the parameters even while positions come from the
        // standalone clock.
        MediaClock mediaClock = this.standaloneClock;
        if (mediaClock != null) {
            return mediaClock.getPlaybackParameters();
        }
        return this.standaloneClockImpl.playbackParameters;
    }

    @Override
    public final long getPositionUs() {
        if (this.isUsingStandalone) {
            return this.standaloneClockImpl.getPositionUs();
        }
        MediaClock mediaClock = this.standaloneClock;
        // Outside standalone mode the second clock must be set, or getClass throws
        // NullPointerException.
        mediaClock.getClass();
        return mediaClock.getPositionUs();
    }

    @Override
    public final void setPlaybackParameters(media.ZalriNixViewModel playbackParameters) {
        MediaClock mediaClock = this.standaloneClock;
        if (mediaClock != null) {
            // The second clock may adjust the requested parameters, so the value it reports back
            // is the one copied into the standalone clock, keeping both clocks the same.
            mediaClock.setPlaybackParameters(playbackParameters);
            playbackParameters = this.standaloneClock.getPlaybackParameters();
        }
        this.standaloneClockImpl.setPlaybackParameters(playbackParameters);
    }

    public interface MediaClockOwner {
    }
}
