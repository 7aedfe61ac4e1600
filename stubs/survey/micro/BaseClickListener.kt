// Stand-in for the Talsano survey SDK's click-listener base (SDK not served here): forwards a
// view click to onClicked.
package survey.micro

import android.view.View

abstract class BaseClickListener : View.OnClickListener {
    abstract fun onClicked(view: View)

    override fun onClick(view: View) = onClicked(view)
}
