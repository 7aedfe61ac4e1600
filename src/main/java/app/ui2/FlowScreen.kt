/*
 * Each object names one step of a flow and draws it through its own composable show, which hands
 * the caller's callbacks to a single screen composable and keeps no state. Since show is not
 * declared on FlowScreen itself, callers must know the concrete object to pass the right
 * callbacks, and because the class is sealed, a when over FlowScreen can be exhaustive.
 */
package app.ui2

import androidx.compose.runtime.Composable
import coverphoto.CoverPhotoScreen
import app.result.ProfilePhotoScreen
import app.signup.ui.RootScreen
import app.auth.signup.SignUpScreenWithViewModel
import app.auth.signup.SignUpScreenDialog
import signup2.SignUpFlowScreen
import app.state.UsernameScreen

sealed class FlowScreen {

    object FinishFlowStep : FlowScreen() {

        @Composable
        fun show(
            onSuccess: () -> Unit,
            onCancel: () -> Unit,
            onFlowFinish: () -> Unit,
        ) {
            SignUpScreenWithViewModel(
                onSuccess = onSuccess,
                onCancel = onCancel,
                onFlowFinish = onFlowFinish
            )
        }
    }

    object SignInStep : FlowScreen() {

        @Composable
        fun show(onSuccess: () -> Unit, onCancel: () -> Unit) {
            // Callbacks are renamed on the way through: onSuccess is passed as onFinishFlow and
            // onCancel as onCancelFlow.
            RootScreen(onFinishFlow = onSuccess, onCancelFlow = onCancel)
        }
    }

    object CancelFinishStep : FlowScreen() {
        @Composable
        fun show(
            onSuccess: () -> Unit,
            onCancel: () -> Unit,
            onFlowFinish: () -> Unit,
        ) {
            // Takes the same three callbacks as FinishFlowStep but hands them to
            // SignUpScreenDialog instead of SignUpScreenWithViewModel.
            SignUpScreenDialog(
                onSuccess = onSuccess,
                onCancel = onCancel,
                onFlowFinish = onFlowFinish
            )
        }
    }

    object LoadingStep : FlowScreen() {

        @Composable
        fun show(onSuccess: () -> Unit) {
            UsernameScreen(onSuccess = onSuccess)
        }
    }

    object NavigationStep : FlowScreen() {

        @Composable
        fun show(onSuccess: () -> Unit) {
            ProfilePhotoScreen(onSuccess = onSuccess)
        }
    }

    object SuccessStep : FlowScreen() {

        @Composable
        fun show(onSuccess: () -> Unit) {
            CoverPhotoScreen(onSuccess = onSuccess)
        }
    }

    object FinishStep : FlowScreen() {

        @Composable
        fun show(onFinishFlow: () -> Unit) {
            SignUpFlowScreen(onFinishFlow = onFinishFlow)
        }
    }
}
