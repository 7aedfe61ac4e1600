package app.auth.signup

/**
 * Does nothing when invoked; it is passed to SignUpScreen as an action in SignInPreviewLambda.
 */
object NoOpActionThree: () -> Unit  {
  override fun invoke() {}
}
