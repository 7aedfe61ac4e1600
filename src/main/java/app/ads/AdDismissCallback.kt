/*
 * On full-screen dismissal, clears the AdMob loader's ad so it cannot be presented again, then
 * passes the shared result flag to onDismissed.
 */
package app.ads

import com.google.android.gms.ads.FullScreenContentCallback
import kotlin.jvm.internal.Ref

class AdDismissCallback(
    private val owner: AdmobRewardedAdLoader,
    private val onDismissed: (Boolean) -> Unit,
    private val result: Ref.BooleanRef,
):
    FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        owner.ad = null
        onDismissed(result.element)
    }

}
