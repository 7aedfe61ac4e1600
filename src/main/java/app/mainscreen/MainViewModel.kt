package app.mainscreen

import analytics.AnalyticsService
import analytics.ReferralsService
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AppRepository
import app.config3.AppConfig
import app.config3.RemoteConfig
import app.flow.contract.ActiveContract
import app.flow.contract.PreferenceStore
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.user.User
import app.user.isSignedIn
import main.MainAction
import usecases.CanShowAppReviewCreateStickerUseCase

/**
 * The main screen's view model (scoped to MainActivity). It sends one-off [UiAction]s: tutorials on
 * the first opens, interstitial ad units unless the user is ads-free, referrer pack links, offline
 * notices and the creation mode chosen in the create-sticker sheet.
 */
class MainViewModel(
    val connectivityManager: ActiveContract,
    val referralsService: ReferralsService,
    val analyticsService: AnalyticsService,
    val canShowAppReviewUseCase: CanShowAppReviewCreateStickerUseCase,
    private val appConfig: AppConfig,
    private val preferenceStore: PreferenceStore,
    private val remoteConfig: RemoteConfig,
    private val authRepository: AppRepository,
) : ViewModel() {

    /** The pager page of "My stickers" (page 0 is Explore). */
    val myStickersPosition: Int = 1

    /** Set when the in-app review may be asked for (AppReviewFlowCoroutine). */
    val state = MutableLiveData<Unit>()

    private val actionChannel = Channel<UiAction>(Channel.UNLIMITED)

    /** Each action is delivered once, to one collector. */
    val actions: Flow<UiAction> = actionChannel.receiveAsFlow()

    init {
        showTutorials()
        loadAds()
        viewModelScope.launch { ReferrersCollector(this@MainViewModel).collect() }
        viewModelScope.launch { InternetConnectivityCollector(this@MainViewModel).collect() }
        viewModelScope.launch { listenPurchases() }
    }

    fun sendAction(action: UiAction) {
        actionChannel.trySend(action)
    }

    /** The signed-in user as the add button reads it. */
    val userStore = UserStore()

    inner class UserStore {
        fun currentUserId(): String? = authRepository.observeLoginState().value?.id

        /** The user when signed in with an account; null for no user or a guest. */
        fun currentAccount(): User? = authRepository.observeLoginState().value?.takeIf { it.isSignedIn }
    }

    /** The add button (NavClickListener kind 1) opens the create-sticker sheet. */
    fun onAction(action: MainAction) {
        when (action) {
            is MainAction.OpenProfile -> onCreateStickerClicked()
        }
    }

    /** The create-sticker button: the sheet offers animated and AI creation when enabled. */
    fun onCreateStickerClicked() {
        sendAction(UiAction.Flags(remoteConfig.createAnimatedStickers, remoteConfig.aiStylizeConfig != null))
    }

    /** Opens the creator for a mode of the sheet (1..6, in the order of its results). */
    fun onOptionSelected(mode: Int) {
        val action = when (mode) {
            1 -> UiAction.Refresh
            2 -> UiAction.Open
            3 -> UiAction.Share
            4 -> UiAction.Retry
            5 -> UiAction.Back
            6 -> UiAction.Clear
            else -> return
        }
        sendAction(action)
    }

    /** After an ad was shown, the next one is loaded. */
    fun refresh() {
        loadAds()
    }

    private fun loadAds() {
        // An unknown user counts as not ads-free, so the units are still sent.
        val adsFree = authRepository.observeLoginState().value?.profile?.isAdsFree ?: false
        if (!adsFree) {
            val ad = appConfig.options
            sendAction(UiAction.AdUnits(ad.applovinUnitId, ad.admobUnitId))
        }
    }

    private fun showTutorials() {
        if (!preferenceStore.getBoolean(KEY_WELCOME_SHOWN, false)) {
            preferenceStore.putBoolean(KEY_WELCOME_SHOWN, true)
            // The credits announcement is news to users who have seen the welcome before.
            preferenceStore.putBoolean(KEY_CREDITS_SHOWN, true)
            sendAction(UiAction.Pick)
        } else if (!preferenceStore.getBoolean(KEY_CREDITS_SHOWN, false)) {
            preferenceStore.putBoolean(KEY_CREDITS_SHOWN, true)
            sendAction(UiAction.OptionRemoved)
        }
    }

    // A true value sends Pending each time it arrives (ListenPurchasesContinuation).
    private suspend fun listenPurchases() {
        PurchasesFlow(authRepository.observeLoginState()).collect { purchased ->
            if (purchased) sendAction(UiAction.Pending)
        }
    }

    companion object {
        const val KEY_WELCOME_SHOWN = "tutorial-welcome-shown"
        const val KEY_CREDITS_SHOWN = "tutorial-credits-shown"
    }
}
