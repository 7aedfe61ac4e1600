package app.auth.signup

/**
 * Does nothing when invoked; it is passed to SignUpScreen as an action in SignInTextLambda.
 */
object NoOpActionOne: () -> Unit {
  override fun invoke() { }
}
