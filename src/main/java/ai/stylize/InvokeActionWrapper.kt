/*
 * Wraps a no-argument function and calls it when invoked.
 */
package ai.stylize

class InvokeActionWrapper(
  private val action: () -> Unit,
) : () -> Unit {
  override fun invoke() {
    this@InvokeActionWrapper.action()
  }
}
