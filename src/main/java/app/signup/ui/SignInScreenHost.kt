/*
 * Shows the sign-in flow step inside ThemedContent, passing both callbacks unchanged to
 * FlowScreen.SignInStep.
 */
package app.signup.ui

import androidx.compose.runtime.Composable
import app.ui.button.ThemedContent
import app.ui2.FlowScreen

object SignInScreenHost {

    @Composable
    fun SignInScreen(onSuccess: () -> Unit, onCancel: () -> Unit) {
        ThemedContent {
            FlowScreen.SignInStep.show(onSuccess, onCancel)
        }
    }
}
