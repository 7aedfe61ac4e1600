package app.activityresult

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import billing.ActivityResultResumer
import billing.LauncherUnregisterHandler
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Starts the intent for a result and suspends until it comes back. The launcher is registered
 * with the activity's result registry for this one call and unregistered on the result or on
 * cancellation.
 */
suspend fun ComponentActivity.awaitResult(intent: Intent): ActivityResult = suspendCancellableCoroutine { continuation ->
    val launcherRef = Ref.ObjectRef<ActivityResultLauncher<Intent>?>()
    launcherRef.element = activityResultRegistry.register(
        "await-result-" + UUID.randomUUID(),
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultResumer<ActivityResult>(launcherRef, continuation),
    )
    continuation.invokeOnCancellation(LauncherUnregisterHandler(launcherRef))
    launcherRef.element!!.launch(intent)
}
