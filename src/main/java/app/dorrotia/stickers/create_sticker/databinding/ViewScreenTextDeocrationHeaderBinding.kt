/*
 * Binds the text decoration header, a row of five image buttons looked up by id under the
 * LinearLayout root.
 */
package app.dorrotia.stickers.create_sticker.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.dorrotia.stickers.R

/**
 * Views of view_screen_text_deocration_header: cancel, the three picker icons and done.
 */
class ViewScreenTextDeocrationHeaderBinding(
    private val rootView: LinearLayout,
    val cancelImageView: ImageView,
    val keyboardImageView: ImageView,
    val colorPickerImageView: ImageView,
    val fontPickerImageView: ImageView,
    val doneImageView: ImageView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * All five children share one type, so the order of ids here is the only thing tying each
         * id to its field. A swapped pair compiles and binds the wrong button.
         */
        fun bind(view: View): ViewScreenTextDeocrationHeaderBinding = ViewScreenTextDeocrationHeaderBinding(
            view as LinearLayout,
            find(view, R.id.cancelImageView),
            find(view, R.id.keyboardImageView),
            find(view, R.id.colorPickerImageView),
            find(view, R.id.fontPickerImageView),
            find(view, R.id.doneImageView),
        )

        /**
         * A non-generic find: every lookup expects an ImageView and throws naming the missing id.
         */
        private fun find(view: View, id: Int): ImageView = ViewBindings.findChildViewById<ImageView>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
