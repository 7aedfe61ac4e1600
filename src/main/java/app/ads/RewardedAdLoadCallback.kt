package app.ads

import fk.b_2
import xj.j_2

class RewardedAdLoadCallback(
    private val owner: AdmobRewardedAdLoader,
    private val onLoaded: (Boolean) -> Unit,
) :
    b_2() {
    override fun g(ad: Any) {
        ad as mk.b_2
        // Store the ad on the owner before reporting success, so load finds it.
        owner.ad = ad
        onLoaded(true)
    }

    override fun f(error: j_2) {
        onLoaded(false)
    }
}
