/*
 * Three load-lifecycle callbacks, each receiving a drawable for that stage.
 */
package target;

import android.graphics.drawable.Drawable;

public interface DrawableTarget {

    void onLoadCleared(Drawable placeholder);

    void onLoadStarted(Drawable placeholder);

    void onLoadFailed(Drawable errorDrawable);
}
