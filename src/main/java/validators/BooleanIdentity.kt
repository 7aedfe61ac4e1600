/*
 * Predicate that returns its Boolean input unchanged, so only true passes.
 */
package validators

object BooleanIdentity : (Boolean) -> Boolean {
    override fun invoke(value: Boolean): Boolean = value
}
