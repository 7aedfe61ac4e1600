// Stand-in for ANR-WatchDog (com.github.anrwatchdog:anrwatchdog, not in the local Maven repository):
// the error handed to the listener, carrying the main thread's stack at the moment the ANR was seen.
package com.github.anrwatchdog

import android.os.Looper

class ANRError private constructor(message: String, mainStack: Array<StackTraceElement>) : Error(message) {

    init {
        stackTrace = mainStack
    }

    companion object {
        @JvmStatic
        fun mainOnly(durationMillis: Long): ANRError =
            ANRError("Application Not Responding for at least $durationMillis ms", Looper.getMainLooper().thread.stackTrace)
    }
}
