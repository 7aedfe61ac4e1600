package databinding

import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.mikhaellopez.circularprogressbar.CircularProgressBar

/** The views of layout item_gif_loading: the loading row's spinner. */
class ProgressItemBinding(
    private val rootView: FrameLayout,
    @JvmField val progressBar: CircularProgressBar,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
