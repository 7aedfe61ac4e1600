/*
 * Runs one of four deferred actions chosen by type, casting target and argument for that branch.
 * Type 0 dispatches removal work. Type 1 queries SKU details for the purchase history under
 * CrashGuard. Type 2 logs a server stream close and closes the owner. Any other type passes the
 * Intent argument to IntentHelper and leaves target unused.
 */
package app.runnable

import android.content.Intent
import app.crash.CrashGuard
import com.google.android.gms.internal.measurement.b3_2
import common.Utils
import iap.PurchaseClient
import messaging.IntentHelper
import rpc.Status
import stream.ServerStream
import stream.StreamState

class DispatchRunnable(
    val type: Int,
    val target: Any,
    val argument: Any,
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val work = target as RemovePackUseCase.Work
                val useCase = argument as RemovePackUseCase
                useCase.dispatch(work.windowIndex, work.periodId)
            }
            1 -> {
                val client = target as PurchaseClient
                val receiverList = argument as Runnable
                // The query runs only while CrashGuard does not report PurchaseClient as guarded,
                // and any Throwable is handed to CrashGuard.guard instead of propagating.
                if (!CrashGuard.isGuarded(PurchaseClient::class.java)) {
                    try {
                        // historyPurchases is copied into a new ArrayList before the call.
                        client.querySkuDetails(ArrayList(client.historyPurchases), receiverList)
                    } catch (th: Throwable) {
                        CrashGuard.guard(PurchaseClient::class.java, th)
                    }
                }
            }
            2 -> {
                val call = target as ServerStream.CloseCallback
                val status = argument as Status
                if (status.isOk()) {
                    // The %x placeholder prints the owner's identity hash in hex, which tells
                    // streams of the same class apart in the log.
                    Utils.log(
                        1,
                        call.owner.javaClass.simpleName,
                        "(%x) Stream closed.",
                        System.identityHashCode(call.owner)
                    )
                } else {
                    Utils.log(
                        2,
                        call.owner.javaClass.simpleName,
                        "(%x) Stream closed with status: %s.",
                        System.identityHashCode(call.owner),
                        status
                    )
                }
                b3_2.H(call.owner.isStarted(), "Can't handle server close on non-started stream!")
                // The owner is closed with the Error state even when the status is OK.
                call.owner.close(StreamState.Error, status)
            }
            else -> {
                val intent = argument as Intent
                IntentHelper.handleIntent(intent)
            }
        }
    }
}
