/*
 * Stores the auto-erase dialog's views as its owner passes them in, including the labels list; the
 * root stays private and is reached only through getRoot.
 */
package databinding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** The views of layout dialog_auto_erase that AutoEraseDialog keeps. */
class AutoEraseDialogBinding(
    private val root: FrameLayout,
    @JvmField val cancelTextView: TextView,
    @JvmField val contentImageView: ImageView,
    @JvmField val labelsRecyclerView: RecyclerView,
    @JvmField val messageTextView: TextView,
    @JvmField val okTextView: TextView,
) : ViewBinding {
    /**
     * Returns the root FrameLayout given at construction.
     */
    override fun getRoot(): FrameLayout = root
}
