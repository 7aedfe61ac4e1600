/*
 * Renders the embedded sign-up screen and wires it to SignUpViewModel. SignUpScreenEmbedded
 * collects the view model's state and passes it to a stateless content composable. That composable
 * shows either a centered spinner while loading or a scrollable message with a Google sign-in
 * button. The sign-in handler reports a token, a failure or an error back to the view model. A
 * LaunchedEffect routes one-shot events to the caller's callbacks through SignupEventCollector.
 */
package app.auth.signup

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.button.TextStyles

@Composable
fun SignUpScreenEmbeddedContent(
    modifier: Modifier,
    message: String,
    state: SignupState,
    onGoogleSignIn: () -> Unit
) {
    // While loading, the message and button are not composed at all, so no second sign-in can be
    // started from this screen until loading ends.
    if (state.loading) {
        Surface(modifier = modifier.fillMaxWidth(), color = Color.Transparent) {
            Box(contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
    } else {
        // Vertical scrolling keeps the message and button reachable when the content is taller
        // than the space it is given.
        Column(
            modifier = modifier
                .padding(top = 60.dp)
                .verticalScroll(rememberScrollState())
        ) {
            Text(
                text = message,
                modifier = Modifier.padding(start = 32.dp, end = 32.dp),
                textAlign = TextAlign.Center,
                style = TextStyles.subtitleStyle
            )
            Spacer(modifier = Modifier.height(36.dp))

            // Uses the same 32 dp side padding as the message, so the text and the button line up.
            GoogleSignInButton(
                modifier = Modifier.padding(start = 32.dp, end = 32.dp),
                onClick = onGoogleSignIn
            )
        }
    }
}

@Composable
fun SignUpScreenEmbedded(
    modifier: Modifier = Modifier,
    message: String,
    onSuccess: () -> Unit,
    onCancel: () -> Unit,
    onFlowFinish: () -> Unit,
    viewModel: SignUpViewModel = viewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state recomposes the
    // content.
    val state by viewModel.state.collectAsStateWithLifecycle()

    SignUpScreenEmbeddedContent(
        modifier = modifier,
        message = message,
        state = state,
        onGoogleSignIn = viewModel::onGoogleSignIn
    )

    // The server client id is read from the current state on each recomposition. A failed attempt
    // only hides the spinner, while an error is passed to the view model.
    val launcher = googleSignInHandler(
        serverClientId = state.googleServerClientId,
        onSuccess = { token -> viewModel.onGoogleAuthSuccess(token) },
        onFail = { viewModel.hideLoading() },
        onError = { error -> viewModel.onGoogleAuthFailure(error) },
    )
    val context = LocalContext.current

    // Reacts to one-shot events emitted by the view model
    LaunchedEffect(onSuccess, onCancel, onFlowFinish, launcher, context) {
        // The collection runs in the effect's coroutine, so leaving composition cancels it. A
        // change to any key restarts it with a fresh collector.
        viewModel.eventFlow.collect(
            SignupEventCollector(
                context,
                signInRequest = launcher,
                onSuccess = onSuccess,
                onCancel = onCancel,
                onFlowFinish = onFlowFinish,
            )
        )
    }
}
