// Stand-in for ANR-WatchDog (com.github.anrwatchdog:anrwatchdog, not in the local Maven repository):
// a thread that posts a tick to the main thread and, when the tick has not run after the timeout,
// reports an ANRError to the listener once per stall.
package com.github.anrwatchdog

import android.os.Debug
import android.os.Handler
import android.os.Looper

class ANRWatchDog @JvmOverloads constructor(private val timeoutMillis: Int = 5000) : Thread("|ANR-WatchDog|") {

    fun interface ANRListener {
        fun onAppNotResponding(error: ANRError)
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    // Without a listener an ANR is thrown on the watchdog thread.
    @Volatile
    private var listener: ANRListener = ANRListener { throw it }

    @Volatile
    private var pendingMillis = 0L

    @Volatile
    private var reported = false

    private val ticker = Runnable {
        pendingMillis = 0
        reported = false
    }

    init {
        isDaemon = true
    }

    fun setANRListener(listener: ANRListener?): ANRWatchDog {
        this.listener = listener ?: ANRListener { throw it }
        return this
    }

    override fun run() {
        while (!isInterrupted) {
            val postTick = pendingMillis == 0L
            pendingMillis += timeoutMillis
            if (postTick) mainHandler.post(ticker)
            try {
                sleep(timeoutMillis.toLong())
            } catch (e: InterruptedException) {
                return
            }
            if (pendingMillis != 0L && !reported) {
                reported = true
                // A stall while a debugger holds the process is not an ANR.
                if (Debug.isDebuggerConnected() || Debug.waitingForDebugger()) continue
                listener.onAppNotResponding(ANRError.mainOnly(pendingMillis))
            }
        }
    }
}
