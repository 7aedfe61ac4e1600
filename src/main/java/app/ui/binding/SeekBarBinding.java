package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import c7.a_2;

/**
 * Holds a SeekBar, its container and a centered label.
 */
public final class SeekBarBinding implements a_2 {

    public final FrameLayout container;

    public final SeekBar seekBar;

    public final TextView textCenter;

    public SeekBarBinding(FrameLayout frameLayout, SeekBar seekBar, TextView textView) {
        this.container = frameLayout;
        this.seekBar = seekBar;
        this.textCenter = textView;
    }
}
