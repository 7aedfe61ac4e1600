/*
 * String callback that discards its argument, used as the email handler in a sample form.
 */
package app.profile

object IgnoreStringHandler : Function1<String, Unit> {
    override fun invoke(p1: String) {

    }
}
