/*
 * Callback that unregisters the activity result launcher held in the ref for any throwable, null
 * included.
 */
package app.packdetail

import androidx.activity.result.ActivityResultLauncher
import kotlin.jvm.internal.Ref

class PickerErrorHandler(
    private val launcherRef: Ref.ObjectRef<ActivityResultLauncher<String>>
) : Function1<Throwable?, Unit> {
    override fun invoke(e: Throwable?) {
        launcherRef.element.unregister()
    }
}
