/*
 * On each change notification, attaches an ActivityPresenter built from the activity to the
 * activity's listener contract, but only when that contract reports isEnabled.
 */
package app.mainscreen

import androidx.lifecycle.Observer
import app.common.utils.ActivityPresenter
import app.dorrotia.stickers.app.ui.screen.main.MainActivity

class ConnectivityObserver(private val activity: MainActivity) : Observer<Unit> {

    override fun onChanged(t: Unit) {
        activity.listenerContract.value.apply {
            if (isEnabled) {
                attachListener(ActivityPresenter(activity))
            }
        }
    }
}
