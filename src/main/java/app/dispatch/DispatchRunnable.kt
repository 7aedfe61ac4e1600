/*
 * Runs one action picked by the kind fixed at construction. Each branch casts the target to its
 * own type, so a mismatch throws ClassCastException.
 */
package app.dispatch

import android.os.Handler
import android.os.Looper
import androidx.media3.ui.PlayerControlView
import com.google.android.gms.internal.measurement.b3_2
import com.skydoves.balloon.Balloon
import java.util.Locale
import tasks.DispatchTask
import tp.z_2
import zp.u_2

/**
 * Runnable shared by several callers; [kind] picks the branch that runs on [target].
 */
class DispatchRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as PlayerControlView).o()
            1 -> {
                val tracker = target as u_2
                tracker.c = null
                b3_2.H(tracker.a == z_2.UNKNOWN, "Timer should be canceled if we transitioned to a different state.")
                // Locale.ENGLISH keeps the digits ASCII on any device, so the text always comes
                // out as "Backend didn't respond within 10 seconds" followed by a newline.
                tracker.a(
                    String.format(
                        Locale.ENGLISH,
                        "Backend didn't respond within %d seconds\n",
                        10,
                    ),
                )
                tracker.b(z_2.OFFLINE)
            }
            else -> {
                val balloon = target as Balloon
                val handler = Handler(Looper.getMainLooper())
                val task = DispatchTask(balloon, 4)
                // Posting with zero delay still defers the task to a later main-looper message
                // instead of running it inline, even when this already runs on the main thread.
                handler.postDelayed(task, 0L)
            }
        }
    }
}
