/*
 * Binds the GIF frame-select layout with findViewById. The root is kept as a plain View, without a
 * cast, so any root type is accepted.
 */
package app.dorrotia.stickers.select_gif.databinding

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.dorrotia.stickers.R
import com.google.android.material.appbar.MaterialToolbar

/** The views of layout fragment_gif_frame_select that GifFrameSelectFragment and its listeners use. */
class FragmentGifFrameSelectBinding(
    private val rootView: View,
    @JvmField val toolbar: MaterialToolbar,
    @JvmField val titleTextView: TextView,
    @JvmField val gifImageView: ImageView,
    @JvmField val imageLoadingProgressBar: ProgressBar,
    @JvmField val currentFrameText: TextView,
    @JvmField val frameCountText: TextView,
    @JvmField val frameSeekBar: SeekBar,
    @JvmField val cancelTextView: TextView,
    @JvmField val selectTextView: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Five fields are TextViews, and ids are matched to fields only by argument position, so
         * this order must follow the constructor. A missing id fails Kotlin's non-null parameter
         * check at construction.
         */
        @JvmStatic
        fun bind(view: View): FragmentGifFrameSelectBinding = FragmentGifFrameSelectBinding(
            view,
            view.findViewById(R.id.toolbar),
            view.findViewById(R.id.titleTextView),
            view.findViewById(R.id.gifImageView),
            view.findViewById(R.id.imageLoadingProgressBar),
            view.findViewById(R.id.currentFrameText),
            view.findViewById(R.id.frameCountText),
            view.findViewById(R.id.frameSeekBar),
            view.findViewById(R.id.cancelTextView),
            view.findViewById(R.id.selectTextView),
        )
    }
}
