/*
 * Spends tokens on a decor item: checks the cached balance, fetches stickers behind a loading
 * indicator, and on success applies the decor and refreshes the profile.
 */
package app.loading

import androidx.lifecycle.viewModelScope
import app.loading.DecorContentViewModel.UiEvent
import kotlinx.coroutines.launch
import app.result2.Result2

suspend fun DecorContentViewModel.onTokenUseConfirmed(decor: DecorItem) {
        // A missing login state or profile counts as zero tokens, which triggers the
        // insufficient-tokens dialog.
        val tokens = authRepository.observeLoginState().value?.profile?.tokens ?: 0
        if (tokens < decor.tokenPrice) {
            analyticsService.trackInsufficientTokens()
            emitEvent(UiEvent.ShowDialog)
            return
        }

        emitEvent(UiEvent.ShowLoading)
        val result = stickersApiRepository.fetchStickers()
        // Loading is hidden before branching, so success and failure both clear it.
        emitEvent(UiEvent.HideLoading)
        when (result) {
            is Result2.Success -> {
                decorClicked(decor)
                viewModelScope.launch {authRepository.fetchProfile()}
            }

            else -> emitEvent(UiEvent.ShowToast)
        }
}
