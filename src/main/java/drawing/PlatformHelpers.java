/*
 * Static pass-throughs to two platform calls: giving up audio focus held through an
 * AudioFocusRequest, and choosing the color space BitmapFactory decodes into.
 */
package drawing;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

public final class PlatformHelpers {

    public static void abandonAudioFocus(AudioManager manager, AudioFocusRequest request) {
        manager.abandonAudioFocusRequest(request);
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace preferredColorSpace) {
        // Only sets the option; it takes effect when these options are passed to a decode call.
        options.inPreferredColorSpace = preferredColorSpace;
    }
}
