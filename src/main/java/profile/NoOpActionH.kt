/*
 * Zero-argument action object; invoking it leaves everything unchanged and just returns.
 */
package profile

object NoOpActionH : () -> Unit {
    override fun invoke() {}
}
