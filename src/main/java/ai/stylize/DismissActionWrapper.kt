/*
 * Wraps a no-argument function; invoking the wrapper only forwards the call.
 */
package ai.stylize

class DismissActionWrapper(
  private val action: () -> Unit,
) : () -> Unit {
  override fun invoke() {
    this@DismissActionWrapper.action()
  }
}
