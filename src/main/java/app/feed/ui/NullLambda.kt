/*
 * Function object that ignores its argument and always returns null.
 */
package app.feed.ui

class NullLambda : (Any?) -> Nothing? {
    override fun invoke(p1: Any?) = null
}
