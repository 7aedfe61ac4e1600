package app.auth.signup

/**
 * Does nothing when invoked; it is passed to SignUpScreen as an action in SignInTextLambda.
 */
object NoOpActionTwo: () -> Unit {
  override fun invoke() {}
}
