package listeners

import android.view.View

/** A click on a list item, handed to [handleClick]. */
abstract class ItemClickListener : View.OnClickListener {
    abstract fun handleClick(view: View)

    override fun onClick(view: View) = handleClick(view)
}
