/*
 * Marks the pack detail state as refreshing, suspends until a job launched in the view model's
 * scope has finished, then clears the flag again.
 */
package app.packdetail

import androidx.lifecycle.viewModelScope
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class RefreshDataCoroutine(
    private val viewModel: PackDetailViewModel,
) {

    suspend fun run(scope: CoroutineScope) {
        // While the state is still null, nothing is refreshed and the flag is never set.
        val state = viewModel.mutableState.value ?: return
        viewModel.updateState(state.copy(refreshing = true))

        withContext(scope.coroutineContext) {
            RefreshDataNestedCoroutine(viewModel).run()
        }

        // The state is read again so that changes made during the wait are kept; the earlier
        // snapshot is used only if the state became null.
        viewModel.updateState((viewModel.mutableState.value ?: state).copy(refreshing = false))
    }

    class RefreshDataNestedCoroutine(
        private val viewModel: PackDetailViewModel,
    ) {

        suspend fun run() {
            viewModel.viewModelScope.launch {
                LoadDataCoroutine(viewModel)
            }.join()
        }
    }
}
