/*
 * Holds typed references to the choose-pack screen's views, filled in by whoever constructs it,
 * since the class has no bind of its own. @JvmField exposes each one to Java as a plain field
 * without a getter.
 */
package app.dorrotia.stickers.create_sticker.databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.dorrotia.stickers.create_sticker.ui.screen.progress.StepProgressView
import com.google.android.material.appbar.MaterialToolbar

/** Views of fragment_choose_pack (QuaraNixBindingFactory looks them up). */
class FragmentQuaraNixBinding(
    private val rootView: ConstraintLayout,
    /** The "no packs yet" text with its pointer. */
    @JvmField val noPacksGroup: Group,
    @JvmField val packsCountTextView: TextView,
    @JvmField val packsRecyclerView: RecyclerView,
    @JvmField val stepProgress: StepProgressView,
    @JvmField val toolbar: MaterialToolbar,
) : ViewBinding {
    /**
     * Narrows the return type to ConstraintLayout, so callers need no cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
