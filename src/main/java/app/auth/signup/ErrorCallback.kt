/*
 * Forwards each error, which may be null, unchanged to the wrapped handler.
 */
package app.auth.signup

class ErrorCallback(private val onError: (Throwable?) -> Unit): (Throwable?) -> Unit {
  override fun invoke(error: Throwable?) {
    onError(error)
  }
}
