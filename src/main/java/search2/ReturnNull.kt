/*
 * Singleton function that accepts any value, including null, and always returns null.
 */
package search2

object ReturnNull : (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? = null
}
