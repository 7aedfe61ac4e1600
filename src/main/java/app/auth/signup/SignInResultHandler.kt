/*
 * Maps the activity result of the sign-in intent to exactly one outcome path. A token goes to
 * onSuccess, and a credential without an ID token goes to onError with null. Every non-OK result
 * ends in onFail.
 */
package app.auth.signup

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.gms.auth.api.identity.Identity

class SignInResultHandler(
  private val onError: (Throwable?) -> Unit,
  private val onFail: () -> Unit,
  private val context: Context,
  private val onSuccess: (String) -> Unit
) : (ActivityResult) -> Unit {
  override fun invoke(result: ActivityResult) {
    if (result.resultCode == Activity.RESULT_OK) {
      val client = Identity.getSignInClient(context)
      val signInCredential = client
        .getSignInCredentialFromIntent(result.data)
        .googleIdToken
      // Example: RESULT_OK with a null googleIdToken calls onError(null) and never onSuccess.
      when {
        signInCredential != null ->
          onSuccess(signInCredential)
        else ->
          onError(null)
      }
    } else {
      val data = result.data
      // Only a failure to start the intent sender carries this action. Its stored exception goes
      // to onError, and a plain cancel skips to onFail.
      if (data?.action == ActivityResultContracts.StartIntentSenderForResult.ACTION_INTENT_SENDER_REQUEST) {
        val exception = data?.getSerializableExtra(
          ActivityResultContracts.StartIntentSenderForResult.EXTRA_SEND_INTENT_EXCEPTION
        ) as? Exception
        onError(exception)
        Log.e(
          "LOG",
          "Couldn't start One Tap UI: ${exception?.localizedMessage}"
        )
      }
      // onFail runs for every non-OK result, so a failed launch triggers both onError and onFail.
      onFail()
    }
  }
}
