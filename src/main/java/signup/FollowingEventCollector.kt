/*
 * Turns each FollowingEvent from the view model into a UI action: an error message, closing the
 * screen, opening a user's profile, or calling onAuth.
 */
package signup

import android.content.Context
import app.common.utils.showGeneralError
import kotlinx.coroutines.flow.FlowCollector

internal class FollowingEventCollector(
    private val context: Context,
    private val onClose: () -> Unit,
    private val onAuth: () -> Unit,
    private val openUserProfile: (String) -> Unit,
) : FlowCollector<FollowingEvent> {
    /**
     * Each branch only calls back into the UI, so it must run on a context that may touch the UI
     * and navigation, such as the composable's LaunchedEffect.
     */
    override suspend fun emit(value: FollowingEvent) {
        when (value) {
            FollowingEvent.ShowErrorEvent -> showGeneralError(context)
            FollowingEvent.NavigateBackEvent -> onClose()
            is FollowingEvent.NavigateToProfileEvent -> openUserProfile(value.userId)
            FollowingEvent.ReloadRequiredEvent -> onAuth()
        }
    }
}
