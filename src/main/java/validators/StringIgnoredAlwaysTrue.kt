/*
 * Ignores its string argument and always returns true.
 */
package validators

object StringIgnoredAlwaysTrue : (String) -> Boolean {
    override fun invoke(value: String): Boolean = true
}
