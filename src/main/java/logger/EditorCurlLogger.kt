package logger

import android.util.Log
import network2.CurlLoggingInterceptor

/** Writes the editor client's cURL lines to logcat. */
class EditorCurlLogger : CurlLoggingInterceptor.Logger {
    override fun log(message: String) {
        Log.d("EditorApi", message)
    }
}
