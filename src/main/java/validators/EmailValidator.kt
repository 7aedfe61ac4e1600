/*
 * Accepts strings that are not blank and match Android's email address pattern.
 */
package validators

import android.util.Patterns

object EmailValidator : (String) -> Boolean {
    override fun invoke(value: String): Boolean = !value.isBlank() && Patterns.EMAIL_ADDRESS.matcher(value).matches()
}
