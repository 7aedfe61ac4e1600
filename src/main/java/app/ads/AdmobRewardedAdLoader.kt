/*
 * Drives an AdMob rewarded ad in two steps: show(activity, onLoaded) stores the activity, drops
 * any previous ad and requests a new one, and RewardedAdLoadCallback fills ad on success.
 * load(placement, onDismissed) then presents that ad.
 */
package app.ads

import android.app.Activity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import dispatch.TaskAdapter
import kotlin.jvm.internal.Ref

class AdmobRewardedAdLoader(private val unitId: String) : RewardedAdHandler {

    private var activity: Activity? = null
    var ad: RewardedAd? = null

    override fun load(
        placement: String,
        onDismissed: (Boolean) -> Unit
    ) {
        // Throws IllegalArgumentException unless show ran first and its request succeeded.
        val ad = requireNotNull(ad)
        val activity = requireNotNull(activity)
        // The same flag goes to TaskAdapter and to AdDismissCallback, which reports its value on
        // dismissal.
        val result = Ref.BooleanRef()
        ad.fullScreenContentCallback = (AdDismissCallback(this, onDismissed, result))
        ad.show(activity,
            TaskAdapter(result)
        )
    }

    override fun show(activity: Activity, onLoaded: (Boolean) -> Unit) {
        this.activity = activity
        ad = null
        val callback = RewardedAdLoadCallback(this, onLoaded)
        RewardedAd.load(
            activity,
            unitId,
            AdRequest.Builder().build(),
            callback
        )
    }
}
