/*
 * Predicate that accepts every Boolean, returning true for both true and false.
 */
package validators

object BooleanAlwaysTrue : (Boolean) -> Boolean {
    override fun invoke(value: Boolean): Boolean = true
}
