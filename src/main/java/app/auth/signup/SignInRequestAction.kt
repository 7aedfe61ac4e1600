/*
 * Starts a sign-in request each time it is invoked. It launches a fresh SignInRequestCoroutine in
 * the stored scope, passing the stored context, error handler, launcher and server client id.
 */
package app.auth.signup

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SignInRequestAction(
  private val scope: CoroutineScope,
  private val context: Context,
  private val onError: (Throwable?) -> Unit,
  private val launcher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
  private val serverClientId: String
) : () -> Unit {
  override fun invoke() {
    // Each call launches its own coroutine, so repeated calls run independent requests. A scope
    // from rememberCoroutineScope cancels them when the composable leaves composition.
    scope.launch {
      SignInRequestCoroutine(
        context,
        onError,
        launcher,
        serverClientId
      ).run(this)
    }
  }
}
