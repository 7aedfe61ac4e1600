/*
 * Adapts four callback interfaces to one target object that is handed in at construction. Each
 * override casts target to the type it needs: a token bridge, a position holder, the
 * sticker-creation activity, or nothing for the App Check continuation. A mismatched target fails
 * with a cast exception only when that callback fires.
 */
package dispatch

import android.util.Log
import app.dispatch2.ListenerSet
import app.dorrotia.stickers.create_sticker.ui.screen.root.CreateStickerActivity
import appcheck.CheckResult
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import deferred.DeferredValue
import deferred.ValueProvider
import player.PlaybackEngine
import tokenapi.TokenSource
import tokens.TokenProviderBridge
import analytics.AnalyticsService

class ContinuationCallback(val target: Any): ListenerSet.Event, MaxAdRevenueListener, DeferredValue.Handler, SuccessContinuation<Any?, Any?> {

    override fun storeResult(deferred: ValueProvider) {
        val d = target as TokenProviderBridge
        // Holding the bridge's lock makes the provider swap, the state refresh and the listener
        // registration look like one step to other code that synchronizes on the same bridge.
        synchronized(d) {
            d.provider = deferred.get() as TokenSource
            d.refreshState()
            d.provider.addListener(d.listener)
        }
    }

    override fun invoke(listener: Any?) {
        val d = target as PositionInfo
        (listener as PlaybackEngine.Listener).onActiveFlagChanged(d.activeFlag())
    }

    override fun onAdRevenuePaid(ad: MaxAd) {
        val d = target as CreateStickerActivity
        (d.featureService.value as AnalyticsService).logAdRevenue(
            ad.adUnitId, ad.format.label, ad.networkName, ad.revenue
        )
    }

    /**
     * An App Check error is logged and becomes a successful task holding a null token, not a
     * failed task, so later continuations still run.
     */
    override fun then(x: Any?): Task<Any?> {
        val tokenResult = x as CheckResult

        val token: String?
        if (tokenResult.error() != null) {
            Log.w("FirebaseContextProvider", "Error getting App Check token. Error: " + tokenResult.error())
            token = null
        } else {
            token = tokenResult.token()
        }
        return Tasks.forResult(token)
    }

}
