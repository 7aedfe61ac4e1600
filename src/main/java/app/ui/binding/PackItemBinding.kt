/*
 * Holds the views of one pack row, passed in already found, so callers reach each view through a
 * field; getRoot hands the row's ConstraintLayout to ViewBinding users such as a view holder.
 */
package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Views of item_choose_pack_pack, one pack row of the pack chooser (PackViewHolder). */
class PackItemBinding(
    private val rootView: ConstraintLayout,
    val disableOverlay: View,
    val fullPackTextView: TextView,
    val labelContainer: LinearLayout,
    val nameTextView: TextView,
    val sampleImageView1: ImageView,
    val sampleImageView2: ImageView,
    val sampleImageView3: ImageView,
    val sampleImageView4: ImageView,
    val stickersCountTextView: TextView,
    val typeImageView: ImageView,
    val typeTextView: TextView,
) : ViewBinding {
    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, so callers need no cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
