package app.auth.signup

import androidx.compose.runtime.Composable

/**
 * Singleton Composable lambda showing the sign-up screen with an empty state.
 */
object SignInTextLambda {
  /**
   * Both strings are empty and both actions do nothing, so this screen never reacts to input.
   */
  val Instance: @Composable () -> Unit = {
    SignUpScreen(SignupState("", ""), NoOpActionOne, NoOpActionTwo)
  }
}
