/*
 * Loads decor packs and exposes them, a loading flag, the signed-in profile's token count and
 * one-shot UI events as LiveData. All work starts in init. The packs load through
 * LoadDataCoroutine with loading raised around it, connection changes are collected, and
 * login-state updates keep the token count current. Everything runs in viewModelScope, so it stops
 * when the view model is cleared.
 */
package bradalin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AppRepository
import m9.SingleEventLiveData
import app.dorrotia.stickers.create_sticker.ui.screen.decore_select.DecorData
import app.flow.contract.ActiveContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BradaLinViewModel(
    internal val connectivityManager: ActiveContract,
    internal val getDecorPacksUseCase: DecorPacksUseCase,
    private val authRepository: AppRepository,
) : ViewModel() {

    val decorPacks: MutableLiveData<List<DecorData>> = MutableLiveData()
    val loading: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Holds the profile's token count, seeded from the current login state so observers get a
     * value at once; a missing state or profile gives 0.
     */
    val selectedPackId = MutableLiveData<Int>(authRepository.observeLoginState().value?.profile?.tokens ?: 0)

    val events = SingleEventLiveData<UiEvent>()

    init {
        launchLoading {
            LoadDataCoroutine(this@BradaLinViewModel).loadData()
        }

        viewModelScope.launch {
            // Only a lost connection produces an event; regaining it emits nothing.
            connectivityManager.observeConnection().collect { isConnected ->
                if (!isConnected) events.value = UiEvent.RequireContextEvent
            }
        }

        authRepository.observeLoginState()
            .onEach { selectedPackId.value = it?.profile?.tokens ?: 0 }
            .launchIn(viewModelScope)
    }

    /**
     * loading is cleared only after block returns, so it stays true for the whole load.
     */
    private fun launchLoading(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch {
            loading.value = true
            withContext(this.coroutineContext) { block() }
            loading.value = false
        }
    }

    sealed class UiEvent {
        object RequireActivityEvent : UiEvent()
        object RequireContextEvent : UiEvent()
        class MessageEvent(val message: String) : UiEvent()
        object ShowLoadErrorState : UiEvent()
    }
}
