package logger

import android.util.Log
import network2.CurlLoggingInterceptor

/** Writes the CDN client's cURL lines to logcat at the given priority (2 = VERBOSE). */
class CdnCurlLogger(private val priority: Int) : CurlLoggingInterceptor.Logger {
    override fun log(message: String) {
        Log.println(priority, "CdnApi", message)
    }
}
