/*
 * Extension helpers for reading a Result2: getting the success value, testing for success,
 * rewriting errors, and turning failures into throwables.
 */
package app.result2

import app.result2.Result2.Error
import app.result2.Result2.Failure
import app.result2.Result2.Success

fun <T> Result2<T>.getOrNull(): T? {
    return when (this) {
        is Result2.Success -> value
        else -> null
    }
}

val Result2<*>.isSuccess: Boolean
    get() = this is Success

fun <K> Result2<K>.mapException(block: (Throwable) -> Throwable): Result2<K> {
    return when (this) {
        is Success -> this
        is Failure -> Failure(status, message)
        is Error -> Error(block(throwable))
    }
}

/**
 * A Failure has no throwable, so one is built from its status and message; calling this on Success
 * throws.
 */
fun Result2<*>.exceptionOrNull(): Throwable? {
    return when (this) {
        is Error -> throwable
        is Failure -> RuntimeException("Response fail: status=${status} message=${message}")
        is Success -> throw UnsupportedOperationException("Response cannot be success")
    }
}
