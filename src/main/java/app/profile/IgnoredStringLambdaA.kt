/*
 * String callback that accepts any value, empty included, and does nothing.
 */
package app.profile

object IgnoredStringLambdaA : (String) -> Unit {
    override fun invoke(value: String) = Unit
}
