/*
 * Accepts any nullable string, including null, and always returns null regardless of input.
 */
package profile

object NullStringLambda : (String?) -> Nothing? {
    override fun invoke(it: String?): Nothing? = null
}
