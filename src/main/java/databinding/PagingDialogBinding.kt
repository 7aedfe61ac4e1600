package databinding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2

/** The views of layout dialog_content_paging that PagingDialog keeps (it inflates and checks them itself). */
class PagingDialogBinding(
    @JvmField val rootView: FrameLayout,
    @JvmField val closeImageView: ImageView,
    @JvmField val indicatorContainer: LinearLayout,
    @JvmField val titleTextView: TextView,
    @JvmField val viewPager: ViewPager2,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
