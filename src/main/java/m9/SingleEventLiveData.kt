/*
 * Wraps MutableLiveData so each value set through setValue reaches at most one observer callback.
 * setValue raises the shared pending flag, and each wrapped observer clears it before forwarding
 * the value.
 */
package m9

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleEventLiveData<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    // Each value that is set reaches an observer only once
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, Observer {
            // compareAndSet lets only the first wrapped observer to run consume a value, and any
            // other registered observer sees false and skips it.
            if (pending.compareAndSet(true, false)) observer.onChanged(it)
        })
    }

    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }
}
