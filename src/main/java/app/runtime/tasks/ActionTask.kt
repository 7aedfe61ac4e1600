/*
 * Runs one of three actions chosen by kind. Kind 0 passes the string in second to a RetryTarget's
 * listener. Kind 1 lets a TraceMonitor watch a view, with CrashGuard catching errors. Any other
 * kind fills a PrefsHolder's prefs from a Context. Both arguments are cast without checks, so a
 * kind paired with the wrong argument types throws ClassCastException when run.
 */
package app.runtime.tasks

import android.content.Context
import android.view.View
import android.widget.EditText
import app.crash.CrashGuard
import savedstate.PrefsHolder
import tracking.TraceMonitor

/** Runs one of several small actions, chosen by [kind], on [first] and [second]. */
class ActionTask(val kind: Int, val first: Any?, val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val rnd = first as SourceResult.RetryTarget
                rnd.listener.onMessage(second as String)
            }
            1 -> {
                val view = first as View
                val monitor = second as TraceMonitor
                // Errors are handed to CrashGuard instead of being thrown.
                if (!CrashGuard.isGuarded(TraceMonitor::class.java)) {
                    try {
                        // Only EditText views are watched; any other view is skipped without
                        // error.
                        if (view is EditText) monitor.watch(view)
                    } catch (th: Throwable) {
                        CrashGuard.guard(TraceMonitor::class.java, th)
                    }
                }
            }
            else -> {
                val holder = first as PrefsHolder
                val context = second as Context?
                if (holder.prefs == null && context != null) {
                    holder.prefs = context.getSharedPreferences(
                        "FirebasePerfSharedPrefs",
                        Context.MODE_PRIVATE
                    )
                }
            }
        }
    }
}
