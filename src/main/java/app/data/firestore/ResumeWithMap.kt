/*
 * Resumes a coroutine with Result2.Success holding an HTTPS callable's result data as a
 * string-keyed map.
 */
package app.data.firestore

import app.result2.Result2
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ResumeWithMap(
    private val continuation: CancellableContinuation<Result2<Map<String, Any>>>
): (com.google.firebase.functions.HttpsCallableResult) -> Unit {
    override fun invoke(result: com.google.firebase.functions.HttpsCallableResult) {
        if (continuation.isActive) {
            // Null or non-map data throws here; inactive continuations are skipped.
            Result2.Success(result.data as Map<String, Any>, null)
                .run(continuation::resume)
        }
    }
}
