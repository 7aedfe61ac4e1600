package validators

import android.util.Patterns
import app.util.StringUtils

object EmailValidator : (String) -> Boolean {
    /**
     * The blank check runs first, so the pattern only sees non-blank input. matches() requires the
     * whole string to match.
     */
    override fun invoke(value: String): Boolean = !StringUtils.isBlank(value) && Patterns.EMAIL_ADDRESS.matcher(value).matches()
}
