/*
 * Inflates dialog_user_sticker_view and looks up its close, image, share, save and remove views by
 * id, so the dialog gets them typed in one call.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import app.dorrotia.stickers.R

/** The views of layout dialog_user_sticker_view that UserStickerViewDialog uses. */
class DialogUserStickerViewBinding(
    @JvmField val rootView: LinearLayout,
    @JvmField val closeImageView: ImageView,
    @JvmField val stickerImageView: ImageView,
    @JvmField val shareView: View,
    @JvmField val saveView: View,
    @JvmField val removeView: View,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogUserStickerViewBinding {
            // Inflated detached from any parent; the root must be a LinearLayout or the cast
            // throws.
            val root = inflater.inflate(R.layout.dialog_user_sticker_view, null, false) as LinearLayout
            // Lookups run once here; the dialog reads the fields afterwards without searching
            // again.
            return DialogUserStickerViewBinding(
                root,
                root.findViewById(R.id.closeImageView),
                root.findViewById(R.id.stickerImageView),
                root.findViewById(R.id.shareView),
                root.findViewById(R.id.saveView),
                root.findViewById(R.id.removeView),
            )
        }
    }
}
