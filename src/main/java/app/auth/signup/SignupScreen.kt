/*
 * Renders the sign-up screen from a SignupState and connects it to SignUpViewModel.
 * SignUpScreenWithViewModel collects the view model's state, passes it to the stateless
 * SignUpScreen, and turns the skip and Google actions into view model calls. Results come back as
 * one-off AuthState events on eventFlow. A LaunchedEffect maps these events onto the navigation
 * callbacks, a general error, or a call to the Google sign-in handler built from the current
 * server client id.
 */
package app.auth.signup

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.common.utils.showGeneralError
import app.dorrotia.stickers.R
import app.ui.button.TextStyles
import app.ui.button.plainButton

@Composable
fun SignUpScreen(
    state: SignupState,
    onSkip: () -> Unit,
    onGoogleSignIn: () -> Unit,
) {
    // While loading is true, a full-size surface replaces the whole form, so neither button is on
    // screen until the view model clears the flag.
    if (state.loading) {
        Surface(
            modifier = Modifier.fillMaxSize(),
        ) {
            SignInContent.contentLambda()
        }
    } else {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 60.dp)
                .verticalScroll(rememberScrollState()), horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.padding(start = 32.dp, end = 32.dp),
                text = stringResource(R.string.screen_auth_title),
                style = TextStyles.displayLargeStyle,
            )

            Text(
                modifier = Modifier.padding(start = 32.dp, top = 9.dp, end = 32.dp),
                text = stringResource(R.string.screen_auth_subtitle),
                style = TextStyles.headlineLargeStyle,
            )
            Spacer(Modifier.height(58.dp))
            StickerShowCase(Modifier.align(Alignment.CenterHorizontally))
            Spacer(Modifier.height(70.dp))

            GoogleSignInButton(
                onClick = onGoogleSignIn,
                modifier = Modifier.padding(start = 32.dp, end = 32.dp),
            )

            plainButton(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(start = 32.dp, top = 16.dp, end = 32.dp),
                text = stringResource(R.string.screen_auth_button_skip),
                onClick = onSkip
            )
        }
    }

}

@Composable
fun SignUpScreenWithViewModel(
    onSuccess: () -> Unit,
    onCancel: () -> Unit,
    onFlowFinish: () -> Unit,
    viewModel: SignUpViewModel = viewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    SignUpScreen(
        state = state,
        onSkip = {
            viewModel.getTracker().trackSignUpSkipped(
                viewModel.resolveAuthSource()
            )
            viewModel.sendEvent(AuthState.Idle.INSTANCE)
        },
        onGoogleSignIn = viewModel::onGoogleSignIn,
    )

    // The handler is rebuilt on each composition with the current server client id. The returned
    // function runs here only when a Failure event arrives, and a failed attempt just clears the
    // loading flag through hideLoading.
    val doSignIn = googleSignInHandler(
        serverClientId = state.googleServerClientId,
        onSuccess = viewModel::onGoogleAuthSuccess,
        onFail = {
            viewModel.hideLoading()
        },
        onError = viewModel::onGoogleAuthFailure
    )

    val context = LocalContext.current

    // Reacts to one-off events emitted by the view model.
    LaunchedEffect(onSuccess, onCancel, onFlowFinish, doSignIn, context) {
        // The callbacks, doSignIn and context are effect keys, so a change to any of them cancels
        // this collection and starts a new one with the fresh values.
        viewModel.eventFlow.collect {
            when (it) {
                AuthState.Empty.INSTANCE -> showGeneralError(context)
                is AuthState.Success -> onSuccess()
                AuthState.Idle.INSTANCE -> onCancel()
                AuthState.Loading.INSTANCE -> onFlowFinish()
                AuthState.Failure.INSTANCE -> doSignIn()
            }
        }
    }
}
