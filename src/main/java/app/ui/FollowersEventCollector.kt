/*
 * Turns one-off followers-screen actions into side effects: opening a profile, closing, sign-up,
 * or a general error. Each action goes to its matching callback, or to showGeneralError with the
 * held context.
 */
package app.ui

import android.content.Context
import app.common.utils.showGeneralError
import kotlinx.coroutines.flow.FlowCollector

class FollowersEventCollector(
    private val context: Context,
    private val onClose: () -> Unit,
    private val onAuth: () -> Unit,
    private val openUserProfile: (String) -> Unit,
) : FlowCollector<FollowersAction> {
    override suspend fun emit(value: FollowersAction) {
        when (value) {
            is FollowersAction.ShowProfileAction -> openUserProfile(value.userId)
            FollowersAction.DismissAction -> onClose()
            FollowersAction.ShowSignUpAction -> onAuth()
            FollowersAction.ShowErrorAction -> showGeneralError(context)
        }
    }
}
