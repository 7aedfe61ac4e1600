/*
 * Shows the sign-up flow in a dialog and sends its outcomes back to the caller. SignUpScreenDialog
 * reads the view model's state with lifecycle awareness and draws it through SignUpModal. It also
 * builds a Google sign-in launcher from the state's server client id. A LaunchedEffect collects
 * the view model's event flow with a SignupEventCollector. The events the view model sends,
 * including the Idle event sent when the dialog is dismissed, then become calls to the caller's
 * callbacks or to that launcher.
 */
package app.auth.signup

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
fun SignUpModal(
    state: SignupState,
    onBack: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    Dialog(
        onDismissRequest = { onDismissRequest() },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .height(346.dp),
            shape = RoundedCornerShape(8.dp),
        ) {
            SignInModalContent(
                state = state,
                onBack = onBack,
                onDismissRequest = onDismissRequest,
            )
        }
    }
}

@Composable
fun SignUpScreenDialog(
    onSuccess: () -> Unit,
    onCancel: () -> Unit,
    onFlowFinish: () -> Unit,
    viewModel: SignUpViewModel = viewModel()
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    SignUpModal(
        state = state,
        onBack = viewModel::onGoogleSignIn,
        onDismissRequest = {
            viewModel.getTracker().trackAuthDismissed(viewModel.resolveAuthSource())
            viewModel.sendEvent(AuthState.Idle.INSTANCE)
        },
    )
    val signInRequest = googleSignInHandler(
        serverClientId = state.googleServerClientId,
        onSuccess = viewModel::onGoogleAuthSuccess,
        onFail = viewModel::hideLoading,
        onError = viewModel::onGoogleAuthFailure
    )
    // Collection restarts whenever a key changes, so a new signInRequest or callback instance
    // replaces the collector rather than leaving stale ones in use.
    LaunchedEffect(
        onSuccess, onCancel, onFlowFinish, context, signInRequest
    ) {
        viewModel.eventFlow.collect(
            SignupEventCollector(
                context,
                onSuccess,
                onCancel,
                onFlowFinish,
                signInRequest,
            )
        )
    }
}
