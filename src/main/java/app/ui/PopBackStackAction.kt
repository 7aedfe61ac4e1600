/*
 * Goes back by popping the host activity's fragment back stack.
 */
package app.ui

class PopBackStackAction(private val fragment: ComposeFragment) : () -> Unit {
    override fun invoke() {
        fragment.requireActivity().supportFragmentManager.popBackStack()
    }
}
