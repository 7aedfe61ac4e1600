// Stand-in for Google Play services TFLite (com.google.android.gms:play-services-tflite-java, not served
// here): there is no Play services runtime and no device GPU on this host, so initialization always
// completes with a failed Task and the caller's failure listeners run.
package com.google.android.gms.tflite.java

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.tflite.client.TfLiteInitializationOptions

object TfLite {

    @JvmStatic
    fun initialize(context: Context): Task<Void> =
        initialize(context, TfLiteInitializationOptions.builder().build())

    @JvmStatic
    fun initialize(context: Context, options: TfLiteInitializationOptions): Task<Void> {
        val reason = if (options.enableGpuDelegateSupport()) {
            "TFLite with GPU delegate support is not available: no Google Play services runtime and no GPU"
        } else {
            "TFLite is not available: no Google Play services runtime"
        }
        return Tasks.forException(IllegalStateException(reason))
    }
}
