/*
 * Function object passing each string argument unchanged to the wrapped callback.
 */
package app.feed.ui

class TextCallbackLambda(
    val callback: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        callback(p1)
    }
}
