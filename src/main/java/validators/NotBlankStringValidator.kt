/*
 * Returns false for empty or whitespace-only strings and true for anything else.
 */
package validators


object NotBlankStringValidator : (String) -> Boolean {
    override fun invoke(value: String): Boolean = !value.isBlank()
}
