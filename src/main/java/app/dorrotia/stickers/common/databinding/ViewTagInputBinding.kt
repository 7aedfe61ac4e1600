/*
 * Inflates view_tag_input and looks up its flexbox_layout, failing right away if the layout lacks
 * it.
 */
package app.dorrotia.stickers.common.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.dorrotia.stickers.R
import com.google.android.flexbox.FlexboxLayout

/** The views of layout view_tag_input that SimpleTagInputView uses. */
class ViewTagInputBinding(
    @JvmField val rootView: LinearLayout,
    @JvmField val flexboxLayout: FlexboxLayout,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewTagInputBinding {
            // Inflated with attach set to false, so the return value is the layout's own root,
            // which is cast to LinearLayout.
            val root = inflater.inflate(R.layout.view_tag_input, parent, false) as LinearLayout
            // When attaching is asked for but parent is null, the view is simply left unattached.
            if (attachToParent) parent?.addView(root)
            // If the id is missing, this throws a NullPointerException that names the resource.
            val flexbox = ViewBindings.findChildViewById<FlexboxLayout>(root, R.id.flexbox_layout)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.flexbox_layout))
            return ViewTagInputBinding(root, flexbox)
        }
    }
}
