/*
 * Wraps a no-argument function; invoking the wrapper just calls it.
 */
package ai.stylize

class ActionWrapper(
  private val action: () -> Unit,
) : () -> Unit {
  override fun invoke() {
    this@ActionWrapper.action()
  }
}
