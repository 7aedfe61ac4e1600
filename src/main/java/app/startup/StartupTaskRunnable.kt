/*
 * Runs one of several deferred jobs picked by kind, with first and second holding that job's two
 * arguments, which are cast inside each branch. A kind paired with the wrong argument types fails
 * with ClassCastException only when run executes. Kind 2 checks which Facebook SDK and billing
 * classes are on the classpath, and it logs an initialization event only when that set differs
 * from the one stored in shared preferences. Any other unhandled kind runs first as a Runnable and
 * reports its failures to second.
 */
package app.startup

import android.content.Context
import android.os.Bundle
import app.scheduling.TaskExecutor

class StartupTaskRunnable(
    private val kind: Int,
    private val first: Any,
    private val second: Any,
) : Runnable {
    override fun run() {
        when (this.kind) {
            0 -> {
                val dispatcher = first as b5.r.a_2
                val payload = second as r4.f_2
                // Takes the payload's monitor so that earlier writes to it are visible here
                synchronized(payload) {}
                val listener = dispatcher.b
                val proctor = n4.b0_2.a
                listener.b(payload)
            }

            1 -> {
                val dispatcher = first as com.applovin.exoplayer2.b.g.a_2
                val exception = second as Exception
                com.applovin.exoplayer2.b.g.a_2.j(dispatcher, exception)
            }

            2 -> {
                val context = first as Context
                val logger = second as ch.o_2
                val bundle = Bundle()
                val classNames = arrayOf(
                    "com.facebook.core.Core",
                    "com.facebook.login.Login",
                    "com.facebook.share.Share",
                    "com.facebook.places.Places",
                    "com.facebook.messenger.Messenger",
                    "com.facebook.applinks.AppLinks",
                    "com.facebook.marketing.Marketing",
                    "com.facebook.gamingservices.GamingServices",
                    "com.facebook.all.All",
                    "com.android.billingclient.api.BillingClient",
                    "com.android.vending.billing.IInAppBillingService"
                )
                val flagKeys = arrayOf(
                    "core_lib_included",
                    "login_lib_included",
                    "share_lib_included",
                    "places_lib_included",
                    "messenger_lib_included",
                    "applinks_lib_included",
                    "marketing_lib_included",
                    "gamingservices_lib_included",
                    "all_lib_included",
                    "billing_client_lib_included",
                    "billing_service_lib_included"
                )
                // One bit per class above that is present on the classpath
                var index = 0
                // Worked example: if only Core (index 0) and BillingClient (index 9) load, bitmask
                // is 1 or 512 = 513.
                var bitmask = 0
                // Covers indexes 0 to 10: the break comes after index 10, so both arrays must keep
                // exactly 11 matching entries.
                while (true) {
                    val next = index + 1
                    val className = classNames[index]
                    val flagKey = flagKeys[index]
                    try {
                        // A missing class only skips its flag and its bit; the bundle then has no
                        // key for it.
                        Class.forName(className)
                        bundle.putInt(flagKey, 1)
                        bitmask = bitmask or (1 shl index)
                    } catch (e: ClassNotFoundException) {
                    }
                    if (next > 10) {
                        break
                    }
                    index = next
                }
                val sharedPreferences = context.getSharedPreferences(
                    "com.facebook.sdk.appEventPreferences",
                    0
                )
                // The event is logged only when the bitmask differs from the stored one; on a
                // first run the default 0 differs unless no class is present.
                if (sharedPreferences.getInt("kitsBitmask", 0) != bitmask) {
                    sharedPreferences.edit().putInt("kitsBitmask", bitmask).apply()
                    // When uh.a_2.b(logger) returns true, the new bitmask is still saved but no
                    // event is logged.
                    if (!uh.a_2.b(logger)) {
                        try {
                            logger.e(
                                "fb_sdk_initialize",
                                null,
                                bundle,
                                true,
                                kh.c_2.a()
                            )
                        } catch (throwable: Throwable) {
                            // Failures while logging go to uh.a_2.a instead of escaping run.
                            uh.a_2.a(logger, throwable)
                        }
                    }
                }
            }

            else -> {
                val task = first as Runnable
                val listener = second as TaskExecutor.Listener
                try {
                    // Only Exception subclasses reach onError, and they are rethrown so the caller
                    // still sees the failure; Errors propagate without reaching the listener.
                    task.run()
                } catch (exception: Exception) {
                    (listener as TaskExecutor.ErrorListener).onError(exception)
                    throw exception
                }
            }
        }
    }
}
