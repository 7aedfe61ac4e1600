/*
 * Pops the host activity's fragment back stack; the fragment must be attached.
 */
package signup

class PopBackStackAction(private val fragment: ComposeHostFragment) : () -> Unit {
    override fun invoke() {
        fragment.requireActivity().supportFragmentManager.popBackStack()
    }
}
