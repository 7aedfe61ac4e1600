/*
 * Accepts a String and ignores it; invoking has no effect.
 */
package ai.stylize

object EmptyStringClick : (String) -> Unit {
    override fun invoke(`value`: String) {
    }
}
