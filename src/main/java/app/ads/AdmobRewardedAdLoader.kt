package app.ads

import android.app.Activity
import dispatch.TaskAdapter
import kotlin.jvm.internal.Ref

class AdmobRewardedAdLoader(private val unitId: String) : RewardedAdHandler {

    private var activity: Activity? = null
    var ad: mk.b_2? = null

    override fun load(
        placement: String,
        onDismissed: (Boolean) -> Unit
    ) {
        // Both are set only through show and its load callback; calling this first throws
        // IllegalArgumentException.
        val ad = requireNotNull(ad)
        val activity = requireNotNull(activity)
        // One flag shared by both callbacks, so dismissal reports what the adapter set.
        val result = Ref.BooleanRef()
        ad.c(AdDismissCallback(this, onDismissed, result))
        ad.d(activity,
            TaskAdapter(result)
        )
    }

    override fun show(activity: Activity, onLoaded: (Boolean) -> Unit) {
        this.activity = activity
        // Drop the previous ad so a failed load leaves nothing to show.
        ad = null
        val callback = RewardedAdLoadCallback(this, onLoaded)
        mk.b_2.b(
            activity,
            unitId,
            xj.e_2(xj.e_2.a_2()),
            callback
        )
    }
}
