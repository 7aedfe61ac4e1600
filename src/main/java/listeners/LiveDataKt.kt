package listeners

import androidx.lifecycle.MutableLiveData

/**
 * The value of a live data built with an initial value; throws IllegalArgumentException on null.
 */
fun <T> MutableLiveData<T>.requireValue(): T = requireNotNull(value)
