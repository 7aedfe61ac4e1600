/*
 * Implements the lifecycle shared by every renderer: enable, start, stop, disable, reset and
 * release move an integer state between 0, 1 and 2, and each move checks the state it expects
 * before calling an overridable hook. Between enable and disable the renderer holds a sample
 * stream, its formats and a time offset. readSource pulls data from that stream, shifts timestamps
 * by the offset and tracks the furthest position read. Long.MIN_VALUE in readingPositionUs marks
 * that the end of the stream has been read. Errors are wrapped by createRendererException, which
 * also records how well the failing format is supported.
 */
package dispatch;

import java.io.IOException;

public abstract class BaseRenderer implements Renderer, RendererCapabilities {
    /**
     * Configuration passed to enable; it is only stored here.
     */
    public RendererConfiguration stream;
    /**
     * Set by setStreamFinal and cleared on enable, resetPosition and disable; readSource uses it
     * to decide what an end-of-stream buffer returns.
     */
    public boolean streamIsFinal;
    public source.SampleStream sampleStream;
    public media.Format[] streamFormats;
    /**
     * Added to every sample time and subsample offset read through readSource, so subclasses see
     * times on the same timeline as positionUs.
     */
    public long streamOffsetUs;
    public int index;
    /**
     * Guards against re-entry while createRendererException calls supportsFormat, in case that
     * call itself builds a renderer exception.
     */
    public boolean checkingFormatSupport;
    /**
     * 0 after construction or disable, 1 after enable or stop, 2 after start; the lifecycle
     * methods assert these values.
     */
    public int state;
    public app.callback.PlayerId playerId;
    public RendererCapabilities.Listener listener;
    public final int trackType;
    public final Placeable formatHolder = new Placeable();
    /**
     * Furthest sample time read so far; Long.MIN_VALUE means the end-of-stream buffer has been
     * read.
     */
    public long readingPositionUs = Long.MIN_VALUE;
    public final Object lock = new Object();

    public BaseRenderer(int trackType) {
        this.trackType = trackType;
    }

    public final SourceResult createDecoderQueryException(codec.CodecLookup.DecoderQueryException cause, media.Format format) {
        return createRendererException(4002, format, cause, false);
    }

    /**
     * Builds the exception for a failure, attaching the renderer name, its index and the support
     * level of the format involved.
     */
    public final SourceResult createRendererException(int errorCode, media.Format format, Exception cause, boolean isRecoverable) {
        // Format support defaults to 4 when it cannot be queried.
        int formatSupport = 4;
        if (format != null && !this.checkingFormatSupport) {
            this.checkingFormatSupport = true;
            try {
                // Only the low three bits of supportsFormat are kept; if that call throws, the
                // default of 4 stays.
                formatSupport = supportsFormat(format) & 7;
            } catch (SourceResult ignored) {
            } finally {
                this.checkingFormatSupport = false;
            }
        }
        // A null format always reports support 4, whatever the query would have returned.
        return new SourceResult(1, cause, errorCode, getName(), this.index, format, format == null ? 4 : formatSupport, isRecoverable);
    }

    /**
     * Reads one item from the current stream, which must be set or the getClass call throws
     * NullPointerException. A result of -5 puts a format in holder and -4 puts a sample in buffer;
     * other results pass through unchanged.
     */
    public final int readSource(Placeable holder, decoder.UserProfile buffer, int readFlags) {
        source.SampleStream sampleStream = this.sampleStream;
        sampleStream.getClass();
        int result = sampleStream.readData(holder, buffer, readFlags);
        if (result != -4) {
            if (result == -5) {
                media.Format format = (media.Format) holder.format;
                format.getClass();
                // Long.MAX_VALUE means no subsample offset, so it is left alone instead of being
                // shifted, which would also overflow.
                if (format.subsampleOffsetUs != Long.MAX_VALUE) {
                    media.Format.Builder builder = format.buildUpon();
                    builder.subsampleOffsetUs = format.subsampleOffsetUs + this.streamOffsetUs;
                    holder.format = builder.build();
                }
            }
            return result;
        } else if (buffer.hasFlag(4)) {
            // A buffer with flag 4 ends the stream; clearing the position makes hasReadStreamToEnd
            // return true. The buffer is handed on only when the stream is final, otherwise -3 is
            // returned.
            this.readingPositionUs = Long.MIN_VALUE;
            return this.streamIsFinal ? -4 : -3;
        } else {
            // Example: a sample at 200000 with an offset of 1000000 is returned at 1200000.
            long timeUs = buffer.timeUs + this.streamOffsetUs;
            buffer.timeUs = timeUs;
            // Taking the maximum keeps the position from moving back when samples arrive out of
            // order.
            this.readingPositionUs = Math.max(this.readingPositionUs, timeUs);
            return result;
        }
    }

    @Override
    public final boolean hasReadStreamToEnd() {
        return this.readingPositionUs == Long.MIN_VALUE;
    }

    @Override
    public final void resetPosition(long positionUs) throws SourceResult {
        // A seek clears the final flag and sets the read position to the new position before the
        // subclass hook runs.
        this.streamIsFinal = false;
        this.readingPositionUs = positionUs;
        onStreamChanged(positionUs, false);
    }

    @Override
    public final void start() throws SourceResult {
        assertions.Checks.checkState(this.state == 1);
        this.state = 2;
        onStarted();
    }

    @Override
    public final void stop() {
        assertions.Checks.checkState(this.state == 2);
        this.state = 1;
        onStopped();
    }

    @Override
    public final boolean getStreamIsFinal() {
        return this.streamIsFinal;
    }

    @Override
    public final int getTrackType() {
        return this.trackType;
    }

    @Override
    public final void enable(RendererConfiguration configuration, media.Format[] formats, source.SampleStream sampleStream, long positionUs, boolean joining, boolean mayRenderStartOfStream, long startPositionUs, long offsetUs) throws SourceResult {
        // Steps run in a fixed order: state becomes 1, then onEnabled, then replaceStream, which
        // calls onStreamUpdated. Only then are the final flag and read position reset and
        // onStreamChanged called. The read position set here replaces whatever replaceStream
        // chose.
        assertions.Checks.checkState(this.state == 0);
        this.stream = configuration;
        this.state = 1;
        onEnabled(joining, mayRenderStartOfStream);
        replaceStream(formats, sampleStream, startPositionUs, offsetUs);
        this.streamIsFinal = false;
        this.readingPositionUs = positionUs;
        onStreamChanged(positionUs, joining);
    }

    @Override
    public MediaClock getMediaClock() {
        return null;
    }

    @Override
    public final BaseRenderer getCapabilitiesOwner() {
        return this;
    }

    @Override
    public final int getState() {
        return this.state;
    }

    @Override
    public final void reset() {
        assertions.Checks.checkState(this.state == 0);
        this.formatHolder.clear();
        onResetInternal();
    }

    @Override
    public final void replaceStream(media.Format[] formats, source.SampleStream sampleStream, long startPositionUs, long offsetUs) throws SourceResult {
        // A stream already marked final cannot be replaced.
        assertions.Checks.checkState(!this.streamIsFinal);
        this.sampleStream = sampleStream;
        // startPositionUs is taken only when the previous stream was read to its end; otherwise
        // the current position is kept.
        if (this.readingPositionUs == Long.MIN_VALUE) {
            this.readingPositionUs = startPositionUs;
        }
        this.streamFormats = formats;
        this.streamOffsetUs = offsetUs;
        onStreamUpdated(formats, startPositionUs, offsetUs);
    }

    @Override
    public final void setIndexAndSource(int index, app.callback.PlayerId playerId) {
        this.index = index;
        this.playerId = playerId;
    }

    @Override
    public void handleMessage(int messageType, Object message) throws SourceResult {
    }

    @Override
    public final void setStreamFinal() {
        this.streamIsFinal = true;
    }

    @Override
    public void setPlaybackSpeed(float currentPlaybackSpeed, float targetPlaybackSpeed) {
    }

    @Override
    public final void release() {
        assertions.Checks.checkState(this.state == 0);
        onRelease();
    }

    @Override
    public final void disable() {
        // Only a stopped or enabled renderer can be disabled; its stream and formats are dropped
        // before onDisabled runs.
        assertions.Checks.checkState(this.state == 1);
        this.formatHolder.clear();
        this.state = 0;
        this.sampleStream = null;
        this.streamFormats = null;
        this.streamIsFinal = false;
        onDisabled();
    }

    @Override
    public final source.SampleStream getSampleStream() {
        return this.sampleStream;
    }

    @Override
    public final void maybeThrowStreamError() throws IOException {
        source.SampleStream sampleStream = this.sampleStream;
        // Throws NullPointerException when no stream is set, before any stream error can surface.
        sampleStream.getClass();
        sampleStream.maybeThrowError();
    }

    @Override
    public int getStatus() throws SourceResult {
        return 0;
    }

    @Override
    public final long getReadingPositionUs() {
        return this.readingPositionUs;
    }

    public abstract void onDisabled();

    public void onEnabled(boolean joining, boolean mayRenderStartOfStream) throws SourceResult {
    }

    public void onRelease() {
    }

    public void onResetInternal() {
    }

    public void onStarted() throws SourceResult {
    }

    public void onStopped() {
    }

    public abstract void onStreamChanged(long positionUs, boolean joining) throws SourceResult;

    public abstract void onStreamUpdated(media.Format[] formats, long startPositionUs, long offsetUs) throws SourceResult;
}
