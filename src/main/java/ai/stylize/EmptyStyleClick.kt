/*
 * Accepts a Style click and ignores it; nothing else happens.
 */
package ai.stylize

object EmptyStyleClick : (Style) -> Unit {
    override fun invoke(`value`: Style) {
    }
}
