package app.auth.signup

/**
 * Does nothing when invoked; it is passed to SignUpScreen as an action in SignInPreviewLambda.
 */
object NoOpActionFour: () -> Unit {
  override fun invoke() {}
}
