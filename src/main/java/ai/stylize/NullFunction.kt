/*
 * Single-argument function that ignores its input and always returns null.
 */
package ai.stylize

object NullFunction: Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
