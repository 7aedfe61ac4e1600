package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import c7.a_2;

/**
 * Holds a FrameLayout and the ImageView inside it.
 */
public final class FrameImageBinding implements a_2 {

    public final FrameLayout frame;

    public final ImageView imageView;

    public FrameImageBinding(FrameLayout frameLayout, ImageView imageView) {
        this.frame = frameLayout;
        this.imageView = imageView;
    }
}
