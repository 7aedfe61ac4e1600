/*
 * String callback that discards its argument and has no effect.
 */
package app.profile

object IgnoreStringAction : Function1<String, Unit> {
    override fun invoke(p1: String) {

    }
}
