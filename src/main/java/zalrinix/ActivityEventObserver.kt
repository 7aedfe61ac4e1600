/*
 * On each change, if the activity's analytics service reports that it is enabled, a new
 * ActivityPresenter wrapping the activity is attached as its listener.
 */
package zalrinix

import androidx.lifecycle.Observer
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixActivity
import app.common.utils.ActivityPresenter

class ActivityEventObserver(
    val activity: ZalriNixActivity
) : Observer<Unit> {
    override fun onChanged(value: Unit) {
        if (activity.analyticsService.value.isEnabled()) {
            activity.analyticsService.value.attachListener(ActivityPresenter(activity))
        }
    }
}
