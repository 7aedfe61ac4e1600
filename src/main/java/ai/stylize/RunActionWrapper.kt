/*
 * Holds a no-argument function and runs it on each invoke.
 */
package ai.stylize

class RunActionWrapper(
  private val action: () -> Unit,
) : () -> Unit {
  override fun invoke() {
    this@RunActionWrapper.action()
  }
}
