/*
 * Provides a sign-in button and the handler that starts a sign-in. Each tap on the button goes
 * through a one-slot shared flow and a debounce, and only then does the latest onClick run.
 * googleSignInHandler wraps the success and error callbacks and registers an activity-result
 * launcher that sends its result to SignInResultHandler. It returns a SignInRequestAction that
 * requests sign-in and starts the returned intent through that launcher.
 */
package app.auth.signup

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce

@Composable
fun GoogleSignInButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
  // One extra buffer slot with DROP_OLDEST means tryEmit never suspends or fails. If the collector
  // lags, only the newest click is kept.
  val clickers = remember {
    MutableSharedFlow<() -> Unit>(
      extraBufferCapacity = 1,
      onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
  }
  Button(
    onClick = { clickers.tryEmit(onClick) },
    modifier = modifier.height(48.dp).fillMaxWidth(),
    shape = RoundedCornerShape(8.dp),
    border = BorderStroke(1.dp, Color(0x1E24323B)),
    elevation = ButtonDefaults.buttonElevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp)
  ) {
    SignInComposables.googleButtonContent(this)
  }
  // Clicks are debounced so that rapid taps start only one sign-in
  LaunchedEffect(true) {
    // debounce(500) emits only after 500 ms without a new value. Taps at 0, 200 and 400 ms
    // therefore give one call, at about 900 ms. LaunchedEffect(true) starts this collection once,
    // when the button enters composition.
    clickers.debounce(500).collect(ClickCollector)
  }
}

@Composable
fun googleSignInHandler(
    serverClientId: String,
    onSuccess: (String) -> Unit,
    onFail: () -> Unit,
    onError: (Throwable?) -> Unit
): SignInRequestAction {
  val context = LocalContext.current
  val scope = rememberCoroutineScope()
  // The wrappers are keyed on their lambdas, so a new onSuccess or onError rebuilds them;
  // otherwise the same instance survives recomposition.
  val tokenCallback = remember(onSuccess) { TokenCallback(onSuccess) }
  val errorCallback = remember(onError) { ErrorCallback(onError) }
  val launcher = rememberLauncherForActivityResult(
    ActivityResultContracts.StartIntentSenderForResult(),
    SignInResultHandler(errorCallback, onFail, context, tokenCallback)
  )

  // A new SignInRequestAction is built on every recomposition, but it shares the remembered scope
  // and launcher.
  return SignInRequestAction(scope, context, onError, launcher, serverClientId)
}
