/*
 * Drives a search screen that fetches sticker packs or users from a remote API and exposes the
 * results as a state flow plus one-shot events. Two navigation arguments decide the tabs, and app
 * configuration supplies the ad unit ids. performSearch writes a loading state, fetches one page
 * in a coroutine, then merges the response into the current content or sends Retry. uiState
 * combines the private state with the login state, so user results carry follow and self flags.
 * Analytics are recorded after each first-page search.
 */
package search2

import analytics.AnalyticsService
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AppRepository
import app.auth.RemoteApi
import app.config3.AppConfig
import app.config3.RemoteConfig
import app.dorrotia.stickers.domain.data.entity.search.SearchStickerPack
import app.dorrotia.stickers.domain.data.entity.search.Sticker
import app.dorrotia.stickers.domain.data.entity.search.StickerPackSearchResponse
import app.dorrotia.stickers.domain.data.entity.search.UserSearchResponse
import app.result2.Result2
import app.result2.getOrNull
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import search2.SearchState.EmptyState
import search2.SearchState.StickerPacksState
import search2.SearchState.TrendingState
import search2.SearchState.UsersState
import search2.SearchType.STICKER_PACK
import search2.SearchType.USER
import app.user.FollowStatusHelper

class SearchViewModel constructor(
    savedStateHandle: SavedStateHandle,
) : ViewModel(), KoinComponent {
    /**
     * Each dependency is resolved from Koin on first access; NONE mode adds no locking around that
     * first resolution.
     */
    internal val searchApi: RemoteApi by lazy(LazyThreadSafetyMode.NONE) {
        get<RemoteApi>()
    }
    private val searchRepository: AppRepository by lazy(LazyThreadSafetyMode.NONE) {
        get<AppRepository>()
    }
    val searchNavigator: AnalyticsService by lazy(LazyThreadSafetyMode.NONE) {
        get<AnalyticsService>()
    }
    private val session: AppConfig by lazy(LazyThreadSafetyMode.NONE) {
        get<AppConfig>()
    }
    private val profile: RemoteConfig by lazy(LazyThreadSafetyMode.NONE) {
        get<RemoteConfig>()
    }

    /**
     * !! throws when the argument is absent, so the screen must be opened with both keys present.
     */
    private val packSearch: Boolean = savedStateHandle.get<Boolean>("arg_pack_search")!!
    private val userSearch: Boolean = savedStateHandle.get<Boolean>("arg_user_search")!!
    /**
     * Reading session here forces its lazy resolution during construction.
     */
    private val firstOption: String = session.options.hint
    private val secondOption: String = session.options.secondOption
    /**
     * Sticker packs always come before users; with neither flag set the list is empty and the
     * initial tab is null.
     */
    private val list: List<SearchType> = buildList {
        if (packSearch) add(STICKER_PACK)
        if (userSearch) add(USER)
    }
    internal val state: MutableStateFlow<SearchUiState> = MutableStateFlow(
        value =
            SearchUiState(
                admobAdUnitId = firstOption,
                appLovinAdUnitId = secondOption,
                query = "",
                tabs = list,
                tab = list.firstOrNull(),
                content = null
            )
    )
    /**
     * Obtained once at construction; its emissions feed the uiState combine below.
     */
    private val loginState: StateFlow<app.user.User?> = searchRepository.observeLoginState()

    // Marks followed users and the signed-in user in the user results.
    private fun applyFollowState(
        searchState: SearchUiState,
        userInfo: app.user.User?,
    ): SearchUiState {
        // Non-user content, and signed-out or anonymous users, leave the state untouched, so flags
        // already present are kept.
        if (searchState.content !is UsersState) return searchState
        if (userInfo == null || FollowStatusHelper.isAnonymous(userInfo)) return searchState
        val following = userInfo.profile.following
        val myUserId = userInfo.id

        val oldPacks = searchState.content as UsersState

        // Every user is recomputed: for example, following = [a] and myUserId = b mark a as
        // followed and b as me.
        val newUsers = oldPacks.users.map { user ->
            user.copy(
                isFollowing = following.contains(user.id),
                isMe = user.id == myUserId
            )
        }

        return searchState.copy(content = oldPacks.copy(users = newUsers))
    }

    /**
     * A new value is produced whenever state or loginState emits. Eagerly starts collecting at
     * once, and initialValue is the raw state until the first combined value arrives.
     */
    val uiState: StateFlow<SearchUiState> =
        combine(
            flow = state,
            flow2 = loginState,
            transform = ::applyFollowState
        )
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = state.value
            )

    /**
     * BUFFERED gives a bounded buffer, and receiveAsFlow delivers each event to only one
     * collector.
     */
    private val eventChannel: Channel<SearchEvent> = Channel(Channel.BUFFERED)
    val eventFlow: Flow<SearchEvent> = eventChannel.receiveAsFlow()

    /**
     * A null pageToken starts a new search; a non-null token asks for the next page of the current
     * results.
     */
    fun performSearch(query: String, searchType: SearchType, pageToken: String?) {
        val currentUiState = state.value
        // A new search replaces old results with EmptyState; paging keeps them visible and sets
        // their loading flag.
        val loadingState = if (pageToken == null) {
            currentUiState.copy(content = EmptyState)
        } else {
            applyLoadingFlag(
                uiState = currentUiState,
                isLoading = true
            )
        }

        updateState(newState = loadingState)
        viewModelScope.launch {
            when (searchType) {
                STICKER_PACK -> {
                    val result: Result2<StickerPackSearchResponse> =
                        searchApi.searchStickerPacks(query, profile.getLocale(), pageToken)

                    val response: StickerPackSearchResponse? = result.getOrNull()
                    if (response != null) {
                        // Reads uiState, which already has follow flags applied, so writing it
                        // back stores those flags in state as well.
                        val currentState = uiState.value
                        val isLoadingMore = pageToken != null
                        val currentContent: SearchState? = currentState.content
                        val newContent: SearchState = when {
                            // Non-empty trending results take precedence: the response's
                            // stickerPacks and pageToken are ignored, and no paging data is kept.
                            response.trending.isNotEmpty() -> {
                                TrendingState(
                                    packs = response.trending.map { pack: SearchStickerPack ->
                                        StickerPack(
                                            id = pack.id,
                                            name = pack.name,
                                            stickerImages = pack.stickers.map { sticker: Sticker -> sticker.imagePath },
                                            adds = pack.addPackCount, likes = pack.likes,
                                        )
                                    }
                                )
                            }
                            else -> {
                                val responsePacks = response.stickerPacks.map { pack: SearchStickerPack ->
                                    StickerPack(
                                        id = pack.id,
                                        name = pack.name,
                                        stickerImages = pack.stickers.map { sticker: Sticker -> sticker.imagePath },
                                        adds = pack.addPackCount, likes = pack.likes,
                                    )
                                }
                                // Appends only when paging over existing pack results; for
                                // example, 20 held packs plus 10 returned gives 30. Otherwise the
                                // list starts fresh.
                                val currentPacks = if (isLoadingMore && currentContent is StickerPacksState) {
                                    currentContent.packs
                                } else {
                                    emptyList()
                                }
                                StickerPacksState(
                                    packs = currentPacks + responsePacks,
                                    nextPageToken = response.pageToken,
                                    nextPageLoadOffset = 5,
                                    queryId = response.queryId,
                                    isLoading = false
                                )
                            }
                        }
                        val updatedState = currentState.copy(content = newContent)
                        updateState(newState = updatedState)
                    }
                    // A failed call clears the loading flag and asks the UI to retry; on a new
                    // search, EmptyState becomes null here.
                    if (result.getOrNull() == null) {
                        val updatedState = applyLoadingFlag(
                            uiState = uiState.value,
                            isLoading = false
                        )
                        updateState(newState = updatedState)
                        sendEvent(event = SearchEvent.Retry)
                    }
                }
                USER -> {
                    val result: Result2<UserSearchResponse> =
                        searchApi.searchUsers(query, profile.getLocale(), pageToken)
                    val response: UserSearchResponse? = result.getOrNull()
                    if (response != null) {
                        val currentState = uiState.value
                        val isLoadingMore = pageToken != null
                        val currentContent: SearchState? = currentState.content
                        // Users without a username are dropped, which is what makes the !! below
                        // hold. Follow flags start false and are filled in by applyFollowState.
                        val users = response.users.filter { user -> user.username != null }.map { user ->
                            User(
                                id = user.id,
                                username = user.username!!,
                                avatarUrl = user.userAvatarUrl,
                                coverPhotoUrl = user.coverPhotoUrl,
                                isMe = false,
                                isFollowing = false,
                                isLoading = false
                            )
                        }
                        // Follows the same rule as packs: earlier users are kept only when paging
                        // over user results.
                        val currentUsers = if (isLoadingMore && currentContent is UsersState) {
                            val users1: List<User> = currentContent.users
                            users1
                        } else {
                            emptyList()
                        }
                        val newContent = UsersState(
                            users = currentUsers + users,
                            nextPageToken = response.pageToken
                        )
                        val updatedState = currentState.copy(content = newContent)
                        updateState(updatedState)
                    }
                    if (result.getOrNull() == null) {
                        val updatedState = applyLoadingFlag(
                            uiState = uiState.value,
                            isLoading = false
                        )
                        updateState(newState = updatedState)
                        sendEvent(event = SearchEvent.Retry)
                    }
                }
            }
            // Tracks only new searches, chosen by the content type stored after the update; a
            // failed new search leaves null content and records nothing.
            if (pageToken == null) when (state.value.content) {
                is StickerPacksState -> searchNavigator.trackStickerPackSearch()
                is TrendingState -> searchNavigator.trackTrendingSearch()
                is UsersState -> searchNavigator.trackUserSearch()
                else -> {}
            }
        }
    }

    fun sendEvent(event: SearchEvent) {
        // The trySend result is ignored, so an event that cannot be buffered is never delivered.
        eventChannel.trySend(event)
    }

    fun updateState(newState: SearchUiState) {
        // Each write also produces a new uiState value through the combine.
        state.value = newState
    }
}
