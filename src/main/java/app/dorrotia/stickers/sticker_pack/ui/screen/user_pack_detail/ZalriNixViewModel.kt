/*
 * Builds the state of the detail screen for one user sticker pack and turns the user's choices
 * into one-off screen events. The locally stored pack, observed by id, is combined with an
 * optional PackData snapshot set through updatePack, giving the single `pack` StateFlow. Commands
 * go to the screen as PackDetailState values through a buffered channel. Progress and failure
 * flags go out through SingleEventLiveData fields. At creation the view model starts the Telegram
 * hint check, a link refresh when a token exists, a purchase watcher, the ad check, and both info
 * loaders. Many public members at the end only forward to sendEvent, updatePack or updateFlags.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

import analytics.AnalyticsService
import analytics.CrashlyticsService
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AppRepository
import app.auth.LocalDataSource
import app.auth.RemoteApi
import app.config3.AppConfig
import app.config3.RemoteConfig
import app.dorrotia.stickers.domain.data.entity.stickers.TelegramPackLink
import app.flow.contract.PreferenceStore
import app.packdetail.AddPackToTelegramUseCase
import app.packdetail.SaveStickerImageUseCase
import app.result2.Result2
import packs.BotBlockedException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import m9.SingleEventLiveData
import tallelio.LocalStickerPack
import app.paywall.contract.AdRemovalChecker
import platform.PlatformType
import usecases.CanShowAppReviewCreateStickerUseCase
import zalrinix.FlowMappers
import zalrinix.checkTelegramHint
import zalrinix.loadPrivateInfo
import zalrinix.LoadPublicInfoTask
import zalrinix.PackData
import zalrinix.ShareStickerImage
import zalrinix.Stats
import zalrinix.UpdateLocalPackUseCase
import zalrinix.UpdateTelegramLinkCoroutine
import zalrinix.UpdateTelegramLinkUseCase
import zalrinix.UploadPackUseCase

class ZalriNixViewModel(
    internal val packId: Long,
    private val isLocal: Boolean,
    internal val persistenceRepository: LocalDataSource,
    internal val apiRepository: RemoteApi,
    internal val authRepository: AppRepository,
    internal val mainConfig: AppConfig,
    private val removePackUseCase: StickerSyncer,
    private val removeStickerUseCase: StickerDeleter,
    internal val uploadPackUseCase: UploadPackUseCase,
    internal val canShowAppReviewUseCase: CanShowAppReviewCreateStickerUseCase,
    internal val saveStickerImageUseCase: SaveStickerImageUseCase,
    internal val shareStickerImageUseCase: ShareStickerImage,
    private val addPackToTelegramUseCase: AddPackToTelegramUseCase,
    private val updateLocalPackUseCase: UpdateLocalPackUseCase,
    internal val updateTelegramLinkUseCase: UpdateTelegramLinkUseCase,
    private val mapper: PackDetailItemsBuilder,
    internal val analyticsService: AnalyticsService,
    private val crashlyticsService: CrashlyticsService,
    internal val remoteConfig: RemoteConfig,
    private val paymentUICounter: AdRemovalChecker,
    internal val preferencesManager: PreferenceStore
) : ViewModel() {

    /**
     * These flags are public and are written directly. The screen also reads them under the alias
     * names declared further down, so renaming one means checking both places.
     */
    val _isLoading = SingleEventLiveData<Boolean>()
    val _isAddingToTelegram = SingleEventLiveData<Boolean>()
    val _telegramFailed = SingleEventLiveData<Unit>()
    val _isRemovingPack = SingleEventLiveData<Boolean>()
    val _isRemovingSticker = SingleEventLiveData<Boolean>()
    val _packRemoved = SingleEventLiveData<Unit>()
    val _telegramLink = SingleEventLiveData<String>()

    /**
     * Null means no snapshot has been set yet; in that case `pack` is built from the local pack
     * alone.
     */
    private val _pack = MutableStateFlow<PackData?>(null)
    /**
     * Combine emits only once both sides have a value, and `_pack` starts as null, so the first
     * non-empty local emission already yields a result. stateIn starts eagerly with `_pack.value`
     * (null at construction), so `pack.value` stays null until the local source delivers a pack.
     * Every method below that begins with `pack.value ?: return` therefore does nothing before
     * that point.
     */
    val pack: StateFlow<PackData?> = PackFlow(persistenceRepository.observeById(packId))
        .combine(_pack) { localPack, remotePack ->
            val result = if (remotePack != null) {
                // With a snapshot, the local pack overwrites the fields it owns, and
                // maxStickersCount is fixed at 30. Fields not listed here (isAddViewOpened, stats,
                // supportedPlatform, isPublic, version, declineReasons) keep whatever the snapshot
                // holds.
                remotePack.copy(
                    id = localPack.id,
                    identifier = localPack.identifier,
                    name = localPack.name,
                    stickersCount = localPack.stickers.size,
                    maxStickersCount = 30,
                    isAddedToWhatsapp = mapper.shouldShowPermissionRationale(localPack.identifier),
                    isSynced = localPack.isSynced,
                    items = mapper.buildStickerItems(localPack.identifier, localPack.stickers),
                    telegramLink = localPack.telegramLink,
                    completion = mapper.createPackItems(localPack),
                    animated = localPack.animated
                )
            } else {
                // Without a snapshot every field comes from the local pack or a default. Stats
                // gets three null values only for public packs and is null otherwise.
                PackData(
                    id = localPack.id,
                    identifier = localPack.identifier,
                    name = localPack.name,
                    stickersCount = localPack.stickers.size,
                    maxStickersCount = 30,
                    isAddedToWhatsapp = mapper.shouldShowPermissionRationale(localPack.identifier),
                    isSynced = localPack.isSynced,
                    items = mapper.buildStickerItems(localPack.identifier, localPack.stickers),
                    telegramLink = localPack.telegramLink,
                    isAddViewOpened = false,
                    stats = if (localPack.isPublic) Stats(null, null, null) else null,
                    supportedPlatform = mutableListOf<ActionAvailability>().apply {
                        // The list has at most two entries, in the order unlocked then locked,
                        // depending on which remote switches are on.
                        val config = mapper.remoteConfig
                        if (config.isUnlockedEnabled()) {
                            add(ActionAvailability.UnlockedAvailability())
                        }
                        if (config.isLockingEnabled()) {
                            // The flag is true only for an animated pack that is not exempt. For
                            // example animated=true with isLockExempt()=false gives
                            // LockedAvailability(true), while a static pack always gives false.
                            add(ActionAvailability.LockedAvailability(localPack.animated && !config.isLockExempt()))
                        }
                    },
                    completion = mapper.createPackItems(localPack),
                    animated = localPack.animated,
                    isPublic = localPack.isPublic,
                    version = localPack.imageDataVersion,
                    declineReasons = null
                )
            }
            // The completion event is logged only on the local-only path. It fires again on every
            // local emission while any item is incomplete, and stops once any snapshot has been
            // set.
            if (remotePack == null) {
                if (result.completion.any { item -> !item.isComplete }) {
                    analyticsService.showPackCompletion()
                }
            }
            result
        }.stateIn(viewModelScope, started = SharingStarted.Eagerly, initialValue = _pack.value)

    /**
     * receiveAsFlow hands each event to a single collector. sendEvent uses trySend, so an event is
     * dropped rather than suspended when the buffer is full.
     */
    private val _events = Channel<PackDetailState>(Channel.BUFFERED)
    val eventFlow = _events.receiveAsFlow()

    init {
        viewModelScope.launch {
            // The hint check, the link refresh, the purchase watcher and both loaders run as
            // separate coroutines, so they are not ordered among themselves.
            checkTelegramHint()
        }
        // The Telegram link refresh starts only when a token is present at construction.
        authRepository.getToken()?.let { token ->
            viewModelScope.launch(block = UpdateTelegramLinkCoroutine(this@ZalriNixViewModel, packId, token))
        }
        // Login states that FlowMappers.mapPurchases maps to null are dropped, and repeated equal
        // values are suppressed. Only changes of the Boolean reach ZalriNixPurchasesCollector,
        // which the cast forces into the suspend function type that onEach needs.
        @Suppress("UNCHECKED_CAST")
        authRepository.observeLoginState().mapNotNull(FlowMappers::mapPurchases).distinctUntilChanged().onEach(
            ZalriNixPurchasesCollector(this, null) as suspend (Boolean) -> Unit
        ).launchIn(viewModelScope)
        tryToLoadAds()
        viewModelScope.launch { LoadPublicInfoTask(this@ZalriNixViewModel)() }
        viewModelScope.launch { loadPrivateInfo() }
        // Logged once per view model instance, not once per screen visit.
        analyticsService.viewLocalPack()
    }

    internal suspend fun removePack(key: String): StickerSyncer.SyncResult {
        // The removing flag brackets the use case call. It is cleared only after the call has
        // returned.
        _isRemovingPack.value = true
        val result = removePackUseCase(key)
        _isRemovingPack.value = false
        return result
    }

    internal suspend fun removeSticker(stickerId: Long, pack: String): StickerDeleter.DeleteResult {
        _isRemovingSticker.value = true
        val result = removeStickerUseCase(stickerId, pack)
        _isRemovingSticker.value = false
        return result
    }

    /**
     * Both unlocked branches send the same PackLoaded event; the add event is logged only when the
     * pack is not yet added to WhatsApp. A locked availability goes to the Telegram flow instead.
     */
    private fun handleAvailability(availability: ActionAvailability) {
        val currentPack = pack.value ?: return
        if (availability is ActionAvailability.UnlockedAvailability) {
            if (currentPack.isAddedToWhatsapp) {
                sendEvent(PackDetailState.PackLoaded(currentPack))
            } else {
                analyticsService.addLocalPack(PlatformType.WHATSAPP)
                sendEvent(PackDetailState.PackLoaded(currentPack))
            }
        } else if (availability is ActionAvailability.LockedAvailability) {
            addPackToTelegram(currentPack)
        }
    }

    private fun addPackToTelegram(packData: PackData) {
        // Without a token the Telegram flow ends silently, with no event and no flag.
        val token = authRepository.getToken() ?: return
        val link = packData.telegramLink
        if (link != null) {
            // An existing link is shown with false, while a freshly created one below is shown
            // with true.
            sendEvent(PackDetailState.PackLinkShown(link, false))
        } else {
            analyticsService.addLocalPack(PlatformType.TELEGRAM)
            viewModelScope.launch {
                _isAddingToTelegram.value = true
                val result = addPackToTelegramUseCase(packData.identifier, token)
                _isAddingToTelegram.setValue(false)
                when {
                    result is Result2.Success<TelegramPackLink> -> {
                        val link: TelegramPackLink = result.value
                        val packLink = link.packLink
                        if (packLink != null) {
                            val updatedPack = packData.copy(telegramLink = packLink)
                            // The pack is persisted first, then set as the snapshot. The combine
                            // still takes telegramLink from the local pack, so the link appears in
                            // `pack` once the stored change is observed. Setting the snapshot also
                            // switches the combine to its copy path.
                            updateLocalPackUseCase(updatedPack)
                            updatePack(updatedPack)
                            sendEvent(PackDetailState.PackLinkShown(packLink, true))
                        } else {
                            // With no pack link but a bot link, the screen is sent to connect the
                            // bot. observeActivityResultTelegram later retries the import.
                            val botLink = link.botLink
                            if (botLink != null) {
                                analyticsService.telegramBotConnectRequest()
                                _telegramLink.value = botLink
                            } else {
                                val exception =
                                    RuntimeException("User Pack with id=${packData.identifier} userId=$token has empty link")
                                crashlyticsService.recordException(exception)
                                _telegramFailed.setValue(Unit)
                            }
                        }
                    }

                    result is Result2.Error<TelegramPackLink> -> {
                        // A blocked bot asks the screen for a refresh; every other error,
                        // including an unexpected result type, raises the failure flag.
                        if (result.throwable is BotBlockedException) {
                            sendEvent(PackDetailState.RefreshRequested)
                        } else {
                            _telegramFailed.setValue(Unit)
                        }
                    }

                    else -> _telegramFailed.setValue(Unit)
                }
            }
        }
    }

    /**
     * In each flag `&&` binds tighter than `||`, and an empty pack turns on all three. For 5
     * stickers, animated, with the paywall enabled, the result is isPublic=false, isOwner=true,
     * isEditable=false. For 5 static stickers with a bot link configured, it is true, false, true.
     */
    fun updateFlags(pack: PackData) {
        val stickersCount = pack.stickersCount
        val isAnimated = pack.animated
        val isPublic = stickersCount == 0 || !isAnimated
        val isOwner =
            stickersCount == 0 || isAnimated && remoteConfig.isPaywallEnabled()
        val isEditable =
            stickersCount == 0 || !isAnimated && remoteConfig.getTelegramBotLink() != null
        sendEvent(PackDetailState.FlagsState(isPublic, isOwner, isEditable))
    }

    fun closeAddView() {
        // This writes the whole current combined value back as the snapshot, so later emissions
        // take the copy path as well.
        updatePack(
            pack.value?.copy(
                isAddViewOpened = false
            ) ?: return
        )
    }

    /**
     * Modes 1 to 6 each log one creation source and send a distinct event carrying the pack id and
     * the sticker count. Any other mode returns without logging or sending anything.
     */
    private fun handleShareMode(mode: Int) {
        val currentPack = pack.value ?: return
        val stickersCount = currentPack.stickersCount
        val packId = currentPack.id

        val event: PackDetailState = when (mode) {
            1 -> {
                analyticsService.createSticker("Static-Gallery", "Pack")
                PackDetailState.ItemRenamed(packId, stickersCount)
            }

            2 -> {
                analyticsService.createSticker("Static-Gif", "Pack")
                PackDetailState.ItemHidden(packId, stickersCount)
            }

            3 -> {
                analyticsService.createSticker("Static-Scratch", "Pack")
                PackDetailState.ItemPinned(packId, stickersCount)
            }

            4 -> {
                analyticsService.createSticker("Animated-Gallery", "Main")
                PackDetailState.ItemSelected(packId, stickersCount)
            }

            5 -> {
                analyticsService.createSticker("Animated-Gif", "Main")
                PackDetailState.ItemRemoved(packId, stickersCount)
            }

            6 -> {
                analyticsService.createSticker("AI Image", "Pack")
                PackDetailState.ItemMoved(packId, stickersCount)
            }

            else -> return
        }
        sendEvent(event)
    }

    fun onShareTarget(target: ShareTarget) {
        when (target) {
            is ShareTarget.PlatformShareTarget -> handleAvailability(target.platform)
            is ShareTarget.ModeShareTarget -> handleShareMode(target.mode)
        }
        // Unlike onShareTargetSilently, this variant also re-runs the ad check after handling the
        // target.
        tryToLoadAds()
    }

    fun onShareTargetSilently(target: ShareTarget) {
        when (target) {
            is ShareTarget.PlatformShareTarget -> handleAvailability(target.platform)
            is ShareTarget.ModeShareTarget -> handleShareMode(target.mode)
        }
    }

    fun selectShareMode(mode: Int) {
        // The mode is not handled here. It goes back to the screen wrapped as a share target,
        // which later reaches proceed.
        sendEvent(PackDetailState.StatusChanged(ShareTarget.ModeShareTarget(mode)))
    }

    private fun tryToLoadAds() {
        viewModelScope.launch {
            // Only the current login value is read. A missing state or profile counts as not
            // ads-free, so ad units are sent. Because this runs on init and after every share
            // target, the units can be sent many times.
            val isPremium =
                authRepository.observeLoginState().value?.profile?.isAdsFree ?: false
            if (!isPremium) {
                val ad = mainConfig.options
                sendEvent(PackDetailState.AdUnitsLoaded(ad.admobUnitId, ad.applovinUnitId))
            }
        }
    }

    fun tryToShowAdRemoveModal() {
        viewModelScope.launch {
            // The modal event needs all of these: the feature switched on, a login state present,
            // a user who is not ads-free, a configured target pack id, and neither the modal nor
            // the paywall shown yet for that id.
            if (remoteConfig.isAdRemovalEnabled()) {
                val user = authRepository.observeLoginState().value ?: return@launch
                if (user.profile.isAdsFree) return@launch
                // This local packId is the remote target id and shadows the view model's packId;
                // it is the id that goes into TagRemoved.
                val packId = remoteConfig.getAdTargetPackId() ?: return@launch
                if (!paymentUICounter.isModalShown(packId) && !paymentUICounter.isPaywallShown(
                        packId
                    )
                ) {
                    sendEvent(PackDetailState.TagRemoved(packId))
                }
            }
        }
    }

    internal fun updatePack(pack: PackData?) {
        // Passing null clears the snapshot and sends the combine back to building from local data
        // only.
        _pack.value = pack
    }

    // The screen observes the progress and result flags above under these names.
    val processingMessage get() = _isRemovingPack
    val processingOverlay get() = _isRemovingSticker
    val prepareForShare get() = _isLoading
    val showAddingDialog get() = _isAddingToTelegram
    val showAddedNotice get() = _telegramFailed
    val showBotLink get() = _telegramLink

    /** Fires when the in-app review may be asked for. */
    val activityEvent = SingleEventLiveData<Unit>()

    /** Errors WhatsApp reported when adding the pack. */
    val errorEvents = SingleEventLiveData<String>()

    /**
     * setPack and updatePackData both have exactly the same effect as updatePack.
     */
    fun setPack(pack: PackData) = updatePack(pack)

    /** The user confirmed removing the whole pack. */
    suspend fun removePackConfirmed() = RemovePackConfirmedCoroutine(this)()

    /** Shares one sticker image through a content URI. */
    suspend fun shareSticker(stickerId: Long) = shareStickerCoroutine(stickerId)

    /** Saves one sticker image to the gallery. */
    suspend fun saveSticker(stickerId: Long) = SaveStickerCoroutine(this, stickerId)()

    /** The user confirmed removing one sticker. */
    suspend fun removeStickerConfirmed(stickerId: Long) = RemoveStickerConfirmedCoroutine(this, stickerId)()

    /**
     * dispatch, setState, sendAction and onEvent all forward unchanged to sendEvent.
     */
    fun dispatch(state: PackDetailState) = sendEvent(state)

    /** Reloads the public stats and the moderation info of the pack. */
    fun refresh() {
        // These are the same two loaders that init starts, again run concurrently.
        viewModelScope.launch { LoadPublicInfoTask(this@ZalriNixViewModel)() }
        viewModelScope.launch { loadPrivateInfo() }
    }

    /** After a pack went to a chat app: asks for a review when the rules allow it. */
    suspend fun observeAppReviewRequest() {
        // The review event fires only when the use case answers true; otherwise nothing is
        // emitted.
        if (canShowAppReviewUseCase()) {
            activityEvent.value = Unit
        }
    }

    /** Back from connecting the Telegram bot: the import is tried again. */
    fun observeActivityResultTelegram() {
        // If the pack has gained a link since, the retry only shows that link instead of calling
        // the import again.
        pack.value?.let { addPackToTelegram(it) }
    }

    /** Telegram hint: shown once per pack, the first time the screen finds the pack with a link. */
    internal val shouldShowTelegramHint: Boolean
        get() = preferencesManager.getBoolean("$packId-telegram-hint", true)

    internal fun showTelegramHint() {
        preferencesManager.putBoolean("$packId-telegram-hint", false)
    }

    internal fun setState(state: PackDetailState) = sendEvent(state)

    // The screen's actions reach the members above under these names.
    val packData: StateFlow<PackData?> get() = pack
    /**
     * packData and packState are the same flow as `pack`.
     */
    val packState: StateFlow<PackData?> get() = pack
    val preferenceStore: PreferenceStore get() = preferencesManager

    /** Image of the sticker last opened from the grid. */
    val selection = MutableStateFlow<String?>(null)

    fun updatePackData(pack: PackData?) = updatePack(pack)

    fun sendAction(state: PackDetailState) = sendEvent(state)

    /** A choice from the create-sticker sheet goes out as StatusChanged (interstitial first). */
    fun onDialogAction(mode: Int) = selectShareMode(mode)

    /** Runs the share target once the interstitial is gone or was never shown. */
    fun proceed(target: ShareTarget?) {
        // A null target is ignored, and no ad check runs in that case.
        target?.let { onShareTarget(it) }
    }

    /** Opens the create-sticker sheet with the options this pack allows. */
    fun exportPack(pack: PackData) = updateFlags(pack)

    /** The sticker completion card: asks for more stickers through the same sheet. */
    fun reload(pack: PackData) = updateFlags(pack)

    fun onEvent(state: PackDetailState) = sendEvent(state)

    private fun sendEvent(state: PackDetailState) {
        // The result of trySend is not checked.
        _events.trySend(state)
    }

    // Emits the first pack of every non-empty list from the local source
    private class PackFlow(private val flow: Flow<List<LocalStickerPack>>) :
        Flow<LocalStickerPack> {
        /**
         * An empty list emits nothing, so the combine keeps the last pack it saw rather than
         * becoming null.
         */
        override suspend fun collect(collector: FlowCollector<LocalStickerPack>) {
            flow.collect { list ->
                list.firstOrNull()?.let { localPack ->
                    collector.emit(localPack)
                }
            }
        }
    }
}
