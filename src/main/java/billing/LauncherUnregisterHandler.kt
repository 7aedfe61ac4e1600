/*
 * Unregisters the launcher held in a shared reference whenever invoked, ignoring the throwable;
 * the reference must already be set, or !! throws.
 */
package billing

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import kotlin.jvm.internal.Ref

internal class LauncherUnregisterHandler(
    private val launcherRef: Ref.ObjectRef<ActivityResultLauncher<Intent>?>
) : Function1<Throwable?, Unit> {
    override fun invoke(throwable: Throwable?) {
        launcherRef.element!!.unregister()
    }
}
