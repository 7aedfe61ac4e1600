/*
 * Turns a Retrofit callback into a resumed coroutine. Each outcome becomes a Result2: Success for
 * a non-null body, Error for an empty body or a failed call, Failure for a non-2xx status. The
 * caller gets errors as values instead of exceptions.
 */
package network2

import kotlinx.coroutines.CancellableContinuation
import app.result2.Result2
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Invocation
import retrofit2.Response
import kotlin.coroutines.resume

class CallbackToContinuation(
    val continuation: CancellableContinuation<Result2<Any>>
) : Callback<Any> {
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        val result = if (response.isSuccessful) {
            val body = response.body()
            // The body is declared non-null, so an empty body becomes an Error. Its message names
            // the interface method, read from the request's Invocation tag.
            if (body == null) {
                val invocation = call.request().tag(Invocation::class.java)!!
                val method = invocation.method()
                val e = KotlinNullPointerException(
                    "Response from " +
                            method.declaringClass.name +
                            '.' +
                            method.name +
                            " was null but response body type was declared as non-null"
                )
                Result2.Error(e)
            } else {
                Result2.Success(body, null)
            }
        } else {
            // A response outside 200 to 299 becomes a Failure with the raw status code and
            // message, for example 404 and its reason phrase.
            val raw = response.raw()
            Result2.Failure(raw.code, raw.message)
        }

        continuation.resume(result)
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        // Failures reported by the call, such as I/O errors, resume with an Error holding the
        // throwable, so the continuation is resumed on this path too.
        continuation.resume(Result2.Error(t))
    }
}
