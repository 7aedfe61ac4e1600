/*
 * Inflates one decoration category tab and keeps its icon and new-mark views.
 */
package app.dorrotia.stickers.create_sticker.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import app.dorrotia.stickers.R

/**
 * A decoration category tab (tab_select_decor): the pack icon and the "new" mark.
 */
class TabSelectDecorBinding(
    private val rootView: FrameLayout,
    val tabImageView: ImageView,
    val newImageView: ImageView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): TabSelectDecorBinding {
            // Inflated with no parent and not attached, so layout attributes on the XML root are
            // not applied here and the caller must place the view itself.
            val root = inflater.inflate(R.layout.tab_select_decor, null, false) as FrameLayout
            // findViewById yields null for a missing id, and Kotlin's check on these non-null
            // parameters would then throw at construction.
            return TabSelectDecorBinding(
                root,
                root.findViewById(R.id.tabImageView),
                root.findViewById(R.id.newImageView),
            )
        }
    }
}
