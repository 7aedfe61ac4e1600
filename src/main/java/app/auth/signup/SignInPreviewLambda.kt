/*
 * Renders SignUpScreen with empty strings, a true flag and no-op actions.
 */
package app.auth.signup

import androidx.compose.runtime.Composable

object SignInPreviewLambda {
  val Instance: @Composable () -> Unit = {
    SignUpScreen(SignupState("", "", true), NoOpActionThree, NoOpActionFour)
  }
}
