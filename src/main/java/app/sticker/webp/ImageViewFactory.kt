/*
 * Creates a fresh ImageView for the given context on every call.
 */
package app.sticker.webp

import android.content.Context
import android.widget.ImageView

object ImageViewFactory : Function1<Context, ImageView> {
    override fun invoke(
        context: Context,
    ): ImageView = ImageView(context)
}
