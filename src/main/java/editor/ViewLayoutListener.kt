/*
 * Global layout callback that starts a Glide bitmap load of the image view's current URI and
 * passes the result to BitmapSetter.
 */
package editor

import android.view.View
import android.view.ViewTreeObserver
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.ImageItemView2
import com.bumptech.glide.Glide
import app.common.utils.BitmapTarget

internal class ViewLayoutListener(
    val view: View,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // BitmapSetter scales to the view's width and height, so loading waits for a nonzero size.
        // The listener then removes itself so the load starts only once. The cast requires an
        // ImageItemView2.
        if (view.measuredWidth > 0 && view.measuredHeight > 0) {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)

            val imageView = view as ImageItemView2
            val request = Glide.with(imageView)
                .asBitmap()
                .load(imageView.currentState.uri)

            request.into(BitmapTarget(BitmapSetter(imageView)))
        }
    }
}
