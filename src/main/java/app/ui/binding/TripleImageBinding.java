/*
 * Holds three ImageView references under the c7 a_2 interface, taken from five positional
 * constructor arguments.
 */
package app.ui.binding;

import android.widget.ImageView;

import c7.a_2;

public final class TripleImageBinding implements a_2 {

    public final ImageView firstImage;

    public final ImageView secondImage;

    public final ImageView thirdImage;

    /**
     * Arguments map by position: the second becomes firstImage, the fourth secondImage, the fifth
     * thirdImage.
     */
    public TripleImageBinding(ImageView rootImage, ImageView imageView, ImageView otherImage, ImageView imageView2, ImageView imageView3) {
        this.firstImage = imageView;
        this.secondImage = imageView2;
        this.thirdImage = imageView3;
    }
}
