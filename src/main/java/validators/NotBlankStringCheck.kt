/*
 * Accepts a string only when it contains a non-whitespace character.
 */
package validators


object NotBlankStringCheck : (String) -> Boolean {
    override fun invoke(value: String): Boolean = !value.isBlank()
}
