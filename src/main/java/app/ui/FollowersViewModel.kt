/*
 * Loads a user's followers page by page from the remote API and lets the signed-in user follow or
 * unfollow them from that list. Raw rows live in uiState, and state combines them with the login
 * state, so following and isMe in state come from the session's following list and id rather than
 * from what the fetch or follow calls set. Every mutation reads state.value, copies it and writes
 * the result back through updateState. Failures and blocked guest follows go out as one-shot
 * FollowersAction events on a buffered channel exposed as eventFlow.
 */
package app.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import n1.isGuest
import analytics.AnalyticsService
import analytics.FollowSource
import app.auth.AppRepository
import app.auth.RemoteApi
import app.followers.selectUser
import app.followers.updateUserEntry
import app.result2.Result2
import app.result2.isSuccess
import app.ui.FollowersAction.ShowErrorAction
import app.ui.FollowersAction.ShowSignUpAction
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FollowersViewModel(savedStateHandle: SavedStateHandle) : ViewModel(), KoinComponent {

    /**
     * Resolved from Koin on first use, with no locking around the lazy initialisation.
     */
    private val userSessionRepository: AppRepository by inject(mode = LazyThreadSafetyMode.NONE)
    private val followersRepository: RemoteApi by inject(mode = LazyThreadSafetyMode.NONE)
    internal val analyticsTracker: AnalyticsService by inject(mode = LazyThreadSafetyMode.NONE)

    /**
     * Followers are fetched for this id from the saved state; building the view model without a
     * userId entry throws IllegalStateException.
     */
    private val userId = checkNotNull<String>(savedStateHandle["userId"])

    /**
     * Starts in the loading state because init requests the first page at once.
     */
    val uiState = MutableStateFlow(FollowersState(isLoading = true))

    // Marks followed users and the signed-in user in the loaded items
    val state = combine(
        uiState,
        userSessionRepository.observeLoginState(),
    ) { state, user ->
        val after = user?.profile?.following ?: emptyList()
        // A null user gives an empty following list and a null id, so no row is followed and no
        // row is isMe. Example: following ["2"] and id "0" mark row 2 as followed and row 0 as me.
        val currentUserId = user?.id

        // Started eagerly with uiState's value as its seed, so handlers that read state.value get
        // merged data even before the UI collects.
        state.copy(items = state.items.map { userEntry ->
            userEntry.copy(
                following = after.contains(userEntry.userId),
                isMe = userEntry.userId == currentUserId
            )
        })
    }.stateIn(viewModelScope, SharingStarted.Eagerly, uiState.value)

    /**
     * Buffered, so events sent while nothing collects wait in the channel; receiveAsFlow hands
     * each event to only one collector.
     */
    private val events = Channel<FollowersAction>(Channel.BUFFERED)

    val eventFlow = events.receiveAsFlow()

    init {
        loadData(nextPageToken = null)
    }

    /**
     * A fetched page goes after the rows already loaded: rows [A, B] plus page [C, D] give [A, B,
     * C, D]. On failure rows are kept and an error is emitted.
     */
    fun loadData(nextPageToken: String?) {
        // Copies from state.value, so the session-derived flags are written back into uiState as
        // well.
        updateState(state.value.copy(isLoading = true))

        viewModelScope.launch {
            val result = followersRepository.getFollowers(
                userId = userId,
                nextPageToken = nextPageToken,
            )

            // On failure only isLoading is cleared; the loaded rows and nextPageToken stay, so the
            // same page can be requested again.
            if (result !is Result2.Success) {
                updateState(state.value.copy(isLoading = false))
                sendAction(ShowErrorAction)
                return@launch
            }

            // State is read again after the suspending call, so row changes made by a follow or
            // unfollow in the meantime are kept. This local shadows the state property.
            val state = state.value
            val entries = state.items
            val followersResponse = result.value

            // Each fetched row starts with following true and isMe false; the combine step then
            // replaces both from the login state.
            updateState(
                state.copy(
                    items = entries + followersResponse.followers.map { follower ->
                        FollowerItem(
                            userId = follower.id,
                            username = follower.username,
                            profileUrl = follower.profilePhotoPath,
                            following = true,
                            loading = false,
                            isMe = false
                        )
                    },
                    nextPageToken = followersResponse.nextPageToken,
                    isLoading = false
                )
            )
        }
    }

    fun onFollowClick(userId: String) {
        viewModelScope.launch {
            // Reads the current login state once; with no user, the click is dropped with no
            // analytics and no event.
            val user = userSessionRepository.observeLoginState().first() ?: return@launch

            // A guest or a user without a username cannot follow: the click is logged with false
            // and the sign-up prompt is requested instead.
            if (user.isGuest || user.profile.username == null) {
                analyticsTracker.logFollowClick(FollowSource.FOLLOWERS, false)
                sendAction(ShowSignUpAction)
                return@launch
            } else {
                analyticsTracker.logFollowClick(FollowSource.FOLLOWERS, true)

                // The row is updated before the request, so the UI changes while followUser is
                // still running.
                updateState(selectUser(state.value, userId))

                val result = followersRepository.followUser(userId)

                // following is set to whether the call succeeded and loading is cleared, but the
                // combine step recomputes following from the login state, so the shown flag tracks
                // the session's following list.
                updateState(
                    updateUserEntry(
                        state = state.value,
                        userId = userId,
                        following = result.isSuccess,
                        loading = false
                    )
                )

                if (result !is Result2.Success) {
                    sendAction(ShowErrorAction)
                    return@launch
                }
            }
        }
    }

    fun onUnfollowClick(userId: String) {
        viewModelScope.launch {
            // Mirrors onFollowClick without the login check: a success sets following to false and
            // a failure keeps it true.
            updateState(selectUser(state.value, userId))

            val result = followersRepository.unfollowUser(userId)

            updateState(
                updateUserEntry(
                    state = state.value,
                    userId = userId,
                    following = !result.isSuccess,
                    loading = false
                )
            )

            if (result !is Result2.Success) {
                sendAction(ShowErrorAction)
                return@launch
            }
        }
    }

    /**
     * trySend never suspends; when the buffer is full, the event is dropped.
     */
    fun sendAction(action: FollowersAction) {
        events.trySend(action)
    }

    /**
     * Writes only uiState; observers of state see the change after combine recomputes.
     */
    fun updateState(newState: FollowersState) {
        uiState.value = newState
    }
}
