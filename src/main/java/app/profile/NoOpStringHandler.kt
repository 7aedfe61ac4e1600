/*
 * A shared string handler object that discards whatever string it receives.
 */
package app.profile

object NoOpStringHandler : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
