// Stand-in for android-gif-drawable's GifDrawable: that library decodes through a native library built only
// for Android devices, which can't load on this host. This one hands the decoding to Glide's served GIF decoder
// (StandardGifDecoder), keeps every frame with its start time, and draws, seeks and hands out those frames.
// Only the members the app calls.
package pl.droidsonroids.gif;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class GifDrawable extends Drawable implements Animatable {
    private final List<Bitmap> frames = new ArrayList<>();
    private final List<Integer> starts = new ArrayList<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int duration;
    private int currentFrameIndex;
    private boolean playing = true;

    public GifDrawable(ContentResolver resolver, Uri uri) throws IOException {
        this(read(resolver.openInputStream(uri)));
    }

    /** A GIF file on this device (a path, as the library takes it). */
    public GifDrawable(String filePath) throws IOException {
        this(read(new FileInputStream(filePath)));
    }

    public GifDrawable(ByteBuffer buffer) throws IOException {
        this(copy(buffer));
    }

    private GifDrawable(byte[] bytes) throws IOException {
        StandardGifDecoder decoder = new StandardGifDecoder(new Arrays());
        if (decoder.read(bytes) != GifDecoder.STATUS_OK || decoder.getFrameCount() == 0) throw new IOException("not a GIF");
        int time = 0;
        for (int index = 0; index < decoder.getFrameCount(); index++) {
            decoder.advance();
            Bitmap frame = decoder.getNextFrame();
            if (frame == null) throw new IOException("GIF frame " + index + " unreadable");
            frames.add(frame.copy(Bitmap.Config.ARGB_8888, false));
            starts.add(time);
            time += decoder.getDelay(index);
        }
        duration = time;
    }

    private static byte[] read(InputStream stream) throws IOException {
        if (stream == null) throw new IOException("no GIF stream");
        try (InputStream in = stream) {
            return in.readAllBytes();
        }
    }

    /** The whole buffer, from its start to its capacity, whatever its position (as the library reads it). */
    private static byte[] copy(ByteBuffer buffer) {
        ByteBuffer whole = buffer.duplicate();
        whole.clear();
        byte[] bytes = new byte[whole.remaining()];
        whole.get(bytes);
        return bytes;
    }

    /** The sum of the frame delays, in milliseconds. */
    public int getDuration() {
        return duration;
    }

    public int getNumberOfFrames() {
        return frames.size();
    }

    public int getCurrentFrameIndex() {
        return currentFrameIndex;
    }

    /** Where the shown frame starts, in milliseconds. */
    public int getCurrentPosition() {
        return starts.get(currentFrameIndex);
    }

    /** The frame shown now. */
    public Bitmap getCurrentFrame() {
        return frames.get(currentFrameIndex);
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Shows the frame playing at [position] ms. */
    public void seekTo(int position) {
        int index = 0;
        while (index + 1 < starts.size() && starts.get(index + 1) <= position) index++;
        currentFrameIndex = index;
        invalidateSelf();
    }

    public void seekToFrame(int frameIndex) {
        currentFrameIndex = Math.max(0, Math.min(frameIndex, frames.size() - 1));
        invalidateSelf();
    }

    /** Seeks to [position] ms and returns a copy of the frame shown there. */
    public Bitmap seekToPositionAndGet(int position) {
        seekTo(position);
        return getCurrentFrame().copy(Bitmap.Config.ARGB_8888, false);
    }

    @Override
    public void start() {
        playing = true;
    }

    @Override
    public void stop() {
        playing = false;
    }

    @Override
    public boolean isRunning() {
        return playing;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(getCurrentFrame(), null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return frames.get(0).getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frames.get(0).getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /** Fresh bitmaps and arrays for the decoder; nothing is pooled. */
    private static final class Arrays implements GifDecoder.BitmapProvider {
        @Override public Bitmap obtain(int width, int height, Bitmap.Config config) { return Bitmap.createBitmap(width, height, config); }
        @Override public void release(Bitmap bitmap) { }
        @Override public byte[] obtainByteArray(int size) { return new byte[size]; }
        @Override public void release(byte[] bytes) { }
        @Override public int[] obtainIntArray(int size) { return new int[size]; }
        @Override public void release(int[] array) { }
    }
}
