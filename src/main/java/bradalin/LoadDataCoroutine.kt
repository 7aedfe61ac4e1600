/*
 * Loads decor packs through the view model's use case. It publishes them to decorPacks on success
 * and posts ShowLoadErrorState for any other result.
 */
package bradalin

import androidx.lifecycle.MutableLiveData
import app.dorrotia.stickers.create_sticker.ui.screen.decore_select.DecorData
import app.result2.Result2

class LoadDataCoroutine(private val viewModel: BradaLinViewModel) {
    suspend fun loadData() {
        val result = viewModel.getDecorPacksUseCase.getDecorPacks()
        if (result !is Result2.Success) {
            viewModel.events.value = BradaLinViewModel.UiEvent.ShowLoadErrorState
            return
        }
        (viewModel.decorPacks as MutableLiveData<List<DecorData>>).value = result.value
    }
}
