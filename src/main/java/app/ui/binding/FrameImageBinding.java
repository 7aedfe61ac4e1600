/*
 * Pairs a FrameLayout root with one ImageView; getRoot returns the FrameLayout typed as such, so
 * callers need no cast.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

public final class FrameImageBinding implements ViewBinding {

    public final FrameLayout frame;

    public final ImageView imageView;

    public FrameImageBinding(FrameLayout frameLayout, ImageView imageView) {
        this.frame = frameLayout;
        this.imageView = imageView;
    }

    @Override
    public FrameLayout getRoot() {
        return frame;
    }
}
