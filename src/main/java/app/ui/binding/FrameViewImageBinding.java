/*
 * Holds a FrameLayout root, a plain View used as the border and an ImageView, exposed both as
 * public fields and through accessors.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

public final class FrameViewImageBinding implements ViewBinding {

    public final FrameLayout frame;

    public final View frameBorder;

    public final ImageView imageView;

    /**
     * Arguments are frame, border view, then image, stored by position.
     */
    public FrameViewImageBinding(FrameLayout frameLayout, View view, ImageView imageView) {
        this.frame = frameLayout;
        this.frameBorder = view;
        this.imageView = imageView;
    }

    /** The border view, as OutlineColorPopup's thickness item reads it (its selection ring). */
    public View getSelectionView() {
        return frameBorder;
    }

    /**
     * Returns the same instance as the imageView field.
     */
    public ImageView getImage() {
        return imageView;
    }

    @Override
    public FrameLayout getRoot() {
        return frame;
    }
}
