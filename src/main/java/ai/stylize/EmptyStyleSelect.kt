/*
 * Style selection callback that discards the given Style and returns.
 */
package ai.stylize

object EmptyStyleSelect : (Style) -> Unit {
    override fun invoke(`value`: Style) {
    }
}
