/*
 * Inflates the sticker preview dialog's layout and looks up its close, image, share and save views
 * by id, handing them over typed.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import app.dorrotia.stickers.R

/** The views of layout dialog_sticker_view that StickerViewDialog uses. */
class DialogStickerViewBinding(
    @JvmField val rootView: LinearLayout,
    @JvmField val closeImageView: ImageView,
    @JvmField val stickerImageView: ImageView,
    @JvmField val shareView: View,
    @JvmField val saveView: View,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Callable from Java as a static method.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogStickerViewBinding {
            // Inflated without a parent, so the dialog must set the root as its content; a root
            // other than LinearLayout fails the cast.
            val root = inflater.inflate(R.layout.dialog_sticker_view, null, false) as LinearLayout
            return DialogStickerViewBinding(
                root,
                root.findViewById(R.id.closeImageView),
                root.findViewById(R.id.stickerImageView),
                root.findViewById(R.id.shareView),
                root.findViewById(R.id.saveView),
            )
        }
    }
}
