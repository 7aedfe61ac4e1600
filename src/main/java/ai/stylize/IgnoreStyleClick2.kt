/*
 * Takes a Style argument and ignores it, leaving state entirely unchanged.
 */
package ai.stylize

object IgnoreStyleClick2 : Function1<Style, Unit> {
    override operator fun invoke(it: Style) {
    }
}
