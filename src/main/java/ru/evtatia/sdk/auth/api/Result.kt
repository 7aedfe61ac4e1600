/*
 * Wraps an outcome as either a Success value or a Fail holding a Failure, and ifSuccessful chains
 * the next step only after success, passing any failure through unchanged.
 */
package ru.evtatia.sdk.auth.api

import ru.evtatia.sdk.auth.api.model.Failure

sealed class Result<out T: Any> {

    data class Success<out T: Any>(val value: T) : Result<T>()

    data class Fail(val value: Failure) : Result<Nothing>()

    fun isSuccessful(): Boolean = this !is Fail

    fun <O: Any> ifSuccessful(block: (T) -> Result<O>): Result<O> = when (this) {
        is Success -> block(value)
        is Fail -> Fail(value)
    }

    fun value(): Any = when (this) {
        is Success -> this.value
        is Fail -> this.value
    }

}
