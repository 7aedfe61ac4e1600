package app.feed.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsService
import analytics.CrashlyticsService
import app.auth.AppRepository
import app.auth.RemoteApi
import app.config3.AppConfig
import app.config3.RemoteConfig
import app.result2.Result2
import app.user.isSignedIn
import billing.BillingConnector
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FeedViewModel(
    savedStateHandle: SavedStateHandle,
) : ViewModel(), KoinComponent {

    /**
     * NONE mode skips locking, so each of these delegates must not be first read from two threads
     * at once.
     */
    // The coroutine classes of this screen read these; the ones they read through .value are
    // kept as Lazy objects instead of delegates.
    internal val categoryService by inject<AnalyticsService>(mode = LazyThreadSafetyMode.NONE)
    internal val profileService by inject<RemoteConfig>(mode = LazyThreadSafetyMode.NONE)
    internal val accountService = inject<AppConfig>(mode = LazyThreadSafetyMode.NONE)
    internal val feedService = inject<RemoteApi>(mode = LazyThreadSafetyMode.NONE)
    internal val mediaService = inject<BillingConnector>(mode = LazyThreadSafetyMode.NONE)

    internal val feedRepository by inject<AppRepository>(mode = LazyThreadSafetyMode.NONE)

    internal val categoryRepository = inject<CrashlyticsService>(mode = LazyThreadSafetyMode.NONE)

    /**
     * Null when the screen opens without a category argument, which keeps the toolbar hidden.
     */
    internal val categoryId by lazy { savedStateHandle.get<String?>("arg-category-id") }

    private val _uiState = MutableStateFlow(
        value = FeedState(
            showToolbar = categoryId != null
        )
    )
    val uiState = _uiState.asStateFlow()
    val uiStateFlow: StateFlow<FeedState> get() = uiState

    /**
     * receiveAsFlow hands each action to only one collector.
     */
    private val _intentChannel = Channel<FeedAction>(Channel.BUFFERED)
    val intentFlow = _intentChannel.receiveAsFlow()

    init {
        // Null login states are skipped, and signups are reported only when the signed-in flag
        // changes.
        feedRepository.observeUser
            .filterNotNull()
            .map { it.isSignedIn }
            .distinctUntilChanged()
            .onEach { loginState ->
                categoryService.updateSignups(
                    signUps = loginState
                )
            }
            .launchIn(scope = viewModelScope)

        // Each collector copies the latest state and changes only its own field.
        feedRepository.observeUser
            .map { it.isSignedIn }
            .distinctUntilChanged()
            .onEach { isLoggedIn ->
                setUiState(_uiState.value.copy(signedIn = isLoggedIn))
                // Runs once per switch to signed out, including when the first value is already
                // signed out.
                if (!isLoggedIn) {
                    categoryRepository.value.clearVotes()
                }
            }
            .launchIn(scope = viewModelScope)

        feedRepository.observeUser
            .map { it?.id }
            .distinctUntilChanged()
            .onEach { userId ->
                setUiState(_uiState.value.copy(userId = userId))
            }
            .launchIn(viewModelScope)

        // On sign-in or sign-out the current section reloads when it needs an account.
        feedRepository.observeUser
            .map { it.isSignedIn }
            .distinctUntilChanged()
            .onEach(AuthChangesCollector(this, null) as suspend (Boolean) -> Unit)
            .launchIn(viewModelScope)

        // The credits item follows the token balance of the signed-in profile.
        feedRepository.observeUser
            .map { it?.profile?.tokens }
            .distinctUntilChanged()
            .onEach(AuthChangeLambda(this))
            .launchIn(viewModelScope)

        viewModelScope.launch {
            loadInitialPosts()
        }
    }

    fun sendAction(action: FeedAction) {
        // trySend never suspends; once the buffer is full, further actions are dropped.
        _intentChannel.trySend(action)
    }

    fun setUiState(newState: FeedState) {
        _uiState.value = newState
    }

    private suspend fun loadInitialPosts() {
        // The first load names no section; the feed answers with its default one.
        loadFeed(refresh = false, sectionId = null)
    }

    internal fun sendIntent(action: FeedAction) = sendAction(action)

    internal fun updateState(newState: FeedState) = setUiState(newState)

    /** Page 0 of a section: a refresh keeps the list under the pull indicator, otherwise it is trimmed to the tabs. */
    internal suspend fun loadFeed(refresh: Boolean, sectionId: String?) = coroutineScope {
        FeedLoadInitialCoroutine(reset = refresh, viewModel = this@FeedViewModel, feedId = sectionId).invoke(this)
    }

    internal suspend fun loadMore(sectionId: String, cursor: String) = coroutineScope {
        LoadNextPageCoroutine(viewModel = this@FeedViewModel, categoryId = sectionId, source = cursor).invoke(this)
    }

    /** One button follows or unfollows, by the creator's current state. */
    internal suspend fun follow(creatorId: String) = coroutineScope {
        val creator = uiStateFlow.value.items.filterIsInstance<FeedUiItem.Creators>()
            .flatMap { it.creators }.firstOrNull { it.id == creatorId }
        if (creator?.following == true) UserUnfollowCoroutine(this@FeedViewModel, creatorId).invoke(this)
        else UserFollowCoroutine(this@FeedViewModel, creatorId).invoke(this)
    }

    /** Hides a suggested creator on this screen: the creator leaves every creators row (no service keeps the choice). */
    internal fun hideCreator(creatorId: String) {
        val state = uiStateFlow.value
        setUiState(state.copy(items = state.items.map { item ->
            if (item is FeedUiItem.Creators) item.copy(creators = item.creators.filter { it.id != creatorId }) else item
        }))
    }

    /** The ad-remove banner: the product is looked up and handed to the purchase screen. */
    internal suspend fun startPurchase(productId: String) = coroutineScope {
        AdRemoveBannerCoroutine(this@FeedViewModel, productId).invoke(this)
    }
}
