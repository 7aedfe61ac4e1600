/*
 * Groups composables with fixed arguments around SignUpModal: a close-icon lambda and two
 * invokable objects that render the modal with set states and callbacks that do nothing.
 */
package app.auth.signup

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.dorrotia.stickers.R

object SignupComposables {

    val closeButtonLambda: @Composable () -> Unit = {
        Icon(Icons.Filled.Close, contentDescription = "Close")
    }

    /**
     * The operator invoke lets this object be called like a function. It shows the create-pack
     * message string with an empty first state field.
     */
    object SignupMessageComposable {
        @Composable
        operator fun invoke() {
            SignUpModal(
                state = SignupState("", stringResource(R.string.modal_sign_up_message_create_pack)),
                onBack = {},
                onDismissRequest = {}
            )
        }
    }

    object SignupPreviewComposable {
        @Composable
        operator fun invoke() {
            // Passes empty strings and an extra true to SignupState, again with callbacks that do
            // nothing.
            SignUpModal(
                state = SignupState("", "", true),
                onBack = {},
                onDismissRequest = {}
            )
        }
    }
}
