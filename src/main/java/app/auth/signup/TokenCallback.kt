/*
 * Forwards each token string unchanged to the wrapped handler; it serves as SignInResultHandler's
 * success callback.
 */
package app.auth.signup

class TokenCallback(private val onToken: (String) -> Unit): (String) -> Unit {
  override fun invoke(token: String) {
    onToken(token)
  }
}
