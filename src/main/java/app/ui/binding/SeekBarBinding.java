/*
 * Holds a FrameLayout container, a SeekBar and a TextView as final public fields; it does not
 * implement ViewBinding and has no root accessor.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;


public final class SeekBarBinding {

    public final FrameLayout container;

    public final SeekBar seekBar;

    public final TextView textCenter;

    public SeekBarBinding(FrameLayout frameLayout, SeekBar seekBar, TextView textView) {
        this.container = frameLayout;
        this.seekBar = seekBar;
        this.textCenter = textView;
    }
}
