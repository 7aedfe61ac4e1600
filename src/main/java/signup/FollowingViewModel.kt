/*
 * Holds the followed-users list of one user, whose id comes from saved state, and the pipes to the
 * screen. Raw state lives in mutableState; the public state overlays each row's following and isMe
 * flags from the login state. Pages are fetched from construction onward and appended, and one-off
 * events pass through a buffered channel. The click action classes read state.value and write back
 * through updateState and sendEvent.
 */
package signup

import analytics.AnalyticsService
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AppRepository
import app.auth.RemoteApi
import app.result2.Result2
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FollowingViewModel(savedStateHandle: SavedStateHandle) : ViewModel(), KoinComponent {
    /**
     * Injected lazily with no locking; the state combine below reads it during construction.
     */
    internal val userRepository by inject<AppRepository>(mode = LazyThreadSafetyMode.NONE)
    internal val followingRepository by inject<RemoteApi>(mode = LazyThreadSafetyMode.NONE)
    internal val followTracker by inject<AnalyticsService>(mode = LazyThreadSafetyMode.NONE)

    /**
     * Throws if saved state has no "userId" entry.
     */
    private val currentUserId: String = savedStateHandle.get<String>("userId")!!

    /**
     * Starts with loading true, so the first emitted state shows loading before any page arrives.
     */
    private val mutableState = MutableStateFlow(FollowersState(loading = true))

    /**
     * Row flags come from the login state. For example, if the user follows "a" and has id "b",
     * row "a" gets following true and row "b" gets isMe true; with no user, both flags are false.
     */
    val state = combine(
        mutableState,
        userRepository.observeLoginState()
    ) { state, user ->
        val following = user?.profile?.following ?: emptyList()
        val me = user?.id
        state.copy(followerItems = state.followerItems.map {
            it.copy(following = it.userId in following,
                isMe = it.userId == me)
        })
    }.stateIn(viewModelScope, SharingStarted.Eagerly, mutableState.value)

    /**
     * trySend on this buffered channel drops an event once the buffer is full, and each event
     * reaches only one collector.
     */
    private val events = Channel<FollowingEvent>(Channel.BUFFERED)
    val eventFlow = events.receiveAsFlow()

    init {
        // Runs after state and events are set up, since properties are initialized in declaration
        // order.
        loadFollowing(null)
    }

    /**
     * Pass null for the first page. Each loaded page is placed after the items already held.
     */
    fun loadFollowing(nextPageToken: String?) {
        updateState(state.value.copy(loading = true))
        viewModelScope.launch {
            val result = followingRepository.getFollowing(currentUserId, nextPageToken)
            if (result is Result2.Success) {
                // State is read after the suspending fetch so rows added meanwhile are kept;
                // fetching the same token twice would append duplicates.
                val oldState = state.value
                val resultFollowing = result.value
                updateState(
                    oldState.copy(
                        followerItems = oldState.followerItems + resultFollowing.following.map {
                            FollowerItem(
                                userId = it.id,
                                username = it.username,
                                profileUrl = it.profilePhotoPath,
                                following = true,
                                loading = false,
                                isMe = false
                            )
                        },
                        nextPageToken = resultFollowing.nextPageToken,
                        loading = false
                    )
                )
            } else {
                // On failure the page token stays unchanged, so the same page can be requested
                // again.
                updateState(state.value.copy(loading = false))
                sendEvent(FollowingEvent.ShowErrorEvent)
            }
        }
    }

    fun sendEvent(event: FollowingEvent) {
        events.trySend(event)
    }

    fun updateState(newState: FollowersState) {
        // Replaces the whole raw state, so the last writer wins; callers copy from state.value
        // first.
        mutableState.value = newState
    }
}
