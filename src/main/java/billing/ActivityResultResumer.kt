/*
 * Activity-result callback that unregisters the launcher held in a shared reference, if one is
 * set, and only then resumes the waiting coroutine with the received result; a second resume of
 * the same continuation throws.
 */
package billing

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

internal class ActivityResultResumer<O>(
    private val launcherRef: Ref.ObjectRef<ActivityResultLauncher<Intent>?>,
    private val continuation: CancellableContinuation<ActivityResult>
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        launcherRef.element?.unregister()
        continuation.resume(result)
    }
}
