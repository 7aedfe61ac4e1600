/*
 * Keeps profile screen state by combining a local UserScreenState flow with the login state, which
 * decides whether user is a SignedUpUser or IDLE. searchPacks and refreshModerationStatuses fetch
 * pack data through sessionStore, map the current packs and write them back with setState, which
 * makes combine emit again. Init starts the sticker load, the stats continuation and a liked-packs
 * reload on each sign-out emission, while navigation events leave through a buffered channel.
 */
package app.dorrotia.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsService
import app.auth.AppRepository
import app.auth.LocalDataSource
import app.auth.RemoteApi
import app.config3.AppConfig
import app.config3.RemoteConfig
import app.result2.Result2
import app.sticker.sync.StickerPersistenceService
import app.user.instagramUsername
import app.user.webUrl
import app.user.isSignedIn
import app.dorrotia.stickers.domain.data.entity.stickers.ModerationStatus
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MyUserViewModel : ViewModel(), KoinComponent {
    /**
     * Lazy injection with LazyThreadSafetyMode.NONE has no locking; state touches authRepository
     * during construction, so this one resolves immediately.
     */
    internal val authRepository: AppRepository by inject(mode = LazyThreadSafetyMode.NONE)
    internal val userRepository: LocalDataSource by inject(mode = LazyThreadSafetyMode.NONE)
    internal val sessionStore: RemoteApi by inject(mode = LazyThreadSafetyMode.NONE)
    internal val analytics: ContextHolder by inject(mode = LazyThreadSafetyMode.NONE)
    internal val settingsStore: StickerPersistenceService by inject(mode = LazyThreadSafetyMode.NONE)
    private val featureFlags: AppConfig by inject(mode = LazyThreadSafetyMode.NONE)
    private val remoteConfig: RemoteConfig by inject(mode = LazyThreadSafetyMode.NONE)
    val resourceStore: AnalyticsService by inject(mode = LazyThreadSafetyMode.NONE)

    /**
     * Base of state; setState writes here, and each write makes combine emit.
     */
    internal val mutableState = MutableStateFlow(UserScreenState())
    val state = combine(
        mutableState,
        authRepository.observeLoginState()
    ) { current, status ->
        val user = status.takeIf { it.isSignedIn && it?.profile?.username != null }
        val userState = user?.let { data ->
            (current.user as? UserState.SignedUpUser ?: UserState.SignedUpUser(userId = data.id))
                .copy(
                    userId = data.id,
                    username = data.profile.username,
                    avatarPhotoUri = data.profile.profilePhotoPath,
                    coverPhotoUri = data.profile.coverPhotoPath,
                    bio = data.profile.bio,
                    instaUsername = data.profile.instagramUsername,
                    webLink = data.profile.webUrl,
                    followers = data.profile.followers.size,
                    following = data.profile.following.size,
                    packs = current.stickerPacks.size,
                )
        } ?: UserState.UserStateIdle.IDLE

        current.copy(
            user = userState,
        )
    }
        .stateIn(viewModelScope, SharingStarted.Eagerly, mutableState.value)

    /**
     * sendEvent uses trySend, so when the buffer is full an event is dropped rather than
     * suspended; receiveAsFlow gives each event to just one collector.
     */
    private val events = Channel<Destination>(Channel.BUFFERED)
    val eventFlow = events.receiveAsFlow()

    init {
        viewModelScope.launch { loadStickers() }
        viewModelScope.launch { RetrieveStatsContinuation()(this@MyUserViewModel) }

        // Every settings emission starts another liked-packs load in its own coroutine and
        // cancels the previous one.
        authRepository.observeSignOut()
            .onEach { reloadLikedPacks() }
            .launchIn(viewModelScope)
    }

    private var likedPacksJob: Job? = null

    /**
     * Cancelling first leaves only the load from the latest emission running.
     */
    private fun reloadLikedPacks() {
        likedPacksJob?.cancel()
        likedPacksJob = viewModelScope.launch {
            loadLikedPacks()
        }
    }

    /**
     * Only Success changes state: counters are matched from each result's referenceId to a local
     * pack's identifier, unmatched packs stay as they are, and duplicate referenceIds keep the
     * last. Example: referenceId "a" with views 10, adds 3, likes 5 gives pack "a" viewCount 10,
     * addCount 3, likeCount 5.
     */
    suspend fun searchPacks(ids: String) {
        when (val result = sessionStore.getUserPublicPacks(ids)) {
            is Result2.Success -> {
                val metadata = result.value
                    .filter { it.referenceId != null }
                    .associate {
                        it.referenceId to Triple(
                            it.viewCount, it.addCount,
                            it.likes
                        )
                    }
                val current = state.value
                val packs = current.stickerPacks.map { item ->
                    metadata[item.identifier]?.let { (views, adds, likes) ->
                        item.copy(
                            addCount = adds,
                            viewCount = views,
                            likeCount = likes,
                        )
                    } ?: item
                }
                setState(current.copy(stickerPacks = packs))
            }
            else -> Unit
        }
    }

    /**
     * Only Success changes state; a local pack whose identifier is not among the fetched pack ids
     * gets status null.
     */
    suspend fun refreshModerationStatuses() {
        when (val result = sessionStore.getMyStickerPacks()) {
            is Result2.Success -> {
                val statuses: Map<String, PackStatus?> = result.value.associate { pack ->
                    val flag = remoteConfig
                    // REMOVED and DECLINED both become DECLINED; null or UNKNOWN moderation is
                    // settled by the rules below.
                    val moderation = when (pack.moderation?.status) {
                        ModerationStatus.APPROVED -> PackStatus.APPROVED
                        null, ModerationStatus.UNKNOWN -> null
                        ModerationStatus.DECLINED -> PackStatus.DECLINED
                        ModerationStatus.PENDING -> PackStatus.IN_REVIEW
                        ModerationStatus.REMOVED -> PackStatus.DECLINED
                    }
                    // Without a moderation result, published packs count as approved and
                    // public packs below the configured minimums as not ready.
                    val value = when {
                        moderation != null -> moderation
                        pack.referenceId != null -> PackStatus.APPROVED
                        !pack.isPublic -> null
                        // Example: if minStickerCount() returned 3, a public pack with no
                        // referenceId, 2 stickers and no moderation result would be NOT_READY.
                        pack.stickers.size < flag.minStickerCount() || pack.tags.size < flag.minTagCount() -> PackStatus.NOT_READY
                        else -> null
                    }
                    pack.id to value
                }

                val current = state.value
                val updatedPacks = current.stickerPacks.map { packItem ->
                    packItem.copy(status = statuses[packItem.identifier])
                }
                setState(current.copy(stickerPacks = updatedPacks))
            }
            else -> Unit
        }
    }

    /** Reloads what the pages show beyond the local store: the liked packs. */
    suspend fun loadPageData() = loadLikedPacks()

    /**
     * The trySend result is ignored, so a dropped event goes unnoticed by the caller.
     */
    fun sendEvent(event: Destination) {
        events.trySend(event)
    }

    fun setState(newState: UserScreenState) {
        mutableState.value = newState
    }
}
