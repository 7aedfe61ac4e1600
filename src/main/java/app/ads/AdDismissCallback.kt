package app.ads

import android.support.v4.media.a_2
import kotlin.jvm.internal.Ref

class AdDismissCallback(
    private val owner: AdmobRewardedAdLoader,
    private val onDismissed: (Boolean) -> Unit,
    private val result: Ref.BooleanRef,
):
    a_2() {
    override fun Q0() {
        // Clearing the ad makes a later load fail until show fetches another.
        owner.ad = null
        onDismissed(result.element)
    }

}
