/*
 * Function object that forwards each received CreatorItem unchanged to the wrapped callback.
 */
package app.feed.ui

class GroupCallbackLambda(
    val callback: (CreatorItem) -> Unit,
) : (CreatorItem) -> Unit {
    override fun invoke(p1: CreatorItem) {
        callback(p1)
    }
}
