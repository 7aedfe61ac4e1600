/*
 * Ignores its argument and returns null for every input.
 */
package zalrinix

object NullResultLambda : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? = null
}
