package app.data.firestore

import app.result2.Result2
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ResumeWithMap(
    private val continuation: CancellableContinuation<Result2<Map<String, Any>>>
): (bq.p) -> Unit {
    override fun invoke(result: bq.p) {
        // If b() is false, the result is dropped.
        if (continuation.b()) {
            // Only Map is checked at runtime; a non-map a throws ClassCastException.
            Result2.Success(result.a as Map<String, Any>, null)
                .run(continuation::resume)
        }
    }
}
