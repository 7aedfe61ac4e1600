/*
 * Resumes a suspended coroutine with a permission request's grant result, first unregistering the
 * launcher held in the shared reference, which may still be null.
 */
package app.packdetail

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

class PermissionResultCallback(
    private val launcher: Ref.ObjectRef<ActivityResultLauncher<String>>,
    private val continuation: CancellableContinuation<Boolean>,
) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(isGranted: Boolean) {
        launcher.element?.unregister()
        continuation.resume(isGranted)
    }
}
