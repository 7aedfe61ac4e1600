/*
 * When invoked, pops the host activity's fragment back stack once.
 */
package app.profile

class PopBackStackAction(
    private val fragment: ProfileEditFragment
) : () -> Unit {
    override fun invoke() {
        fragment.requireActivity().supportFragmentManager.popBackStack()
    }
}
