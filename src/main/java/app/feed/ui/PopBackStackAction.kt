/*
 * Pops the top back-stack entry of the hosting activity's fragment manager.
 */
package app.feed.ui

internal class PopBackStackAction(private val fragment: FeedFragment) : () -> Unit {
    override fun invoke() {
        fragment.requireActivity().supportFragmentManager
            .popBackStack()
    }

}
