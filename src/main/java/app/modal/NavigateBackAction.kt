/*
 * Closes the reward screen by popping the parent fragment manager's back stack.
 */
package app.modal


internal class NavigateBackAction(
    private val fragment: TokenRewardFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.parentFragmentManager.popBackStack()
    }
}
