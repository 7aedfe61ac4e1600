/*
 * Builds the font picker's view binding from an inflated layout root and serves as the factory
 * passed to the fragment's view-binding delegate. It looks up the alignment radio group, its three
 * buttons and the font list by resource ID, fails fast when any of them is absent, and hands them
 * to the binding constructor.
 */
package fontpicker

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_sticker.databinding.FragmentFontPickerBinding
import androidx.viewbinding.ViewBindings

object FontPickerBindingFactory :
    (View) -> FragmentFontPickerBinding {

    /**
     * Lookups run in a fixed order, so when several views are missing the exception names the
     * first one checked, starting with alignmentView.
     */
    override operator fun invoke(view: View): FragmentFontPickerBinding {
        val alignmentView: RadioGroup? = ViewBindings.findChildViewById(view, R.id.alignmentView)
        if (alignmentView == null) {
            val missingId: String = view.getResources().getResourceName(R.id.alignmentView)
            // The message uses the resource name rather than the raw ID, so a layout mismatch is
            // readable in the crash log.
            throw NullPointerException("Missing required view with ID: " + missingId)
        }
        val centerAlignment: RadioButton? = ViewBindings.findChildViewById(view, R.id.centerAlignment)
        if (centerAlignment == null) {
            val missingId: String = view.getResources().getResourceName(R.id.centerAlignment)
            throw NullPointerException("Missing required view with ID: " + missingId)
        }
        val fontRecyclerView: RecyclerView? = ViewBindings.findChildViewById(view, R.id.fontRecyclerView)
        if (fontRecyclerView == null) {
            val missingId: String = view.getResources().getResourceName(R.id.fontRecyclerView)
            throw NullPointerException("Missing required view with ID: " + missingId)
        }
        val leftAlignment: RadioButton? = ViewBindings.findChildViewById(view, R.id.leftAlignment)
        if (leftAlignment == null) {
            val missingId: String = view.getResources().getResourceName(R.id.leftAlignment)
            throw NullPointerException("Missing required view with ID: " + missingId)
        }
        val rightAlignment: RadioButton? = ViewBindings.findChildViewById(view, R.id.rightAlignment)
        if (rightAlignment == null) {
            val missingId: String = view.getResources().getResourceName(R.id.rightAlignment)
            throw NullPointerException("Missing required view with ID: " + missingId)
        }
        // The root must be a ConstraintLayout; any other root type throws ClassCastException here.
        val rootView = view as ConstraintLayout
        return FragmentFontPickerBinding(alignmentView, centerAlignment, fontRecyclerView, leftAlignment, rightAlignment)
    }
}
