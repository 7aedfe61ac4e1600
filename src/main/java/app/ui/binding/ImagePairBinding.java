/*
 * Holds an ImageView and a root View; the two constructors fill the root either from a second
 * ImageView or from a ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ImagePairBinding implements ViewBinding {

    public final ImageView imageView;

    public final View imageAlpha;

    public ImagePairBinding(ImageView imageView, ImageView view) {
        this.imageView = imageView;
        this.imageAlpha = view;
    }

    /**
     * Here imageAlpha holds the ConstraintLayout, so getRoot returns the layout rather than an
     * image.
     */
    public ImagePairBinding(ConstraintLayout constraintLayout, ImageView imageView) {
        this.imageAlpha = constraintLayout;
        this.imageView = imageView;
    }

    @Override
    public View getRoot() {
        return imageAlpha;
    }
}
