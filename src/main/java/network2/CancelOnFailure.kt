package network2

import retrofit2.Call

/** Cancels [call] when invoked. */
class CancelOnFailure(val call: Call<Any>) : (Throwable?) -> Unit {
    /**
     * Cancels for every cause, including a null one.
     */
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}
