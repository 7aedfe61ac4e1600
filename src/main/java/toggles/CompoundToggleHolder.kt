package toggles

import android.content.Context
import android.widget.CheckBox
import android.widget.FrameLayout

/** A row holding a toggle; ClickHandler (type 2) flips the toggle when the row is clicked. */
class CompoundToggleHolder(context: Context) : FrameLayout(context) {
    val toggleView = CheckBox(context).also { addView(it) }
}
