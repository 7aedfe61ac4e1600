package app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import analytics.AnalyticsService
import app.auth.AppRepository
import app.auth.RemoteApi
import app.auth.StickerUploadRepository
import app.config3.AppConfig
import app.config3.RemoteConfig
import app.packdetail.ListenLikesCoroutine
import app.packdetail.LoadDataCoroutine
import app.packdetail.NamedCount
import app.packdetail.PackDetailLoadAdsContinuation
import app.packdetail.PackStatusUpdate
import kotlinx.coroutines.CoroutineScope
import app.packdetail.PackData
import app.packdetail.PersistPackUseCase
import app.packdetail.PurchaseStateFlow
import app.packdetail.RemovePackUseCase
import app.packdetail.SaveStickerImageUseCase
import app.packdetail.ShareStickerImageUseCase
import app.packdetail.Sticker2
import app.packdetail.WhatsAppPackChecker
import m9.SingleEventLiveData
import pack.PackType
import app.paywall.contract.AdRemovalChecker
import platform.PlatformType
import usecases.CanShowAppReviewAddPackUseCase

/**
 * Holds the pack detail state; the top-level coroutines read and write it through these public
 * members.
 */
class PackDetailViewModel(
        val source: InputSource,
        val getPackDataUseCase: GetPackDataUseCase,
        val persistPackUseCase: PersistPackUseCase,
        val isPackAddedToWhatsAppUseCase: WhatsAppPackChecker,
        val removePackUseCase: RemovePackUseCase,
        val shareStickerImageUseCase: ShareStickerImageUseCase,
        val saveStickerImageUseCase: SaveStickerImageUseCase,
        val canShowAppReviewUseCase: CanShowAppReviewAddPackUseCase,
        val stickerStorageRepository: StickerUploadRepository,
        val mainConfig: AppConfig,
        val analyticsService: AnalyticsService,
        val remoteConfig: RemoteConfig,
        val authRepository: AppRepository,
        val paymentUICounter: AdRemovalChecker,
        val apiRepository: RemoteApi)
    : ViewModel() {
    val packLiveData = MutableLiveData<NamedCount>()
    /**
     * Null until a pack is set; the actions here and in the coroutines return early while it is
     * null.
     */
    val mutableState = MutableStateFlow<PackData?>(null)

    val state: StateFlow<PackData?> = mutableState.asStateFlow()
    val eventChannel = MutableLiveData<PackDetailProgressState>()

    val messageEvent = SingleEventLiveData<String>()
    val dismissEvent = SingleEventLiveData<Unit>()
    /** A tapped sticker (Sticker2) for its dialog; the activity's observer also takes the PackDetailEvents it shows itself. */
    val stickerEvent = SingleEventLiveData<Any>()
    val actionEvent = SingleEventLiveData<PackDetailEvent>()
    val reviewEvent = SingleEventLiveData<Unit>()

    init {
        //passing extra information received
        // through InputSource.PackIdSource
        if (source is InputSource.PackIdSource &&
                source.title != null &&
                source.index != null) {
            // Set only when both title and index are present; otherwise packLiveData keeps no
            // value.
            packLiveData.value = NamedCount(source.title, source.index)
        }

        val subscriptionFlow = PurchaseStateFlow(authRepository.observeLoginState())

        // distinctUntilChanged skips repeated equal purchase states, so the collector runs once
        // per change.
        subscriptionFlow.distinctUntilChanged()
                .onEach(PackDetailPurchasesCollector(this@PackDetailViewModel, null) as suspend (Boolean) -> Unit)
                .launchIn(viewModelScope)

        // All three jobs start concurrently in viewModelScope, so no order among them is
        // guaranteed, and they are cancelled when the ViewModel is cleared.
        viewModelScope.launch { ListenLikesCoroutine(this@PackDetailViewModel).listenLikes() }
        viewModelScope.launch {
            LoadDataCoroutine(this@PackDetailViewModel)
        }
        viewModelScope.launch(block = PackDetailLoadAdsContinuation(this@PackDetailViewModel, null) as suspend CoroutineScope.() -> Unit)
    }

    fun addPackToApp(effect: PackDetailEffect) {
        val packState = state.value ?: return

        val packType = when (packState.isCommunityPack()) {
            true -> PackType.Community
            else -> PackType.Regular
        }

        // The effect type picks both the logged platform and the emitted event: text means
        // Telegram, dismiss means WhatsApp.
        val platform = when (effect) {
            is PackDetailEffect.ShowTextEffect -> PlatformType.TELEGRAM
            else -> PlatformType.WHATSAPP
        }
        this.analyticsService.logPackAdd(
                packState.packId,
                packType,
                platform)

        when (effect) {
            is PackDetailEffect.ShowTextEffect -> emitAction(PackDetailEvent.PackLinkEvent(effect.text))
            else -> emitAction(PackDetailEvent.PackLoadedEvent(packState))
        }
    }

    fun dismissDialogs() {
        val packState = state.value ?: return

        updateState(packState.copy(
                isAddViewOpened = false))
    }

    fun emitAction(action: PackDetailEvent?) {
        // Setting a LiveData value needs the main thread; viewModelScope runs on the main
        // dispatcher, so the coroutines call this directly.
        actionEvent.value = action
    }

    fun updateState(pack: PackData?) {
        // Replaces the whole state; callers pass a copy of an earlier value to change single
        // fields.
        mutableState.value = pack
    }

    /**
     * The returned Job lets the caller wait for or cancel the status update.
     */
    fun persistPackAsync(pack: PackData): Job =
            viewModelScope.launch {
                PackStatusUpdate(this@PackDetailViewModel, pack)()
            }

    /** The pack on screen; null until it has loaded. */
    val currentPack: StateFlow<PackData?> get() = state

    /** The WhatsApp / Telegram choice shows while the add view is open. */
    val chatsButtonVisible: Flow<Boolean> = state.map { it?.isAddViewOpened == true }

    /** The add button opens the choice of messengers. */
    fun addButtonClick() {
        val packState = state.value ?: return
        updateState(packState.copy(isAddViewOpened = true))
    }

    /** The toolbar's back arrow closes the screen. */
    fun buttonCrossClick() {
        dismissEvent.value = Unit
    }

    /** A tap on one of the messenger choice's buttons closes the choice. */
    fun onUserInteraction() = dismissDialogs()

    /**
     * The messenger buttons' effects: a Telegram link goes the Telegram add's way (PackLinkEvent);
     * a pack already added opens WhatsApp (PackLoadedEvent of a pack WhatsApp has).
     */
    fun sendEvent(event: PackDetailEvent.ShowEffect) = when (val effect = event.effect) {
        is PackDetailEffect.OpenLink -> addPackToApp(PackDetailEffect.ShowTextEffect(effect.link))
        else -> emitAction(PackDetailEvent.PackLoadedEvent(state.value))
    }

    /** Shares the pack's web link through the share chooser. */
    fun shareButtonClick() {
        val packState = state.value ?: return
        emitAction(PackDetailEvent.OpenUrlEvent("https://${mainConfig.shareDomain}/stickers/${packState.packId}?utm_source=app&utm_medium=share&utm_campaign=app"))
    }

    /** Asks whether the ad-removal modal should show for this user. */
    fun showRemoveAdsHint() {
        viewModelScope.launch(block = PackDetailAdRemoveModalTrigger(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /** WhatsApp accepted the pack: log the add for the current pack and ask for a review if allowed. */
    fun addStickerPackToMessenger(pack: PackData) {
        analyticsService.logShareTarget(PlatformType.WHATSAPP)
        viewModelScope.launch { app.packdetail.TryStartAppReviewCoroutine(this@PackDetailViewModel).run() }
    }

    /** Loads the pack again (after returning from a messenger). */
    fun getPackData() {
        viewModelScope.launch { LoadDataCoroutine(this@PackDetailViewModel) }
    }

    /** Checks again whether interstitials apply to this user. */
    fun refreshAdsFlag() {
        viewModelScope.launch(block = PackDetailLoadAdsContinuation(this, null) as suspend CoroutineScope.() -> Unit)
    }
}
