/*
 * A shared function object taking one string and doing nothing.
 */
package app.profile

object NoOpStringReceiver : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
