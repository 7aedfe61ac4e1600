package i9

import android.view.View
import android.widget.TextView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding

/** The AddButton view group of activity_user_pack_detail (a button with its label). */
class AddButtonBinding(@JvmField val rootView: LinearLayout, @JvmField val button: TextView) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): AddButtonBinding = AddButtonBinding(view as LinearLayout, view.findViewById(app.dorrotia.stickers.R.id.button))
    }
}
