/*
 * Accepts a clicked Style and does nothing with it at all.
 */
package ai.stylize

object IgnoreStyleClick : Function1<Style, Unit> {
    override operator fun invoke(it: Style) {
    }
}
