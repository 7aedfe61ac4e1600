// Stand-in for Google Play services TFLite (com.google.android.gms:play-services-tflite-java, not served
// here): the initialization options, with the one setting the app passes.
package com.google.android.gms.tflite.client

class TfLiteInitializationOptions private constructor(private val gpuDelegateSupport: Boolean) {

    fun enableGpuDelegateSupport(): Boolean = gpuDelegateSupport

    class Builder {
        private var gpuDelegateSupport = false

        fun setEnableGpuDelegateSupport(value: Boolean): Builder {
            gpuDelegateSupport = value
            return this
        }

        fun build(): TfLiteInitializationOptions = TfLiteInitializationOptions(gpuDelegateSupport)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
