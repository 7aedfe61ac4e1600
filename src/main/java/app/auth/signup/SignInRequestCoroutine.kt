/*
 * Asks the Google Identity sign-in client to begin a Google ID token sign-in for the given server
 * client id. It then either reports the failure through onError or hands the returned pending
 * intent to the activity-result launcher, whose callback receives the outcome.
 */
package app.auth.signup

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await

class SignInRequestCoroutine(
  private val context: Context,
  private val onError: (Throwable?) -> Unit,
  private val launcher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
  private val serverClientId: String
) {
  suspend fun run(scope: CoroutineScope) {
    val oneTapClient = Identity.getSignInClient(context)
    // runCatching turns any exception thrown by beginSignIn or by awaiting its Task into a failed
    // Result, so it reaches onError instead of propagating.
    val result = runCatching {
      // setFilterByAuthorizedAccounts(false) lets any Google account on the device be offered, not
      // only accounts already authorized for this app.
      oneTapClient
        .beginSignIn(
          BeginSignInRequest.builder()
            .setGoogleIdTokenRequestOptions(
              BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                .setSupported(true)
                .setServerClientId(serverClientId)
                .setFilterByAuthorizedAccounts(false)
                .build()
            )
            .build()
        )
        .await()
    }

    if (result.isFailure) {
      onError(result.exceptionOrNull())
    } else {
      // getOrThrow cannot throw here because the failure case was handled above. The pending
      // intent opens the sign-in UI.
      launcher.launch(IntentSenderRequest.Builder(result.getOrThrow().pendingIntent).build())
    }
  }
}
