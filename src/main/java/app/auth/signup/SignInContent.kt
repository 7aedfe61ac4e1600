package app.auth.signup

import androidx.compose.runtime.Composable

/**
 * Holder for the loading indicator content.
 */
object SignInContent {
  /**
   * Points at the same lambda object as SignInLayoutLambda.Instance, so both names give one shared
   * instance.
   */
  val contentLambda: @Composable () -> Unit = SignInLayoutLambda.Instance
}
