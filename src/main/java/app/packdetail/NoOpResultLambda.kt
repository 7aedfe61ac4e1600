/*
 * Ignores its argument and returns null; one shared companion instance is kept.
 */
package app.packdetail

internal class NoOpResultLambda : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return null
    }

    companion object {
        val instance = NoOpResultLambda()
    }
}
