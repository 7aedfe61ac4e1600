/*
 * Builds the renderers for a player, always five and always in the same order: the one given the
 * video listener, audio, text, metadata and camera motion. One codec selector, created with the
 * factory, is shared by the first two, and every listener-based renderer is tied to the given
 * handler or its looper.
 */
package dispatch;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

public final class RendererFactory implements RenderersFactory {
    public final Context context;
    public final codec.CodecSelector codecSelector;

    public RendererFactory(Context context) {
        this.context = context;
        this.codecSelector = new codec.CodecSelector();
    }

    @Override
    public final Renderer[] createRenderers(Handler handler, PlayerImpl.ComponentListener videoListener, PlayerImpl.ComponentListener audioListener, PlayerImpl.ComponentListener textListener, PlayerImpl.ComponentListener metadataListener) {
        ArrayList arrayList = new ArrayList();
        codec.CodecSelector codecSelector = this.codecSelector;
        Context context = this.context;
        arrayList.add(new app.startup.UserProfile(context, codecSelector, handler, videoListener));
        app.runtime.tasks.DefaultAudioSink.Builder builder = new app.runtime.tasks.DefaultAudioSink.Builder(context);
        // Float output, AudioTrack playback parameters and offload are all turned off for the
        // audio sink.
        builder.enableFloatOutput = false;
        builder.enableAudioTrackPlaybackParams = false;
        builder.offloadMode = 0;
        // When the builder has no processor chain, one is created with an empty processor array.
        if (builder.audioProcessorChain == null) {
            builder.audioProcessorChain = new app.runtime.tasks.DefaultAudioSink.DefaultAudioProcessorChain(new audio.AudioProcessor[0]);
        }
        arrayList.add(new app.runtime.tasks.AudioRenderer(this.context, this.codecSelector, handler, audioListener, new app.runtime.tasks.DefaultAudioSink(builder)));
        // Text and metadata renderers use the handler's looper.
        arrayList.add(new text.TextRenderer(textListener, handler.getLooper()));
        arrayList.add(new metadata.MetadataRenderer(metadataListener, handler.getLooper()));
        arrayList.add(new camera.CameraMotionRenderer());
        return (Renderer[]) arrayList.toArray(new Renderer[0]);
    }
}
