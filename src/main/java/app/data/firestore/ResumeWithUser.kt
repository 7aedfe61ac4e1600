package app.data.firestore

import app.result2.Result2
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ResumeWithUser(
    private val continuation: CancellableContinuation<Result2<fr.u_2.b_2>>
): (fr.u_2.b_2) -> Unit {
    override fun invoke(value: fr.u_2.b_2) {
        // Resumes with the fr.u_2.b_2 value as Result2.Success, only if b() is true.
        if (continuation.b()) {
            Result2.Success(value, null)
                .run(continuation::resume)
        }
    }
}
