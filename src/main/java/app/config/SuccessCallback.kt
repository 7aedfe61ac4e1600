/*
 * Adapts a Kotlin function to a success listener, forwarding each result unchanged.
 */
package app.config

import com.google.android.gms.tasks.OnSuccessListener

class SuccessCallback<T>(private val callback: (T) -> Unit) : OnSuccessListener<T> {
    override fun onSuccess(result: T) {
        callback(result)
    }
}
