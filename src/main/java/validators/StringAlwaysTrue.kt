/*
 * Predicate that accepts every string, including empty and blank ones.
 */
package validators

object StringAlwaysTrue : (String) -> Boolean {
    override fun invoke(value: String): Boolean = true
}
