/*
 * Models an outcome as a success value with optional extra data, a failure with a status code, or
 * a thrown error. The map helpers change only the success value and rebuild Failure and Error
 * under the new type with the same fields.
 */
package app.result2

sealed class Result2<out T> {

    class Success<out T>(val value: T, val extra: Any?) : Result2<T>()

    class Failure<out T>(val status: Int, val message: String?) : Result2<T>()

    class Error<out T>(val throwable: Throwable) : Result2<T>()

    fun <K> map(block: (T) -> K): Result2<K> {
        return when(this) {
            is Success -> Success(block(value), extra)
            is Failure -> Failure(status, message)
            is Error -> Error(throwable)
        }
    }

    /**
     * Throws on Success, since there is no K value to produce; call it only once success is ruled
     * out.
     */
    fun <K> asFailure(): Result2<K> {
        return when(this) {
            is Success ->  throw UnsupportedOperationException("Response cannot be success")
            is Failure -> Failure(status, message)
            is Error -> Error(throwable)
        }
    }

    fun <K> mapWithExtra(block: (T, Any?) -> K): Result2<K> {
        return when(this) {
            is Success -> Success(block(value, extra), extra)
            is Failure -> Failure(status, message)
            is Error -> Error(throwable)
        }
    }
}
