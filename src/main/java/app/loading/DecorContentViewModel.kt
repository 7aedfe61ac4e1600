/*
 * Holds the decor items for one DecorData and handles picks. On creation it reads the token amount
 * of the DECORATION consumable from remote config and wraps every data item in a DecorItem with
 * that price. Non-premium clicks apply at once. Premium clicks wait for the fragment to call
 * onTokenUseConfirmed, which spends tokens and then either applies the decor or emits UI events.
 * One-shot events travel through a buffered channel exposed as uiState.
 */
package app.loading

import analytics.AnalyticsService
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dorrotia.stickers.create_sticker.ui.screen.decore_select.DecorData
import app.dorrotia.stickers.domain.data.entity.config.ConsumableType
import bradalin.BradaLinViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import m9.SingleEventLiveData
import app.auth.AppRepository
import app.auth.RemoteApi

class DecorContentViewModel(
    private val data: DecorData,
    private val bradaLinViewModel: BradaLinViewModel,
    private val getItemsUseCase: RemoteConfigWrapper,
    private val analyticsService: AnalyticsService,
    private val stickersApiRepository: RemoteApi,
    private val authRepository: AppRepository,
) : ViewModel() {

    val items = MutableLiveData<List<DecorItem>>()
    val itemsEvent = SingleEventLiveData<DecorItem>()
    /**
     * receiveAsFlow hands each event to a single collector and keeps it buffered until one
     * collects.
     */
    val events = Channel<UiEvent>(Channel.BUFFERED)
    val uiState = events.receiveAsFlow()

    init {
        viewModelScope.launch {
            val tokenConfig = getItemsUseCase.remoteConfig.tokenConfig
            val decorationItem = tokenConfig
                ?.consumables
                ?.firstOrNull { it.type == ConsumableType.DECORATION }
            val priceToken = decorationItem?.amount
            items.value = data.items.map {
                // Every item takes data.name; a missing config or consumable gives price 0.
                DecorItem(data.name, priceToken ?: 0, it.itemUrl, it.isPremium)
            }
        }

    }

    fun emitEvent(event: UiEvent) {
        // trySend never suspends; if the buffer is full or the channel is closed, the event is
        // dropped silently.
        events.trySend(event)
    }

    // Premium items ask for token confirmation first, others are applied right away
    fun decorClicked(item: DecorItem) {
        if (item.premium) {
            itemsEvent.value = item
        } else {
            applyDecor(item)
        }
    }

    fun applyDecor(item: DecorItem) {
        analyticsService.trackDecorClick(item.name, item.imageUrl, item.premium)

        // The pick is handed to the parent BradaLinViewModel as the chosen image URL.
        bradaLinViewModel.events.value = BradaLinViewModel.UiEvent.MessageEvent(item.imageUrl)
    }

    fun onTokenUseConfirmed(data: DecorItem) {
        viewModelScope.launch {
            emitEvent(UiEvent.ShowLoading)
            // runCatching also catches cancellation, so it is rethrown to keep a cancelled
            // viewModelScope from ending in ShowToast.
            val result = runCatching { stickersApiRepository.spendTokens(data.tokenPrice) }
                .onFailure { if (it is CancellationException) throw it }
            // HideLoading comes before the result is handled, so the loading dialog closes on
            // success, refusal and failure alike.
            emitEvent(UiEvent.HideLoading)
            result
                .onSuccess { spent -> if (spent) applyDecor(data) else emitEvent(UiEvent.ShowDialog) }
                .onFailure { emitEvent(UiEvent.ShowToast) }
        }
    }

    sealed interface UiEvent {
        object HideLoading : UiEvent
        object ShowToast : UiEvent
        object ShowLoading : UiEvent
        object ShowDialog : UiEvent
    }
}
