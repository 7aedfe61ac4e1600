/*
 * Function object that forwards each received string unchanged to the wrapped callback.
 */
package app.feed.ui

class StringCallbackLambda(
    val callback: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        callback(p1)
    }
}
