package app.modal

import androidx.appcompat.widget.n_2

internal class NavigateBackAction(
    private val fragment: TokenRewardFragment,
) : () -> Unit {
    /**
     * Looks up the fragment only when invoked, not when the action is built.
     */
    override fun invoke() {
        n_2.w(fragment).S()
    }
}
