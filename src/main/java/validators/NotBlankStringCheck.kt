package validators

import app.util.StringUtils

/**
 * Returns true only when StringUtils.isBlank reports the value as not blank.
 */
object NotBlankStringCheck : (String) -> Boolean {
    override fun invoke(value: String): Boolean = !StringUtils.isBlank(value)
}
