/*
 * Turns the binder of a newly connected service into a billing service object by reflectively
 * calling asInterface on the in-app billing Stub class, then stores it in
 * BillingServiceHolder.packsCountLiveData. The call is skipped once CrashGuard marks
 * BillingReflection as crashing, and any throwable goes to CrashGuard.
 */
package billing2

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import core.AppContextHolder

import app.crash.CrashGuard

class BillingServiceConnection : ServiceConnection {
    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        val context = AppContextHolder.context
        var billingService: Any? = null
        // Skip the reflective call once it has been marked as crashing.
        if (!CrashGuard.isCrashing(BillingReflection::class.java)) {
            try {
                billingService = BillingReflection.invokeStatic(
                    context,
                    "com.android.vending.billing.IInAppBillingService\$Stub",
                    "asInterface",
                    null,
                    service
                )
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(BillingReflection::class.java, e)
            }
        }
        // This runs even when the call was skipped or threw, so the holder is then set to null.
        BillingServiceHolder.packsCountLiveData = billingService
    }

    /**
     * Disconnection leaves the stored object untouched.
     */
    override fun onServiceDisconnected(name: ComponentName) {
    }
}
