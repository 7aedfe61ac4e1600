package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import c7.a_2;

/**
 * Holds a frame, its border view and an image.
 */
public final class FrameViewImageBinding implements a_2 {

    public final FrameLayout frame;

    public final View frameBorder;

    public final ImageView imageView;

    /**
     * Arguments are stored in field order.
     */
    public FrameViewImageBinding(FrameLayout frameLayout, View view, ImageView imageView) {
        this.frame = frameLayout;
        this.frameBorder = view;
        this.imageView = imageView;
    }
}
