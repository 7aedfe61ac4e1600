/*
 * Holds the state of another user's profile screen. The first state comes from the navigation
 * arguments. load then fills in the server profile, the counts and the public packs. state
 * combines this with the login state, so followedByMe and isMe track whoever is signed in. One-off
 * events go out through a buffered channel. follow and unfollow set followProcessing around the
 * request, adjust the shown follower count and refresh my profile.
 */
package profile

import analytics.AnalyticsService
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AppRepository
import app.auth.RemoteApi
import app.config3.AppConfig
import app.result2.Result2
import app.user.instagramUsername
import app.user.webUrl
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import n1.isGuest
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Another user's profile, opened with the "userId" argument (and the username and photos
 * already known to the caller): loads the public profile and public packs, follows and unfollows.
 */
class UserViewModel(savedStateHandle: SavedStateHandle) : ViewModel(), KoinComponent {
    /**
     * LazyThreadSafetyMode.NONE resolves each dependency on first use without locking.
     */
    private val remoteApi: RemoteApi by inject(mode = LazyThreadSafetyMode.NONE)
    private val authRepository: AppRepository by inject(mode = LazyThreadSafetyMode.NONE)
    val analytics: AnalyticsService by inject(mode = LazyThreadSafetyMode.NONE)
    val config: Lazy<AppConfig> = inject(mode = LazyThreadSafetyMode.NONE)

    /**
     * checkNotNull throws IllegalStateException when the argument is missing, so every caller must
     * pass userId.
     */
    val userId: String = checkNotNull(savedStateHandle["userId"])

    /**
     * Until load finishes, the user shows only what the caller passed, and loading starts true by
     * default.
     */
    private val mutableState = MutableStateFlow(
        UserScreenState(
            User(
                id = userId,
                username = savedStateHandle["username"],
                avatarPhotoUri = savedStateHandle["photo"],
                coverPhotoUri = savedStateHandle["cover"],
            )
        )
    )

    /** Whether I follow this user, and whether it is me, always come from the login state. */
    val state = combine(mutableState, authRepository.observeLoginState()) { state, me ->
        state.copy(
            user = state.user.copy(
                followedByMe = me?.profile?.following?.contains(userId) == true,
                isMe = me?.id == userId,
            )
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, mutableState.value)

    /**
     * BUFFERED lets trySend queue events while nothing collects, and receiveAsFlow hands each
     * event to one collector only.
     */
    private val eventChannel = Channel<UserEvent>(Channel.BUFFERED)
    val events = eventChannel.receiveAsFlow()

    init {
        // The profile open is recorded once per view model, before loading starts.
        analytics.openProfile(userId)
        viewModelScope.launch { load() }
    }

    fun sendEvent(event: UserEvent) {
        eventChannel.trySend(event)
    }

    /**
     * The two requests run one after the other. A failed profile still lets the packs load, and a
     * failed packs request leaves an empty list.
     */
    private suspend fun load() {
        val profile = remoteApi.getProfile(userId)
        val packs = remoteApi.getUserPublicPacks(userId)
        if (profile is Result2.Success) {
            val userProfile = profile.value
            // Each copy reads mutableState.value again, so fields changed during the requests,
            // such as followProcessing, are kept.
            mutableState.value = mutableState.value.copy(
                user = mutableState.value.user.copy(
                    username = userProfile.username,
                    avatarPhotoUri = userProfile.profilePhotoPath,
                    coverPhotoUri = userProfile.coverPhotoPath,
                    bio = userProfile.bio,
                    instaUsername = userProfile.instagramUsername,
                    webLink = userProfile.webUrl,
                    followers = userProfile.followers.size,
                    following = userProfile.following.size,
                ),
            )
        } else {
            sendEvent(UserEvent.ShowError)
        }
        // count and size both get the number of stickers, and any non-Success result gives an
        // empty list.
        val publicPacks = (packs as? Result2.Success)?.value.orEmpty().map { pack ->
            StickerPack(
                id = pack.id,
                name = pack.name,
                count = pack.stickers.size,
                size = pack.stickers.size,
                stickers = pack.stickers.map { Sticker(it.imagePath) },
            )
        }
        // loading goes false on every path, even when both requests failed; packs is the public
        // pack count, e.g. 3 packs give packs = 3.
        mutableState.value = mutableState.value.copy(
            stickerPacks = publicPacks,
            user = mutableState.value.user.copy(packs = publicPacks.size),
            loading = false,
        )
    }

    /** Guests and users without a username are sent to sign up instead. */
    suspend fun follow() {
        // A null value means no one is signed in.
        val me = authRepository.observeLoginState().value
        if (me == null || me.isGuest || me.profile.username == null) {
            sendEvent(UserEvent.Auth)
            return
        }
        // The follower count rises by one only after the server accepts the follow.
        changeFollow(+1) { remoteApi.followUser(userId) }
    }

    suspend fun unfollow() = changeFollow(-1) { remoteApi.unfollowUser(userId) }

    /**
     * followProcessing is reset before the result is checked, so a failed request clears it too.
     */
    private suspend fun changeFollow(followersDelta: Int, request: suspend () -> Result2<Unit>) {
        setProcessing(true)
        val result = request()
        setProcessing(false)
        if (result !is Result2.Success) {
            sendEvent(UserEvent.ShowError)
            return
        }
        // coerceAtLeast(0) keeps the count from going negative: unfollowing at 0 followers stays
        // at 0.
        mutableState.value = mutableState.value.copy(
            user = mutableState.value.user.copy(
                followers = (mutableState.value.user.followers + followersDelta).coerceAtLeast(0),
            )
        )
        // My profile (whom I follow) is refreshed, so followedByMe follows the change.
        authRepository.fetchProfile()
    }

    /**
     * Only followProcessing changes; the other fields of the user stay as they are.
     */
    private fun setProcessing(processing: Boolean) {
        mutableState.value = mutableState.value.copy(user = mutableState.value.user.copy(followProcessing = processing))
    }
}
