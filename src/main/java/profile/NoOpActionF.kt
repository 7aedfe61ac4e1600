/*
 * Empty () -> Unit implementation; any call returns straight away with no side effect.
 */
package profile

object NoOpActionF : () -> Unit {
    override fun invoke() {}
}
